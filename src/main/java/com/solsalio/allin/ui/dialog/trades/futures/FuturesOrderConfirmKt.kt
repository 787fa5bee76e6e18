/*
 * Builds a confirmation bottom sheet for a futures order, laying out values read from a
 * FuturesViewModel.ViewState flow as label/value rows through OrderInfoRow.
 * showFuturesOrderConfirmBottomSheetDialog either calls onConfirm straight away or opens an
 * IBottomSheetDialog whose confirm button may store a "don't show again" choice in AppConfig.Pref,
 * then calls onConfirm and dismisses the sheet. Which rows appear depends on the entrust value (1,
 * 2 or 3 in the branches below), on isSell, and on the take-profit and stop-loss fields. The
 * tick-box state lives only inside the sheet's composition.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Text as Text3
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.dClickableSpacing
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toDoubleOrZero
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws one line of the sheet with the pair's first value as the label and its second as the
 * value. SpaceBetween pushes the label to the start edge and the value to the end edge. Both
 * default to 14sp styles. Callers replace valueStyle when the value needs its own colour, as the
 * side row does.
 */
@Composable
fun OrderInfoRow(
    infoPair: Pair<String, String>,
    labelStyle: TextStyle = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp),
    valueStyle: TextStyle = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
) {
    Row( 
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = infoPair.first, style = labelStyle)
        Text(text = infoPair.second, style = valueStyle)
    }
}

/**
 * When showBottomSheet is false, no UI is shown and onConfirm runs at once on the calling thread.
 * Otherwise onConfirm runs only from the sheet's confirm button, so closing the sheet any other
 * way places nothing.
 */
