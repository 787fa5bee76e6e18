package com.solsalio.allin.ui.page.guess.detail

import android.content.Context

import androidx.compose.animation.a_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnitKt

import com.solsalio.allin.R
import com.solsalio.allin.ui.page.account.mine.about.AboutDialogAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.TextStyleKt
import com.solsalio.allin.ui.widgets.SpacerKt
import com.solsalio.allin.utils.ext.ModifierExtKt
import com.solsalio.allin.utils.ext.StringExtKt

/**
 * Header row for the user's own guesses, with a 32 spacer, a title and a clickable icon.
 * visibleState is handed to the click action.
 */
class GuessDetailMyGuessHeader(
    private val context: Context,
    private val visibleState: MutableState<Boolean>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        val int = intValue
        // With no reported change and a skipping composer, nothing below runs, not even the
        // spacer.
        if ((int and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            SpacerKt.HeightSpacer(32f, composer, 6)
            val companion = Modifier
            val modifier = PaddingKt.j(SizeKt.d(companion, 1f), 16f, 0f, 12f, 0f, 10)
            val verticalAlignment: BiasAlignment.Vertical = Alignment.Companion.k
            val policy: RowMeasurePolicy = RowKt.a(Arrangement.g, verticalAlignment, composer, 54)

            // Inlined Row layout node
            val keyHash = composer.compoundKeyHash
            // The key hash, locals and materialized modifier are read before the node starts, so
            // they can be written into it.
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.d(composer, modifier)
            val factory = ComposeUiNode.Constructor
            // Without an applier the node cannot be emitted, and this throws before any node is
            // started.
            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A node is created only on first insertion. Later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.b(composer, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insertion, or when the stored value no longer matches.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                a_2.y(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.b(composer, materialized, ComposeUiNode.SetModifier)

            TextKt.b(
                StringExtKt.localized("guess_detail_text_my_guess"),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle.a(
                    TextStyleKt.regularPrimaryTextStyle(composer),
                    0L,
                    TextUnitKt.c(18),
                    null,
                    null,
                    0L,
                    0,
                    0L,
                    null,
                    null,
                    16777213
                ),
                composer,
                0,
                0,
                65534
            )
            val painter: Painter = PainterResources_androidKt.painterResource(R.mipmap.ic_topic_right_icon, composer, 0)
            val tint = AppTheme.colors(composer).iconTint()
            composer.N(-1693284077)
            // The click action is rebuilt whenever context or visibleState changes, so it never
            // keeps an old state object.
            val changed = composer.m(context) or composer.M(visibleState)
            var onClick = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = AboutDialogAction(context, visibleState, 3)
                composer.updateRememberedValue(onClick)
            }
            val function = onClick as () -> Unit
            composer.F()
            IconKt.a(painter, null, ModifierExtKt.click(3, companion, function, false), tint, composer, 48, 0)
            // Closes the node started above. The text and icon are its children, and the spacer
            // sits outside it.
            composer.endNode()
        }
    }
}
