/*
 * Filters text typed into a futures order field before it reaches FuturesViewModel, with type
 * choosing the field and the action. Types 0 to 5 drop text that is not a valid number or that has
 * more decimals than the market allows, but empty text always passes so a field can be cleared.
 * The precision is read from the current state on each call. Other types compare the text to the
 * market's stock name instead.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.State
import com.solsalio.allin.utils.ext.decimalPlaces
import com.solsalio.allin.utils.ext.isValidNumber
import kotlin.Function1

class FuturesInputHandler(
    private val viewModel: FuturesViewModel,
    private val state: State<FuturesViewModel.ViewState>,
    private val type: Int,
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        when (type) {
            0 -> {
                if (value.isNotEmpty()) {
                    if (!value.isValidNumber(false)) return
                    val currentDigits = value.decimalPlaces()
                    // Size uses amountPrec, or 6 with no config: "1.1234567" has 7 decimals and is
                    // dropped, leaving the field unchanged.
                    if (currentDigits > (state.value.marketConfig?.amountPrec
                            ?: 6)
                    ) return
                }
                viewModel.handleAction(FuturesViewModel.UiAction.ChangeSize(value))
            }

            1 -> {
                if (value.isNotEmpty()) {
                    if (!value.isValidNumber(false)) return
                    val currentDigits = value.decimalPlaces()
                    // Price uses moneyPrec, falling back to 4 decimals.
                    if (currentDigits > (state.value.marketConfig?.moneyPrec
                            ?: 4)
                    ) return
                }
                viewModel.handleAction(FuturesViewModel.UiAction.ChangePrice(value))
            }

            2 -> {
                // Same rule as type 1 written as one test: with moneyPrec 2, "10.5" passes,
                // "10.555" is dropped, and "" still clears the trigger price.
                val isValid =
                    value.isValidNumber(false) && value.decimalPlaces() <= (state.value.marketConfig?.moneyPrec
                        ?: 4)
                if (isValid || value.isEmpty()) {
                    viewModel.handleAction(
                        FuturesViewModel.UiAction.ChangeConditionalTriggerPrice(
                            value,
                        ),
                    )
                }
            }

            3 -> {
                val isValid =
                    value.isValidNumber(false) && value.decimalPlaces() <= (state.value.marketConfig?.moneyPrec
                        ?: 4)
                if (isValid || value.isEmpty()) {
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangePrice(value))
                }
            }

            4 -> {
                val isValid =
                    value.isValidNumber(false) && value.decimalPlaces() <= (state.value.marketConfig?.moneyPrec
                        ?: 4)
                if (isValid || value.isEmpty()) {
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeTakeProfitPrice(value))
                }
            }

            5 -> {
                val isValid =
                    value.isValidNumber(false) && value.decimalPlaces() <= (state.value.marketConfig?.moneyPrec
                        ?: 4)
                if (isValid || value.isEmpty()) {
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeStopLossPrice(value))
                }
            }

            else -> {
                viewModel.handleAction(
                    FuturesViewModel.UiAction.ChangeIsCurrencyBased(
                        value == state.value.marketConfig?.stock,
                    ),
                )
            }
        }
    }
}
