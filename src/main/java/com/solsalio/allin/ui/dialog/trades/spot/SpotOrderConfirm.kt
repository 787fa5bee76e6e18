/*
 * Shows a confirmation bottom sheet for a spot order, or runs the order action at once when
 * confirmation is not needed. The sheet reads the spot view state from a StateFlow and turns it
 * into label/value rows for side, price, quantity, total and type, dropping rows whose value is
 * empty. Below the rows, a checkbox toggles a local flag. The confirm button writes that flag into
 * the limit or market preference for the current order type, then dismisses the sheet and calls
 * onConfirm, in that order.
 */
package com.solsalio.allin.ui.dialog.trades.spot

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
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.spot.SpotUiActionSender
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.noRippleDebouncedClickable
import java.math.BigDecimal
import kotlinx.coroutines.flow.StateFlow

/**
 * Entry point for a confirmation that can be skipped; onConfirm runs at most once per call, either
 * directly or from the sheet's button.
 */
fun showSpotOrderConfirmBottomSheetDialog(
    context: Context,
    viewState: StateFlow<SpotViewModel.ViewState>,
    needConfirm: Boolean,
    onConfirm: SpotUiActionSender
) {
    // With no confirmation needed the action runs synchronously and no dialog is ever created.
    if (!needConfirm) {
        onConfirm()
        return
    }
    // The content lambda receives the dialog so the button can dismiss it, and collecting the
    // state here makes the rows recompose whenever viewState emits while the sheet is open.
    IBottomSheetDialog(context) { dialog ->

        val vs by viewState.collectAsStateWithLifecycle()

        // The tick lives only as long as this sheet's composition; each new sheet starts unticked.
        var noShowAgain by remember {
            mutableStateOf(false)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                text = localizedString("spot_order_confirm_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(
                    fontSize = 16.sp
                )
            )

            HeightSpacer(24f)

            // Rows without a value are skipped; the first row shows the side in buy/sell color
            listOf(
                Pair(
                    vs.tickerData?.market ?: "",
                    localizedString(
                        if (vs.side == 2) "spot_order_confirm_dialog_text_buy" else "spot_order_confirm_dialog_text_sell"
                    )
                ),
                Pair(
                    localizedString("spot_order_confirm_dialog_text_price"),
                    if (vs.orderType != 1) localizedString("spot_order_confirm_dialog_text_market") else "${vs.price} ${vs.tickerData?.frm}"
                ),
                if (vs.orderType == 2 && vs.side == 2)
                    Pair(localizedString("spot_order_confirm_dialog_text_total"), "${vs.quantity} ${vs.tickerData?.frm ?: ""}")
                else
                    Pair(localizedString("spot_order_confirm_dialog_text_amount"), "${vs.quantity} ${vs.tickerData?.to ?: ""}"),
                Pair(
                    localizedString("spot_order_confirm_dialog_text_total"),
                    if (vs.orderType == 1) {
                        "${
                            BigDecimal(vs.price).multiply(BigDecimal(vs.quantity)).toDouble()
                                .formatDecimal(decimal = vs.tickerData?.frmFixed ?: 4)
                        } ${vs.tickerData?.frm}"
                    } else {
                        ""
                    }
                ),
                Pair(
                    localizedString("spot_order_confirm_dialog_text_type"),
                    if (vs.orderType == 1) "Limit" else "Market"
                ),
            ).forEachIndexed { index: Int, pair: Pair<String, String> ->
                if (pair.second.isNotEmpty()) {
                    // Values come from orderType 1 meaning limit and any other value meaning
                    // market. For a limit order with price 2 and quantity 3, the total row shows 6
                    // formatted to frmFixed decimals, or 4 decimals without a ticker. A market
                    // order gets an empty total, so that row is dropped, and its price row shows
                    // the localized market text. When orderType is 2 and side is 2, the quantity
                    // is labelled as a total in the frm unit; otherwise it is an amount in the to
                    // unit.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // In the first row the label is the market name, which is empty without a
                        // ticker, while the buy/sell value is still shown.
                        Text(
                            text = pair.first,
                            style = semiBoldSecondaryTextStyle().copy(
                                fontSize = 14.sp
                            )
                        )
                        // Only the first row is coloured, with side 2 using the buy colour and any
                        // other side using the sell colour; all later values use white.
                        Text(
                            text = pair.second,
                            style = semiBoldPrimaryTextStyle().copy(
                                color = if (index == 0) {
                                    if (vs.side == 2)
                                        AppTheme.colors.buyColor
                                    else
                                        AppTheme.colors.sellColor
                                } else {
                                    AppTheme.colors.white
                                },
                                fontSize = 14.sp
                            )
                        )
                    }
                    // The gap is added only after a row that is drawn, so skipped rows leave no
                    // empty space.
                    HeightSpacer(10f)
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.divColor)
            )

            HeightSpacer(24f)

            // The whole row is the click target, so tapping either the icon or the text toggles
            // the tick, and debouncing keeps rapid taps from flipping it twice.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .noRippleDebouncedClickable {
                        noShowAgain = !noShowAgain
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified leaves the checked and unchecked drawables in their own
                // colours, and the icon has no content description because the text beside it
                // names the option.
                Icon(
                    painter = painterResource(
                        id = if (noShowAgain) R.drawable.icon_check_selected else R.drawable.icon_check_unselect
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                WidthSpacer(4f)
                Text(
                    text = localizedString("spot_order_confirm_dialog_text_no_show"),
                    style = semiBoldSecondaryTextStyle().copy(
                        fontSize = 12.sp,
                    )
                )
            }

            HeightSpacer(24f)

            // Confirm is the only path from the sheet to onConfirm; closing the sheet any other
            // way submits nothing. The sheet is dismissed before the action runs, and a ticked box
            // turns off the confirmation of this order type.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                text = localizedString("common_confirm"),
                onClick = {
                    if (noShowAgain) {
                        // This runs only when the box is ticked, and only ever sets a preference
                        // to false. Order type 1 turns off the limit prompt and any other type
                        // turns off the market prompt. An unticked confirm never turns a prompt
                        // back on.
                        if (vs.orderType == 1) AppConfig.Pref.isShowLimitOrder = false else AppConfig.Pref.isShowMarketOrder = false
                    }
                    dialog.dismiss()
                    onConfirm()
                }
            )
        }
    }.show()
}
