/*
 * Holds one color scheme as Compose tokens, plus many other names that pages read for the same
 * colors. Each scalar token sits in its own MutableState made from the matching constructor
 * argument, and each of the three gradient lists sits in a state that holds the list reference.
 * The alias properties have only getters, so each read goes back through a base token's state. The
 * function forms and the getX() Long accessors read those same properties. No code here writes to
 * the states after construction, so a scheme's values are the arguments given when the instance is
 * built.
 */
package com.solsalio.allin.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Tokens are wrapped by colorState() and read as Color through the state. The getX() functions
 * expose the current value of a token as a Long.
 */
@Stable
class AppColors(
    primary: Color,
    onPrimary: Color,
    secondary: Color,
    onSecondary: Color,
    tertiary: Color,
    background: Color,
    onBackground: Color,
    surface: Color,
    onSurface: Color,
    surfaceVariant: Color,
    outline: Color,
    onSurfaceVariant: Color,
    inverseSurface: Color,
    inverseOnSurface: Color,
    // The color tokens for error
    error: Color,
    onError: Color,
    errorContainer: Color,
    onErrorContainer: Color,

    positive: Color,
    warning: Color,
    onWarning: Color,
    info: Color,
    success: Color,


    gradientMasking1: ArrayList<Color>,
    gradientMasking2: ArrayList<Color>,
    gradientMasking3: ArrayList<Color>,

    highlight: Color,
    highlightVariant: Color,
    disabled: Color,
    disabledText: Color,
    placeholder: Color,
    secondaryText: Color,
    onDisabled: Color,
    tertiaryText: Color,
    hint: Color,

    link: Color,
    icon: Color,

    shadow: Color,
    scrim: Color,


    ) {
    /**
     * Function bodies cannot see constructor parameters, so primary here is the delegated property
     * below. The result is the 64-bit packed Color.value converted to Long, not the 32-bit ARGB
     * Int that toArgb() would give.
     */
    fun getPrimary() = primary.value.toLong()
    /**
     * In a property initializer the constructor parameter primary shadows this property, so
     * colorState() wraps the argument. The delegate keeps that MutableState, and each read of
     * primary is a snapshot state read.
     */
    val primary by primary.colorState()

    fun getOnPrimary() = onPrimary.value.toLong()
    val onPrimary by onPrimary.colorState()

    fun getSecondary() = secondary.value.toLong()
    val secondary by secondary.colorState()

    fun getOnSecondary() = onSecondary.value.toLong()
    val onSecondary by onSecondary.colorState()

    fun getTertiary() = tertiary.value.toLong()
    val tertiary by tertiary.colorState()

    fun getBackground() = background.value.toLong()
    val background by background.colorState()

    fun getOnBackground() = onBackground.value.toLong()
    val onBackground by onBackground.colorState()

    fun getSurface() = surface.value.toLong()
    val surface by surface.colorState()

    fun getOnSurface() = onSurface.value.toLong()
    val onSurface by onSurface.colorState()

    fun getSurfaceVariant() = surfaceVariant.value.toLong()
    val surfaceVariant by surfaceVariant.colorState()

    fun getOnSurfaceVariant() = onSurfaceVariant.value.toLong()
    val onSurfaceVariant by onSurfaceVariant.colorState()
    /**
     * getOutline and the other getX() functions work like getPrimary: each reads the delegated
     * property, not the constructor argument.
     */
    fun getOutline() = outline.value.toLong()
    val outline by outline.colorState()
    fun getInverseSurface() = inverseSurface.value.toLong()
    val inverseSurface by inverseSurface.colorState()

    /**
     * inverseOnSurface has no getX() Long accessor, and neither do onErrorContainer, positive,
     * onWarning, info, highlight, highlightVariant, onDisabled, placeholder, secondaryText,
     * tertiaryText and shadow.
     */
    val inverseOnSurface by inverseOnSurface.colorState()

    fun getError() = error.value.toLong()
    val error by error.colorState()

    fun getOnError() = onError.value.toLong()
    val onError by onError.colorState()

    fun getErrorContainer() = errorContainer.value.toLong()
    val errorContainer by errorContainer.colorState()

    val onErrorContainer by onErrorContainer.colorState()

    val positive by positive.colorState()

    fun getWarning() = warning.value.toLong()
    val warning by warning.colorState()

    fun getSuccess() = success.value.toLong()
    /**
     * getSuccess sits next to onWarning but reads success, which is declared on the line after. A
     * function may name a later property because it runs only after construction; a property
     * initializer may not.
     */
    val onWarning by onWarning.colorState()

    val success by success.colorState()

    val info by info.colorState()

    /**
     * The state holds the list reference. Changing the list in place does not notify readers,
     * because the value stays equal.
     */
    val gradientMasking1 by mutableStateOf(gradientMasking1)

    /**
     * The same holds as for gradientMasking1: the initializer stores the very ArrayList passed in,
     * so the caller and this state share one list object.
     */
    val gradientMasking2 by mutableStateOf(gradientMasking2)

    val gradientMasking3 by mutableStateOf(gradientMasking3)

    val highlight by highlight.colorState()

    val highlightVariant by highlightVariant.colorState()

    fun getDisabled() = disabled.value.toLong()
    val disabled by disabled.colorState()

    fun getDisabledText() = disabledText.value.toLong()

    val disabledText by disabledText.colorState()

    val onDisabled by onDisabled.colorState()

    val placeholder by placeholder.colorState()

    val secondaryText by secondaryText.colorState()

    val tertiaryText by tertiaryText.colorState()

    fun getHint() = hint.value.toLong()
    val hint by hint.colorState()

    fun getLink() = link.value.toLong()
    val link by link.colorState()

    /**
     * iconTint has no constructor parameter of its own; the next line fills it from the icon
     * argument.
     */
    fun getIconTint() = iconTint.value.toLong()
    /**
     * In this initializer icon is the constructor parameter, which shadows the icon alias property
     * declared further down. So iconTint holds the icon argument, and the icon property later
     * reads back iconTint.
     */
    val iconTint by icon.colorState()

    val shadow by shadow.colorState()

    fun getScrim() = scrim.value.toLong()
    val scrim by scrim.colorState()

    /*
     * Tokens the pages read under their own names. Each reads one of the tokens above (some at a
     * lower alpha), so it has a light and a dark value and follows the theme animation.
     */

    // Market direction: rise is green, fall is red, flat is grey; buy follows rise, sell follows fall.
    val rise: Color get() = positive
    /**
     * fall reads the error token. Its background, fallBackground, reads errorContainer instead of
     * a faded fall, unlike riseBackground.
     */
    val fall: Color get() = error
    val flat: Color get() = secondaryText
    /**
     * copy(alpha = 0.1f) replaces the alpha instead of scaling it. With positive opaque, or even
     * half transparent, riseBackground keeps positive's RGB at alpha 0.1. The copy is made again
     * on each read.
     */
    val riseBackground: Color get() = rise.copy(alpha = 0.1f)
    val fallBackground: Color get() = errorContainer
    /**
     * Every alias is a getter with no backing field. Reading riseColor reads rise, which reads the
     * positive state, so no color is stored twice and retargeting rise moves every name that reads
     * it.
     */
    val riseColor: Color get() = rise
    val rate: Color get() = rise
    val green: Color get() = rise
    val upColor: Color get() = rise
    val buy: Color get() = rise
    val buyColor: Color get() = rise
    val buyText: Color get() = rise
    val buyLabel: Color get() = rise
    val buyTagText: Color get() = rise
    val riseTagTextColor: Color get() = rise
    val takeProfitColor: Color get() = rise
    val onAccentContainer: Color get() = rise
    val red: Color get() = fall
    val downColor: Color get() = fall
    val negative: Color get() = fall
    val danger: Color get() = fall
    val warnColor: Color get() = fall
    val sell: Color get() = fall
    val sellColor: Color get() = fall
    val sellText: Color get() = fall
    val sellLabel: Color get() = fall
    val stopLossColor: Color get() = fall
    val fallBorder: Color get() = fall
    val onSellContainer: Color get() = fall
    val neutral: Color get() = flat
    val neutralColor: Color get() = flat
    val flatColor: Color get() = flat
    /**
     * flatBackground is the flat color itself, with no alpha change.
     */
    val flatBackground: Color get() = flat
    /**
     * These read riseBackground, so each is positive at alpha 0.1. For example buyBackground reads
     * riseBackground, which copies rise, which reads positive.
     */
    val rateBackground: Color get() = riseBackground
    val buyBackground: Color get() = riseBackground
    val buyTagBackground: Color get() = riseBackground
    val positiveBackground: Color get() = riseBackground
    val riseTagBackgroundColor: Color get() = riseBackground
    val accentContainer: Color get() = riseBackground
    /**
     * These read fallBackground, which is the errorContainer token unchanged.
     */
    val sellBackground: Color get() = fallBackground
    val sellTagBackground: Color get() = fallBackground
    val negativeBackground: Color get() = fallBackground
    val fallTagBackgroundColor: Color get() = fallBackground
    val sellContainer: Color get() = fallBackground

    // Status
    val successColor: Color get() = success
    /**
     * successBackground reads highlight, not a faded success, so it matches selectedBackground and
     * accentBackground.
     */
    val successBackground: Color get() = highlight
    val warningColor: Color get() = warning
    val yellow: Color get() = warning
    val pending: Color get() = warning
    val pendingText: Color get() = warning
    /**
     * warningBackground and pendingBackground read highlightVariant, not the warning token.
     */
    val warningBackground: Color get() = highlightVariant
    val pendingBackground: Color get() = highlightVariant
    val errorColor: Color get() = error
    val failed: Color get() = error
    val statusContainer: Color get() = surfaceVariant
    val onStatusContainer: Color get() = secondaryText

    // Brand and selected states; unselected states read the plain text, surface or disabled tokens.
    val primaryColor: Color get() = primary
    val secondaryColor: Color get() = secondary
    val readSecondaryColor: Color get() = secondary
    val accent: Color get() = primary
    val brand: Color get() = primary
    val mainBrand: Color get() = primary
    val indicator: Color get() = primary
    val leftColor: Color get() = primary
    val pointColor: Color get() = primary
    val selectedColor: Color get() = primary
    val selectedText: Color get() = primary
    val selectedTint: Color get() = primary
    val selectedIconTint: Color get() = primary
    val iconHighlight: Color get() = primary
    val navItemSelected: Color get() = primary
    /**
     * navItemUnselected reads tertiaryText, while the selected item reads primary.
     */
    val navItemUnselected: Color get() = tertiaryText
    val selectedBorder: Color get() = primary
    val borderSelected: Color get() = primary
    val borderFocus: Color get() = primary
    val sliderActive: Color get() = primary
    /**
     * sliderTrack and switchUncheckedTrack both read disabled, so the inactive parts of both
     * controls move together.
     */
    val sliderTrack: Color get() = disabled
    val switchCheckedTrack: Color get() = primary
    val switchUncheckedTrack: Color get() = disabled
    val progressTrack: Color get() = surfaceVariant
    val selectedBackground: Color get() = highlight
    val backgroundSelected: Color get() = highlight
    val accentBackground: Color get() = highlight
    val tradedBackgroundColor: Color get() = highlight
    /**
     * Traded items pair primary text with a highlight background; not-traded items pair
     * secondaryText with surfaceVariant.
     */
    val tradedTextColor: Color get() = primary
    val notTradedBackgroundColor: Color get() = surfaceVariant
    val notTradedTextColor: Color get() = secondaryText

    // Buttons: the primary button is the brand colour with onPrimary content, the secondary one
    // sits on surfaceVariant with onSurface content.
    val buttonBackground: Color get() = primary
    val primaryButton: Color get() = primary
    val primaryButtonBackground: Color get() = primary
    val tradeButtonBackground: Color get() = primary
    val btnColorForSpot: Color get() = primary
    val containerColor: Color get() = primary
    /**
     * These content names read onPrimary, so the text on a primary button follows whatever the
     * scheme passes as onPrimary.
     */
    val buttonContent: Color get() = onPrimary
    val buttonText: Color get() = onPrimary
    val buttonTextColor: Color get() = onPrimary
    val primaryButtonContent: Color get() = onPrimary
    val onPrimaryButton: Color get() = onPrimary
    val textButton: Color get() = onPrimary
    val contentColor: Color get() = onPrimary
    val whiteText: Color get() = onPrimary
    /**
     * Inside this class, white means this onPrimary alias: the member shadows the top-level white
     * palette value of the same package, so the value is not a fixed white.
     */
    val white: Color get() = onPrimary
    val secondaryButtonBackground: Color get() = surfaceVariant
    val secondaryContainerColor: Color get() = surfaceVariant
    val buttonOfDefault: Color get() = surfaceVariant
    val btnPopSelectBackground: Color get() = surfaceVariant
    val secondaryButtonContent: Color get() = onSurface
    val secondaryButtonText: Color get() = onSurface
    val secondaryContentColor: Color get() = onSurface

    // Text
    val textPrimary: Color get() = onBackground
    /**
     * These names read textPrimary, which reads onBackground, so changing textPrimary's source
     * moves all of them at once.
     */
    val text: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val textDefault: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val contentText: Color get() = textPrimary
    val normalTextColor: Color get() = textPrimary
    val plain: Color get() = textPrimary
    val textSecondary: Color get() = secondaryText
    val subtext: Color get() = secondaryText
    val labelText: Color get() = secondaryText
    val textTertiary: Color get() = tertiaryText
    val textDisabled: Color get() = disabledText
    val textAccent: Color get() = primary
    val highlightTextColor: Color get() = primary
    /**
     * textSurface reads link, not onSurface; textOnSurface is the onSurface name.
     */
    val textSurface: Color get() = link
    val textOnSurface: Color get() = onSurface
    val placeholderColor: Color get() = placeholder
    val hintColor: Color get() = hint

    // Icons
    val icon: Color get() = iconTint
    val iconColor: Color get() = iconTint
    val iconPrimary: Color get() = iconTint
    val iconTintColor: Color get() = iconTint
    val topBarIcon: Color get() = iconTint
    val iconSecondary: Color get() = onSurfaceVariant
    val arrowTint: Color get() = onSurfaceVariant
    val dropdownTint: Color get() = onSurfaceVariant
    /**
     * muted and hintBgColor read hint at full alpha, the same color as hintColor.
     */
    val muted: Color get() = hint
    val hintBgColor: Color get() = hint

    // Backgrounds: the page, then cards on it (surface), then fields, tags and tips (surfaceVariant).
    val backgroundColor: Color get() = background
    val backgroundPrimary: Color get() = background
    val windowBackground: Color get() = background
    val homeBg: Color get() = background
    val background1: Color get() = background
    val navBarBackground: Color get() = background
    val surfaceColor: Color get() = surface
    val secondaryBackground: Color get() = surface
    val backgroundSecondary: Color get() = surface
    val cardBackground: Color get() = surface
    val cardBg: Color get() = surface
    val card: Color get() = surface
    val darkModeCardBackground: Color get() = surface
    val darkCardBackground: Color get() = surface
    val cardBackgroundDark: Color get() = surface
    val supportingSurface: Color get() = surface
    val headerBackground: Color get() = surface
    val boxBackground: Color get() = surface
    val rewardBackground: Color get() = surface
    val boxGrayStart: Color get() = surface
    val positionBackground: Color get() = surface
    val inputBackground: Color get() = surfaceVariant
    /**
     * Field names read inputBackground, which reads surfaceVariant, so a field and a tag get the
     * same color.
     */
    val fieldBackground: Color get() = inputBackground
    val textFieldBackground: Color get() = inputBackground
    val cellFill: Color get() = inputBackground
    val backgroundTertiary: Color get() = surfaceVariant
    val backgroundQuaternary: Color get() = surfaceVariant
    val tertiaryBackground: Color get() = surfaceVariant
    val tagBackground: Color get() = surfaceVariant
    val tagContainer: Color get() = surfaceVariant
    val labelBackground: Color get() = surfaceVariant
    val tipsBackground: Color get() = surfaceVariant
    /**
     * tipBackground and hintBackground read tipsBackground, which reads surfaceVariant.
     */
    val tipBackground: Color get() = tipsBackground
    val hintBackground: Color get() = tipsBackground
    val placeholderHighlight: Color get() = surfaceVariant
    val overlay: Color get() = scrim
    /**
     * Inside this class shadowBlack means this member, which reads the shadow token. It shadows
     * the top-level palette value of the same name.
     */
    val shadowBlack: Color get() = shadow

    // Lines
    val divider: Color get() = outline
    val dividerColor: Color get() = divider
    val dividerPrimary: Color get() = divider
    val dividerSecondary: Color get() = divider
    val itemDivider: Color get() = divider
    val divColor: Color get() = divider
    val line: Color get() = divider
    val lineColor: Color get() = divider
    val separator: Color get() = divider
    val separatorColor: Color get() = divider
    val topLine: Color get() = divider
    /**
     * border reads outline directly, as divider does. Both give the same color, but they are
     * separate chains, so retargeting divider does not move border, borderColor, stroke or
     * underlineColor.
     */
    val border: Color get() = outline
    val borderColor: Color get() = border
    val stroke: Color get() = border
    val underlineColor: Color get() = border
    /**
     * The drag handle reads disabled, like the slider and the unchecked switch tracks.
     */
    val handle: Color get() = disabled

    /*
     * Some callers call a token as a function, as in colors.textPrimary(). These read the same
     * token as the property.
     */
    fun arrowTint(): Color = arrowTint
    fun background(): Color = background
    fun backgroundQuaternary(): Color = backgroundQuaternary
    fun backgroundSecondary(): Color = backgroundSecondary
    fun backgroundTertiary(): Color = backgroundTertiary
    fun border(): Color = border
    fun borderColor(): Color = borderColor
    fun buttonBackground(): Color = buttonBackground
    fun buttonContent(): Color = buttonContent
    fun buttonOfDefault(): Color = buttonOfDefault
    fun cardBackground(): Color = cardBackground
    fun containerColor(): Color = containerColor
    fun contentColor(): Color = contentColor
    fun divider(): Color = divider
    fun dividerColor(): Color = dividerColor
    fun dividerPrimary(): Color = dividerPrimary
    fun dividerSecondary(): Color = dividerSecondary
    fun downColor(): Color = downColor
    fun fall(): Color = fall
    fun fallBackground(): Color = fallBackground
    fun fallBorder(): Color = fallBorder
    fun fallTagBackgroundColor(): Color = fallTagBackgroundColor
    fun fieldBackground(): Color = fieldBackground
    fun flatBackground(): Color = flatBackground
    fun flatColor(): Color = flatColor
    fun highlightTextColor(): Color = highlightTextColor
    fun iconSecondary(): Color = iconSecondary
    /**
     * iconTint() reads the iconTint property, which holds the icon argument, so it matches icon
     * and iconColor.
     */
    fun iconTint(): Color = iconTint
    fun iconTintColor(): Color = iconTintColor
    fun inputBackground(): Color = inputBackground
    fun normalTextColor(): Color = normalTextColor
    fun placeholderColor(): Color = placeholderColor
    fun placeholderHighlight(): Color = placeholderHighlight
    fun plain(): Color = plain
    /**
     * primary() reads the delegated property, because function bodies cannot see the constructor
     * parameter of the same name.
     */
    fun primary(): Color = primary
    fun rate(): Color = rate
    fun rateBackground(): Color = rateBackground
    fun riseColor(): Color = riseColor
    fun riseTagBackgroundColor(): Color = riseTagBackgroundColor
    fun riseTagTextColor(): Color = riseTagTextColor
    fun secondaryContainerColor(): Color = secondaryContainerColor
    fun secondaryContentColor(): Color = secondaryContentColor
    fun selectedBackground(): Color = selectedBackground
    fun selectedColor(): Color = selectedColor
    fun shadowBlack(): Color = shadowBlack
    fun tagBackground(): Color = tagBackground
    fun textButton(): Color = textButton
    fun textColor(): Color = textColor
    fun textPrimary(): Color = textPrimary
    fun upColor(): Color = upColor
    fun whiteText(): Color = whiteText
    fun yellow(): Color = yellow

}

/** Holds a token in its own state; AppColors reads the tokens through these. */
private fun Color.colorState(): MutableState<Color> = mutableStateOf(this)
