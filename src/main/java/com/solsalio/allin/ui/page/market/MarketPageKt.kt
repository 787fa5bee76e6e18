@file:Suppress("UNCHECKED_CAST")

package com.solsalio.allin.ui.page.market

import actions.RefreshAction
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.datastore.preferences.protobuf.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.FlowExtKt
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.compose.runtime.StringMathUtils
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.common.AppNavGraphKt
import com.solsalio.allin.ui.common.UiStateAction
import com.solsalio.allin.ui.dialog.trades.mini.MarketSelectAction
import com.solsalio.allin.ui.dialog.trades.spot.SpotDialogLambda
import com.solsalio.allin.ui.dialog.trades.spot.SymbolSelectAction
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import com.solsalio.allin.ui.page.account.register.RegisterComposeUtils
import com.solsalio.allin.ui.page.account.security.SecurityNavComposable
import com.solsalio.allin.ui.page.assets.deposit.detail.DepositDetailComposableLambda
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.SpecificationKt
import com.solsalio.allin.ui.theme.TextStyleKt
import com.solsalio.allin.ui.widgets.SpacerKt
import com.solsalio.allin.ui.widgets.SwipeRefreshKt
import com.solsalio.allin.ui.widgets.TabPageKt
import com.solsalio.allin.utils.NumberFormaterKt
import com.solsalio.allin.utils.ext.ModifierExtKt
import com.solsalio.allin.utils.ext.StringExtKt
import org.koin.androidx.compose.ViewModelInternalsKt
import org.koin.androidx.viewmodel.GetViewModelKt
import org.koin.compose.KoinApplicationKt
import org.koin.core.scope.Scope

/**
 * One row of the futures list. The left column has the market name with a common_perp tag and the
 * volume line. The middle-right column shows the last price twice. An end-aligned badge shows the
 * change. Clicking the row calls onClick with this state. In changed, state's flags sit in mask
 * 0xe, config's in 0x70 and onClick's in 0x380.
 */
