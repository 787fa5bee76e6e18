/*
 * Renders a settings screen of order-confirmation switches backed by a view model that Koin
 * resolves. The page collects the model's state flow with lifecycle awareness and turns five state
 * flags into label-and-value pairs. It draws one PreferenceSwitchRow per pair. Each switch reports
 * changes through a FuturesPreferenceOptionChange built from the model and that pair, so the new
 * value goes back through the model and returns as state that redraws the switch.
 */
package com.solsalio.allin.ui.page.futures.preference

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
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized
import org.koin.androidx.compose.koinViewModel

@Composable
fun FuturesPreferencePage(model: FuturesPreferenceViewModel = koinViewModel()) {
    // Collection stops while the lifecycle is below STARTED, and reading state.value below makes
    // the page recompose on each emission.
    val state = model.state.collectAsStateWithLifecycle()

    AppScaffold(title = localized("futures_preference_text_title")) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            HeightSpacer(20f)

            Text(
                text = localized("futures_preference_text_order_confirmation"),
                style = semiBoldTertiaryTextStyle()
                    .copy(fontSize = 14.sp)
            )

            HeightSpacer(8f)

                // The list is rebuilt on every recomposition, and its order sets the on-screen
                // order of the five rows.
                listOf(
                    Pair(localized("futures_preference_menu_text_limit_order") ,state.value.isShowLimitOrder),
                    Pair(localized("futures_preference_menu_text_market_order") ,state.value.isShowMarketOrder),
                    Pair(localized("futures_preference_menu_text_conditional_order") ,state.value.isShowConditionalOrder),
                    Pair(localized("futures_preference_menu_text_close_all_positions") ,state.value.isShowCloseAllPositions),
                    Pair(localized("futures_preference_menu_text_cancel_all_orders") ,state.value.isShowCancelAllOrders),
                ).forEach {
                    // Keyed on the model and the pair, which compares by value, so the callback is
                    // rebuilt when a flag changes and reused otherwise.
                    val onChange = remember(model, it) { FuturesPreferenceOptionChange(model, it) }
                    PreferenceSwitchRow(it, onChange)
                }
        }
    }
}

/**
 * Draws one fixed-height row with the label at the start and the switch at the end. The switch is
 * controlled: it shows pair.second and changes only after the caller's state changes.
 */
@Composable
fun PreferenceSwitchRow(
    pair: Pair<String, Boolean>,
    onChange: ((Boolean)-> Unit)
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = pair.first,
            style = semiBoldPrimaryTextStyle()
                .copy(fontSize = 14.sp)
        )
        // Track colors follow the current theme, primary when checked and surface when unchecked,
        // while both thumb colors are left Unspecified.
        Switch(
            checked = pair.second,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.Unspecified,
                checkedTrackColor = AppTheme.currentColors().primary,

                uncheckedThumbColor = Color.Unspecified,
                uncheckedTrackColor = AppTheme.currentColors().surface
            )
        )
    }
}
