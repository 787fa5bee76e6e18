/*
 * Defines the app's light and dark color sets and a theme that passes one of them to its content
 * through a composition local, fading between them when the dark flag changes. AppTheme picks the
 * target set from darkTheme and runs one color animation per color that differs between the sets.
 * On each recomposition it rebuilds an AppColors from the in-flight values and provides it as
 * LocalAppColors, together with text selection and ripple settings. The wrapping Material theme
 * only swaps in AppTypography and keeps the enclosing color scheme. Theme, ExchangeTheme and
 * ComposeTheme all forward to AppTheme.
 */
package com.solsalio.allin.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The light set. Its brand fields (primary, onPrimary, secondary, onSecondary, tertiary) and
 * secondaryText, onDisabled and tertiaryText use the same constants as DarkColors. That is why
 * AppTheme passes these through without animating them. Every other field takes a Light-prefixed
 * constant.
 */
val LightColors: AppColors = AppColors(
    primary = Primary,
    onPrimary = OnPrimary,
    secondary = Secondary,
    onSecondary = OnSecondary,
    tertiary = Tertiary,
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = LightSurfaceVariant,
    outline = LightOutline,
    onSurfaceVariant = LightOnSurfaceVariant,
    inverseSurface = LightInverseSurface,
    inverseOnSurface = LightInverseOnSurface,
    error = LightError,
    onError = LightOnError,
    errorContainer = LightErrorContainer,
    onErrorContainer = LightOnErrorContainer,

// Events
    positive = LightPositive,
    warning = LightWarning,
    onWarning = LightOnWarning,
    info = LightInfo,
    success = LightSuccess,

// Masking
    gradientMasking1 = LightGradientMasking1,
    gradientMasking2 = LightGradientMasking2,
    gradientMasking3 = LightGradientMasking3,

// Highlight
    highlight = LightHighlight,
    highlightVariant = LightHighlightVariant,

// Common
    disabled = LightDisabled,
    disabledText = LightDisabledText,
    placeholder = LightPlaceholder,
    secondaryText = SecondaryText,
    onDisabled = OnDisabled,
    tertiaryText = TertiaryText,

// Others
    hint = LightHint,
    link = LightLink,
    icon = LightIcon,
    shadow = LightShadow,
    scrim = LightScrim
)

/**
 * The dark counterpart of LightColors, field for field. Only the Dark-prefixed entries differ
 * between the two sets, so those are the values a theme switch can fade.
 */
val DarkColors: AppColors = AppColors(
    primary = Primary,
    onPrimary = OnPrimary,
    secondary = Secondary,
    onSecondary = OnSecondary,
    tertiary = Tertiary,
    background = DarkBackground,
    onBackground = DarkOnBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = DarkSurfaceVariant,
    outline = DarkOutline,
    onSurfaceVariant = DarkOnSurfaceVariant,
    inverseSurface = DarkInverseSurface,
    inverseOnSurface = DarkInverseOnSurface,
    error = DarkError,
    onError = DarkOnError,
    errorContainer = DarkErrorContainer,
    onErrorContainer = DarkOnErrorContainer,

// Events
    positive = DarkPositive,
    warning = DarkWarning,
    onWarning = DarkOnWarning,
    info = DarkInfo,
    success = DarkSuccess,

// Masking
    gradientMasking1 = DarkGradientMasking1,
    gradientMasking2 = DarkGradientMasking2,
    gradientMasking3 = DarkGradientMasking3,

// Highlight
    highlight = DarkHighlight,
    highlightVariant = DarkHighlightVariant,

// Common
    disabled = DarkDisabled,
    disabledText = DarkDisabledText,
    placeholder = DarkPlaceholder,
    secondaryText = SecondaryText,
    onDisabled = OnDisabled,
    tertiaryText = TertiaryText,

// Others
    hint = DarkHint,
    link = DarkLink,
    icon = DarkIcon,
    shadow = DarkShadow,
    scrim = DarkScrim
)

/**
 * Used when no AppTheme encloses the reader: the static LightColors, with no animation. Inside
 * AppTheme the provided value is a new AppColors built on each recomposition, so readers of this
 * local recompose as the colors change during a fade.
 */
val LocalAppColors = compositionLocalOf { LightColors }