fun FuturesMarketItem(
    state: FuturesMarketState,
    config: FuturesMarketData,
    onClick: (FuturesMarketState) -> Unit,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer.q(1401849407)
    var dirty: Int
    // state is examined only when the caller left mask 6 unset. dirty then receives 4 or 2 in
    // those bits, and bit 8 picks which of the two composer checks is applied.
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composerImpl.M(state) else composerImpl.m(state)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Same scheme for config, one field up: 32 or 16, with bit 0x40 picking the check.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) composerImpl.M(config) else composerImpl.m(config)) 32 else 16
    }
    // onClick has a single check: 256 or 128.
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.m(onClick)) 256 else 128
    }
    // 0x93 is 147 = 1 + 2 + 16 + 128. The body is skipped only when all three fields read 2, 16
    // and 128 exactly, bit 0 is clear, and composerImpl.t() is true. A new parameter would need
    // its field added to this mask.
    if ((dirty and 0x93) == 146 && composerImpl.t()) {
        composerImpl.x()
    } else {
        val modifierBase = Modifier.Companion.a
        val fillWidth = SizeKt.d(modifierBase, 1.0f)
        composerImpl.N(-1325672217)
        // 1 only when onClick's field (mask 0x380) reads exactly 256. 128 leaves the stored lambda
        // in place.
        val onClickChanged = if ((dirty and 0x380) == 256) 1 else 0
        // The click lambda is rebuilt when state's field reads 4, or bit 8 is set and
        // composerImpl.m(state) is true, or onClickChanged is 1. Otherwise the same instance is
        // reused across recompositions.
        val invalid = (if ((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !composerImpl.m(state))) 0 else 1) or onClickChanged
        var remembered = composerImpl.g()
        // A slot still holding Composer.Companion.a was never written, so the first composition
        // always stores a lambda.
        if (invalid != 0 || remembered == Composer.Companion.a) {
            remembered = MarketSelectAction(onClick, state, 1)
            composerImpl.G(remembered)
        }
        // The slot is untyped and this cast is unchecked, which the file-level suppression covers.
        // It holds because only MarketSelectAction is written to this slot.
        val clickAction = remembered as Function0<Unit>
        composerImpl.W(false)
        val itemModifier = PaddingKt.g(16f, 10f, ClickableKt.c(fillWidth, false, null, clickAction, 7))
        val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.S()
        val boxModifier = ComposedModifierKt.d(composerImpl, itemModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, boxLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != boxHash) {
            StringMathUtils.composeGroup(boxHash, composerImpl, boxHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, boxModifier, setModifier)
        val boxScope = BoxScopeInstance.a
        val nameColumnModifier = boxScope.g(modifierBase, Alignment.Companion.d)
        val spaceBetween = Arrangement.g
        val alignStart = Alignment.Companion.m
        val nameColumnPolicy = ColumnKt.a(spaceBetween, alignStart, composerImpl, 6)
        val nameColumnHash = composerImpl.P
        val nameColumnLocals = composerImpl.S()
        val nameColumnMaterialized = ComposedModifierKt.d(composerImpl, nameColumnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, nameColumnPolicy, setMeasurePolicy)
        Updater.b(composerImpl, nameColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != nameColumnHash) {
            StringMathUtils.composeGroup(nameColumnHash, composerImpl, nameColumnHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, nameColumnMaterialized, setModifier)
        val verticalAlignment = Alignment.Companion.k
        val nameRowPolicy = RowKt.a(Arrangement.a, verticalAlignment, composerImpl, 48)
        val nameRowHash = composerImpl.P
        val nameRowLocals = composerImpl.S()
        val nameRowMaterialized = ComposedModifierKt.d(composerImpl, modifierBase)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, nameRowPolicy, setMeasurePolicy)
        Updater.b(composerImpl, nameRowLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != nameRowHash) {
            StringMathUtils.composeGroup(nameRowHash, composerImpl, nameRowHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, nameRowMaterialized, setModifier)
        TextKt.b(state.market, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.primaryTextStyle(composerImpl), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        val smallSpace = 4f
        SpacerKt.WidthSpacer(smallSpace, composerImpl, 6)
        val perpLabel = StringExtKt.getString("common_perp")
        val perpStyle = TextStyle.a(TextStyleKt.labelTextStyle(composerImpl), 0L, TextUnitKt.c(10), null, null, 0L, 0, 0L, null, null,
            16777213)
        TextKt.b(perpLabel, PaddingKt.h(BackgroundKt.b(modifierBase, AppTheme.colors(composerImpl).tagBackground(), SpecificationKt.tagShape), smallSpace, 0.0f, 2), 0L, 0L,
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, perpStyle, composerImpl, 0, 0, 65532)
        composerImpl.W(true)
        SpacerKt.HeightSpacer(smallSpace, composerImpl, 6)
        // The formatted state.volume is inserted into the market_text_vol format string. The same
        // call and arguments are used in SpotMarketItem.
        TextKt.b(StringExtKt.getStringFormat("market_text_vol", NumberFormaterKt.formatVolume(0, 31, state.volume)), null, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(11), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        val alignEnd = Alignment.Companion.f
        val priceColumnModifier = PaddingKt.j(boxScope.g(modifierBase, alignEnd), 0.0f, 0.0f, 96f, 0.0f, 11)
        val priceColumnPolicy = ColumnKt.a(spaceBetween, alignStart, composerImpl, 6)
        val priceColumnHash = composerImpl.P
        val priceColumnLocals = composerImpl.S()
        val priceColumnMaterialized = ComposedModifierKt.d(composerImpl, priceColumnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, priceColumnPolicy, setMeasurePolicy)
        Updater.b(composerImpl, priceColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != priceColumnHash) {
            StringMathUtils.composeGroup(priceColumnHash, composerImpl, priceColumnHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, priceColumnMaterialized, setModifier)
        // Both price lines format state.last with config.moneyPrec. The second line only prepends
        // "$", so a precision change alters both.
        TextKt.b(NumberFormaterKt.formatNumber(state.last, 0, config.moneyPrec, false, 0.0, 61), null, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.primaryTextStyle(composerImpl), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        TextKt.b("\$" + NumberFormaterKt.formatNumber(state.last, 0, config.moneyPrec, false, 0.0, 61), null, 0L,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(11), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        // The badge and the price column are both placed with alignEnd. The price column carries
        // the extra 96f value passed above.
        val changeBoxSize = SizeKt.o(80f, 32f, boxScope.g(modifierBase, alignEnd))
        // Rising, falling and unchanged prices each get their own background
        val changeColor: Long
        // A NaN change fails both comparisons and, like -0.0, takes the flat-background branch.
        if (state.change > 0.0) {
            changeColor = a_2.w(composerImpl, -55541925, composerImpl, false)
        } else if (state.change < 0.0) {
            changeColor = a_2.y(composerImpl, -55539655, composerImpl, false)
        } else {
            composerImpl.N(-55537832)
            changeColor = AppTheme.colors(composerImpl).flatBackground()
            composerImpl.W(false)
        }
        val changeBoxModifier = BackgroundKt.b(changeBoxSize, changeColor, SpecificationKt.roundedShape)
        val changeBoxPolicy = BoxKt.d(Alignment.Companion.e, false)
        val changeBoxHash = composerImpl.P
        val changeBoxLocals = composerImpl.S()
        val changeBoxMaterialized = ComposedModifierKt.d(composerImpl, changeBoxModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, changeBoxPolicy, setMeasurePolicy)
        Updater.b(composerImpl, changeBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != changeBoxHash) {
            StringMathUtils.composeGroup(changeBoxHash, composerImpl, changeBoxHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, changeBoxMaterialized, setModifier)
        val changeText = NumberFormaterKt.formatChange(state.change)
        val changeStyle = TextStyleKt.labelTextStyle(composerImpl)
        val changeFontSize = TextUnitKt.c(14)
        // Color.e is passed where the other texts pass 0L, so the badge text color replaces the
        // label style's color on all three backgrounds.
        TextKt.b(changeText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(changeStyle, Color.e, changeFontSize, null, null, 0L, 0, 0L, null, null, 16777212), composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        composerImpl.W(true)
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        // Attached only when composerImpl.Y() returns a scope. The lambda carries changed together
        // with state, config and onClick.
        recomposeScope.d = SpotDialogLambda(changed, 7, state, config, onClick)
    }
}

/**
 * One row of the spot list, laid out like FuturesMarketItem. It has no perp tag and no config
 * parameter: price precision comes from data.frmFixed. In changed, data's flags sit in mask 0xe
 * and onClick's in 0x70.
 */
fun SpotMarketItem(data: SpotTickerData, onClick: (SpotTickerData) -> Unit, composer: Composer, changed: Int) {
    val composerImpl = composer.q(-1084274190)
    var dirty: Int
    if ((changed and 6) == 0) {
        // data is examined only when mask 6 is unset; bit 8 picks which composer check is applied,
        // giving 4 or 2.
        dirty = changed or (if (if ((changed and 8) == 0) composerImpl.M(data) else composerImpl.m(data)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.m(onClick)) 32 else 16
    }
    // 0x13 is 19 = 1 + 2 + 16. Skipping needs data at 2, onClick at 16, bit 0 clear and
    // composerImpl.t() true.
    if ((dirty and 0x13) == 18 && composerImpl.t()) {
        composerImpl.x()
    } else {
        val modifierBase = Modifier.Companion.a
        val fillWidth = SizeKt.d(modifierBase, 1.0f)
        composerImpl.N(1811169196)
        // 1 only when onClick's field (mask 0x70) reads exactly 32.
        val onClickChanged = if ((dirty and 0x70) == 32) 1 else 0
        // The SymbolSelectAction is rebuilt when data's field reads 4, or bit 8 is set and
        // composerImpl.m(data) is true, or onClick's field reads 32.
        val invalid = (if ((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !composerImpl.m(data))) 0 else 1) or onClickChanged
        var remembered = composerImpl.g()
        if (invalid != 0 || remembered == Composer.Companion.a) {
            remembered = SymbolSelectAction(onClick, data, 1)
            composerImpl.G(remembered)
        }
        val clickAction = remembered as Function0<Unit>
        composerImpl.W(false)
        val itemModifier = PaddingKt.g(16f, 10f, ClickableKt.c(fillWidth, false, null, clickAction, 7))
        val boxPolicy = BoxKt.d(Alignment.Companion.a, false)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.S()
        val boxModifier = ComposedModifierKt.d(composerImpl, itemModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, boxLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != boxHash) {
            StringMathUtils.composeGroup(boxHash, composerImpl, boxHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, boxModifier, setModifier)
        val boxScope = BoxScopeInstance.a
        val nameColumnModifier = boxScope.g(modifierBase, Alignment.Companion.d)
        val spaceBetween = Arrangement.g
        val alignStart = Alignment.Companion.m
        val nameColumnPolicy = ColumnKt.a(spaceBetween, alignStart, composerImpl, 6)
        val nameColumnHash = composerImpl.P
        val nameColumnLocals = composerImpl.S()
        val nameColumnMaterialized = ComposedModifierKt.d(composerImpl, nameColumnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, nameColumnPolicy, setMeasurePolicy)
        Updater.b(composerImpl, nameColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != nameColumnHash) {
            StringMathUtils.composeGroup(nameColumnHash, composerImpl, nameColumnHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, nameColumnMaterialized, setModifier)
        composerImpl.N(-341115493)
        // Base asset in bold, followed by "/quote"
        val builder = AnnotatedString.Builder()
        val styleIndex = builder.i(SpanStyle(AppTheme.colors(composerImpl).textPrimary(), TextUnitKt.c(14), FontWeight(800), null, null,
            TextStyleKt.appFontFamily, null, 0L, null, null, null, 0L, null, null, 65496))
        // The finally block hands styleIndex back to builder.e even if appending data.to throws,
        // so the span opened by builder.i never spills into the text that follows.
        try {
            builder.c(data.to)
        } finally {
            builder.e(styleIndex)
        }
        // Appended after the span is closed, so "/" and data.frm do not get weight 800 or
        // textPrimary. They keep the secondary style given to TextKt.c below.
        builder.c("/" + data.frm)
        val pairName = builder.j()
        composerImpl.W(false)
        TextKt.c(pairName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 131070)
        SpacerKt.HeightSpacer(4f, composerImpl, 6)
        TextKt.b(StringExtKt.getStringFormat("market_text_vol", NumberFormaterKt.formatVolume(0, 31, data.volume)), null, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(11), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        val alignEnd = Alignment.Companion.f
        val priceColumnModifier = PaddingKt.j(boxScope.g(modifierBase, alignEnd), 0.0f, 0.0f, 96f, 0.0f, 11)
        val priceColumnPolicy = ColumnKt.a(spaceBetween, alignStart, composerImpl, 6)
        val priceColumnHash = composerImpl.P
        val priceColumnLocals = composerImpl.S()
        val priceColumnMaterialized = ComposedModifierKt.d(composerImpl, priceColumnModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, priceColumnPolicy, setMeasurePolicy)
        Updater.b(composerImpl, priceColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != priceColumnHash) {
            StringMathUtils.composeGroup(priceColumnHash, composerImpl, priceColumnHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, priceColumnMaterialized, setModifier)
        // Both price lines use data.frmFixed. The second only prepends "$".
        TextKt.b(NumberFormaterKt.formatNumber(data.price, 0, data.frmFixed, false, 0.0, 61), null, 0L, 0L, null,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.primaryTextStyle(composerImpl), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        TextKt.b("\$" + NumberFormaterKt.formatNumber(data.price, 0, data.frmFixed, false, 0.0, 61), null, 0L,
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(11), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        val changeBoxSize = SizeKt.o(80f, 32f, boxScope.g(modifierBase, alignEnd))
        val changeColor: Long
        // NaN and -0.0 fail both tests and get the flat background.
        if (data.change > 0.0) {
            changeColor = a_2.w(composerImpl, 2018800193, composerImpl, false)
        } else if (data.change < 0.0) {
            changeColor = a_2.y(composerImpl, 2018802431, composerImpl, false)
        } else {
            composerImpl.N(2018804254)
            changeColor = AppTheme.colors(composerImpl).flatBackground()
            composerImpl.W(false)
        }
        val changeBoxModifier = BackgroundKt.b(changeBoxSize, changeColor, SpecificationKt.roundedShape)
        val changeBoxPolicy = BoxKt.d(Alignment.Companion.e, false)
        val changeBoxHash = composerImpl.P
        val changeBoxLocals = composerImpl.S()
        val changeBoxMaterialized = ComposedModifierKt.d(composerImpl, changeBoxModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, changeBoxPolicy, setMeasurePolicy)
        Updater.b(composerImpl, changeBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != changeBoxHash) {
            StringMathUtils.composeGroup(changeBoxHash, composerImpl, changeBoxHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, changeBoxMaterialized, setModifier)
        val changeText = NumberFormaterKt.formatChange(data.change)
        val changeStyle = TextStyleKt.labelTextStyle(composerImpl)
        val changeFontSize = TextUnitKt.c(14)
        TextKt.b(changeText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.a(changeStyle, Color.e, changeFontSize, null, null, 0L, 0, 0L, null, null, 16777212), composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        composerImpl.W(true)
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        // The stored lambda carries data, changed and onClick.
        recomposeScope.d = DepositDetailComposableLambda(data, changed, 1, onClick)
    }
}

/**
 * Spot/futures list layout. It opens on spot and shows a sort header only when the selected list
 * has entries. Below that is a swipe-refresh container whose content gets both remembered lists.
 * The passed controller and model are kept only when bit 0 of changed is set and composerImpl.d0()
 * is false. In every other case they are replaced: the nav controller comes from
 * LocalNavController and the view model comes through Koin on the nearest ViewModelStoreOwner,
 * even if the caller passed a non-null model.
 */
fun LayoutChoice(controller: NavHostController?, model: MarketViewModel?, composer: Composer, changed: Int) {
    val composerImpl = composer.q(1466702490)
    val navController: NavHostController?
    val viewModel: MarketViewModel?
    if (((changed or 0x12) and 0x13) == 18 && composerImpl.t()) {
        composerImpl.x()
        navController = controller
        viewModel = model
    } else {
        composerImpl.v0()
        // The same rule appears in LayoutMarket, LayoutMemes and MarketPage. A change to how
        // defaults are resolved has to be made in all four.
        if ((changed and 1) != 0 && !composerImpl.d0()) {
            composerImpl.x()
            navController = controller
            viewModel = model
        } else {
            // `as NavHostController` is a non-null cast, so this throws if the local holds null or
            // a different type.
            navController = composerImpl.y(AppNavGraphKt.LocalNavController) as NavHostController
            composerImpl.f(667488325)
            // With no ViewModelStoreOwner in scope, the page cannot be built and this throws
            // IllegalStateException with the message below.
            val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: CreationExtras = ViewModelInternalsKt.a(owner, composerImpl)
            val scope: Scope = KoinApplicationKt.a(composerImpl)
            composerImpl.f(-1614864554)
            val resolved: ViewModel = GetViewModelKt.a(MarketViewModel::class, owner.viewModelStore, extras, scope)
            composerImpl.W(false)
            composerImpl.W(false)
            // The resolved view model is cast without a check of its runtime type beyond `as`, so
            // anything other than a MarketViewModel throws ClassCastException here.
            viewModel = resolved as MarketViewModel
        }
        composerImpl.X()
        val marketState = FlowExtKt.a(MarketHelper.stateFlow, composerImpl)
        val spotState = FlowExtKt.a(SpotHelper.stateFlow, composerImpl)
        val futuresState = FlowExtKt.a(FuturesHelper.stateFlow, composerImpl)
        // viewModel can only be null here when bit 0 was set, d0() was false and the caller passed
        // null; `!!` then throws NullPointerException.
        val sortState = FlowExtKt.a(viewModel!!.stateFlow, composerImpl)
        composerImpl.N(92834559)
        var rememberedSpotChoice = composerImpl.g()
        val empty = Composer.Companion.a
        if (rememberedSpotChoice == empty) {
            // The tab choice starts as true (spot) and lives in the slot, so it survives
            // recomposition but not leaving the composition.
            rememberedSpotChoice = SnapshotStateKt.g(true)
            composerImpl.G(rememberedSpotChoice)
        }
        val isSpot = rememberedSpotChoice as MutableState<Boolean>
        // A new SnapshotStateList is made only when a_2.i returns the empty marker. After that the
        // same two list instances are handed to the content lambda on every composition.
        var rememberedSpotList = a_2.i(composerImpl, false, 92837191)
        if (rememberedSpotList == empty) {
            rememberedSpotList = SnapshotStateList<Any>()
            composerImpl.G(rememberedSpotList)
        }
        val spotList = rememberedSpotList as SnapshotStateList<Any>
        var rememberedFuturesList = a_2.i(composerImpl, false, 92840167)
        if (rememberedFuturesList == empty) {
            rememberedFuturesList = SnapshotStateList<Any>()
            composerImpl.G(rememberedFuturesList)
        }
        val futuresList = rememberedFuturesList as SnapshotStateList<Any>
        composerImpl.W(false)
        composerImpl.N(92842711)
        var rememberedEffect = composerImpl.g()
        if (rememberedEffect == empty) {
            // Created once; the stored block is never rebuilt, because this slot has no key check.
            rememberedEffect = `MarketPageKt$LayoutChoice$1$1`(2, null)
            composerImpl.G(rememberedEffect)
        }
        val loadEffect = rememberedEffect as Function2<Any?, Any?, Any?>
        composerImpl.W(false)
        // The key is Unit, a constant, so it never differs between compositions.
        EffectsKt.e(composerImpl, Unit, loadEffect)
        val modifierBase = Modifier.Companion.a
        val rootModifier = SizeKt.d(modifierBase, 1.0f)
        val rootPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composerImpl, 0)
        val rootHash = composerImpl.H()
        val rootLocals = composerImpl.S()
        val rootMaterialized = ComposedModifierKt.d(composerImpl, rootModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, rootLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != rootHash) {
            StringMathUtils.composeGroup(rootHash, composerImpl, rootHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, rootMaterialized, setModifier)
        val tabsFillWidth = SizeKt.d(modifierBase, 1.0f)
        val smallSize = 12f
        val horizontalPadding = 16f
        val tabsModifier = PaddingKt.g(horizontalPadding, smallSize, tabsFillWidth)
        val verticalAlignment = Alignment.Companion.k
        val arrangementStart = Arrangement.a
        val tabsPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val tabsHash = composerImpl.H()
        val tabsLocals = composerImpl.S()
        val tabsMaterialized = ComposedModifierKt.d(composerImpl, tabsModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, tabsPolicy, setMeasurePolicy)
        Updater.b(composerImpl, tabsLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != tabsHash) {
            StringMathUtils.composeGroup(tabsHash, composerImpl, tabsHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, tabsMaterialized, setModifier)
        val spotTitle = StringExtKt.getString("spot")
        val spotStyleBase = TextStyleKt.tabTextStyle(composerImpl)
        val spotFontSize = TextUnitKt.c(12)
        // The spot tab tests isSpot.value and the futures tab tests !isSpot.value, so exactly one
        // of the two tabs gets the active text color and background.
        val spotStyle = TextStyle.a(spotStyleBase,
            if (isSpot.value) a_2.w(composerImpl, 801609850, composerImpl, false)
            else a_2.z(composerImpl, 801610869, composerImpl, false), spotFontSize, null, null, 0L,
            3, 0L, null, null, 16744444)
        val tabShape = SpecificationKt.roundedShape
        val spotClip = ClipKt.a(modifierBase, tabShape)
        val spotBackground: Long
        if (isSpot.value) {
            spotBackground = a_2.A(composerImpl, 801618880, composerImpl, false)
        } else {
            composerImpl.N(801620091)
            spotBackground = AppTheme.colors(composerImpl).cardBackground()
            composerImpl.W(false)
        }
        val spotTabModifier = BackgroundKt.b(spotClip, spotBackground, tabShape)
        composerImpl.N(801623513)
        var rememberedSpotClick = composerImpl.g()
        if (rememberedSpotClick == empty) {
            // Built once with no key check. It is therefore handed the MutableState object itself,
            // not isSpot.value, so it is not tied to the tab that was active at the first
            // composition. 19 and 20 are the codes for the two tabs here; LayoutMarket uses 16, 17
            // and 18.
            rememberedSpotClick = UiStateAction(isSpot, 19)
            composerImpl.G(rememberedSpotClick)
        }
        val onSpotClick = rememberedSpotClick as Function0<Unit>
        composerImpl.W(false)
        val spotClickable = ClickableKt.c(spotTabModifier, false, null, onSpotClick, 7)
        val tabVerticalPadding = 5f
        TextKt.b(spotTitle, PaddingKt.g(horizontalPadding, tabVerticalPadding, spotClickable), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, spotStyle, composerImpl, 0, 0, 65532)
        SpacerKt.WidthSpacer(smallSize, composerImpl, 6)
        val futuresTitle = StringExtKt.getString("futures")
        val futuresStyleBase = TextStyleKt.tabTextStyle(composerImpl)
        val futuresFontSize = TextUnitKt.c(12)
        val futuresStyle = TextStyle.a(futuresStyleBase,
            if (!isSpot.value) a_2.w(composerImpl, 801636666, composerImpl, false)
            else a_2.z(composerImpl, 801637685, composerImpl, false), futuresFontSize, null, null, 0L,
            3, 0L, null, null, 16744444)
        val futuresClip = ClipKt.a(modifierBase, tabShape)
        val futuresBackground: Long
        if (!isSpot.value) {
            futuresBackground = a_2.A(composerImpl, 801645728, composerImpl, false)
        } else {
            composerImpl.N(801646939)
            futuresBackground = AppTheme.colors(composerImpl).cardBackground()
            composerImpl.W(false)
        }
        val futuresTabModifier = BackgroundKt.b(futuresClip, futuresBackground, tabShape)
        composerImpl.N(801650362)
        var rememberedFuturesClick = composerImpl.g()
        if (rememberedFuturesClick == empty) {
            rememberedFuturesClick = UiStateAction(isSpot, 20)
            composerImpl.G(rememberedFuturesClick)
        }
        val onFuturesClick = rememberedFuturesClick as Function0<Unit>
        composerImpl.W(false)
        TextKt.b(futuresTitle, PaddingKt.g(horizontalPadding, tabVerticalPadding, ClickableKt.c(futuresTabModifier, false, null, onFuturesClick, 7)), 0L, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, futuresStyle, composerImpl, 0, 0, 65532)
        composerImpl.W(true)
        SpacerKt.HeightSpacer(10f, composerImpl, 6)
        composerImpl.N(-408955694)
        // The sort header is only shown when the selected list has entries
        if (isSpot.value && !(marketState.value as MarketHelper.ViewState).spotList.isEmpty()
            || !isSpot.value && !(marketState.value as MarketHelper.ViewState).futuresList.isEmpty()) {
            val headerModifier = PaddingKt.h(BackgroundKt.b(SizeKt.d(modifierBase, 1.0f), AppTheme.colors(composerImpl).background(),
                RectangleShapeKt.a), horizontalPadding, 0.0f, 2)
            val headerPolicy = BoxKt.d(Alignment.Companion.a, false)
            val headerHash = composerImpl.H()
            val headerLocals = composerImpl.S()
            val headerMaterialized = ComposedModifierKt.d(composerImpl, headerModifier)
            composerImpl.s()
            if (composerImpl.O) {
                composerImpl.w(constructor)
            } else {
                composerImpl.C()
            }
            Updater.b(composerImpl, headerPolicy, setMeasurePolicy)
            Updater.b(composerImpl, headerLocals, setLocals)
            if (composerImpl.O || composerImpl.g() != headerHash) {
                StringMathUtils.composeGroup(headerHash, composerImpl, headerHash, setCompositeKeyHash)
            }
            Updater.b(composerImpl, headerMaterialized, setModifier)
            val boxScope = BoxScopeInstance.a
            val leftRowModifier = boxScope.g(modifierBase, Alignment.Companion.d)
            val leftRowPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
            val leftRowHash = composerImpl.H()
            val leftRowLocals = composerImpl.S()
            val leftRowMaterialized = ComposedModifierKt.d(composerImpl, leftRowModifier)
            composerImpl.s()
            if (composerImpl.O) {
                composerImpl.w(constructor)
            } else {
                composerImpl.C()
            }
            Updater.b(composerImpl, leftRowPolicy, setMeasurePolicy)
            Updater.b(composerImpl, leftRowLocals, setLocals)
            if (composerImpl.O || composerImpl.g() != leftRowHash) {
                StringMathUtils.composeGroup(leftRowHash, composerImpl, leftRowHash, setCompositeKeyHash)
            }
            Updater.b(composerImpl, leftRowMaterialized, setModifier)
            composerImpl.N(-2103875801)
            // Each SortAction is rebuilt whenever composerImpl.M(viewModel) is true, so a
            // different view model instance never keeps an action built for the old one. Codes
            // here are 10 (pair), 11 (turnover), 1 (price) and 2 (change). LayoutMarket uses 3, 4,
            // 6 and 7, and LayoutMemes uses 0, 5, 8 and 9, so no code is shared between the three
            // layouts.
            val pairChanged = composerImpl.M(viewModel)
            var rememberedPairSort = composerImpl.g()
            if (pairChanged || rememberedPairSort == empty) {
                rememberedPairSort = SortAction(viewModel, 10)
                composerImpl.G(rememberedPairSort)
            }
            val onPairSort = rememberedPairSort as Function0<Unit>
            composerImpl.W(false)
            val pairModifier = ModifierExtKt.clickable(3, modifierBase, onPairSort, false)
            val pairPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
            val pairHash = composerImpl.H()
            val pairLocals = composerImpl.S()
            val pairMaterialized = ComposedModifierKt.d(composerImpl, pairModifier)
            composerImpl.s()
            if (composerImpl.O) {
                composerImpl.w(constructor)
            } else {
                composerImpl.C()
            }
            Updater.b(composerImpl, pairPolicy, setMeasurePolicy)
            Updater.b(composerImpl, pairLocals, setLocals)
            if (composerImpl.O || composerImpl.g() != pairHash) {
                StringMathUtils.composeGroup(pairHash, composerImpl, pairHash, setCompositeKeyHash)
            }
            Updater.b(composerImpl, pairMaterialized, setModifier)
            // The first header label follows the tab: market_sort_text_pair on spot,
            // market_sort_text_futures on futures.
            TextKt.b(StringExtKt.getString(if (isSpot.value) "market_sort_text_pair"
                else "market_sort_text_futures"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null,
                TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
                    16777213), composerImpl, 0, 0, 65534)
            val iconGap = 2f
            SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
            val pairSort = (sortState.value as MarketViewModel.ViewState).pairSort
            // The icon depends only on the sort value. -1 and 1 each have their own drawable, and
            // every other value, 0 included, shares the third. The same mapping is written out for
            // every sort column in all three layouts, so changing the encoding means changing each
            // copy.
            val pairPainter = PainterResources_androidKt.a(if (pairSort != -1) (if (pairSort != 1) 2131231186 else 2131231185) else 2131231187,
                composerImpl, 0)
            val iconColor = Color.k
            IconKt.a(pairPainter, null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
            composerImpl.W(true)
            val slashStyle = TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null,
                null, 16777213)
            TextKt.b("/", PaddingKt.h(modifierBase, iconGap, 0.0f, 2), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, slashStyle, composerImpl, 54, 0, 65532)
            composerImpl.N(-2103830325)
            val turnoverChanged = composerImpl.M(viewModel)
            var rememberedTurnoverSort = composerImpl.g()
            if (turnoverChanged || rememberedTurnoverSort == empty) {
                rememberedTurnoverSort = SortAction(viewModel, 11)
                composerImpl.G(rememberedTurnoverSort)
            }
            val onTurnoverSort = rememberedTurnoverSort as Function0<Unit>
            composerImpl.W(false)
            val turnoverModifier = ModifierExtKt.clickable(3, modifierBase, onTurnoverSort, false)
            val turnoverPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
            val turnoverHash = composerImpl.H()
            val turnoverLocals = composerImpl.S()
            val turnoverMaterialized = ComposedModifierKt.d(composerImpl, turnoverModifier)
            composerImpl.s()
            if (composerImpl.O) {
                composerImpl.w(constructor)
            } else {
                composerImpl.C()
            }
            Updater.b(composerImpl, turnoverPolicy, setMeasurePolicy)
            Updater.b(composerImpl, turnoverLocals, setLocals)
            if (composerImpl.O || composerImpl.g() != turnoverHash) {
                StringMathUtils.composeGroup(turnoverHash, composerImpl, turnoverHash, setCompositeKeyHash)
            }
            Updater.b(composerImpl, turnoverMaterialized, setModifier)
            TextKt.b(StringExtKt.getString("market_sort_text_turnover"), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null,
                TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
                    16777213), composerImpl, 0, 0, 65534)
            SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
            val turnoverSort = (sortState.value as MarketViewModel.ViewState).turnoverSort
            IconKt.a(PainterResources_androidKt.a(if (turnoverSort != -1) (if (turnoverSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl,
                0), null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
            composerImpl.W(true)
            composerImpl.W(true)
            val alignEnd = Alignment.Companion.f
            // The 96f value and alignEnd are the same ones FuturesMarketItem and SpotMarketItem
            // use for their price column. This keeps the price header over the price column; the
            // change header uses alignEnd alone, like the row's change badge.
            val priceAligned = PaddingKt.j(boxScope.g(modifierBase, alignEnd), 0.0f, 0.0f, 96f, 0.0f, 11)
            composerImpl.N(801762697)
            val priceChanged = composerImpl.M(viewModel)
            var rememberedPriceSort = composerImpl.g()
            if (priceChanged || rememberedPriceSort == empty) {
                rememberedPriceSort = SortAction(viewModel, 1)
                composerImpl.G(rememberedPriceSort)
            }
            val onPriceSort = rememberedPriceSort as Function0<Unit>
            composerImpl.W(false)
            val priceModifier = ModifierExtKt.clickable(3, priceAligned, onPriceSort, false)
            val pricePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
            val priceHash = composerImpl.H()
            val priceLocals = composerImpl.S()
            val priceMaterialized = ComposedModifierKt.d(composerImpl, priceModifier)
            composerImpl.s()
            if (composerImpl.n()) {
                composerImpl.w(constructor)
            } else {
                composerImpl.C()
            }
            val priceSetHash = RegisterComposeUtils.updatePolicyAndLocals(composerImpl, pricePolicy, composerImpl, priceLocals)
            if (composerImpl.n() || composerImpl.g() != priceHash) {
                StringMathUtils.composeGroup(priceHash, composerImpl, priceHash, priceSetHash)
            }
            TextKt.b(RegisterComposeUtils.updateModifierText(composerImpl, priceMaterialized, "market_sort_text_price"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
                    16777213), composerImpl, 0, 0, 65534)
            SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
            val priceSort = (sortState.value as MarketViewModel.ViewState).priceSort
            val pricePainter = PainterResources_androidKt.a(if (priceSort != -1) (if (priceSort != 1) 2131231186 else 2131231185)
                else 2131231187, composerImpl, 0)
            val priceIconColor = Color.Companion.a()
            IconKt.a(pricePainter, null, SizeKt.n(modifierBase, smallSize), priceIconColor, composerImpl, 3504, 0)
            composerImpl.L()
            val changeAligned = boxScope.g(modifierBase, alignEnd)
            composerImpl.N(801798442)
            val changeChanged = composerImpl.M(viewModel)
            var rememberedChangeSort = composerImpl.g()
            if (changeChanged || rememberedChangeSort == empty) {
                rememberedChangeSort = SortAction(viewModel, 2)
                composerImpl.G(rememberedChangeSort)
            }
            val onChangeSort = rememberedChangeSort as Function0<Unit>
            composerImpl.F()
            val changeModifier = ModifierExtKt.clickable(3, changeAligned, onChangeSort, false)
            val changePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
            val changeHash = ComposablesKt.a(composerImpl)
            val changeLocals = composerImpl.B()
            val changeMaterialized = ComposedModifierKt.d(composerImpl, changeModifier)
            val changeConstructor = ComposeUiNode.Companion.a()
            composerImpl.s()
            if (composerImpl.n()) {
                composerImpl.w(changeConstructor)
            } else {
                composerImpl.C()
            }
            val changeSetHash = RegisterComposeUtils.updatePolicyAndLocals(composerImpl, changePolicy, composerImpl, changeLocals)
            if (composerImpl.n() || composerImpl.g() != changeHash) {
                StringMathUtils.composeGroup(changeHash, composerImpl, changeHash, changeSetHash)
            }
            TextKt.b(RegisterComposeUtils.updateModifierText(composerImpl, changeMaterialized, "market_sort_text_change"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
                    16777213), composerImpl, 0, 0, 65534)
            SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
            val changeSort = (sortState.value as MarketViewModel.ViewState).changeSort
            val changePainter = PainterResources_androidKt.a(if (changeSort != -1) (if (changeSort != 1) 2131231186 else 2131231185)
                else 2131231187, composerImpl, 0)
            val changeIconColor = Color.Companion.a()
            IconKt.a(changePainter, null, SizeKt.n(modifierBase, smallSize), changeIconColor, composerImpl, 3504, 0)
            composerImpl.L()
            composerImpl.L()
        }
        composerImpl.F()
        // This repeats the header condition above. The two must stay identical, or the header and
        // the refresh container will disagree on whether the selected list is empty.
        val hasItems = isSpot.value && !(marketState.value as MarketHelper.ViewState).spotList.isEmpty()
            || !isSpot.value && !(marketState.value as MarketHelper.ViewState).futuresList.isEmpty()
        // Refreshing comes from MarketHelper for both tabs here. LayoutMarket reads it from
        // SpotHelper or FuturesHelper depending on the tab.
        val refreshing = (marketState.value as MarketHelper.ViewState).refreshing
        composerImpl.N(-408779706)
        var rememberedRefresh = composerImpl.g()
        if (rememberedRefresh == empty) {
            // Built once with no key check; 20 and 21 (LayoutMemes) are distinct RefreshAction
            // codes.
            rememberedRefresh = RefreshAction(20)
            composerImpl.G(rememberedRefresh)
        }
        val onRefresh = rememberedRefresh as Function0<Unit>
        composerImpl.F()
        // hasItems goes in as the fourth argument. LayoutMarket and LayoutMemes always pass false
        // there, so only this layout varies it with list contents.
        SwipeRefreshKt.SwipeRefresh(refreshing, onRefresh, null, hasItems, null,
            ComposableLambdaKt.c(-1499872590, composerImpl,
                `MarketPageKt$LayoutChoice$2$4`(marketState, spotState, sortState, futuresState, isSpot, spotList, futuresList, navController)),
            composerImpl, 196656, 20)
        composerImpl.L()
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        // The stored lambda carries the resolved navController and viewModel, not the original
        // parameters, so a later re-run gets the looked-up instances passed back in. The final 0
        // differs per layout: 1 in LayoutMarket, 2 in LayoutMemes.
        recomposeScope.g(LayoutRecompose(navController, viewModel, changed, 0))
    }
}

/**
 * Spot/futures layout with a sort header that is always shown. The refreshing flag follows the
 * active tab. Parameter defaults are resolved by the same rule as in LayoutChoice: the passed
 * values are kept only when bit 0 of changed is set and composerImpl.d0() is false.
 */
fun LayoutMarket(controller: NavHostController?, model: MarketViewModel?, composer: Composer, changed: Int) {
    val composerImpl = composer.q(2097138997)
    val navController: NavHostController?
    val viewModel: MarketViewModel?
    if (((changed or 0x12) and 0x13) == 18 && composerImpl.t()) {
        composerImpl.x()
        navController = controller
        viewModel = model
    } else {
        composerImpl.v0()
        if ((changed and 1) != 0 && !composerImpl.d0()) {
            composerImpl.x()
            navController = controller
            viewModel = model
        } else {
            navController = composerImpl.y(AppNavGraphKt.LocalNavController) as NavHostController
            composerImpl.f(667488325)
            val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: CreationExtras = ViewModelInternalsKt.a(owner, composerImpl)
            val scope: Scope = KoinApplicationKt.a(composerImpl)
            composerImpl.f(-1614864554)
            val resolved: ViewModel = GetViewModelKt.a(MarketViewModel::class, owner.viewModelStore, extras, scope)
            composerImpl.W(false)
            composerImpl.W(false)
            viewModel = resolved as MarketViewModel
        }
        composerImpl.X()
        val spotState = FlowExtKt.a(SpotHelper.stateFlow, composerImpl)
        val futuresState = FlowExtKt.a(FuturesHelper.stateFlow, composerImpl)
        val sortState = FlowExtKt.a(viewModel!!.stateFlow, composerImpl)
        composerImpl.N(-1487947750)
        var rememberedSpotChoice = composerImpl.g()
        val empty = Composer.Companion.a
        if (rememberedSpotChoice == empty) {
            // Starts on spot (true). The state lives in the slot, so recomposition does not reset
            // it.
            rememberedSpotChoice = SnapshotStateKt.g(true)
            composerImpl.G(rememberedSpotChoice)
        }
        val isSpot = rememberedSpotChoice as MutableState<Boolean>
        composerImpl.W(false)
        val modifierBase = Modifier.Companion.a
        val rootModifier = SizeKt.d(modifierBase, 1.0f)
        val rootPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composerImpl, 0)
        val rootHash = composerImpl.H()
        val rootLocals = composerImpl.S()
        val rootMaterialized = ComposedModifierKt.d(composerImpl, rootModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, rootLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != rootHash) {
            StringMathUtils.composeGroup(rootHash, composerImpl, rootHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, rootMaterialized, setModifier)
        val tabsFillWidth = SizeKt.d(modifierBase, 1.0f)
        val smallSize = 12f
        val horizontalPadding = 16f
        val tabsModifier = PaddingKt.g(horizontalPadding, smallSize, tabsFillWidth)
        val verticalAlignment = Alignment.Companion.k
        val arrangementStart = Arrangement.a
        val tabsPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val tabsHash = composerImpl.H()
        val tabsLocals = composerImpl.S()
        val tabsMaterialized = ComposedModifierKt.d(composerImpl, tabsModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, tabsPolicy, setMeasurePolicy)
        Updater.b(composerImpl, tabsLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != tabsHash) {
            StringMathUtils.composeGroup(tabsHash, composerImpl, tabsHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, tabsMaterialized, setModifier)
        val spotTitle = StringExtKt.getString("spot")
        val spotStyleBase = TextStyleKt.tabTextStyle(composerImpl)
        val spotFontSize = TextUnitKt.c(12)
        val spotStyle = TextStyle.a(spotStyleBase,
            if (isSpot.value) a_2.w(composerImpl, -2124447275, composerImpl, false)
            else a_2.z(composerImpl, -2124446256, composerImpl, false), spotFontSize, null, null, 0L,
            3, 0L, null, null, 16744444)
        val tabShape = SpecificationKt.roundedShape
        val spotClip = ClipKt.a(modifierBase, tabShape)
        val spotBackground: Long
        if (isSpot.value) {
            spotBackground = a_2.A(composerImpl, -2124438245, composerImpl, false)
        } else {
            composerImpl.N(-2124437034)
            spotBackground = AppTheme.colors(composerImpl).cardBackground()
            composerImpl.W(false)
        }
        val spotTabModifier = BackgroundKt.b(spotClip, spotBackground, tabShape)
        composerImpl.N(-2124433612)
        var rememberedSpotClick = composerImpl.g()
        if (rememberedSpotClick == empty) {
            // Stored once without a key check, so it is handed the MutableState rather than a
            // Boolean that would stay fixed at the first composition's tab.
            rememberedSpotClick = UiStateAction(isSpot, 16)
            composerImpl.G(rememberedSpotClick)
        }
        val onSpotClick = rememberedSpotClick as Function0<Unit>
        composerImpl.W(false)
        val spotClickable = ClickableKt.c(spotTabModifier, false, null, onSpotClick, 7)
        val tabVerticalPadding = 5f
        TextKt.b(spotTitle, PaddingKt.g(horizontalPadding, tabVerticalPadding, spotClickable), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, spotStyle, composerImpl, 0, 0, 65532)
        SpacerKt.WidthSpacer(smallSize, composerImpl, 6)
        val futuresTitle = StringExtKt.getString("futures")
        val futuresStyleBase = TextStyleKt.tabTextStyle(composerImpl)
        val futuresFontSize = TextUnitKt.c(12)
        val futuresStyle = TextStyle.a(futuresStyleBase,
            if (!isSpot.value) a_2.w(composerImpl, -2124420459, composerImpl, false)
            else a_2.z(composerImpl, -2124419440, composerImpl, false), futuresFontSize, null, null, 0L,
            3, 0L, null, null, 16744444)
        val futuresClip = ClipKt.a(modifierBase, tabShape)
        val futuresBackground: Long
        if (!isSpot.value) {
            futuresBackground = a_2.A(composerImpl, -2124411397, composerImpl, false)
        } else {
            composerImpl.N(-2124410186)
            futuresBackground = AppTheme.colors(composerImpl).cardBackground()
            composerImpl.W(false)
        }
        val futuresTabModifier = BackgroundKt.b(futuresClip, futuresBackground, tabShape)
        composerImpl.N(-2124406763)
        var rememberedFuturesClick = composerImpl.g()
        if (rememberedFuturesClick == empty) {
            rememberedFuturesClick = UiStateAction(isSpot, 17)
            composerImpl.G(rememberedFuturesClick)
        }
        val onFuturesClick = rememberedFuturesClick as Function0<Unit>
        composerImpl.W(false)
        TextKt.b(futuresTitle, PaddingKt.g(horizontalPadding, tabVerticalPadding, ClickableKt.c(futuresTabModifier, false, null, onFuturesClick, 7)), 0L, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, futuresStyle, composerImpl, 0, 0, 65532)
        composerImpl.W(true)
        SpacerKt.HeightSpacer(10f, composerImpl, 6)
        val headerModifier = PaddingKt.h(BackgroundKt.b(SizeKt.d(modifierBase, 1.0f), AppTheme.colors(composerImpl).background(),
            RectangleShapeKt.a), horizontalPadding, 0.0f, 2)
        val headerPolicy = BoxKt.d(Alignment.Companion.a, false)
        val headerHash = composerImpl.H()
        val headerLocals = composerImpl.S()
        val headerMaterialized = ComposedModifierKt.d(composerImpl, headerModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, headerPolicy, setMeasurePolicy)
        Updater.b(composerImpl, headerLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != headerHash) {
            StringMathUtils.composeGroup(headerHash, composerImpl, headerHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, headerMaterialized, setModifier)
        val boxScope = BoxScopeInstance.a
        val leftRowModifier = boxScope.g(modifierBase, Alignment.Companion.d)
        val leftRowPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val leftRowHash = composerImpl.H()
        val leftRowLocals = composerImpl.S()
        val leftRowMaterialized = ComposedModifierKt.d(composerImpl, leftRowModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, leftRowPolicy, setMeasurePolicy)
        Updater.b(composerImpl, leftRowLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != leftRowHash) {
            StringMathUtils.composeGroup(leftRowHash, composerImpl, leftRowHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, leftRowMaterialized, setModifier)
        composerImpl.N(2144389186)
        val pairChanged = composerImpl.M(viewModel)
        var rememberedPairSort = composerImpl.g()
        if (pairChanged || rememberedPairSort == empty) {
            // The sort codes in this layout are 3 (pair), 4 (turnover), 6 (price) and 7 (change).
            // Each action is rebuilt whenever composerImpl.M(viewModel) is true.
            rememberedPairSort = SortAction(viewModel, 3)
            composerImpl.G(rememberedPairSort)
        }
        val onPairSort = rememberedPairSort as Function0<Unit>
        composerImpl.W(false)
        val pairModifier = ModifierExtKt.clickable(3, modifierBase, onPairSort, false)
        val pairPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val pairHash = composerImpl.H()
        val pairLocals = composerImpl.S()
        val pairMaterialized = ComposedModifierKt.d(composerImpl, pairModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, pairPolicy, setMeasurePolicy)
        Updater.b(composerImpl, pairLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != pairHash) {
            StringMathUtils.composeGroup(pairHash, composerImpl, pairHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, pairMaterialized, setModifier)
        TextKt.b(StringExtKt.getString(if (isSpot.value) "market_sort_text_pair"
            else "market_sort_text_futures"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        val iconGap = 2f
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val pairSort = (sortState.value as MarketViewModel.ViewState).pairSort
        // -1 and 1 each pick their own drawable; any other value, 0 included, uses the third.
        val pairPainter = PainterResources_androidKt.a(if (pairSort != -1) (if (pairSort != 1) 2131231186 else 2131231185) else 2131231187,
            composerImpl, 0)
        val iconColor = Color.k
        IconKt.a(pairPainter, null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        val slashStyle = TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
            16777213)
        TextKt.b("/", PaddingKt.h(modifierBase, iconGap, 0.0f, 2), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, slashStyle, composerImpl, 54, 0, 65532)
        composerImpl.N(2144431206)
        val turnoverChanged = composerImpl.M(viewModel)
        var rememberedTurnoverSort = composerImpl.g()
        if (turnoverChanged || rememberedTurnoverSort == empty) {
            rememberedTurnoverSort = SortAction(viewModel, 4)
            composerImpl.G(rememberedTurnoverSort)
        }
        val onTurnoverSort = rememberedTurnoverSort as Function0<Unit>
        composerImpl.W(false)
        val turnoverModifier = ModifierExtKt.clickable(3, modifierBase, onTurnoverSort, false)
        val turnoverPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val turnoverHash = composerImpl.H()
        val turnoverLocals = composerImpl.S()
        val turnoverMaterialized = ComposedModifierKt.d(composerImpl, turnoverModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, turnoverPolicy, setMeasurePolicy)
        Updater.b(composerImpl, turnoverLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != turnoverHash) {
            StringMathUtils.composeGroup(turnoverHash, composerImpl, turnoverHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, turnoverMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_turnover"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val turnoverSort = (sortState.value as MarketViewModel.ViewState).turnoverSort
        IconKt.a(PainterResources_androidKt.a(if (turnoverSort != -1) (if (turnoverSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        composerImpl.W(true)
        val alignEnd = Alignment.Companion.f
        // Same 96f and alignEnd as the price column in the rows, so the price header lines up with
        // the row prices.
        val priceAligned = PaddingKt.j(boxScope.g(modifierBase, alignEnd), 0.0f, 0.0f, 96f, 0.0f, 11)
        composerImpl.N(-2124307292)
        val priceChanged = composerImpl.M(viewModel)
        var rememberedPriceSort = composerImpl.g()
        if (priceChanged || rememberedPriceSort == empty) {
            rememberedPriceSort = SortAction(viewModel, 6)
            composerImpl.G(rememberedPriceSort)
        }
        val onPriceSort = rememberedPriceSort as Function0<Unit>
        composerImpl.W(false)
        val priceModifier = ModifierExtKt.clickable(3, priceAligned, onPriceSort, false)
        val pricePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val priceHash = composerImpl.H()
        val priceLocals = composerImpl.S()
        val priceMaterialized = ComposedModifierKt.d(composerImpl, priceModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, pricePolicy, setMeasurePolicy)
        Updater.b(composerImpl, priceLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != priceHash) {
            StringMathUtils.composeGroup(priceHash, composerImpl, priceHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, priceMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_price"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val priceSort = (sortState.value as MarketViewModel.ViewState).priceSort
        IconKt.a(PainterResources_androidKt.a(if (priceSort != -1) (if (priceSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        val changeAligned = boxScope.g(modifierBase, alignEnd)
        composerImpl.N(-2124274619)
        val changeChanged = composerImpl.M(viewModel)
        var rememberedChangeSort = composerImpl.g()
        if (changeChanged || rememberedChangeSort == empty) {
            rememberedChangeSort = SortAction(viewModel, 7)
            composerImpl.G(rememberedChangeSort)
        }
        val onChangeSort = rememberedChangeSort as Function0<Unit>
        composerImpl.W(false)
        val changeModifier = ModifierExtKt.clickable(3, changeAligned, onChangeSort, false)
        val changePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val changeHash = composerImpl.H()
        val changeLocals = composerImpl.S()
        val changeMaterialized = ComposedModifierKt.d(composerImpl, changeModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, changePolicy, setMeasurePolicy)
        Updater.b(composerImpl, changeLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != changeHash) {
            StringMathUtils.composeGroup(changeHash, composerImpl, changeHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, changeMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_change"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val changeSort = (sortState.value as MarketViewModel.ViewState).changeSort
        IconKt.a(PainterResources_androidKt.a(if (changeSort != -1) (if (changeSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        composerImpl.W(true)
        // Refreshing follows the active tab: SpotHelper's flag while on spot, FuturesHelper's
        // otherwise. Both state values are cast, so a value of another type throws
        // ClassCastException.
        val refreshing = if (isSpot.value) (spotState.value as SpotHelper.ViewState).refreshing
        else (futuresState.value as FuturesHelper.ViewState).refreshing
        composerImpl.N(1247758188)
        var rememberedRefresh = composerImpl.g()
        if (rememberedRefresh == empty) {
            // The refresh action is stored once and given isSpot itself. Whatever it does on a
            // pull has the MutableState to read, rather than the tab from the first composition.
            rememberedRefresh = UiStateAction(isSpot, 18)
            composerImpl.G(rememberedRefresh)
        }
        val onRefresh = rememberedRefresh as Function0<Unit>
        composerImpl.W(false)
        // false goes where LayoutChoice passes hasItems. The content lambda gets spotState,
        // sortState, navController, futuresState and isSpot, in that order.
        SwipeRefreshKt.SwipeRefresh(refreshing, onRefresh, null, false, null,
            ComposableLambdaKt.c(-869436083, composerImpl,
                `MarketPageKt$LayoutMarket$1$4`(spotState, sortState, navController, futuresState, isSpot)), composerImpl,
            196656, 28)
        composerImpl.W(true)
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        // The stored lambda carries the resolved navController and viewModel. The 1 marks this
        // layout, against 0 in LayoutChoice and 2 in LayoutMemes.
        recomposeScope.d = LayoutRecompose(navController, viewModel, changed, 1)
    }
}

/**
 * Single-list layout with no tabs: a sort header over a swipe-refresh container fed only by
 * SpotHelper's state and the view model's sort state. Parameter defaults follow the same rule as
 * LayoutChoice.
 */
fun LayoutMemes(controller: NavHostController?, model: MarketViewModel?, composer: Composer, changed: Int) {
    val composerImpl = composer.q(-207780788)
    val navController: NavHostController?
    val viewModel: MarketViewModel?
    if (((changed or 0x12) and 0x13) == 18 && composerImpl.t()) {
        composerImpl.x()
        navController = controller
        viewModel = model
    } else {
        composerImpl.v0()
        if ((changed and 1) != 0 && !composerImpl.d0()) {
            composerImpl.x()
            navController = controller
            viewModel = model
        } else {
            navController = composerImpl.y(AppNavGraphKt.LocalNavController) as NavHostController
            composerImpl.f(667488325)
            val owner: ViewModelStoreOwner = LocalViewModelStoreOwner.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras: CreationExtras = ViewModelInternalsKt.a(owner, composerImpl)
            val scope: Scope = KoinApplicationKt.a(composerImpl)
            composerImpl.f(-1614864554)
            val resolved: ViewModel = GetViewModelKt.a(MarketViewModel::class, owner.viewModelStore, extras, scope)
            composerImpl.W(false)
            composerImpl.W(false)
            viewModel = resolved as MarketViewModel
        }
        composerImpl.X()
        val spotState = FlowExtKt.a(SpotHelper.stateFlow, composerImpl)
        val sortState = FlowExtKt.a(viewModel!!.stateFlow, composerImpl)
        val modifierBase = Modifier.Companion.a
        val rootModifier = SizeKt.d(modifierBase, 1.0f)
        val rootPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composerImpl, 0)
        val rootHash = composerImpl.H()
        val rootLocals = composerImpl.S()
        val rootMaterialized = ComposedModifierKt.d(composerImpl, rootModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, rootLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != rootHash) {
            StringMathUtils.composeGroup(rootHash, composerImpl, rootHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, rootMaterialized, setModifier)
        val smallSize = 12f
        SpacerKt.HeightSpacer(smallSize, composerImpl, 6)
        val headerModifier = PaddingKt.h(BackgroundKt.b(SizeKt.d(modifierBase, 1.0f), AppTheme.colors(composerImpl).background(), RectangleShapeKt.a),
            16f, 0.0f, 2)
        val headerPolicy = BoxKt.d(Alignment.Companion.a, false)
        val headerHash = composerImpl.H()
        val headerLocals = composerImpl.S()
        val headerMaterialized = ComposedModifierKt.d(composerImpl, headerModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, headerPolicy, setMeasurePolicy)
        Updater.b(composerImpl, headerLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != headerHash) {
            StringMathUtils.composeGroup(headerHash, composerImpl, headerHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, headerMaterialized, setModifier)
        val boxScope = BoxScopeInstance.a
        val leftRowModifier = boxScope.g(modifierBase, Alignment.Companion.d)
        val verticalAlignment = Alignment.Companion.k
        val arrangementStart = Arrangement.a
        val leftRowPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val leftRowHash = composerImpl.H()
        val leftRowLocals = composerImpl.S()
        val leftRowMaterialized = ComposedModifierKt.d(composerImpl, leftRowModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, leftRowPolicy, setMeasurePolicy)
        Updater.b(composerImpl, leftRowLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != leftRowHash) {
            StringMathUtils.composeGroup(leftRowHash, composerImpl, leftRowHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, leftRowMaterialized, setModifier)
        composerImpl.N(1195749991)
        val pairChanged = composerImpl.M(viewModel)
        var rememberedPairSort = composerImpl.g()
        val empty = Composer.Companion.a
        if (pairChanged || rememberedPairSort == empty) {
            // The sort codes here are 0 (pair), 5 (turnover), 8 (price) and 9 (change), none
            // shared with the other two layouts. Each action is rebuilt whenever
            // composerImpl.M(viewModel) is true.
            rememberedPairSort = SortAction(viewModel, 0)
            composerImpl.G(rememberedPairSort)
        }
        val onPairSort = rememberedPairSort as Function0<Unit>
        composerImpl.W(false)
        val pairModifier = ModifierExtKt.clickable(3, modifierBase, onPairSort, false)
        val pairPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val pairHash = composerImpl.H()
        val pairLocals = composerImpl.S()
        val pairMaterialized = ComposedModifierKt.d(composerImpl, pairModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, pairPolicy, setMeasurePolicy)
        Updater.b(composerImpl, pairLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != pairHash) {
            StringMathUtils.composeGroup(pairHash, composerImpl, pairHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, pairMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_pair"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        val iconGap = 2f
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val pairSort = (sortState.value as MarketViewModel.ViewState).pairSort
        // -1 and 1 each have their own drawable; all other values share the third.
        val pairPainter = PainterResources_androidKt.a(if (pairSort != -1) (if (pairSort != 1) 2131231186 else 2131231185) else 2131231187,
            composerImpl, 0)
        val iconColor = Color.k
        IconKt.a(pairPainter, null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        val slashStyle = TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null,
            16777213)
        TextKt.b("/", PaddingKt.h(modifierBase, iconGap, 0.0f, 2), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, slashStyle, composerImpl, 54, 0, 65532)
        composerImpl.N(1195789675)
        val turnoverChanged = composerImpl.M(viewModel)
        var rememberedTurnoverSort = composerImpl.g()
        if (turnoverChanged || rememberedTurnoverSort == empty) {
            rememberedTurnoverSort = SortAction(viewModel, 5)
            composerImpl.G(rememberedTurnoverSort)
        }
        val onTurnoverSort = rememberedTurnoverSort as Function0<Unit>
        composerImpl.W(false)
        val turnoverModifier = ModifierExtKt.clickable(3, modifierBase, onTurnoverSort, false)
        val turnoverPolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val turnoverHash = composerImpl.H()
        val turnoverLocals = composerImpl.S()
        val turnoverMaterialized = ComposedModifierKt.d(composerImpl, turnoverModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, turnoverPolicy, setMeasurePolicy)
        Updater.b(composerImpl, turnoverLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != turnoverHash) {
            StringMathUtils.composeGroup(turnoverHash, composerImpl, turnoverHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, turnoverMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_turnover"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val turnoverSort = (sortState.value as MarketViewModel.ViewState).turnoverSort
        IconKt.a(PainterResources_androidKt.a(if (turnoverSort != -1) (if (turnoverSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        composerImpl.W(true)
        val alignEnd = Alignment.Companion.f
        // Same 96f and alignEnd as the row price column, so the header sits over the prices.
        val priceAligned = PaddingKt.j(boxScope.g(modifierBase, alignEnd), 0.0f, 0.0f, 96f, 0.0f, 11)
        composerImpl.N(-18660055)
        val priceChanged = composerImpl.M(viewModel)
        var rememberedPriceSort = composerImpl.g()
        if (priceChanged || rememberedPriceSort == empty) {
            rememberedPriceSort = SortAction(viewModel, 8)
            composerImpl.G(rememberedPriceSort)
        }
        val onPriceSort = rememberedPriceSort as Function0<Unit>
        composerImpl.W(false)
        val priceModifier = ModifierExtKt.clickable(3, priceAligned, onPriceSort, false)
        val pricePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val priceHash = composerImpl.H()
        val priceLocals = composerImpl.S()
        val priceMaterialized = ComposedModifierKt.d(composerImpl, priceModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, pricePolicy, setMeasurePolicy)
        Updater.b(composerImpl, priceLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != priceHash) {
            StringMathUtils.composeGroup(priceHash, composerImpl, priceHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, priceMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_price"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val priceSort = (sortState.value as MarketViewModel.ViewState).priceSort
        IconKt.a(PainterResources_androidKt.a(if (priceSort != -1) (if (priceSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        val changeAligned = boxScope.g(modifierBase, alignEnd)
        composerImpl.N(-18627382)
        val changeChanged = composerImpl.M(viewModel)
        var rememberedChangeSort = composerImpl.g()
        if (changeChanged || rememberedChangeSort == empty) {
            rememberedChangeSort = SortAction(viewModel, 9)
            composerImpl.G(rememberedChangeSort)
        }
        val onChangeSort = rememberedChangeSort as Function0<Unit>
        composerImpl.W(false)
        val changeModifier = ModifierExtKt.clickable(3, changeAligned, onChangeSort, false)
        val changePolicy = RowKt.a(arrangementStart, verticalAlignment, composerImpl, 48)
        val changeHash = composerImpl.H()
        val changeLocals = composerImpl.S()
        val changeMaterialized = ComposedModifierKt.d(composerImpl, changeModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, changePolicy, setMeasurePolicy)
        Updater.b(composerImpl, changeLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != changeHash) {
            StringMathUtils.composeGroup(changeHash, composerImpl, changeHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, changeMaterialized, setModifier)
        TextKt.b(StringExtKt.getString("market_sort_text_change"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        SpacerKt.WidthSpacer(iconGap, composerImpl, 6)
        val changeSort = (sortState.value as MarketViewModel.ViewState).changeSort
        IconKt.a(PainterResources_androidKt.a(if (changeSort != -1) (if (changeSort != 1) 2131231186 else 2131231185) else 2131231187, composerImpl, 0),
            null, SizeKt.n(modifierBase, smallSize), iconColor, composerImpl, 3504, 0)
        composerImpl.W(true)
        composerImpl.W(true)
        // Only SpotHelper's refreshing flag is read; this layout has no futures state at all.
        val refreshing = (spotState.value as SpotHelper.ViewState).refreshing
        composerImpl.N(-1754210238)
        var rememberedRefresh = composerImpl.g()
        if (rememberedRefresh == empty) {
            // Built once with no key check; 21 is distinct from LayoutChoice's 20.
            rememberedRefresh = RefreshAction(21)
            composerImpl.G(rememberedRefresh)
        }
        val onRefresh = rememberedRefresh as Function0<Unit>
        composerImpl.W(false)
        // false goes where LayoutChoice passes hasItems.
        SwipeRefreshKt.SwipeRefresh(refreshing, onRefresh, null, false, null,
            ComposableLambdaKt.c(-2104592076, composerImpl,
                `MarketPageKt$LayoutMemes$1$3`(spotState, sortState, navController)), composerImpl, 196656, 28)
        composerImpl.W(true)
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        recomposeScope.d = LayoutRecompose(navController, viewModel, changed, 2)
    }
}

/**
 * Top-level market page: a clickable search row, then a TabPage whose titles are favorites,
 * markets and memes. The list order fixes the tab order. The controller is kept only when bit 0 of
 * changed is set and composerImpl.d0() is false; otherwise it comes from LocalNavController.
 */
fun MarketPage(controller: NavHostController?, composer: Composer, changed: Int) {
    val composerImpl = composer.q(-1178202690)
    val navController: NavHostController?
    if (((changed or 2) and 3) == 2 && composerImpl.t()) {
        composerImpl.x()
        navController = controller
    } else {
        composerImpl.v0()
        if ((changed and 1) != 0 && !composerImpl.d0()) {
            composerImpl.x()
            navController = controller
        } else {
            // A non-null cast: a null or differently typed local throws here.
            navController = composerImpl.y(AppNavGraphKt.LocalNavController) as NavHostController
        }
        composerImpl.X()
        // The titles are looked up on every composition that is not skipped, so a string change
        // shows up on the next recomposition.
        val tabTitles = listOf(
            StringExtKt.getString("market_pager_favorites"),
            StringExtKt.getString("market_pager_markets"),
            StringExtKt.getString("market_pager_memes"),
        )
        val modifierBase = Modifier.Companion.a
        val rootModifier = WindowInsetsPadding_androidKt.c(SizeKt.c)
        val rootPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composerImpl, 0)
        val rootHash = composerImpl.P
        val rootLocals = composerImpl.S()
        val rootMaterialized = ComposedModifierKt.d(composerImpl, rootModifier)
        val constructor = ComposeUiNode.Companion.b
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composerImpl, rootPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.Companion.f
        Updater.b(composerImpl, rootLocals, setLocals)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        if (composerImpl.O || composerImpl.g() != rootHash) {
            StringMathUtils.composeGroup(rootHash, composerImpl, rootHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composerImpl, rootMaterialized, setModifier)
        SpacerKt.HeightSpacer(5f, composerImpl, 6)
        val searchBackground = BackgroundKt.b(PaddingKt.h(SizeKt.f(SizeKt.d(modifierBase, 1.0f), 40f), 16f, 0.0f, 2),
            AppTheme.colors(composerImpl).cardBackground(), SpecificationKt.searchShape)
        composerImpl.N(-524221568)
        // The search click action is rebuilt whenever composerImpl.m(navController) is true. This
        // keeps it tied to the controller resolved in this composition, not one from an earlier
        // pass.
        val controllerChanged = composerImpl.m(navController)
        var rememberedSearchClick = composerImpl.g()
        if (controllerChanged || rememberedSearchClick == Composer.Companion.a) {
            rememberedSearchClick = IdentityNavAction(navController, 23)
            composerImpl.G(rememberedSearchClick)
        }
        val onSearchClick = rememberedSearchClick as Function0<Unit>
        composerImpl.W(false)
        val searchModifier = PaddingKt.h(ModifierExtKt.clickable(3, searchBackground, onSearchClick, false), 12f, 0.0f, 2)
        val verticalAlignment = Alignment.Companion.k
        val searchPolicy = RowKt.a(Arrangement.a, verticalAlignment, composerImpl, 48)
        val searchHash = composerImpl.P
        val searchLocals = composerImpl.S()
        val searchMaterialized = ComposedModifierKt.d(composerImpl, searchModifier)
        composerImpl.s()
        if (composerImpl.O) {
            composerImpl.w(constructor)
        } else {
            composerImpl.C()
        }
        Updater.b(composerImpl, searchPolicy, setMeasurePolicy)
        Updater.b(composerImpl, searchLocals, setLocals)
        if (composerImpl.O || composerImpl.g() != searchHash) {
            StringMathUtils.composeGroup(searchHash, composerImpl, searchHash, setCompositeKeyHash)
        }
        Updater.b(composerImpl, searchMaterialized, setModifier)
        // The search icon is tinted with the theme's iconTint rather than a fixed color, so it
        // follows theme changes.
        IconKt.a(PainterResources_androidKt.a(2131231179, composerImpl, 0), null, null, AppTheme.colors(composerImpl).iconTint(), composerImpl, 48, 4)
        SpacerKt.WidthSpacer(4f, composerImpl, 6)
        TextKt.b(StringExtKt.getString("market_text_search"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null,
            TextStyle.a(TextStyleKt.secondaryTextStyle(composerImpl), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composerImpl, 0, 0, 65534)
        composerImpl.W(true)
        val tabSpacing = 8f
        SpacerKt.HeightSpacer(tabSpacing, composerImpl, 6)
        val tabFontSize = TextUnitKt.c(16)
        // The same 8f is used for the gap above the tabs and for the tab padding.
        val tabPadding = PaddingKt.a(tabSpacing, 0.0f, 2)
        TabPageKt.TabPage(tabTitles, null,
            ComposableLambdaKt.c(1871285044, composerImpl, `MarketPageKt$MarketPage$1$3`(navController)), false, tabFontSize, 0L,
            0L, 0L, false, false, false, tabPadding, null, `ComposableSingletons$MarketPageKt`.a, composerImpl, 24960, 3120,
            6122)
        composerImpl.W(true)
    }
    val recomposeScope = composerImpl.Y()
    if (recomposeScope != null) {
        // The stored lambda carries the resolved navController together with the original changed
        // value.
        recomposeScope.d = SecurityNavComposable(navController, changed, 4)
    }
}
