package com.solsalio.allin.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

/**
 * Simple object to allow easy access to the current LocalAppColors.
 */
@Stable
object AppTheme {
    /**
     * This must be read inside composition. It returns the colors from the nearest LocalAppColors
     * provider.
     */
    val currentColors: AppColors
        @Composable
        get() = LocalAppColors.current

    /** The same colors as [currentColors], for callers that call it as a function. */
    @Composable
    fun currentColors(): AppColors = currentColors

    /** The same colors as [currentColors], in the getter form. */
    @JvmName("currentColorsGetter")
    @Composable
    fun getCurrentColors(): AppColors = currentColors

    /** Other names callers use for [currentColors]. */
    val colors: AppColors
        @Composable
        get() = currentColors

    val color: AppColors
        @Composable
        get() = currentColors

    @Composable
    fun current(): AppColors = currentColors

    @Composable
    fun currentTheme(): AppColors = currentColors
}