fun showFuturesOrderConfirmBottomSheetDialog(
    context: Context,
    isSell: Boolean,
    showBottomSheet: Boolean,
    viewState: StateFlow<FuturesViewModel.ViewState>,
    onConfirm: () -> Unit
) {
    if (!showBottomSheet) {
        onConfirm.invoke()
        return
    }
    // The lambda is composable content. Collecting the flow with collectAsStateWithLifecycle makes
    // the rows recompose when the view model emits while the sheet is open. From here on, the
    // local viewState shadows the parameter, so viewState.value is the current ViewState.
    IBottomSheetDialog(context) { dialog ->
        val viewState = viewState.collectAsStateWithLifecycle()
        // Starts unticked each time a sheet is shown, because every call builds a new dialog with
        // its own composition.
        val noShowState = remember {
            mutableStateOf(false)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text3(
                text = "futures_order_confirmation_dialog_text_title".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            24.dp.HeightSpacer()

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The label is the market name with the perpetual suffix, or "-" when marketState
                // is null. The value is the buy or sell text, coloured with the theme's sell or
                // buy colour to match isSell.
                OrderInfoRow(
                    infoPair = Pair(
                        "${viewState.value.marketState?.market ?: "-"} ${"common_perp".localized()}",
                        if (isSell) {
                            "futures_order_confirmation_dialog_text_sell".localized()
                        } else {
                            "futures_order_confirmation_dialog_text_buy".localized()
                        }
                    ),
                    valueStyle = semiBoldPrimaryTextStyle().copy(
                        color = if (isSell) {
                            AppTheme.currentColors.sellColor
                        } else {
                            AppTheme.currentColors.buyColor
                        },
                        fontSize = 14.sp
                    )
                )

                // Only entrust 3 shows trigger rows. The trigger type shows the mark text when
                // conditionalTriggerPriceType is 3 and the last text for any other value.
                if (viewState.value.entrust == 3) {
                    OrderInfoRow(
                        infoPair = Pair(
                            "futures_order_confirmation_dialog_text_trigger_price".localized(),
                            "${viewState.value.conditionalTriggerPrice} ${viewState.value.marketConfig?.money ?: ""}",
                        )
                    )
                    OrderInfoRow(
                        infoPair = Pair(
                            "futures_order_confirmation_dialog_text_trigger_type".localized(),
                            if (viewState.value.conditionalTriggerPriceType == 3) {
                                "futures_order_confirmation_dialog_text_mark".localized()
                            } else {
                                "futures_order_confirmation_dialog_text_last".localized()
                            }
                        )
                    )
                }

                // Both isSell branches pick the price the same way. Entrust 1 shows the entered
                // price and entrust 2 shows the market text. Any other entrust shows the entered
                // price only when conditionalPriceType is 1, and the market text otherwise. For
                // example, entrust 3 with conditionalPriceType 2 shows the market text followed by
                // the money unit. When marketConfig is null, the unit is an empty string.
                OrderInfoRow(
                    infoPair = Pair(
                        "futures_order_confirmation_dialog_text_price".localized(),
                        "${
                            if (isSell) {
                                when (viewState.value.entrust) {
                                    1 -> viewState.value.price
                                    2 -> "futures_text_market".localized()
                                    else -> {
                                        if (viewState.value.conditionalPriceType == 1) {
                                            viewState.value.price
                                        } else {
                                            "futures_text_market".localized()
                                        }
                                    }
                                }
                            } else {
                                when (viewState.value.entrust) {
                                    1 -> viewState.value.price
                                    2 -> "futures_text_market".localized()
                                    else -> {
                                        if (viewState.value.conditionalPriceType == 1) {
                                            viewState.value.price
                                        } else {
                                            "futures_text_market".localized()
                                        }
                                    }
                                }
                            }
                        } ${viewState.value.marketConfig?.money ?: ""}"
                    )
                )

                // Quantity and Cost
                val quantityUnit = if (viewState.value.isCurrencyBased) {
                    viewState.value.marketConfig?.stock ?: ""  // Coin mode: show base currency
                } else {
                    viewState.value.marketConfig?.money ?: ""   // Otherwise: show quote currency
                }
                // The amount comes from the side's size getter and is followed by the unit chosen
                // just above, so the same order reads in stock or money units depending on
                // isCurrencyBased.
                OrderInfoRow(
                    infoPair = Pair(
                        "futures_order_confirmation_dialog_text_quantity".localized(),
                        "${if (isSell) viewState.value.getSellSizePercent() else viewState.value.getBuySizePercent()} $quantityUnit"
                    )
                )
                // Cost is the side's total, shown as returned and followed by the money unit.
                OrderInfoRow(
                    infoPair = Pair(
                        "futures_order_confirmation_dialog_text_cost".localized(),
                        "${if (isSell) viewState.value.getSellTotal() else viewState.value.getBuyTotal()} ${viewState.value.marketConfig?.money ?: ""}"
                    )
                )
                OrderInfoRow(
                    infoPair = Pair(
                        "futures_order_confirmation_dialog_text_value".localized(),
                        "${
                            (if (isSell) {
                                (viewState.value.getSellTotal().toDoubleOrZero() * viewState.value.leverage).formatDecimal(viewState.value.marketConfig?.moneyPrec ?: 2, viewState.value.marketConfig?.moneyPrec ?: 2)
                            } else {
                                (viewState.value.getBuyTotal().toDoubleOrZero() * viewState.value.leverage).formatDecimal(viewState.value.marketConfig?.moneyPrec ?: 2, viewState.value.marketConfig?.moneyPrec ?: 2)
                            })
                        } ${viewState.value.marketConfig?.money ?: ""}"
                    )
                )

                // A 1dp full-width divider that separates the size and cost rows from the leverage
                // and TP/SL rows.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppTheme.currentColors.dividerColor, RectangleShape)
                )

                // positionType 1 shows the isolated text and any other value shows cross, followed
                // by the leverage with an "x" suffix. For example, cross with leverage 10 reads as
                // the cross text and "10x".
                OrderInfoRow(
                    infoPair = Pair(
                        "futures_order_confirmation_dialog_text_leverage".localized(),
                        "${
                            if (viewState.value.positionType == 1) {
                                "futures_text_isolated".localized()
                            } else {
                                "futures_text_cross".localized()
                            }
                        } ${viewState.value.leverage}x"
                    )
                )

                // TP/SL rows appear only for entrust values other than 3, and only when
                // isCheckMarketTpSl is set. Each pair of rows is shown only if its price parses to
                // more than zero, so an empty or unparsable price hides that pair.
                if (viewState.value.entrust != 3) {
                    if (viewState.value.isCheckMarketTpSl) {
                        if (viewState.value.takeProfitPrice.toDoubleOrZero() > 0) {
                            OrderInfoRow(
                                infoPair = Pair(
                                    "futures_order_confirmation_dialog_text_tp".localized(),
                                    "${viewState.value.takeProfitPrice} ${viewState.value.marketConfig?.money ?: ""}"
                                )
                            )
                            // The type text is chosen from conditionalTriggerPriceType, the same
                            // field used by the trigger type row above. It shows the literal
                            // strings "Mark" or "Last" rather than localized keys.
                            OrderInfoRow(
                                infoPair = Pair(
                                    "futures_order_confirmation_dialog_text_tp_type".localized(),
                                    if (viewState.value.conditionalTriggerPriceType == 3) "Mark" else "Last"
                                )
                            )
                        }

                        // Stop-loss works like take-profit: the price row and the type row are
                        // shown only when stopLossPrice parses to a value above zero.
                        if (viewState.value.stopLossPrice.toDoubleOrZero() > 0) {
                            OrderInfoRow(
                                infoPair = Pair(
                                    "futures_order_confirmation_dialog_text_sl".localized(),
                                    "${viewState.value.stopLossPrice} ${viewState.value.marketConfig?.money ?: ""}"
                                )
                            )
                            // Same choice as the take-profit type row: it reads
                            // conditionalTriggerPriceType and shows literal "Mark" for 3, "Last"
                            // otherwise.
                            OrderInfoRow(
                                infoPair = Pair(
                                    "futures_order_confirmation_dialog_text_sl_type".localized(),
                                    if (viewState.value.conditionalTriggerPriceType == 3) "Mark" else "Last"
                                )
                            )
                        }
                    }
                }
            }

            24.dp.HeightSpacer()

            // The whole row, icon and text together, flips noShowState on each click. The icon
            // only mirrors that state and stores nothing until confirm is pressed.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .dClickableSpacing(3, onClick = {
                        noShowState.value = !noShowState.value
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it with
                // the content colour.
                Icon(
                    painter = painterResource(id = if (noShowState.value) R.drawable.png_select else R.drawable.png_unselect),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                4.dp.WidthSpacer()
                Text3(
                    text = "futures_order_confirmation_dialog_text_no_show".localized(),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
            }

            24.dp.HeightSpacer()

            // The height works out to 40dp, and the 59dp horizontal padding narrows the button
            // inside the full-width row.
            AppButton(
                text = "common_confirm".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp+5.dp)
                    .padding(horizontal = 59.dp),
                onClick = remember(viewState, onConfirm, dialog) {
                    {
                        // The confirmation of this entrust type is turned off only when the box
                        // is ticked at the moment of confirming. An unticked confirm, or closing
                        // the sheet any other way, leaves the setting as it was. It runs before
                        // onConfirm so the choice is stored even if placing the order fails.
                        if (noShowState.value) {
                            // An entrust value outside 1 to 3 matches no branch, so ticking the
                            // box changes no setting for it.
                            when (viewState.value.entrust) {
                                1 -> AppConfig.Pref.isShowLimitOrder = false
                                2 -> AppConfig.Pref.isShowMarketOrder = false
                                3 -> AppConfig.Pref.isShowConditionalOrder = false
                            }
                        }
                        // Dismissal happens only after onConfirm returns, so the sheet stays open
                        // while the confirm callback runs.
                        onConfirm.invoke()
                        dialog.dismiss()
                    }
                }
            )
        }
    }.show()
}
