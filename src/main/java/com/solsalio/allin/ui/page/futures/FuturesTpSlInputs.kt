/*
 * Renders the take-profit and stop-loss price inputs as two equal-width numeric fields side by
 * side. Each field shows the matching price from the shared view state and passes every edit to a
 * FuturesInputHandler tagged with its input action. Both fields use the same view model and state
 * holder and differ only in the action they report, so what each field shows is whatever the state
 * holds after that handler runs.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedString

/**
 * Holds the state holder and view model that each input's handler is built from.
 */
class FuturesTpSlInputs(
    private val viewStateHolder: MutableState<FuturesViewModel.ViewState>,
    private val viewModel: FuturesViewModel,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 16.dp),
        ) {
            // The theme colors are read once here and used by both fields' backgrounds.
            val colors = AppTheme.currentColors

            // 止盈价
            AppTextFieldSimple(
                value = viewStateHolder.value.takeProfitPrice,
                onValueChange = remember(viewStateHolder, viewModel) {
                    FuturesInputHandler(
                        viewModel,
                        viewStateHolder,
                        FuturesViewModel.InputAction.TP_PRICE
                    )
                },
                keyboardType = KeyboardType.Number,
                placeholder = localizedString("futures_edit_hint_tp_price"),
                placeholderTextStyle = semiBoldSecondaryTextStyle().copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                ),
                textStyle = semiBoldPrimaryTextStyle().copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                ),
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .weight(1f),
                borderRadius = 8.dp,
                textFieldModifier = Modifier
                    .fillMaxWidth(1f)
                    .height(40.dp)
                    .background(colors.darkModeCardBackground, RoundedCornerShape(8.dp)),
            )

            WidthSpacer(8.dp)

            // 止损价
            AppTextFieldSimple(
                value = viewStateHolder.value.stopLossPrice,
                onValueChange = remember(viewStateHolder, viewModel) {
                    // The handler is built the same way as for the take-profit field and differs
                    // only in the SL_PRICE action.
                    FuturesInputHandler(
                        viewModel,
                        viewStateHolder,
                        FuturesViewModel.InputAction.SL_PRICE
                    )
                },
                keyboardType = KeyboardType.Number,
                placeholder = localizedString("futures_edit_hint_sl_price"),
                placeholderTextStyle = semiBoldSecondaryTextStyle().copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                ),
                textStyle = semiBoldPrimaryTextStyle().copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                ),
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .weight(1f),
                borderRadius = 8.dp,
                textFieldModifier = Modifier
                    .fillMaxWidth(1f)
                    .height(40.dp)
                    .background(colors.darkModeCardBackground, RoundedCornerShape(8.dp)),
            )
        }
    }
}
