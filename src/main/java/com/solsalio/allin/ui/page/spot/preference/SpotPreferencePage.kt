/*
 * Shows a settings page with one switch for each of three spot order confirmation preferences,
 * backed by SpotPreferenceViewModel. The view model's state flow is collected into Compose state
 * and turned into label and flag pairs. Each pair is drawn by SpotPreferenceRow. A toggle goes
 * through a remembered SpotPreferenceOptionChange built from the view model and that pair. The
 * switches only move once the view model publishes a new state.
 */
package com.solsalio.allin.ui.page.spot.preference

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized
import org.koin.androidx.compose.koinViewModel

@Composable
fun SpotPreferencePage(
    viewModel: SpotPreferenceViewModel = koinViewModel()
) {
    // With collectAsStateWithLifecycle, collection pauses while the lifecycle is below STARTED, so
    // preference changes made elsewhere in that time show up on resume.
    val state = viewModel.state.collectAsStateWithLifecycle()

    AppScaffold(
        title = "spot_preference_text_title".localized(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(20f)

            Text(
                text = "spot_preference_text_order_confirmation".localized(),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp)
            )

            HeightSpacer(8f)

            // The state is read inside the Column, so a new ViewState recomposes the list of rows.
            val viewState = state.value

            // Each localized label also serves as the option key. handleChangeOption matches on
            // these same localized strings, so a key renamed here must be renamed there too, or
            // the toggle writes no preference.
            val options: List<Pair<String, Boolean>> = listOf(
                "spot_preference_menu_text_limit_order".localized() to viewState.isShowLimitOrder,
                "spot_preference_menu_text_market_order".localized() to viewState.isShowMarketOrder,
                "spot_preference_menu_text_cancel_all_orders".localized() to viewState.isShowCancelAllOrders
            )

            options.forEach { option ->
                val change = remember(viewModel, option) { SpotPreferenceOptionChange(viewModel, option) }
                SpotPreferenceRow(
                    pair = option,
                    onChange = { change.invoke(it) }
                )
            }
        }
    }
}

/**
 * The row keeps no state of its own: the label and the checked value come from pair, and every
 * toggle is reported through onChange.
 */
@Composable
fun SpotPreferenceRow(
    pair: Pair<String, Boolean>,
    onChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = pair.first,
            style = regularPrimaryTextStyle()
                .copy(fontSize = 14.sp)
        )
        // This switch is controlled. A tap only calls onChange, and the thumb moves only when a
        // recomposition passes the updated pair.second.
        Switch(
            checked = pair.second,
            onCheckedChange = {
                onChange(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = AppTheme.currentColors().switchCheckedTrack,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = AppTheme.currentColors().switchUncheckedTrack,
            )
        )
    }
}
