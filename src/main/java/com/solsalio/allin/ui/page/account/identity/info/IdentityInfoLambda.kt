/*
 * Runs one of several actions chosen by an integer kind. Kinds 0 to 3 treat the first argument as
 * a Composer, call one composable with the stored content and copyMode, and return Unit. Every
 * other kind merges one coroutine context element into an accumulated context. In that path the
 * content is a shared Ref holding leftover context, so successive calls read and shrink the same
 * leftover. The two-argument constructor fixes the kind at 4.
 */
package com.solsalio.allin.ui.page.account.identity.info

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.compose.internal.PredictiveBackHandler
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailItem
import com.solsalio.allin.ui.theme.AppTheme
import java.io.Serializable
import kotlin.Pair
import kotlin.Triple
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * Recomposition callbacks for several composables, and a fold step that copies or merges
 * copyable thread-context elements into a coroutine context; [kind] selects the behaviour.
 */
class IdentityInfoLambda : Function2<Any?, Any?, Any?> {
    /**
     * Any value outside 0 to 3 takes the context branch, which casts content to a Ref only when it
     * meets a copyable element.
     */
    val kind: Int
    val content: Any?
    val copyMode: Boolean

    constructor(content: Serializable, copyMode: Boolean, flags: Int, kind: Int) {
        this.kind = kind
        this.content = content
        this.copyMode = copyMode
    }

    constructor(leftoverContext: Ref.ObjectRef<CoroutineContext>, copyMode: Boolean) {
        this.kind = 4
        this.content = leftoverContext
        this.copyMode = copyMode
    }

    constructor(copyMode: Boolean, function: Function2<*, *, *>, flags: Int, kind: Int) {
        this.kind = kind
        this.copyMode = copyMode
        this.content = function
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                // The changed mask comes from a constant rather than from flags passed by the
                // caller, so every call through this branch passes the same value.
                val changed = updateChangedFlags(1)
                InfoRow(content as Pair<String, String>, copyMode, composer, changed)
                Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                AssetsDepositBillDetailItem(content as Triple<String, String, String>, copyMode, composer, changed)
                Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(49)
                val themeContent = content as ComposableLambdaImpl
                AppTheme(copyMode, themeContent, composer, changed)
                Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                PredictiveBackHandler(copyMode, content as Function2<Any?, Any?, Any?>, composer, changed)
                Unit
            }
            else -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                val result: CoroutineContext
                // Non-copyable elements are added as they are; plus replaces any element already
                // stored under the same key.
                if (element !is CopyableThreadContextElement<*>) {
                    result = context.plus(element)
                } else {
                    val leftoverContext = content as Ref.ObjectRef<CoroutineContext>
                    // With no leftover element under this key, the element is added directly, or
                    // element.x0() is added instead when copyMode is set.
                    if (leftoverContext.element.get(element.key) == null) {
                        result = context.plus(if (copyMode) element.x0() else element)
                    } else {
                        val leftoverElement = leftoverContext.element.get(element.key)!!
                        // Removing the key from the shared leftover means a later step with the
                        // same key finds nothing. For example, if the leftover holds one element
                        // under key K, the first K is merged through S0 and any later K takes the
                        // branch above.
                        leftoverContext.element = leftoverContext.element.minusKey(element.key)
                        result = context.plus(element.S0(leftoverElement))
                    }
                }
                result
            }
        }
    }
}
