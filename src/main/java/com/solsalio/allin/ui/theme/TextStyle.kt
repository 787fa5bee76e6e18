/*
 * Builds the app's Compose text styles from three single-font families loaded from font resources.
 * Each style pairs one family and weight with a text colour, taken either from
 * AppTheme.currentColors or fixed as white. Every style function returns a new TextStyle on each
 * call and sets no font size, so size and any other attributes come from the caller, from a copy,
 * or from a merge with the surrounding style. The same styles are then exposed as @Composable
 * property getters and as many alias functions and properties that only forward to them, a few
 * adding a fixed size or another colour through copy. Because they are @Composable, they can only
 * be called during composition.
 */
package com.solsalio.allin.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R

/**
 * Font(resId) given no weight registers its face as FontWeight.Normal, so each of these families
 * holds one Normal-weight face, and every weight a style requests is matched against that single
 * face.
 */
val regularFontFamily = FontFamily(
    Font(resId = R.font.sf_regular)
)

val mediumFontFamily = FontFamily(
    Font(resId = R.font.sf_medium)
)

/**
 * Despite its name, the regular* styles use this family, and so do the title, bold and emphasis
 * aliases that forward to them.
 */
val semiBoldFontFamily = FontFamily(
    Font(resId = R.font.sf_semi_bold)
)

/**
 * Template for the regular* group: SemiBold weight with the semi-bold family, plus one theme
 * colour each. A change to weight or family here should be mirrored in its siblings, and it also
 * reaches titleTextStyle, boldTextStyle and the other aliases that forward here.
 */
@Composable
fun regularPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textAccent,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSurface,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Unlike its siblings, this one takes its color from Color.White, not from AppTheme, so it does not
 * change with the theme.
 */
