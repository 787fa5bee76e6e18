/*
 * Renders a shareable card for one futures position inside a ConstraintLayout: a branding icon, a
 * "shared on" line with the current time, a drop-down arrow image, a details column with market,
 * side, leverage, PnL and prices, and a footer row with the user's invitation code and a QR image.
 * The class is a Composer-and-flags function object whose constructor captures every value the
 * card shows, so the caller builds it once per position and the layout invokes it. Each element
 * gets a constraint lambda built from the reference of an earlier element: the date from the brand
 * icon, the image from the date, the details from the brand icon, and the footer from the details.
 * The five composer.s() node sequences are matched by five later composer.L() calls, so adding or
 * removing a row means keeping both counts equal.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnitKt
import androidx.constraintlayout.compose.ConstraintLayoutScope

import coil.compose.SingletonAsyncImageKt

import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.User
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.register.RegisterComposeUtils
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.SpecificationKt
import com.solsalio.allin.ui.theme.TextStyleKt
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.formatString
import com.solsalio.allin.utils.ext.formatTimestamp
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.qr.QrCoder

import kotlin.jvm.internal.Lambda

/**
 * Holds the inputs of one share card: the position, a pnl and mark price passed in separately
 * rather than read from the position, the decimal scale used for both prices, the ConstraintLayout
 * scope whose references place the items, and the user view state that supplies the invitation
 * code and URL.
 */
class FuturesPositionShareContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val function: () -> Unit,
    private val position: FuturesPosition,
    private val pnl: Double,
    private val priceScale: Int,
    private val markPrice: Double,
    private val userState: MutableState<UserHelper.ViewState>
) :
    Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    /**
     * Composes the whole card in one pass from top to bottom, reading the captured position and
     * userState on each run, so a new user value in userState changes the footer text and QR image
     * the next time this runs.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed equal 2 and composer.t() also
        // returns true; for example changed = 6 gives 6 and 3 = 2, while changed = 1 gives 1 and
        // never skips.
        if ((changed and 3) == 2 && composer.t()) {
            composer.x()
            return
        }
        // Unit is written into the captured state on every run that is not skipped, before any
        // layout references are created.
        state.value = Unit
        // Five references of the share card: brand icon, date text, image, details column, footer
        val (brandRef, sharedOnRef, imageRef, detailsRef, footerRef) =
            androidx.datastore.preferences.protobuf.a_2.e(scope, composer, -2127873291)
        // The branding painter is looked up by resource id on each run and passed straight to the
        // icon below.
        val painterResource = PainterResources_androidKt.a(R.drawable.ic_custom_branding, composer, 0)
        composer.N(-68636899)
        var rememberedBrand = composer.g()
        // The brand constraints depend on no other reference, so unlike the later items this check
        // tests only the Composer.Companion.a sentinel and never a reference change.
        if (rememberedBrand === Composer.Companion.a) {
            rememberedBrand = ShareBrandPositioner
            composer.G(rememberedBrand)
        }
        val brandConstraints = rememberedBrand as Function1<Any?, Unit>
        composer.F()
        // The icon gets null as its content description and the fixed Color.k tint, and is placed
        // through brandRef with the constraints chosen above.
        IconKt.a(
            painterResource,
            null,
            ConstraintLayoutScope.a(Modifier, brandRef, brandConstraints),
            Color.k,
            composer,
            3120,
            0
        )
        // The timestamp comes from System.currentTimeMillis at composition time, so every
        // recomposition formats a fresh time and the shown date can move forward while the card
        // stays on screen.
        val format = formatString(
            "futures_share_dialog_text_shared_on_",
            formatTimestamp(System.currentTimeMillis())
        )
        // The date style copies mediumSecondaryTextStyle and changes only the font size, to 10 sp.
        val textStyle = TextStyle.a(
            TextStyleKt.mediumSecondaryTextStyle(composer),
            0L,
            TextUnitKt.c(10),
            null,
            null,
            0L,
            0,
            0L,
            null,
            null,
            16777213
        )
        composer.N(-68622105)
        // The date constraints are built from brandRef, so they are rebuilt whenever
        // composer.M(brandRef) is true as well as when the sentinel is read back.
        val brandChanged = composer.M(brandRef)
        var rememberedSharedOn = composer.g()
        if (brandChanged || rememberedSharedOn === Composer.Companion.a) {
            rememberedSharedOn = ShareTextPositioner(brandRef)
            composer.G(rememberedSharedOn)
        }
        val sharedOnConstraints = rememberedSharedOn as Function1<Any?, Unit>
        composer.F()
        // The shared-on text is placed through sharedOnRef; every other text setting is left at
        // the value passed in the call.
        TextKt.b(
            format,
            ConstraintLayoutScope.a(Modifier, sharedOnRef, sharedOnConstraints),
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
            textStyle,
            composer,
            0,
            0,
            65532
        )
        composer.N(-68608852)
        val sharedOnChanged = composer.M(sharedOnRef)
        var rememberedImage = composer.g()
        // The image is chained to the date text rather than to the brand icon, so moving the date
        // also moves this image.
        if (sharedOnChanged || rememberedImage === Composer.Companion.a) {
            rememberedImage = ShareIconPositioner(sharedOnRef)
            composer.G(rememberedImage)
        }
        val imageConstraints = rememberedImage as Function1<Any?, Unit>
        composer.F()
        // A drawable resource id is used as the image model, with null content description.
        SingletonAsyncImageKt.a(
            R.drawable.ic_drop_down_arrow,
            ConstraintLayoutScope.a(
                Modifier,
                imageRef,
                imageConstraints
            ),
            null,
            composer,
            48,
            4088
        )
        composer.N(-68601774)
        val brandChangedForDetails = composer.M(brandRef)
        var rememberedDetails = composer.g()
        // The details column is chained to brandRef directly, so its position does not depend on
        // the date text or the image.
        if (brandChangedForDetails || rememberedDetails === Composer.Companion.a) {
            rememberedDetails = ShareBadgePositioner(brandRef)
            composer.G(rememberedDetails)
        }
        val detailsConstraints = rememberedDetails as Function1<Any?, Unit>
        composer.F()
        val constrainAs =
            ConstraintLayoutScope.a(Modifier, detailsRef, detailsConstraints)
        val halignVar = Alignment.Companion.m
        // The column measure policy is created once here, and everything emitted until the
        // matching composer.L() goes into this column.
        val columnMeasurePolicy =
            ColumnKt.a(Arrangement.c, halignVar, composer, 0)
        val compositeKeyHash = composer.H()
        val currentCompositionLocalMap = composer.B()
        val materializedModifier =
            ComposedModifierKt.d(composer, constrainAs)
        // This one node constructor is reused for the column, the three inner rows and the footer
        // row.
        val constructor = ComposeUiNode.Companion.b
        // Emit the details column node
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(constructor)
        } else {
            composer.C()
        }
        // These setter references are read once here and reused by every later row, so the rows
        // and the footer all follow the same measure policy, locals, key hash and modifier order
        // as this column.
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composer, columnMeasurePolicy, setMeasurePolicy)
        val setCompositionLocalMap = ComposeUiNode.Companion.f
        Updater.b(composer, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        // The key hash is applied only while composer.n() is true or when the value read back
        // differs from compositeKeyHash.
        if (composer.n() || composer.g() != compositeKeyHash) {
            androidx.compose.animation.a_2.y(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composer, materializedModifier, setModifier)
        // The title puts position.market into the perpetual template and uses mediumPlainTextStyle
        // at 14 sp.
        val format2 = formatString(
            "futures_share_dialog_text_perpetual_",
            position.market
        )
        val mediumPlainTextStyle =
            TextStyleKt.mediumPlainTextStyle(composer)
        TextKt.b(
            format2,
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
            TextStyle.a(mediumPlainTextStyle, 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        HeightSpacer(8f, composer, 6)
        val alignVar = Alignment.Companion.k
        val startArrangement = Arrangement.a
        // The first inner row holds the side label, a separator and the leverage, using the same
        // start arrangement and vertical alignment as the two price rows below.
        val rowVar = RowKt.a(startArrangement, alignVar, composer, 48)
        val compositeKeyHash2 = composer.H()
        val currentCompositionLocalMap2 = composer.B()
        val materializedModifier2 =
            ComposedModifierKt.d(composer, Modifier)
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(constructor)
        } else {
            composer.C()
        }
        Updater.b(composer, rowVar, setMeasurePolicy)
        Updater.b(composer, currentCompositionLocalMap2, setCompositionLocalMap)
        if (composer.n() || composer.g() != compositeKeyHash2) {
            androidx.compose.animation.a_2.y(compositeKeyHash2, composer, compositeKeyHash2, setCompositeKeyHash)
        }
        Updater.b(composer, materializedModifier2, setModifier)
        // isSell picks the label key: true gives the short text, false gives the long text.
        val sideText = localized(if (position.isSell) "futures_share_dialog_text_short" else "futures_share_dialog_text_long")
        val semiBoldPrimaryTextStyle =
            TextStyleKt.semiBoldPrimaryTextStyle(composer)
        val sideFontSize = TextUnitKt.c(12)
        // Side colour follows isSell: a short position reads the colour from
        // RegisterComposeUtils.readSecondaryColor, a long one uses the theme's riseColor, and each
        // branch passes its own key number.
        val sideColor = if (position.isSell) {
            RegisterComposeUtils.readSecondaryColor(composer, -1354741872, composer)
        } else {
            composer.N(-1354740910)
            val color = AppTheme.currentColors(composer).riseColor
            composer.F()
            color
        }
        TextKt.b(
            sideText,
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
            TextStyle.a(semiBoldPrimaryTextStyle, sideColor, sideFontSize, null, null, 0L, 0, 0L, null, null, 16777212),
            composer,
            0,
            0,
            65534
        )
        val semiBoldSecondaryTextStyle =
            TextStyleKt.semiBoldSecondaryTextStyle(composer)
        val textStyle_1 = TextStyle.a(
            semiBoldSecondaryTextStyle,
            0L,
            TextUnitKt.c(12),
            null,
            null,
            0L,
            0,
            0L,
            null,
            null,
            16777213
        )
        // The separator gets 7 of horizontal padding and uses semiBoldSecondaryTextStyle at 12 sp,
        // so it matches the leverage text next to it.
        TextKt.b(
            "|",
            PaddingKt.h(Modifier, 7f, 0.0f, 2),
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
            textStyle_1,
            composer,
            54,
            0,
            65532
        )
        // Leverage is shown with a trailing "x", for example leverage 20 becomes "20x".
        TextKt.b(
            "${position.leverage}x",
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
            TextStyle.a(TextStyleKt.semiBoldSecondaryTextStyle(composer), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        // Matches the composer.s() of the side and leverage row; later items go back into the
        // details column.
        composer.L()
        // The gap of 40 separates the title block from the PnL block.
        HeightSpacer(40f, composer, 6)
        TextKt.b(
            localized("futures_share_dialog_text_pnl_open"),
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
            TextStyle.a(TextStyleKt.semiBoldSecondaryTextStyle(composer), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        HeightSpacer(4f, composer, 6)
        // Zero counts as a gain here: pnl 0.0 becomes "+" followed by 0.0 formatted with scale 4,
        // while a negative pnl gets no prefix added in this line.
        val format3 = (if (pnl >= 0.0) "+" else "") + pnl.formatDecimal(scale = 4)
        val regularPrimaryTextStyle =
            TextStyleKt.regularPrimaryTextStyle(composer)
        val pnlFontSize = TextUnitKt.c(32)
        // The PnL colour uses the same pnl >= 0.0 test as the sign above, so a "+" always comes
        // with riseColor and any negative value reads readSecondaryColor.
        val pnlColor = if (pnl >= 0.0) {
            composer.N(-950442541)
            val color = AppTheme.currentColors(composer).riseColor
            composer.F()
            color
        } else {
            RegisterComposeUtils.readSecondaryColor(composer, -950441519, composer)
        }
        // PnL is the largest text on the card, using regularPrimaryTextStyle at 32 sp with the
        // colour chosen above.
        TextKt.b(
            format3,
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
            TextStyle.a(regularPrimaryTextStyle, pnlColor, pnlFontSize, null, null, 0L, 0, 0L, null, null, 16777212),
            composer,
            0,
            0,
            65534
        )
        HeightSpacer(10f, composer, 6)
        // The entry price row repeats the node sequence of the first row with its own key hash and
        // locals.
        val rowVar2 = RowKt.a(startArrangement, alignVar, composer, 48)
        val compositeKeyHash3 = composer.H()
        val currentCompositionLocalMap3 = composer.B()
        val materializedModifier3 =
            ComposedModifierKt.d(composer, Modifier)
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(constructor)
        } else {
            composer.C()
        }
        Updater.b(composer, rowVar2, setMeasurePolicy)
        Updater.b(composer, currentCompositionLocalMap3, setCompositionLocalMap)
        if (composer.n() || composer.g() != compositeKeyHash3) {
            androidx.compose.animation.a_2.y(compositeKeyHash3, composer, compositeKeyHash3, setCompositeKeyHash)
        }
        Updater.b(composer, materializedModifier3, setModifier)
        TextKt.b(
            localized("futures_share_dialog_text_entry_price"),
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
            TextStyle.a(TextStyleKt.semiBoldSecondaryTextStyle(composer), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        WidthSpacer(10f, composer, 6)
        // The entry price is prefixed with "$" and formatted with priceScale, the same scale used
        // for the mark price below, so both prices show the same number of decimals.
        TextKt.b(
            "\$" + position.openPrice.formatDecimal(scale = priceScale),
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
            TextStyle.a(TextStyleKt.regularPlainTextStyle(composer), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        // Matches the entry price row's composer.s().
        composer.L()
        HeightSpacer(8f, composer, 6)
        val rowVar3 = RowKt.a(startArrangement, alignVar, composer, 48)
        val compositeKeyHash4 = composer.H()
        val currentCompositionLocalMap4 = composer.B()
        val materializedModifier4 =
            ComposedModifierKt.d(composer, Modifier)
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(constructor)
        } else {
            composer.C()
        }
        Updater.b(composer, rowVar3, setMeasurePolicy)
        Updater.b(composer, currentCompositionLocalMap4, setCompositionLocalMap)
        if (composer.n() || composer.g() != compositeKeyHash4) {
            androidx.compose.animation.a_2.y(compositeKeyHash4, composer, compositeKeyHash4, setCompositeKeyHash)
        }
        Updater.b(composer, materializedModifier4, setModifier)
        TextKt.b(
            localized("futures_share_dialog_text_mark_price"),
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
            TextStyle.a(TextStyleKt.semiBoldSecondaryTextStyle(composer), 0L, TextUnitKt.c(12), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        WidthSpacer(10f, composer, 6)
        // The mark price comes from the constructor's markPrice, not from position, so it can
        // differ from any price the position holds.
        TextKt.b(
            "\$" + markPrice.formatDecimal(scale = priceScale),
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
            TextStyle.a(TextStyleKt.regularPlainTextStyle(composer), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        // Matches the mark price row's composer.s().
        composer.L()
        // Matches the details column's composer.s(), so the footer that follows is a sibling of
        // the column, not part of it.
        composer.L()
        // The footer background colour is parsed from its hex string on every run and drawn with a
        // rectangle shape, with 84 passed to SizeKt.f.
        val modifier = BackgroundKt.b(
            SizeKt.f(SizeKt.d(Modifier, 1.0f), 84f),
            ColorKt.b(android.graphics.Color.parseColor("#1A1A1A")),
            RectangleShapeKt.a
        )
        composer.N(-68479971)
        val detailsChanged = composer.M(detailsRef)
        var rememberedFooter = composer.g()
        // The footer constraints are built from detailsRef, so they are rebuilt when
        // composer.M(detailsRef) is true.
        if (detailsChanged || rememberedFooter === Composer.Companion.a) {
            rememberedFooter = SharePanelPositioner(detailsRef)
            composer.G(rememberedFooter)
        }
        val footerConstraints = rememberedFooter as Function1<Any?, Unit>
        composer.F()
        // The padding of 20 is applied after the constraint modifier, so it works inside the
        // footer's placed bounds.
        val startVar4 =
            PaddingKt.h(ConstraintLayoutScope.a(modifier, footerRef, footerConstraints), 20f, 0.0f, 2)
        // The footer row uses Arrangement.g with the same vertical alignment as the inner rows,
        // and holds the invitation text and the QR image.
        val rowVar4 = RowKt.a(Arrangement.g, alignVar, composer, 54)
        val compositeKeyHash5 = composer.H()
        val currentCompositionLocalMap5 = composer.B()
        val materializedModifier5 =
            ComposedModifierKt.d(composer, startVar4)
        if (composer.v() == null) {
            ComposablesKt.b()
        }
        composer.s()
        if (composer.n()) {
            composer.w(constructor)
        } else {
            composer.C()
        }
        Updater.b(composer, rowVar4, setMeasurePolicy)
        Updater.b(composer, currentCompositionLocalMap5, setCompositionLocalMap)
        if (composer.n() || composer.g() != compositeKeyHash5) {
            androidx.compose.animation.a_2.y(compositeKeyHash5, composer, compositeKeyHash5, setCompositeKeyHash)
        }
        Updater.b(composer, materializedModifier5, setModifier)
        // With no user in the view state, the invitation template is filled with an empty string
        // and the footer is still drawn.
        val user2: User? = userState.value.user
        TextKt.b(
            formatString(
                "futures_share_dialog_text_invite_code_",
                user2?.invitationCode ?: ""
            ),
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
            TextStyle.a(TextStyleKt.regularPlainTextStyle(composer), 0L, TextUnitKt.c(14), null, null, 0L, 0, 0L, null, null, 16777213),
            composer,
            0,
            0,
            65534
        )
        val user3: User? = userState.value.user
        // The URL is read again from userState rather than reused from the text above, and
        // defaults to an empty string when no user is present.
        val invitationUrl = user3?.invitationUrl ?: ""
        // The QR bitmap is generated again on every run that is not skipped, because this call is
        // not wrapped in the sentinel check used for the constraint lambdas.
        val qrBitmap = QrCoder.generateQrBitmap(invitationUrl)
        // The QR bitmap is the image model, shown at size 60 and clipped to smallShape.
        SingletonAsyncImageKt.a(
            qrBitmap,
            ClipKt.a(SizeKt.n(Modifier, 60f), SpecificationKt.smallShape),
            null,
            composer,
            48,
            4088
        )
        // Matches the footer row's composer.s(), which is the fifth and last pair in this method.
        composer.L()
        composer.F()
    }
}
