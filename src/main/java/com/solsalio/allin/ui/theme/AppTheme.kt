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
}
