/*
 * Renders a read-only detail screen for one transfer record: a large amount-and-token headline, a
 * success badge, a divider, then five label/value rows. The page builds each row as a Triple of
 * localized label, display value and a flag, and passes them in order to TransferDetailItem. That
 * function lays out each row and uses the flag to decide both whether tapping copies the value and
 * whether a trailing arrow appears. Every row built here passes false, so no row is clickable.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.transfer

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
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableEnabled
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.formatDecimal
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized

@Composable
fun AssetsTransferBillDetailPage(record: TransferRecord) {
    AppScaffold(
        title = localized("asset_transfer_bill_detail_text_title"),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(32f)
            // The headline joins the formatted amount and the token name with a space. It uses the
            // same formatDecimal(6, 1, ...) call as the amount row below, so the two figures
            // always match.
            Text(
                text = "${formatDecimal(6, 1, record.amount)} ${record.tokenName}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
            )
            HeightSpacer(4f)
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge and its text are shown without checking anything in the record.
                // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_profile_success),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                WidthSpacer(4f)
                Text(
                    text = localized("common_success"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }

            HeightSpacer(32f)
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = AppTheme.colors.divider, shape = RectangleShape)
            )

            // The Triples are built with named arguments in a different order, but first is still
            // the label, second the value and third the copy flag. List order is display order:
            // to, from, coin, amount, time. createAt is multiplied by 1000 before formatTime, so a
            // value of 1700000000 is passed as 1700000000000.
            val items = listOf(
                Triple(
                    third = false,
                    first = localized("asset_transfer_bill_detail_text_to"),
                    second = record.toExt
                ),
                Triple(
                    third = false,
                    first = localized("asset_transfer_bill_detail_text_from"),
                    second = record.fromExt
                ),
                Triple(
                    third = false,
                    first = localized("asset_transfer_bill_detail_text_coin"),
                    second = record.tokenName
                ),
                Triple(
                    third = false,
                    first = localized("asset_transfer_bill_detail_text_amount"),
                    second = formatDecimal(6, 1, record.amount)
                ),
                Triple(
                    third = false,
                    first = localized("asset_transfer_bill_detail_text_time"),
                    second = formatTime(record.createAt * 1000)
                ),
            )
            // Each Triple becomes exactly one row, stacked directly under the divider with no
            // spacing between rows.
            items.forEach {
                TransferDetailItem(data = it)
            }

        }
    }
}

/**
 * Draws one 42dp-high row. The label sits on the left and the value on the right. data.third
 * drives both clickability and the arrow icon, so the two always agree.
 */
@Composable
fun TransferDetailItem(
    data: Triple<String, String, Boolean>
) {
    // The click lambda is remembered with data as its key. It is rebuilt only when the Triple
    // changes, so a tap always copies the row's current value. When third is false,
    // clickableEnabled receives enabled = false.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
                .clickableEnabled(
                    enabled = data.third,
                    showToast = true,
                    onClick = remember(data) {
                        { data.second.copyToClipboard() }
                    }
                ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = data.first,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        WidthSpacer(30f)
        // weight(1f) gives the value all width left after the label and the 30dp gap.
        // TextAlign.End then pushes the text against the right edge, or against the arrow when one
        // is shown.
        Text(
            text = data.second,
            modifier = Modifier.weight(1f),
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
        )
        // The arrow and its 8dp gap appear only for copyable rows.
        if (data.third) {
            WidthSpacer(8f)
            Icon(
                painter = painterResource(R.drawable.ic_secondary_arrow),
                contentDescription = null,
                tint = AppTheme.colors.hintBgColor
            )
        }
    }
}
