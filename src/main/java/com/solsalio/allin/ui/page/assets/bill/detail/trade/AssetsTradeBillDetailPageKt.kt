/*
 * Renders the detail screen for one trade bill entry: a large amount-and-coin heading, a fixed
 * success status, a divider, then labeled rows. AssetsTradeBillDetailPage builds each row as a
 * Triple of label, value and copy flag, and passes it to tradeBillDetailRow for layout. Every flag
 * here is false, so no row on this page is clickable or shows a copy icon.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.trade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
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
import com.solsalio.allin.utils.ext.conditionalClickable
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.sSDateString
import com.solsalio.allin.utils.ext.stringResource
import com.solsalio.allin.utils.ext.toast

/**
 * Reads amount, coinName, note and time from the given BillFlow and renders them inside the app
 * scaffold titled by a localized key.
 */
@Composable
fun AssetsTradeBillDetailPage(flow: BillFlow) {
    AppScaffold(stringResource("asset_trade_bill_detail_text_title")) {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)) {
            HeightSpacer(32f)
            // Joins amount and coinName with one space, so amount "12.5" and coinName "USDT" show
            // as "12.5 USDT".
            Text(
                text = "${flow.amount} ${flow.coinName}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = regularPrimaryTextStyle().copy(fontSize = 28.sp),
            )
            HeightSpacer(4f)
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The status does not depend on any flow field: this icon and the success text
                // always appear, and Color.Unspecified keeps the drawable's own colors.
                Icon(
                    painterResource(id = R.drawable.trade_detail_icon_status),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                WidthSpacer(4f)
                Text(
                    text = stringResource("common_success"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }
            HeightSpacer(32f)
            // A full-width, 1dp-high spacer filled with the theme divider color serves as the
            // separator line.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        AppTheme.currentColors().divider(),
                        RectangleShape
                    )
            )

            // List order sets row order on screen; the time is multiplied by 1000 before
            // formatting, so a time of 1700000000 is passed as 1700000000000.
            listOf(
                Triple(stringResource("asset_trade_bill_detail_text_type"), stringResource("asset_trade_bill_detail_text_trade"), false),
                Triple(stringResource("asset_trade_bill_detail_text_coin"), flow.coinName, false),
                Triple(stringResource("asset_trade_bill_detail_text_amount"), flow.amount, false),
                Triple(stringResource("asset_trade_bill_detail_text_note"), flow.note, false),
                Triple(stringResource("asset_trade_bill_detail_text_time"), sSDateString(flow.time * 1000), false)
            ).forEach { triple ->
                tradeBillDetailRow(triple)
            }
        }
    }
}

/**
 * Lays out one 42dp-high, full-width row with the label first and the value after it.
 */
@Composable
fun tradeBillDetailRow(triple: Triple<String, String, Boolean>) {
    // The third value enables the row's click action and the trailing icon.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .conditionalClickable(
                triple.third,
                true,
                remember(triple) { { toast(localized("common_copied")); triple.second.copyToClipboard() } }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label keeps its natural width, and the 30dp spacer after it is the minimum gap
        // before the value.
        Text(
            text = triple.first,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        WidthSpacer(30f)
        // weight(1f, true) gives the value all the remaining width, and End alignment keeps every
        // value flush against the right edge whatever its length.
        Text(
            text = triple.second,
            modifier = Modifier
                .weight(1f, true),
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
        )
        // When the flag is true, the copy icon follows the value after an 8dp gap; when it is
        // false, the row ends with the value text.
        if (triple.third) {
            WidthSpacer(8f)
            Icon(
                painter = painterResource(id = R.drawable.ic_copy_solid),
                contentDescription = null,
                tint = AppTheme.currentColors().iconTint()
            )
        }
    }
}
