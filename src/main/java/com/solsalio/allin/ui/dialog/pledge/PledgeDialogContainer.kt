/*
 * Wraps the pledge content in ComposeTheme, taking dark mode from ConfigHelper state collected
 * with lifecycle awareness, so a theme change recomposes the dialog.
 */
package com.solsalio.allin.ui.dialog.pledge

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.ComposeTheme

@Composable
internal fun PledgeDialogContainer() {
    ComposeTheme(
        isDarkTheme = ConfigHelper.state.collectAsStateWithLifecycle().value.isDarkTheme,
        content = { PledgeDialogContent() }
    )
}
