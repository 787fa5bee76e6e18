/*
 * Shows the current market's stock or money symbol with a down arrow as a clickable label, and
 * opens a full-screen contract setting dialog when it is tapped. The label text and the dialog
 * inputs are both read from the shared view-state holder, at compose time and at click time, so
 * the label follows whatever was last written there.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.debouncedClickable

/**
 * Holds the context needed to launch the dialog and the state holder whose value drives both the
 * label text and the dialog inputs.
 */
class FuturesLastPriceLabel(
    private val context: Context,
    private val viewStateHolder: MutableState<FuturesViewModel.ViewState>,
    private val viewModel: FuturesViewModel,
    ) {
    @Composable
    operator fun invoke() {
        // The 8 dp gap is emitted before the Row, so it goes into the caller's layout and stays
        // outside the clickable area.
        WidthSpacer(8.dp)
        Row(
            modifier = Modifier.debouncedClickable {
                // Taps are ignored unless the currency type is USDT. The state is read when the
                // tap happens, so the dialog receives the market config, product type, time and
                // hold mode as they are at that moment.
                if (viewStateHolder.value.currencyType != USDT) return@debouncedClickable
                launchFullScreenDialog(
                    context = context,
                    onDismissCallback = {
                    },
                    contentBlock = {
                        ContractSettingSelectDialogPage(
                            marketConfig = viewStateHolder.value.marketConfig,
                            productType = viewStateHolder.value.productType,
                            currentTime = viewStateHolder.value.currentTime,
                            userHoldMode = viewStateHolder.value.userHoldMode,
                        )
                    },
                )
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (viewStateHolder.value.isCurrencyBased) {
                    val stock = viewStateHolder.value.marketConfig?.stock ?: "-"
                    stock
                } else {
                    val money = viewStateHolder.value.marketConfig?.money ?: "-"
                    money
                },
                style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
            )

            WidthSpacer(2.dp)

            Icon(
                painter = painterResource(R.drawable.icon_arrow_down),
                contentDescription = null,
                tint = AppTheme.currentColors.secondaryText
            )
        }
    }
}
