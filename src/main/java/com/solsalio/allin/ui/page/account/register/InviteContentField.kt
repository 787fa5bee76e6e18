/*
 * Composable content for an animated visibility block that emits one column layout node holding a
 * 14-unit spacer and an AppTextFieldSimple for the invite code. The field shows inviteCode from
 * the shared view state and the text from translate("register_edit_hint_invite"). It uses two 16
 * sp semi-bold styles, a corner radius of 8, and a modifier that adds the theme's inputBackground
 * with the medium shape and 16 dp horizontal padding. Edits go to an InputChangeHandler built from
 * the view model and 4, which is remembered across recompositions. The given FocusRequester is
 * handed to the field so outside code can move focus into it. The body has no skip branch, so
 * every call runs all of it.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.translate

internal final class InviteContentField(
    private val viewModel: RegisterViewModel,
    private val focusRequester: FocusRequester,
    private val viewStateHolder: MutableState<RegisterViewModel.ViewState>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        val companion = Modifier
        // Column node: measure policy, composition locals and modifier are set on the node
        val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
        // The compound key hash and the current composition locals are captured before the node is
        // opened, so the values written to the node match this position in the composition.
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized: Modifier = ComposedModifierKt.d(composer, companion)
        val factory = ComposeUiNode.Companion.b
        if (composer.applier !is Applier<*>) {
            ComposablesKt.b()
        }
        // The node is created only while inserting, which happens on the first composition; on
        // recomposition useNode reuses the existing node, so the field keeps its identity and
        // focus.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
        Updater.b(composer, localMap, ComposeUiNode.Companion.f)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        // The key hash is written again only when inserting or when the remembered value differs
        // from the current compoundKeyHash, which avoids redundant updates on stable
        // recompositions.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            androidx.compose.animation.a_2.y(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Updater.b(composer, materialized, ComposeUiNode.Companion.d)
        HeightSpacer(14f, composer, 6)
        // Reading the state holder's value during composition makes this content recompose
        // whenever inviteCode changes, so the field always shows the latest text.
        val inviteCode: String = viewStateHolder.value.inviteCode
        val stringResource: String = translate("register_edit_hint_invite")
        // Both styles start from the theme's secondary and primary semi-bold styles and override
        // only the font size, so their color and weight still follow the theme.
        val copy: TextStyle = semiBoldSecondaryTextStyle(composer).copy(fontSize = 16.sp)
        val copy2: TextStyle = semiBoldPrimaryTextStyle(composer).copy(fontSize = 16.sp)
        val cornerRadius: Float = 8f
        // The background uses the theme's inputBackground with the medium shape, and the
        // horizontal padding is applied after it, so the color fills the padded area.
        val fieldModifier: Modifier = SizeKt.f(SizeKt.d(companion, 1.0f), 48f)
            .background(AppTheme.currentColors(composer).inputBackground, medium)
            .padding(horizontal = 16.dp)
        // Input handler is remembered until the view model instance changes
        composer.N(631524175)
        val model = viewModel
        val invalid = composer.M(model)
        var onValueChange = composer.rememberedValue()
        // If the slot is Empty on first composition, or the view model check reports a change, a
        // new handler is created and stored; otherwise the stored one is reused.
        if (invalid || onValueChange === Composer.Empty) {
            onValueChange = InputChangeHandler(model, 4)
            composer.updateRememberedValue(onValueChange)
        }
        composer.F()
        // The same focusRequester instance passed to the constructor goes to the field, so a
        // request made elsewhere targets this input.
        AppTextFieldSimple(
            inviteCode,
            onValueChange as Function1<String, Unit>,
            false,
            false,
            focusRequester,
            null,
            0,
            null,
            stringResource,
            copy,
            copy2,
            false,
            null,
            null,
            null,
            cornerRadius,
            fieldModifier,
            null,
            null,
            null,
            composer,
            24576,
            196608,
            948460
        )
        // endNode closes the node opened by startReusableNode, so the spacer and the text field
        // emitted in between become its children.
        composer.endNode()
    }
}
