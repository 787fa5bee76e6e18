/*
 * Shows the details of one deposit record. The page collects the view model's state, asks it to
 * load the record for billId, and draws a header with the amount and status, a list of detail rows
 * and, when a block URL exists, an explorer button. Each detail row is a Triple of label, value
 * and copyable flag. AssetsDepositBillDetailItem draws one row, and the flag decides both the copy
 * click behaviour and the copy icon.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.deposit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.encodeUrl
import com.solsalio.allin.utils.ext.copyClickable
import com.solsalio.allin.utils.ext.formatTimestamp
import com.solsalio.allin.utils.ext.stringRes
import com.solsalio.allin.utils.formatDecimal
import org.koin.androidx.compose.koinViewModel

@Composable
fun AssetsDepositBillDetailPage(
    billId: Long,
    navController: NavHostController = LocalNavController.current,
    viewModel: AssetsDepositBillDetailViewModel = koinViewModel(),
) {
    // State is collected with lifecycle awareness, so every new state from the view model
    // recomposes the page and both reads of state.detail below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this loads only once when the page enters composition. A different billId
    // passed to the same instance does not trigger a reload; only pull-to-refresh loads
    // again.
    LaunchedEffect(Unit) {
        viewModel.onAction(AssetsDepositBillDetailViewModel.UiAction.LoadData(billId))
    }
    AppScaffold(
        title = "asset_deposit_bill_detail_text_title".stringRes()
    ) {
        // The refresh indicator follows state.isLoading, and a pull sends the same LoadData action
        // with the same billId as the first load.
        AppSwipeRefresh(
            refreshing = state.isLoading,
            onRefresh = {
                viewModel.onAction(AssetsDepositBillDetailViewModel.UiAction.LoadData(billId))
            }
        ) {
            // Copied into a local val so the null check smart-casts it. While detail is null, the
            // swipe area shows nothing but the refresh indicator.
            val detail = state.detail
            if (detail != null) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HeightSpacer(32.dp)

                    // The amount always gets a plus sign because this page only shows deposits.
                    // For example, an amount that formats as 12.5 with tokenName USDT shows as
                    // "+12.5 USDT".
                    Text(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = "+${detail.amount.formatDecimal()} ${detail.tokenName}",
                        style = regularPrimaryTextStyle().copy(
                            fontSize = 28.sp
                        )
                    )

                    HeightSpacer(4.dp)

                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Tint is Unspecified so the drawable chosen by getStatusIcon keeps its
                        // own colors.
                        Icon(
                            painter = painterResource(id = detail.getStatusIcon()),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        WidthSpacer(4.dp)

                        // The match is exact and case-sensitive. PENDING and any status not
                        // listed, such as "success" in lower case, both get the neutral color.
                        val color = when (detail.status) {
                            "SUCCESS" -> AppTheme.currentColors.successColor
                            "FAILED" -> AppTheme.currentColors.readSecondaryColor
                            "PENDING" -> AppTheme.currentColors.neutralColor
                            else -> AppTheme.currentColors.neutralColor
                        }

                        // The raw status string from the record is shown as is, not a localized
                        // label.
                        Text(
                            text = detail.status,
                            style = mediumPrimaryTextStyle().copy(
                                color = color,
                                fontSize = 14.sp
                            )
                        )
                    }

                    HeightSpacer(32.dp)

                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.currentColors.dividerColor)
                    )

                    // Each row is label, value, copyable. Only the address and transaction hash
                    // rows are copyable. createAt is multiplied by 1000 before formatting, so it
                    // is treated as seconds and turned into milliseconds, for example 1700000000
                    // becomes 1700000000000.
                    listOf(
                        Triple("asset_deposit_bill_detail_text_type".stringRes(), "asset_deposit_bill_detail_text_deposit".stringRes(), false),
                        Triple("asset_deposit_bill_detail_text_network".stringRes(), detail.network, false),
                        Triple("asset_deposit_bill_detail_text_address".stringRes(), detail.toAddress, true),
                        Triple("asset_deposit_bill_detail_text_tx_id".stringRes(), detail.transactionHash, true),
                        Triple("asset_deposit_bill_detail_text_time".stringRes(), (detail.createAt * 1000).formatTimestamp(), false)
                    ).forEach { item ->
                        AssetsDepositBillDetailItem(item, item.first == "asset_deposit_bill_detail_text_network".stringRes())
                    }
                }
            }
        }

        // This sits outside the swipe area and is aligned in the scaffold content, so the button
        // stays at the bottom and does not scroll with the column.
        val detail = state.detail
        // The safe call makes the check false both when there is no detail yet and when blockUrl
        // is null or empty.
        if (!detail?.blockUrl.isNullOrEmpty()) {
            val activeBorderColor = AppTheme.currentColors.borderColor
            // Modifier order matters here. The bottom padding comes before the height, so the
            // button is 44dp tall with a 16dp gap under it. The horizontal padding comes last, so
            // it insets the button inside the full width.
            AppButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                text = "asset_deposit_bill_detail_text_explorer".stringRes(),
                border = BorderStroke(1.dp, activeBorderColor),
                backgroundColor = Color.Unspecified,
                textColor = AppTheme.currentColors.buttonTextColor,
                fontSize = 16.sp,
                onClick = {
                    // Opens the block explorer page of this deposit
                    val url = state.detail?.blockUrl
                    if (!url.isNullOrEmpty()) {
                        // The explorer URL is opened in the app's web page, as an encoded argument.
                        navController.navTo("web", url.encodeUrl())
                    }
                }
            )
        }
    }
}

/**
 * item.first is the label, item.second the value and item.third the copyable flag. isNetwork
 * switches the value to a badge style.
 */
@Composable
fun AssetsDepositBillDetailItem(item: Triple<String, String, Boolean>, isNetwork: Boolean) {
    // item.third is passed to copyClickable, and the onClick lambda returns item.second, the value
    // text of this row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .copyClickable(
                item.third,
                true,
                onClick = { item.second }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.first,
            style = semiBoldSecondaryTextStyle().copy(
                fontSize = 14.sp,
            )
        )

        // WeightedRowSpacer takes up the free space, so the network badge sits at the right edge
        // at its natural width, on the surface color with the small shape.
        if (isNetwork) {
            WeightedRowSpacer()
            Text(
                modifier = Modifier
                    .background(AppTheme.currentColors.surfaceColor, small)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = item.second,
                style = mediumSurfaceTextStyle().copy(
                    fontSize = 14.sp,
                ),
            )
        } else {
            // The 30dp spacer keeps a minimum gap after the label. The value takes all the
            // remaining width and is aligned to the end, so a long address or hash wraps within
            // that space instead of pushing the label.
            WidthSpacer(30.dp)
            Text(
                modifier = Modifier.weight(1f),
                text = item.second,
                style = mediumPrimaryTextStyle().copy(
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                )
            )
        }

        // Only copyable rows get the copy icon, placed after the value with an 8dp gap and tinted
        // with the primary color.
        if (item.third) {
            WidthSpacer(8.dp)
            val iconTint = AppTheme.currentColors.primaryColor
            Icon(
                painter = painterResource(id = R.drawable.ic_copy),
                contentDescription = null,
                tint = iconTint
            )
        }
    }
}
