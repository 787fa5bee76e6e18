/*
 * Bundles many two-argument functions behind one Function2, and the integer id fixed at
 * construction picks the branch that invoke runs. The branches fall into groups: drawing Compose
 * screens with a Composer taken from the first argument, setting isLoading in the view state held
 * by four helper objects, saving navigation and text-field state, fold steps over CoroutineContext
 * elements, building kotlinx serializers for a class and its type arguments, and creating
 * repositories. Both arguments arrive as Any? and are cast inside each branch, so a caller must
 * pass the types that id expects or get a ClassCastException. The only state touched outside a
 * call is the helpers' shared view state.
 */
package androidx.navigation.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.common.AppNavGraph
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.account.forget.ListSizeProvider
import com.solsalio.allin.ui.page.account.mine.MinePage
import com.solsalio.allin.ui.page.account.mine.community.CommunityPage
import com.solsalio.allin.ui.page.account.mine.setting.appearance.AppearancePage
import com.solsalio.allin.ui.page.account.mine.setting.currency.CurrencyPage
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailPage
import com.solsalio.allin.ui.page.guess.leisure.LeisurePage
import com.solsalio.allin.ui.page.pledge.PledgeHeader
import com.solsalio.allin.ui.page.pledge.PledgeList
import com.solsalio.allin.ui.page.pledge.PledgePage
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmPage
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.VerticalSpacer
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * Several two-argument lambdas grouped in one class; [id] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class h(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so this constructor behaves exactly like the primary one
     * with the same id.
     */
    constructor(unused: Int, id: Int) : this(id)

    /**
     * Any id outside 0 to 28, including negative ones, falls to the else branch and returns a new
     * PledgeRepository.
     */
    override fun invoke(o: Any?, o1: Any?): Any? = when (id) {
        // Saves the navigation controller's state; null when there is nothing to save.
        0 -> (o1 as NavHostController).saveState()
        // For this and the other screen branches, only the first argument is used, as the
        // Composer; the second is ignored and the branch returns Unit.
        1 -> {
            AppNavGraph(o as Composer, updateChangedFlags(1))
            Unit
        }
        // Replaces the state value with a copy rather than mutating it, so observers of viewState
        // see a new value; branches 3 to 5 do the same for the other helpers.
        2 -> {
            val isLoading = o1 as Boolean
            val viewState = FuturesHelper.viewState
            viewState.value = viewState.value.copy(isLoading = isLoading)
            Unit
        }
        3 -> {
            val isLoading = o1 as Boolean
            val viewState = MarketHelper.viewState
            viewState.value = viewState.value.copy(isLoading = isLoading)
            Unit
        }
        4 -> {
            val isLoading = o1 as Boolean
            val viewState = PledgeHelper.viewState
            viewState.value = viewState.value.copy(isLoading = isLoading)
            Unit
        }
        5 -> {
            val isLoading = o1 as Boolean
            val viewState = SpotHelper.viewState
            viewState.value = viewState.value.copy(isLoading = isLoading)
            Unit
        }
        6 -> {
            MinePage(o as Composer, updateChangedFlags(1))
            Unit
        }
        7 -> {
            CommunityPage(o as Composer, updateChangedFlags(1))
            Unit
        }
        8 -> {
            AppearancePage(o as Composer, updateChangedFlags(1))
            Unit
        }
        9 -> {
            CurrencyPage(o as Composer, updateChangedFlags(1))
            Unit
        }
        10 -> {
            FuturesDetailPage(o as Composer, updateChangedFlags(1))
            Unit
        }
        11 -> {
            LeisurePage(o as Composer, updateChangedFlags(1))
            Unit
        }
        12 -> {
            PledgePage(o as Composer, updateChangedFlags(1))
            Unit
        }
        13 -> {
            PledgeList(o as Composer, updateChangedFlags(1))
            Unit
        }
        14 -> {
            PledgeHeader(o as Composer, updateChangedFlags(1))
            Unit
        }
        15 -> {
            SubscribeConfirmPage(o as Composer, updateChangedFlags(1))
            Unit
        }
        16 -> {
            // The spacer branches pass 7 to updateChangedFlags, where the page branches pass 1.
            VerticalSpacer(o as Composer, updateChangedFlags(7))
            Unit
        }
        17 -> {
            HorizontalSpacer(o as Composer, updateChangedFlags(7))
            Unit
        }
        // Does nothing and returns Unit, whatever the arguments.
        18 -> Unit
        // Turns a TextFieldValue into the saveable form chosen by TextFieldSaver.
        19 -> TextFieldSaver.b(o as SaverScope, o1 as TextFieldValue)
        20 -> {
            // Builds a comma-separated list in a fold starting from an empty string: elements A
            // then B give "A" and then "A, B".
            val acc = o as String
            val element = o1 as CoroutineContext.Element
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        // One fold step of CoroutineContext.plus: adds the element and keeps the interceptor last.
        21 -> (o as CoroutineContext) + (o1 as CoroutineContext.Element)
        // Fold predicate that becomes true once any element is a CopyableThreadContextElement and
        // stays true after that.
        22 -> (o as Boolean) || o1 is CopyableThreadContextElement<*>
        23 -> {
            // Gives each copyable element a fresh copy for a child context, while other elements
            // are added unchanged.
            val acc = o as CoroutineContext
            val element = o1 as CoroutineContext.Element
            if (element is CopyableThreadContextElement<*>) acc + element.copyForChild() else acc + element
        }
        // Plain equality, so two nulls compare equal.
        24 -> o == o1
        // Adds one to the running count, so a fold that starts at 0 returns how many elements it
        // visited.
        25 -> (o as Int) + 1
        26 -> {
            val clazz = o as KClass<Any>
            val types = o1 as List<KType>
            // Resolves a serializer for each type argument from an empty module; the !! throws if
            // they cannot all be resolved.
            val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
            clazz.parametrizedSerializerOrNull(serializers, ListSizeProvider(types, 9))
        }
        27 -> {
            val clazz = o as KClass<Any>
            val types = o1 as List<KType>
            val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
            // Same as branch 26 but wraps the result as nullable; a null result stays null instead
            // of being wrapped.
            clazz.parametrizedSerializerOrNull(serializers, ListSizeProvider(types, 10))
                ?.let { (it as KSerializer<Any>).nullable }
        }
        // Creates a new repository on each call, so no instance is shared between callers.
        28 -> GuessRepository()
        else -> PledgeRepository()
    }
}