/**
 * The opt-in covers RippleConfiguration and LocalRippleConfiguration from the imported Material
 * library, which are experimental there. darkTheme defaults to false, so callers that pass nothing
 * get the light set.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    // Only the target switches at once. Each animateColorAsState below starts at its target on
    // first composition, then runs a 600 ms tween from its current value toward any new target.
    // For example, if darkTheme flips to true and back to false 300 ms later, background reverses
    // mid-fade and returns to LightBackground over a new 600 ms from the blended color it had
    // reached. The calls are unconditional and in fixed order, which keeps each animation's
    // remembered state tied to the same color across recompositions.
    val colorScheme = if (darkTheme) DarkColors else LightColors

    // Create explicit animated values for each color
    val animatedBackground =
        animateColorAsState(targetValue = colorScheme.background, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOnBackground =
        animateColorAsState(targetValue = colorScheme.onBackground, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedSurface =
        animateColorAsState(targetValue = colorScheme.surface, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOnSurface =
        animateColorAsState(targetValue = colorScheme.onSurface, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedSurfaceVariant =
        animateColorAsState(targetValue = colorScheme.surfaceVariant, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOutline =
        animateColorAsState(targetValue = colorScheme.outline, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOnSurfaceVariant =
        animateColorAsState(targetValue = colorScheme.onSurfaceVariant, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedInverseSurface =
        animateColorAsState(targetValue = colorScheme.inverseSurface, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedInverseOnSurface =
        animateColorAsState(targetValue = colorScheme.inverseOnSurface, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedError =
        animateColorAsState(targetValue = colorScheme.error, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOnError =
        animateColorAsState(targetValue = colorScheme.onError, label = "", animationSpec = tween(durationMillis = 600)).value
    // errorContainer fades, but onErrorContainer has no animation and is read straight from
    // colorScheme below. Its Light or Dark value therefore applies from the first frame while this
    // container color is still fading.
    val animatedErrorContainer =
        animateColorAsState(targetValue = colorScheme.errorContainer, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedPositive =
        animateColorAsState(targetValue = colorScheme.positive, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedWarning =
        animateColorAsState(targetValue = colorScheme.warning, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedOnWarning =
        animateColorAsState(targetValue = colorScheme.onWarning, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedInfo =
        animateColorAsState(targetValue = colorScheme.info, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedSuccess =
        animateColorAsState(targetValue = colorScheme.success, label = "", animationSpec = tween(durationMillis = 600)).value
    // Only the first and last entries of gradientMasking1 are animated, packed into a new
    // two-element list. The provided gradient therefore always has exactly two stops. first() and
    // last() need the source list to be non-empty.
    val animatedGradientGold = arrayListOf(
        animateColorAsState(targetValue = colorScheme.gradientMasking1.first(), label = "", animationSpec = tween(durationMillis = 600))
            .value, animateColorAsState(
            targetValue = colorScheme.gradientMasking1.last(), label = "", animationSpec = tween(
                durationMillis = 600
            )
        ).value
    )
    // The same two-stop treatment for gradientMasking2.
    val animatedGradientWhite = arrayListOf(
        animateColorAsState(targetValue = colorScheme.gradientMasking2.first(), label = "", animationSpec = tween(durationMillis = 600))
            .value, animateColorAsState(
            targetValue = colorScheme.gradientMasking2.last(), label = "", animationSpec = tween(
                durationMillis = 600
            )
        ).value
    )
    // The same for gradientMasking3. All three lists are new objects on each recomposition, like
    // the rest of the rebuilt set.
    val animatedGradientPurpleToBlue = arrayListOf(
        animateColorAsState(targetValue = colorScheme.gradientMasking3.first(), label = "", animationSpec = tween(durationMillis = 600))
            .value, animateColorAsState(
            targetValue = colorScheme.gradientMasking3.last(), label = "", animationSpec = tween(
                durationMillis = 600
            )
        ).value
    )
    val animatedHighlight =
        animateColorAsState(targetValue = colorScheme.highlight, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedHighlightVariant =
        animateColorAsState(targetValue = colorScheme.highlightVariant, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedDisabled =
        animateColorAsState(targetValue = colorScheme.disabled, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedDisabledText =
        animateColorAsState(targetValue = colorScheme.disabledText, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedPlaceholder =
        animateColorAsState(targetValue = colorScheme.placeholder, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedHint =
        animateColorAsState(targetValue = colorScheme.hint, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedLink =
        animateColorAsState(targetValue = colorScheme.link, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedIcon =
        animateColorAsState(targetValue = colorScheme.icon, label = "", animationSpec = tween(durationMillis = 600)).value
    val animatedShadow =
        animateColorAsState(targetValue = colorScheme.shadow, label = "", animationSpec = tween(durationMillis = 600)).value
    // The last animated color. The set built next takes primary, onPrimary, secondary,
    // onSecondary, tertiary, secondaryText, onDisabled, tertiaryText and onErrorContainer directly
    // from colorScheme.
    val animatedScrim =
        animateColorAsState(targetValue = colorScheme.scrim, label = "", animationSpec = tween(durationMillis = 600)).value

    // Reconstruct the AppColors object using the animated values
    val animatedColorScheme = AppColors(
        primary = colorScheme.primary,
        onPrimary = colorScheme.onPrimary,
        secondary = colorScheme.secondary,
        onSecondary = colorScheme.onSecondary,
        tertiary = colorScheme.tertiary,
        background = animatedBackground,
        onBackground = animatedOnBackground,
        surface = animatedSurface,
        onSurface = animatedOnSurface,
        surfaceVariant = animatedSurfaceVariant,
        outline = animatedOutline,
        onSurfaceVariant = animatedOnSurfaceVariant,
        inverseSurface = animatedInverseSurface,
        inverseOnSurface = animatedInverseOnSurface,
        error = animatedError,
        onError = animatedOnError,
        errorContainer = animatedErrorContainer,
        onErrorContainer = colorScheme.onErrorContainer,
        positive = animatedPositive,
        warning = animatedWarning,
        onWarning = animatedOnWarning,
        info = animatedInfo,
        success = animatedSuccess,
        gradientMasking1 = animatedGradientGold,
        gradientMasking2 = animatedGradientWhite,
        gradientMasking3 = animatedGradientPurpleToBlue,
        highlight = animatedHighlight,
        highlightVariant = animatedHighlightVariant,
        disabled = animatedDisabled,
        disabledText = animatedDisabledText,
        placeholder = animatedPlaceholder,
        secondaryText = colorScheme.secondaryText,
        onDisabled = colorScheme.onDisabled,
        tertiaryText = colorScheme.tertiaryText,
        hint = animatedHint,
        link = animatedLink,
        icon = animatedIcon,
        shadow = animatedShadow,
        scrim = animatedScrim
    )

    // The handle uses primary, which is the same in both schemes. The selection background is a
    // translucent primary, so it stands out on the theme's surfaces.
    val exchangeTextSelectionColors = TextSelectionColors(
        handleColor = colorScheme.primary,
        backgroundColor = colorScheme.primary.copy(alpha = 0.4f)
    )

    // Passing MaterialTheme.colorScheme reuses the scheme already in effect, so Material3 colors
    // do not follow darkTheme; only values read from LocalAppColors do. Typography is replaced
    // with AppTypography.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme, typography = AppTypography
    ) {
        // Sets three locals for content. The ripple has an unspecified color, so it keeps the
        // color it would otherwise use, and is drawn at 6% opacity in the pressed, hovered,
        // focused and dragged states. The other two are the selection colors built above and the
        // animated color set.
        CompositionLocalProvider(
            LocalRippleConfiguration provides RippleConfiguration(
                color = Color.Unspecified, rippleAlpha = RippleAlpha(
                    draggedAlpha = 0.06f, focusedAlpha = 0.06f, hoveredAlpha = 0.06f, pressedAlpha = 0.06f
                )
            ), LocalTextSelectionColors provides exchangeTextSelectionColors, LocalAppColors provides animatedColorScheme
        ) {
            // content runs inside all of the providers, so everything it composes sees the
            // animated colors, the typography and the ripple and selection settings.
            content()
        }
    }
}

/** Other names callers use for [AppTheme]. */
@Composable
fun Theme(darkTheme: Boolean = false, content: @Composable () -> Unit) = AppTheme(darkTheme, content)

/**
 * Another alias with the same default; it forwards darkTheme unchanged.
 */
@Composable
fun ExchangeTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) = AppTheme(darkTheme, content)

/**
 * Forwards the same way, but its flag is named isDarkTheme and is passed positionally as
 * darkTheme. Callers using named arguments must write isDarkTheme here.
 */
@Composable
fun ComposeTheme(isDarkTheme: Boolean = false, content: @Composable () -> Unit) = AppTheme(isDarkTheme, content)
