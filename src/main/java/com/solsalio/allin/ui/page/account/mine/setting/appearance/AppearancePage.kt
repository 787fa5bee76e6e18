/*
 * Shows the appearance settings screen, where the user picks a light or dark theme from two rows.
 * The page reads the theme from the shared ConfigHelper state flow and sends
 * ConfigHelper.UiAction.ToggleTheme when a row is tapped. It never sets the theme directly. When
 * ConfigHelper publishes a new state, the page recomposes and the checkmark moves to the other
 * row.
 */
package com.solsalio.allin.ui.page.account.mine.setting.appearance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.localized

@Composable
fun AppearancePage() {

    // Collection follows the lifecycle, so updates pause while the screen is below STARTED.
    // Because `state` is delegated, the click lambdas read the current value when tapped rather
    // than the value from when the lambda was built.
    val state by ConfigHelper.state.collectAsStateWithLifecycle()

    AppScaffold(title = "appearance_text_title".localized()) {

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {

            HeightSpacer(height = 30f)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable {
                        // ToggleTheme flips the theme instead of setting it, so this guard keeps
                        // the Light row from turning on dark mode. For example, with isDarkTheme =
                        // true, a tap toggles to light. A second tap finds the guard false and
                        // sends nothing.
                        if (state.isDarkTheme) {
                            ConfigHelper.onAction(ConfigHelper.UiAction.ToggleTheme)
                        }
                    }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(text = "appearance_text_light".localized(), style = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp))
                WeightedRowSpacer()
                // The two checkmark conditions are opposites, so exactly one row shows a checkmark
                // for any state.
                val show = !state.isDarkTheme
                if (show) {
                    Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, tint = AppTheme.currentColors.iconTint)
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable {
                        // This mirrors the Light row's guard, so the toggle is sent only when the
                        // theme is currently light. Tapping the row that is already selected is a
                        // no-op.
                        if (!state.isDarkTheme) {
                            ConfigHelper.onAction(ConfigHelper.UiAction.ToggleTheme)
                        }
                    }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(text = "appearance_text_dark".localized(), style = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp))
                WeightedRowSpacer()
                // The checkmark follows isDarkTheme directly, so it appears as soon as the toggled
                // state arrives from ConfigHelper.
                val show = state.isDarkTheme
                if (show) {
                    Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, tint = AppTheme.currentColors.iconTint)
                }
            }

        }

    }

}
