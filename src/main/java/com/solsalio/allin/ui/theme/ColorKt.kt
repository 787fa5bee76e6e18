/*
 * Defines the raw palette as top-level Compose Color constants and gradient lists, a parser for
 * hex strings, and the role-named Light and Dark values picked from that palette. Each role value
 * refers to a palette value, so for example LightError and DarkError are the same Color. Together
 * with the eight shared role values, the Light set and the Dark set each give one value named
 * after each AppColors constructor parameter, with the gradients as ArrayList<Color>.
 */
package com.solsalio.allin.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Common Color Tokens
 */
val primaryBlue         = Color(0xFF07C509)
/**
 * The palette names do not follow use: errorRed becomes the warning value and lightGrey the error
 * value in both the Light and Dark sets below.
 */
val errorRed            = Color(0xFFFFB931)
val mutedBlue           = Color(0xFF6DE959)
val deepBlue            = Color(0xFF45C771)
val lightGrey           = Color(0xFFEF5B5B)
/**
 * Inside AppColors this name is hidden by the member shadowBlack, which reads the shadow token
 * instead.
 */
val shadowBlack         = Color(0x1AFFFFFF)
val transparentBlack    = Color(0x1A000000)
val slateGrey           = Color(0xFF8D95A2)
val inkBlack            = Color(0xFF23262F)
val steelGrey           = Color(0xFF8C939D)
val silverGrey          = Color(0xFFB4BBC5)
val white               = Color(0xFFFFFFFF)
val darkInk             = Color(0xFF23262F)
val paleGrey            = Color(0xFFDDE0E4)
val mistGrey            = Color(0xFFEDEDED)
val frostGrey           = Color(0xFFF1F1F1)
val smokeGrey           = Color(0xFFE2F6E3)
val pureWhite           = Color(0xFFFFFFFF)
val creamWhite          = Color(0xFFF8FAFC)
val paleAqua            = Color(0xFFF5F7F9)
val deepGreen           = Color(0xFF141516)
val paleYellow          = Color(0xFFF9FBF9)
val snowWhite           = Color(0xFFFFFFFF)
val ivoryWhite          = Color(0xFFFFFFFF)
val paleCyan            = Color(0xFFF5F7F9)
val faintGrey           = Color(0xFFF0F1F3)

/**
 * Color(Long) reads the hex as ARGB with alpha in the top byte. So each gradient runs from a fully
 * transparent copy of one RGB value to the same RGB fully opaque. These are mutable ArrayLists.
 */
val gradientWhiteRed = arrayListOf(Color(0x00F4F5F6), Color(0xFFF4F5F6))
val gradientWhite = arrayListOf(Color(0x00FFFFFF), Color(0xFFFFFFFF))
val gradientBlue = arrayListOf(Color(0x00F4F5F6), Color(0xFFF4F5F6))

val overlayRed      = Color(0x99000000)
val overlayDeep     = Color(0xE5000000)
/**
 * scrimLight keeps primaryBlue's last six hex digits with a smaller alpha byte, so it is a
 * translucent form of that color. The Alt values further down hold equal colors.
 */
val scrimLight      = Color(0x1A07C509)
val scrimMid        = Color(0x1AF44D4D)
val scrimDark       = Color(0x33FFB931)

val slateBlue: Color = Color(0xFF24262E)

val mediumGrey: Color = Color(0xFF868E9B)

val coolGrey: Color = Color(0xFF848E9C)

val pinkRed: Color = Color(0xFFEDEDED)

val inkBlue: Color = Color(0xFF23262F)

val paleRose: Color = Color(0xFFF4F4F4)

val mutedRose: Color = Color(0xFF7E7E7E)

val dustyBlue: Color = Color(0xFF56585D)

val charcoal: Color = Color(0xFF23262F)

val inkBlueAlt: Color = Color(0xFF23262F)

val lightBlue: Color = Color(0xFF3B3D3F)

val skyBlue: Color = Color(0xFF323232)

val oliveBlue: Color = Color(0xFF2D2D2D)

val brandBlue: Color = Color(0xFF07C509)

val teal: Color = Color(0xFF0F1211)

val tealDeep: Color = Color(0xFF1A1A1A)

val slateTeal: Color = Color(0xFF212121)

val forestGreen: Color = Color(0xFF141516)

val oceanTeal: Color = Color(0xFF1A1A1A)

val marineTeal: Color = Color(0xFF1A1A1A)

val warmGrey: Color = Color(0xFF2B2C2F)

val aquaTeal: Color = Color(0xFF0F1211)

val sandGrey = Color(0xFF2B2C2F)

val gradientDark = arrayListOf(Color(0x001C1E21), Color(0xFF0F1211))

val gradientDarkAlt = arrayListOf(Color(0x001B1F26), Color(0xFF0F1211))

val gradientDarkBase = arrayListOf(Color(0x00313745), Color(0xFF0F1211))

val shadowGrey = Color(0x80000000)

