package com.solsalio.allin.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.solsalio.allin.R

/**
 * Each family holds a single font file, so the fontWeight set on a style cannot pick another file
 * from the same family.
 */
val regularFontFamily = FontFamily(
    Font(resId = R.font.sf_regular)
)

val mediumFontFamily = FontFamily(
    Font(resId = R.font.sf_medium)
)

val semiBoldFontFamily = FontFamily(
    Font(resId = R.font.sf_semi_bold)
)

@Composable
fun regularPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textAccent,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun regularSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSurface,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Unlike its siblings, this one takes its color from Color.e, not from AppTheme, so it does not
 * change with the theme.
 */
@Composable
fun regularPlainTextStyle() = TextStyle(
    color = Color.e,
    fontWeight = FontWeight.o,
    fontFamily = semiBoldFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textAccent,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun mediumSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSurface,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * The OnSurface variant exists only for the medium and semiBold groups; a regular one would need
 * to be added here first.
 */
@Composable
fun mediumOnSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textOnSurface,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Fixed Color.e, not a theme color, so it stays the same when the theme changes.
 */
@Composable
fun mediumPlainTextStyle() = TextStyle(
    color = Color.e,
    fontWeight = FontWeight.j,
    fontFamily = mediumFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldPrimaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textPrimary,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldSecondaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSecondary,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldTertiaryTextStyle() = TextStyle(
    color = AppTheme.currentColors.textTertiary,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldAccentTextStyle() = TextStyle(
    color = AppTheme.currentColors.textSurface,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

@Composable
fun semiBoldOnSurfaceTextStyle() = TextStyle(
    color = AppTheme.currentColors.textOnSurface,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)

/**
 * Fixed Color.e, not a theme color, so it stays the same when the theme changes.
 */
@Composable
fun semiBoldPlainTextStyle() = TextStyle(
    color = Color.e,
    fontWeight = FontWeight.i,
    fontFamily = regularFontFamily,
    platformStyle = PlatformTextStyle()
)
