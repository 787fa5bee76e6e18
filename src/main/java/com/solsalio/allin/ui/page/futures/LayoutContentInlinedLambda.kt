/*
 * Lays out the futures content area inside a ConstraintLayout: a trade panel, an order book beside
 * it, and a full-width bar below holding a merge selector and a depth-type toggle. It reads
 * isVisibleState and viewStateHolder while composing, and its click handlers send ChangeMerge and
 * ToggleDepthType to viewModel.handleAction. Each constraint block and click lambda is rebuilt
 * only when one of its inputs changes or nothing was stored yet; otherwise the stored one is
 * reused. The three references must be created before any constraint block that points at them.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

import com.solsalio.allin.ui.dialog.common.showMenuDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click

/**
 * Every constructor value is captured by reference, so the state holders are read when invoke or
 * the lambdas run, not when the instance is built.
 */
class LayoutContentInlinedLambda(val triggerState: MutableState<Unit>, val scope : ConstraintLayoutScope, val onAction: () -> Unit, val isVisibleState: MutableState<UserHelper.ViewState>, val context: Context, val viewStateHolder: MutableState<FuturesViewModel.ViewState>, val viewModel: FuturesViewModel): kotlin.jvm.functions.Function2<Composer, Int, kotlin.Unit> {
    /**
     * The unchecked casts below turn the values read back from composer.g() into constraint and
     * click lambdas.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Only the low two bits of changed are tested; 0b10 together with composer.t() takes the
        // early exit, so triggerState is not written and no child is placed on that pass.
        if ((changed and 0b0011) == 0b0010 && composer.t()) {
            composer.x()
            return
        }
        // Written on every pass that is not skipped, before any child is placed.
        triggerState.value = kotlin.Unit
        // Opens the content group (closed at the end) and resets the scope before creating the references
        val layoutScope = androidx.datastore.preferences.protobuf.a_2.e(scope, composer, 1140394497).`this$0`
        // All three references exist before any constraint block is built, because the trade panel
        // block points at orderBookRef although the order book is placed after it.
        val tradePanelRef = layoutScope.b()
        val orderBookRef = layoutScope.b()
        val orderBarRef = layoutScope.b()
        // Compared by identity with each value read back from composer.g() to tell "nothing stored
        // yet" from a stored lambda.
        val empty = Composer.Companion.a

        // Trade panel: top start of the parent, up to the order book
        composer.N(-1210138674)
        val orderBookChanged = composer.M(orderBookRef)
        var tradePanelConstraints = composer.g()
        // orderBookRef is the only input checked, since the block's only outside anchor is
        // orderBookRef.
        if (orderBookChanged || tradePanelConstraints === empty) {
            tradePanelConstraints = { constrain: ConstrainScope ->
                HorizontalAnchorable.a(constrain.f, constrain.c.d, 0.0f, 6)
                VerticalAnchorable.a(constrain.d, constrain.c.c, 0.0f, 6)
                VerticalAnchorable.a(constrain.g, orderBookRef.c, 0.0f, 6)
                constrain.a(Dimension.Companion.a())
            }
            composer.G(tradePanelConstraints)
        }
        composer.F()
        TradePanel(ConstraintLayoutScope.a(Modifier, tradePanelRef, tradePanelConstraints as (ConstrainScope) -> Unit), null, null, null, composer, 0)

        // Order book: fixed width, top end of the parent
        val orderBookModifier = SizeKt.r(Modifier, 136f)
        composer.N(-1210130110)
        var orderBookConstraints = composer.g()
        // No input is checked, because the block uses only its own ConstrainScope, so it is built
        // once and then reused.
        if (orderBookConstraints === empty) {
            orderBookConstraints = { constrain: ConstrainScope ->
                HorizontalAnchorable.a(constrain.f, constrain.c.d, 0.0f, 6)
                VerticalAnchorable.a(constrain.g, constrain.c.e, 0.0f, 6)
            }
            composer.G(orderBookConstraints)
        }
        composer.F()
        OrderBook(ConstraintLayoutScope.a(orderBookModifier, orderBookRef, orderBookConstraints as (ConstrainScope) -> Unit), null, null, composer, 0)

        // Order book bar: aligned to the trade panel bottom when logged in, else below the order book
        val barWidthModifier = SizeKt.d(Modifier, 1.0f)
        composer.N(-1210122755)
        // The non-short-circuit or makes all three composer.M calls run on every pass, even when
        // the first already reports a change.
        val barChanged = composer.M(isVisibleState) or composer.M(tradePanelRef) or composer.M(orderBookRef)
        var barConstraints = composer.g()
        if (barChanged || barConstraints === empty) {
            // hasUser() is evaluated each time this block runs, so the branch follows
            // isVisibleState.value at that moment rather than when the lambda was built.
            barConstraints = { constrain: ConstrainScope ->
                val isLoggedIn = isVisibleState.value.hasUser()
                if (isLoggedIn) {
                    HorizontalAnchorable.a(constrain.i, tradePanelRef.f, 0.0f, 6)
                } else {
                    // The 12f margin applies only in this branch; when hasUser() is true, the bar
                    // anchors to tradePanelRef with no margin.
                    HorizontalAnchorable.a(constrain.f, orderBookRef.f, 12f, 4)
                }
                VerticalAnchorable.a(constrain.d, orderBookRef.c, 0.0f, 6)
                VerticalAnchorable.a(constrain.g, constrain.c.e, 16f, 4)
                constrain.a(Dimension.Companion.a())
            }
            composer.G(barConstraints)
        }
        composer.F()
        val barModifier = ConstraintLayoutScope.a(barWidthModifier, orderBarRef, barConstraints as (ConstrainScope) -> Unit)
        val centerVertically = Alignment.Companion.k
        val barPolicy = RowKt.a(Arrangement.a, centerVertically, composer, 48)
        val barKeyHash = composer.H()
        val barLocalMap = composer.B()
        val barMaterialized = ComposedModifierKt.d(composer, barModifier)
        val nodeFactory = ComposeUiNode.Companion.b
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(nodeFactory)
        } else {
            composer.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composer, barPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.Companion.f
        Updater.b(composer, barLocalMap, setLocalMap)
        val setKeyHash = ComposeUiNode.Companion.j
        // The key hash is written again only when composer.n() is true or the stored value differs
        // from barKeyHash, so an unchanged key is not pushed twice.
        if (composer.n() || composer.g() != barKeyHash) {
            androidx.compose.animation.a_2.y(barKeyHash, composer, barKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composer, barMaterialized, setModifier)

        // Merge selector: opens the merge menu
        val selectorModifier = SizeKt.f(RowScopeInstance.a(Modifier, 1.0f, true), 22f)
        val shape = small
        val selectorBackground = BackgroundKt.b(ClipKt.a(selectorModifier, shape), AppTheme.currentColors(composer).btnPopSelectBackground, shape)
        composer.N(1805894467)
        // As with the bar, or evaluates every check, so a new context, state holder or view model
        // each rebuilds the click lambda.
        val menuChanged = composer.m(context) or composer.M(viewStateHolder) or composer.m(viewModel)
        var onMergeClick = composer.g()
        if (menuChanged || onMergeClick === empty) {
            onMergeClick = {
                context.showMenuDialog(viewStateHolder.value.marketConfig?.merges?.sortedBy {
                    it
                } ?: emptyList(), viewStateHolder.value.merge) { merge ->
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeMerge(merge))
                }
            }
            composer.G(onMergeClick)
        }
        composer.F()
        val selectorClickable = ClickableKt.c(selectorBackground, false, null, onMergeClick as () -> Unit, 7)
        val spacing = 8f
        // spacing is shared with the spacer after the selector, so changing it moves both the
        // inner padding and the gap before the depth icon.
        val selectorPadded = PaddingKt.h(selectorClickable, spacing, 0.0f, 2)
        val selectorPolicy = RowKt.a(Arrangement.g, centerVertically, composer, 54)
        val selectorKeyHash = composer.H()
        val selectorLocalMap = composer.B()
        val selectorMaterialized = ComposedModifierKt.d(composer, selectorPadded)
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(nodeFactory)
        } else {
            composer.C()
        }
        Updater.b(composer, selectorPolicy, setMeasurePolicy)
        Updater.b(composer, selectorLocalMap, setLocalMap)
        if (composer.n() || composer.g() != selectorKeyHash) {
            androidx.compose.animation.a_2.y(selectorKeyHash, composer, selectorKeyHash, setKeyHash)
        }
        Updater.b(composer, selectorMaterialized, setModifier)
        // The label shows viewStateHolder.value.merge as read on this pass, with the theme's
        // semibold text style changed only through TextUnitKt.c(11).
        TextKt.b(viewStateHolder.value.merge, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null,
                TextStyle.a(semiBoldPrimaryTextStyle(composer), 0L, TextUnitKt.c(11), null, null, 0L, 0, 0L, null, null, 16777213),
                composer, 0, 0, 65534)
        IconKt.a(PainterResources_androidKt.a(2131231065, composer, 0), null, null, AppTheme.currentColors(composer).iconColor, composer,
                48, 4)
        // The text and icon above are emitted between the selector row's setup and this call,
        // while the spacer and depth icon after it follow within the bar row.
        composer.L()
        WidthSpacer(spacing, composer, 6)

        // Depth type toggle
        val depthIcon = when (viewStateHolder.value.curDepthType) {
            1 -> 2131231193
            2 -> 2131231192
            else -> 2131231191
        }
        val depthPainter = PainterResources_androidKt.a(depthIcon, composer, 0)
        val tint = Color.k
        composer.N(1805945314)
        val toggleChanged = composer.m(viewModel)
        var onToggleDepth = composer.g()
        if (toggleChanged || onToggleDepth === empty) {
            // Only viewModel is checked, because the lambda captures nothing else.
            onToggleDepth = { viewModel.handleAction(FuturesViewModel.UiAction.ToggleDepthType) }
            composer.G(onToggleDepth)
        }
        composer.F()
        IconKt.a(depthPainter, null, click(3, Modifier, onToggleDepth as () -> Unit, false), tint, composer, 3120, 0)
        composer.L()
        composer.F()
    }

}