val overlayDeepAlt = Color(0xE5000000)
val scrimLightAlt = Color(0x1A07C509)
val scrimMidAlt = Color(0x1AF44D4D)
val scrimDarkAlt = Color(0x33FFB931)

val whiteAlt = Color(0xFFFFFFFF)

val greyMist   = Color(0xFF8C93A1)

val greyMistAlt= Color(0xFF8B93A3)

val slateBlueAlt = Color(0xFFEDEDED)

val whiteBase = Color(0xFFFFFFFF)

/**
 * GradientButtonColors at the end of the file refers to this same list.
 */
val listTwoColors = listOf(
    Color(0xFF71DB72),
    Color(0xFF07C509)
)
/**
 * There are five stops, and only the fourth is not transparent: Color.Black at alpha 0.4f.
 */
val listFiveColors = listOf(
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Black.copy(alpha = 0.4f),
    Color.Transparent
)

/**
 * Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws IllegalArgumentException
 * on a string it cannot parse. Its Int ARGB result goes to the Compose Color(Int) constructor. The
 * suppression is needed because inlining a function that takes no lambda draws a warning.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun parseHexColor(s: String): Color = Color(android.graphics.Color.parseColor(s))

/**
 * The scheme tokens LightColors and DarkColors are built from, taken from the palette above.
 * Primary through Tertiary, SecondaryText, OnDisabled and TertiaryText are shared by both schemes,
 * so they are mid tones that read on the white and on the near-black background alike.
 */
val Primary = primaryBlue
val OnPrimary = whiteAlt
val Secondary = greyMist
val OnSecondary = whiteBase
val Tertiary = mutedBlue
val SecondaryText = greyMistAlt
val OnDisabled = whiteBase
val TertiaryText = steelGrey

/**
 * Each Light value picks one palette constant, and some share one. For example, LightOnBackground
 * and LightOnWarning are both inkBlack.
 */
val LightBackground = white
val LightOnBackground = inkBlack
val LightSurface = paleAqua
val LightOnSurface = darkInk
val LightSurfaceVariant = faintGrey
val LightOutline = mistGrey
val LightOnSurfaceVariant = slateGrey
val LightInverseSurface = deepGreen
val LightInverseOnSurface = snowWhite
/**
 * LightError and LightOnErrorContainer are both lightGrey, so content on an error container uses
 * the error color itself.
 */
val LightError = lightGrey
val LightOnError = ivoryWhite
val LightErrorContainer = scrimMid
val LightOnErrorContainer = lightGrey
val LightPositive = deepBlue
val LightWarning = errorRed
val LightOnWarning = inkBlack
val LightInfo = slateGrey
val LightSuccess = primaryBlue
/**
 * These are the same ArrayList objects as the palette gradients, not copies. A change to one of
 * the lists shows through every name that holds it.
 */
val LightGradientMasking1 = gradientWhiteRed
val LightGradientMasking2 = gradientWhite
val LightGradientMasking3 = gradientBlue
val LightHighlight = scrimLight
val LightHighlightVariant = scrimDark
val LightDisabled = paleGrey
val LightDisabledText = silverGrey
val LightPlaceholder = steelGrey
val LightHint = slateGrey
val LightLink = primaryBlue
val LightIcon = darkInk
val LightShadow = transparentBlack
val LightScrim = overlayRed

/**
 * The Dark values mostly change backgrounds, surfaces, text, lines and icons. Error, positive,
 * warning and several other roles below reuse the Light constants.
 */
val DarkBackground = teal
val DarkOnBackground = paleRose
val DarkSurface = tealDeep
val DarkOnSurface = pinkRed
val DarkSurfaceVariant = slateTeal
val DarkOutline = warmGrey
val DarkOnSurfaceVariant = mediumGrey
val DarkInverseSurface = slateBlueAlt
val DarkInverseOnSurface = charcoal
val DarkError = lightGrey
val DarkOnError = whiteAlt
val DarkErrorContainer = scrimMidAlt
val DarkOnErrorContainer = lightGrey
val DarkPositive = deepBlue
val DarkWarning = errorRed
val DarkOnWarning = inkBlue
val DarkInfo = coolGrey
/**
 * DarkSuccess reads brandBlue while LightSuccess reads primaryBlue, and the two constants hold
 * equal values.
 */
val DarkSuccess = brandBlue
val DarkGradientMasking1 = gradientDark
val DarkGradientMasking2 = gradientDarkAlt
val DarkGradientMasking3 = gradientDarkBase
val DarkHighlight = scrimLightAlt
val DarkHighlightVariant = scrimDarkAlt
val DarkDisabled = lightBlue
val DarkDisabledText = dustyBlue
val DarkPlaceholder = mutedRose
val DarkHint = coolGrey
val DarkLink = brandBlue
val DarkIcon = pinkRed
val DarkShadow = shadowGrey
val DarkScrim = overlayDeepAlt

/** The brand gradient, as the gradient buttons name it. */
val GradientButtonColors = listTwoColors
