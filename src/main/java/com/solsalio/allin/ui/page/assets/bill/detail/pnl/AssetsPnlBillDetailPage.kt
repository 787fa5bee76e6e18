/*
 * Shows the detail screen for one profit-and-loss bill entry. It draws a large centred amount with
 * its coin name, a success badge and a divider, then a list of label/value rows. The page builds
 * each row as a Triple of label, value and copy flag, and passes it to BillDetailRow. When the
 * flag is true, that row becomes clickable, copies its value and shows a copy icon.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.pnl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.R
import com.solsalio.allin.data.BillFlow
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableIf
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.toast

/**
 * Takes every shown value from the given BillFlow, except the fixed type label and the success
 * badge, which are always the same localized texts.
 */
@Composable
fun AssetsPnlBillDetailPage(flow: BillFlow, restartArg: String?) {
    AppScaffold(
        title = localized("asset_pnl_bill_detail_text_title")
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            HeightSpacer(32f)
            // 金额
            val amountText = "${flow.amount} ${flow.coinName}"
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = amountText,
                style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
            )
            HeightSpacer(4f)
            // 成功
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified stops Compose from tinting the icon, so the success drawable
                // keeps its own colours.
                Icon(
                    modifier = Modifier,
                    painter = painterResource(R.drawable.ic_transfer_success),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                WidthSpacer(4f)
                Text(
                    text = localized("common_success"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }
            HeightSpacer(32f)
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors().dividerColor)
            )
            // The Triple type requires flow.amount to be a String here. Every row passes false, so
            // none of them can be copied. The time is multiplied by 1000 before formatTime, so a
            // stored 1700 reaches it as 1700000.
            listOf(
                Triple(localized("asset_pnl_bill_detail_text_type"), localized("asset_pnl_bill_detail_text_pnl"), false),
                Triple(localized("asset_pnl_bill_detail_text_coin"), flow.coinName, false),
                Triple(localized("asset_pnl_bill_detail_text_balance"), flow.amount, false),
                Triple(localized("asset_pnl_bill_detail_text_time"), formatTime(flow.time * 1000), false),
            ).forEach {
                BillDetailRow(it)
            }
        }
    }
}

/**
 * Lays out one 42dp-high row with the label on the left and the value on the right. The Boolean
 * controls both the click-to-copy action and the copy icon, so they always appear together.
 */
@Composable
fun BillDetailRow(triple: Triple<String, String, Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .clickableIf(
                enable = triple.third,
                action = {
                    toast(localized("common_copied"))
                    triple.second.copyToClipboard()
                },
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = triple.first,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        WidthSpacer(30f)
        // weight(1f) gives the value all the width left after the label and the 30dp gap, so long
        // values wrap inside that space and stay right-aligned.
        Text(
            modifier = Modifier.weight(1f),
            text = triple.second,
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
        )
        // The 8dp gap and copy icon are added only for copyable rows, so non-copyable values reach
        // the right edge.
        if (triple.third) {
            WidthSpacer(8f)
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
                tint = AppTheme.currentColors().iconColor,
            )
        }
    }
}
