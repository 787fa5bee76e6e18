package com.solsalio.allin.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.solsalio.allin.ui.page.account.register.colorState

/**
 * Tokens are wrapped by colorState() and read through .value. The getX() functions expose the
 * current value of a token as a Long.
 */
@Stable
class AppColors(
    primaryColor: Color,
    onPrimaryColor: Color,
    secondaryColor: Color,
    onSecondaryColor: Color,
    tertiaryColor: Color,
    backgroundColor: Color,
    onBackgroundColor: Color,
    surfaceColor: Color,
    onSurfaceColor: Color,
    surfaceVariantColor: Color,
    outlineColor: Color,
    onSurfaceVariantColor: Color,
    inverseSurfaceColor: Color,
    inverseOnSurfaceColor: Color,
    // The color tokens for error
    errorColor: Color,
    onErrorColor: Color,
    errorContainerColor: Color,
    onErrorContainerColor: Color,

    positiveColor: Color,
    warningColor: Color,
    onWarningColor: Color,
    infoColor: Color,
    successColor: Color,


    masking1: ArrayList<Color>,
    masking2: ArrayList<Color>,
    masking3: ArrayList<Color>,

    highlightColor: Color,
    highlightVariantColor: Color,
    disabledColor: Color,
    disabledTextColor: Color,
    placeholderColor: Color,
    secondaryTextColor: Color,
    onDisabledColor: Color,
    tertiaryTextColor: Color,
    hintColor: Color,

    linkColor: Color,
    iconTintColor: Color,

    shadowColor: Color,
    scrimColor: Color,


    ) {
    /**
     * Returns the packed 64-bit Color value as a signed Long. For a color built from a 0xAARRGGBB
     * Int, the ARGB sits in the upper 32 bits, so 0xFF07C509 gives 0xFF07C50900000000, which is a
     * negative Long.
     */
    fun getPrimary() = primary.value.value.toLong()
    @JvmField val primary = primaryColor.colorState()

    fun getOnPrimary() = onPrimary.value.value.toLong()
    @JvmField val onPrimary = onPrimaryColor.colorState()

    fun getSecondary() = secondary.value.value.toLong()
    @JvmField val secondary = secondaryColor.colorState()

    fun getOnSecondary() = onSecondary.value.value.toLong()
    @JvmField val onSecondary = onSecondaryColor.colorState()

    fun getTertiary() = tertiary.value.value.toLong()
    @JvmField val tertiary = tertiaryColor.colorState()

    fun getBackground() = background.value.value.toLong()
    @JvmField val background = backgroundColor.colorState()

    fun getOnBackground() = onBackground.value.value.toLong()
    @JvmField val onBackground = onBackgroundColor.colorState()

    fun getSurface() = surface.value.value.toLong()
    @JvmField val surface = surfaceColor.colorState()

    fun getOnSurface() = onSurface.value.value.toLong()
    @JvmField val onSurface = onSurfaceColor.colorState()

    fun getSurfaceVariant() = surfaceVariant.value.value.toLong()
    @JvmField val surfaceVariant = surfaceVariantColor.colorState()

    fun getOnSurfaceVariant() = onSurfaceVariant.value.value.toLong()
    @JvmField val onSurfaceVariant = onSurfaceVariantColor.colorState()
    fun getOutline() = outline.value.value.toLong()
    @JvmField val outline = outlineColor.colorState()
    fun getInverseSurface() = inverseSurface.value.value.toLong()
    @JvmField val inverseSurface = inverseSurfaceColor.colorState()

    @JvmField val inverseOnSurface = inverseOnSurfaceColor.colorState()

    fun getError() = error.value.value.toLong()
    @JvmField val error = errorColor.colorState()

    fun getOnError() = onError.value.value.toLong()
    @JvmField val onError = onErrorColor.colorState()

    fun getErrorContainer() = errorContainer.value.value.toLong()
    @JvmField val errorContainer = errorContainerColor.colorState()

    @JvmField val onErrorContainer = onErrorContainerColor.colorState()

    @JvmField val positive = positiveColor.colorState()

    fun getWarning() = warning.value.value.toLong()
    @JvmField val warning = warningColor.colorState()

    fun getSuccess() = success.value.value.toLong()
    @JvmField val onWarning = onWarningColor.colorState()

    @JvmField val success = successColor.colorState()

    @JvmField val info = infoColor.colorState()

    /**
     * The state holds the list reference. Changing the list in place does not notify readers,
     * because the value stays equal. Assign a new list to .value instead.
     */
    @JvmField val gradientMasking1 = mutableStateOf(masking1)

    @JvmField val gradientMasking2 = mutableStateOf(masking2)

    @JvmField val gradientMasking3 = mutableStateOf(masking3)

    @JvmField val highlight = highlightColor.colorState()

    @JvmField val highlightVariant = highlightVariantColor.colorState()

    fun getDisabled() = disabled.value.value.toLong()
    @JvmField val disabled = disabledColor.colorState()

    fun getDisabledText() = disabledText.value.value.toLong()

    @JvmField val disabledText = disabledTextColor.colorState()

    @JvmField val onDisabled = onDisabledColor.colorState()

    @JvmField val placeholder = placeholderColor.colorState()

    @JvmField val secondaryText = secondaryTextColor.colorState()

    @JvmField val tertiaryText = tertiaryTextColor.colorState()

    fun getHint() = hint.value.value.toLong()
    @JvmField val hint = hintColor.colorState()

    fun getLink() = link.value.value.toLong()
    @JvmField val link = linkColor.colorState()

    fun getIconTint() = iconTint.value.value.toLong()
    @JvmField val iconTint = iconTintColor.colorState()

    @JvmField val shadow = shadowColor.colorState()

    fun getScrim() = scrim.value.value.toLong()
    @JvmField val scrim = scrimColor.colorState()

}