@Composable
fun regularPlainTextStyle() = TextStyle(
    color = Color.White,
    fontWeight = FontWeight.SemiBold,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * In the medium* group the name, weight and family agree: Medium weight with sf_medium.
 * mediumPrimaryTextStyle backs the button, number, stepper and value aliases below, and
 * warningStyle builds on it.
 */
@Composable
fun mediumPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textAccent,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSurface,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * textOnSurface is used only by this style and semiBoldOnSurfaceTextStyle; the regular* group has
 * no on-surface variant.
 */
@Composable
fun mediumOnSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textOnSurface,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Fixed Color.White, not a theme color, so it stays the same when the theme changes.
 */
@Composable
fun mediumPlainTextStyle() = TextStyle(
    color = Color.White,
    fontWeight = FontWeight.Medium,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * The semiBold* group asks for FontWeight.Normal from regularFontFamily. Many aliases below,
 * including bodyTextStyle, primaryTextStyle and mainText, resolve to semiBoldPrimaryTextStyle, so
 * changing it restyles much of the body text.
 */
@Composable
fun semiBoldPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Backs the label, caption, sub-text, unit and secondary aliases below.
 */
@Composable
fun semiBoldSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Backs the hint, subtle and muted aliases, and is the base that disabledTextStyle recolours.
 */
@Composable
fun semiBoldTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textAccent,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * tipsTextStyle forwards here.
 */
@Composable
fun semiBoldOnSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textOnSurface,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Fixed Color.White, not a theme color, so it stays the same when the theme changes.
 */
@Composable
fun semiBoldPlainTextStyle() = TextStyle(
    color = Color.White,
    fontWeight = FontWeight.Normal,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/*
 * The styles above read as properties, for callers that write `style = semiBoldPrimaryTextStyle`
 * or `semiBoldPrimaryTextStyle.copy(...)`. A call with () still picks the function.
 */
val regularPrimaryTextStyle: TextStyle @Composable get() = regularPrimaryTextStyle()
/**
 * Each getter calls its function on every read and caches nothing, so two reads give two separate
 * TextStyle objects, each built from the colours current at that read.
 */
val regularSecondaryTextStyle: TextStyle @Composable get() = regularSecondaryTextStyle()
val regularTertiaryTextStyle: TextStyle @Composable get() = regularTertiaryTextStyle()
val regularAccentTextStyle: TextStyle @Composable get() = regularAccentTextStyle()
val regularSurfaceTextStyle: TextStyle @Composable get() = regularSurfaceTextStyle()
val regularPlainTextStyle: TextStyle @Composable get() = regularPlainTextStyle()
val mediumPrimaryTextStyle: TextStyle @Composable get() = mediumPrimaryTextStyle()
val mediumSecondaryTextStyle: TextStyle @Composable get() = mediumSecondaryTextStyle()
val mediumTertiaryTextStyle: TextStyle @Composable get() = mediumTertiaryTextStyle()
val mediumAccentTextStyle: TextStyle @Composable get() = mediumAccentTextStyle()
val mediumSurfaceTextStyle: TextStyle @Composable get() = mediumSurfaceTextStyle()
val mediumOnSurfaceTextStyle: TextStyle @Composable get() = mediumOnSurfaceTextStyle()
val mediumPlainTextStyle: TextStyle @Composable get() = mediumPlainTextStyle()
val semiBoldPrimaryTextStyle: TextStyle @Composable get() = semiBoldPrimaryTextStyle()
val semiBoldSecondaryTextStyle: TextStyle @Composable get() = semiBoldSecondaryTextStyle()
val semiBoldTertiaryTextStyle: TextStyle @Composable get() = semiBoldTertiaryTextStyle()
val semiBoldAccentTextStyle: TextStyle @Composable get() = semiBoldAccentTextStyle()
val semiBoldOnSurfaceTextStyle: TextStyle @Composable get() = semiBoldOnSurfaceTextStyle()
val semiBoldPlainTextStyle: TextStyle @Composable get() = semiBoldPlainTextStyle()

/*
 * Other names callers use for the styles above, matched by colour and by weight. Note that the
 * regular* styles carry FontWeight.SemiBold (and the semi-bold font) and the semiBold* styles
 * FontWeight.Normal (and the regular font), so a bold name reads a regular* style.
 */
@Composable fun primaryTextStyle() = semiBoldPrimaryTextStyle()
@Composable fun primaryStyle() = semiBoldPrimaryTextStyle()
@Composable fun defText() = semiBoldPrimaryTextStyle()
@Composable fun normalTextStyle() = semiBoldPrimaryTextStyle()
@Composable fun regularTextStyle() = semiBoldPrimaryTextStyle()
@Composable fun readPrimaryTextStyle() = semiBoldPrimaryTextStyle()
/** The theme's primary (accent) colour, as links that are active use it. */
@Composable fun readPrimaryColor(): Color = AppTheme.currentColors.primary
@Composable fun bodyStyle() = semiBoldPrimaryTextStyle()
@Composable fun bodyTextStyle() = semiBoldPrimaryTextStyle()
val bodyTextStyle: TextStyle @Composable get() = semiBoldPrimaryTextStyle()
val TextStyleBody: TextStyle @Composable get() = semiBoldPrimaryTextStyle()
val TextStyleNormal: TextStyle @Composable get() = semiBoldPrimaryTextStyle()
/**
 * copy keeps colour, weight and family and only sets the size, so bodyRegular16 equals
 * semiBoldPrimaryTextStyle at 16 sp; sp units scale with the user's font-size setting.
 */
val bodyRegular16: TextStyle @Composable get() = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
@Composable fun secondaryTextStyle() = semiBoldSecondaryTextStyle()
@Composable fun secondaryStyle() = semiBoldSecondaryTextStyle()
@Composable fun labelTextStyle() = semiBoldSecondaryTextStyle()
val labelTextStyle: TextStyle @Composable get() = semiBoldSecondaryTextStyle()
@Composable fun captionStyle() = semiBoldSecondaryTextStyle()
@Composable fun captionTextStyle() = semiBoldSecondaryTextStyle()
@Composable fun subText() = semiBoldSecondaryTextStyle()
@Composable fun translucentText() = semiBoldSecondaryTextStyle()
@Composable fun unitStyle() = semiBoldSecondaryTextStyle()
val secondaryRegularTextStyle: TextStyle @Composable get() = semiBoldSecondaryTextStyle()
val TextStyleSecondary: TextStyle @Composable get() = semiBoldSecondaryTextStyle()
val TextStyleLabel: TextStyle @Composable get() = semiBoldSecondaryTextStyle()
/**
 * Same pattern on the secondary colour, fixed at 14 sp.
 */
val overline14: TextStyle @Composable get() = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
@Composable fun tertiaryTextStyle() = semiBoldTertiaryTextStyle()
@Composable fun hintStyle() = semiBoldTertiaryTextStyle()
@Composable fun hintTextStyle() = semiBoldTertiaryTextStyle()
val hintTextStyle: TextStyle @Composable get() = semiBoldTertiaryTextStyle()
@Composable fun subtleTextStyle() = semiBoldTertiaryTextStyle()
@Composable fun regularMutedTextStyle() = semiBoldTertiaryTextStyle()
/**
 * Starts from the tertiary style and replaces only the colour with textDisabled, keeping Normal
 * weight and the regular family.
 */
@Composable fun disabledTextStyle() = semiBoldTertiaryTextStyle().copy(color = AppTheme.currentColors.textDisabled)
@Composable fun tipsTextStyle() = semiBoldOnSurfaceTextStyle()
/**
 * mediumTextStyle and the aliases that follow up to buttonTextStyle forward to
 * mediumPrimaryTextStyle: Medium weight from sf_medium with textPrimary.
 */
@Composable fun mediumTextStyle() = mediumPrimaryTextStyle()
@Composable fun textStyleMedium() = mediumPrimaryTextStyle()
val TextStyleMedium: TextStyle @Composable get() = mediumPrimaryTextStyle()
@Composable fun valueTextStyle() = mediumPrimaryTextStyle()
@Composable fun numberTextStyle() = mediumPrimaryTextStyle()
@Composable fun numberText() = mediumPrimaryTextStyle()
@Composable fun intervalStyle() = mediumPrimaryTextStyle()
@Composable fun stepperTextStyle() = mediumPrimaryTextStyle()
@Composable fun changeStyle() = mediumPrimaryTextStyle()
@Composable fun changeTextStyle() = mediumPrimaryTextStyle()
@Composable fun buttonTextStyle() = mediumPrimaryTextStyle()
val buttonTextStyle: TextStyle @Composable get() = mediumPrimaryTextStyle()
/**
 * The medium primary style with its colour swapped for the theme's warning colour; the size is
 * still left unset.
 */
@Composable fun warningStyle() = mediumPrimaryTextStyle().copy(color = AppTheme.currentColors.warning)
@Composable fun readSecondaryMediumTextStyle() = mediumSecondaryTextStyle()
@Composable fun tabTextStyle() = mediumSecondaryTextStyle()
@Composable fun chipTextStyle() = mediumSecondaryTextStyle()
@Composable fun optionTextStyle() = mediumSecondaryTextStyle()
@Composable fun tagTextStyle() = mediumSecondaryTextStyle()
@Composable fun tagStyle() = mediumSecondaryTextStyle()
@Composable fun accentTextStyle() = mediumAccentTextStyle()
@Composable fun highlightStyle() = mediumAccentTextStyle()
/**
 * badgeText uses mediumPlainTextStyle, so its white does not follow the theme.
 */
@Composable fun badgeText() = mediumPlainTextStyle()
@Composable fun titleTextStyle() = regularPrimaryTextStyle()
val titleTextStyle: TextStyle @Composable get() = regularPrimaryTextStyle()
@Composable fun titleStyle() = regularPrimaryTextStyle()
@Composable fun textStyleTitle() = regularPrimaryTextStyle()
@Composable fun headlineTextStyle() = regularPrimaryTextStyle()
@Composable fun miniHeadingStyle() = regularPrimaryTextStyle()
@Composable fun primaryBoldStyle() = regularPrimaryTextStyle()
@Composable fun boldTextStyle() = regularPrimaryTextStyle()
@Composable fun textStyleBold() = regularPrimaryTextStyle()
@Composable fun emphasisTextStyle() = regularPrimaryTextStyle()
/**
 * Despite the semi-bold name, this reads regularPrimaryTextStyle, which is the group that actually
 * carries SemiBold weight; the two read* functions below follow the same mapping.
 */
val primarySemiBoldTextStyle: TextStyle @Composable get() = regularPrimaryTextStyle()
@Composable fun readPrimarySemiboldTextStyle() = regularPrimaryTextStyle()
@Composable fun readSecondarySemiboldTextStyle() = regularSecondaryTextStyle()
/**
 * whiteBoldStyle is regularPlainTextStyle: fixed white with SemiBold weight from the semi-bold
 * family.
 */
@Composable fun whiteBoldStyle() = regularPlainTextStyle()

/** The primary text style at [size] sp. */
@Composable
fun mainText(size: Int) = semiBoldPrimaryTextStyle().copy(fontSize = size.sp)

/** The app's font, as some callers name it. */
@JvmField val AppFontFamily = regularFontFamily
@JvmField val appFontFamily = regularFontFamily
