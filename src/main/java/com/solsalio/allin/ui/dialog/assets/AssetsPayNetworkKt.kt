/*
 * Shows a bottom sheet that lets the user pick the blockchain network for a token deposit or
 * withdrawal. The direction flag picks the title, the tip, the per-row wording and which
 * availability flag enables a row. Each row draws one entry of token.chain, highlighted when its
 * position equals selectedIndex and dimmed when the network does not support the current
 * direction. Tapping an enabled row reports its position through onSelect and then dismisses the
 * sheet. No selection state is kept here, so the caller must pass the new index on the next call
 * to show it.
 */
package com.solsalio.allin.ui.dialog.assets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.conditionalClickable
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.formatDecimal

/**
 * Builds the sheet and shows it at once, so every call opens a new dialog; the dialog itself is
 * not returned.
 */
fun showAssetsPayNetworkBottomSheetDialog(
    context: Context,
    isDeposit: Boolean,
    token: AssetPayToken,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // The content lambda receives the dialog so that a row's click handler can close it, and
    // show() on the result displays the sheet after its content is declared.
    IBottomSheetDialog(context) { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The direction word fills the localized title, for example "deposit" when isDeposit
            // is true.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                text = "asset_pay_network_dialog_text_title".localizedFormat(if (isDeposit) "deposit" else "withdrawal"),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            // Fixed vertical gaps separate the title, the tip banner and the network list.
            HeightSpacer(value = 12f)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .background(AppTheme.currentColors().secondaryBackground, medium)
                    .padding(horizontal = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon is decorative, so it has no content description.
                Icon(
                    painter = painterResource(id = R.drawable.icon_annotation),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint,
                )
                WidthSpacer(value = 6f)
                // The tip deliberately uses the opposite direction word, so in deposit mode it is
                // filled with "withdrawal" and in withdrawal mode with "deposit".
                Text(
                    text = "asset_pay_network_dialog_text_tips".localizedFormat(if (isDeposit) "withdrawal" else "deposit"),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
            }
            HeightSpacer(value = 12f)
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12f.dp),
            ) {
                // An empty chain list renders no rows. A selectedIndex outside the list (for
                // example -1) leaves every row unhighlighted.
                itemsIndexed(token.chain) { index, item ->
                    val selected = index == selectedIndex
                    // A network can only be picked when it supports the current direction
                    val enable =
                        (isDeposit && item.isPayIn == 1) || (!isDeposit && item.isPayOut == 1)
                    // Clipping to the medium shape comes first, so the border, the background and
                    // the click ripple all follow the same rounded outline. The border shows
                    // selection and the background shows availability, so a selected row can also
                    // look disabled.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(medium)
                            .border(
                                width = 1f.dp,
                                color = if (selected) {
                                    // The primary color marks the row whose index matches
                                    // selectedIndex.
                                    AppTheme.currentColors()
                                        .primary
                                } else {
                                    AppTheme.currentColors()
                                        .border
                                },
                                medium
                            )
                            .background(
                                if (enable) {
                                    AppTheme.currentColors().cardBackground
                                } else {
                                    // Disabled rows reuse the banner's secondary background to
                                    // look inactive.
                                    AppTheme.currentColors().secondaryBackground
                                }, medium
                            )
                            .conditionalClickable(enable, true) {
                                // The callback gets the position in token.chain, not a network
                                // object, so the caller must resolve it against the same list
                                // order. It runs before the dialog is dismissed.
                                onSelect(index)
                                // Dismissing closes the sheet after every successful pick, so the
                                // user can choose only once per opening.
                                dialog.dismiss()
                            }
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Network name followed by the protocol in parentheses when one is given;
                        // network "ABC" with protocol "X" shows "ABC(X)", and an empty protocol
                        // shows just "ABC".
                        Text(
                            text = "${item.network}${if (item.protocol.isNotEmpty()) "(${item.protocol})" else ""}",
                            style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                        )
                        HeightSpacer(value = 12f)
                        // The minimum amount for the current direction is formatted with the
                        // token's decimal count, so all rows of one token use the same precision.
                        Text(
                            text = if (isDeposit) {
                                "asset_pay_network_dialog_text_minimum_deposit_".localizedFormat(
                                    item.leastPayIn.formatDecimal(decimals = token.decimals)
                                )
                            } else {
                                "asset_pay_network_dialog_text_minimum_withdrawal_".localizedFormat(
                                    item.leastPayOut.formatDecimal(decimals = token.decimals)
                                )
                            },
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        // The same confirmTimes value fills both arrival strings; only the
                        // localized template changes with the direction.
                        Text(
                            text = if (isDeposit) {
                                "asset_pay_network_dialog_text_deposit_arrival_".localizedFormat(
                                    item.confirmTimes
                                )
                            } else {
                                "asset_pay_network_dialog_text_withdrawal_arrival_".localizedFormat(
                                    item.confirmTimes
                                )
                            },
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )

                        // The suspension notice appears only when the direction's flag is exactly
                        // 0. A value other than 0 or 1 leaves the row disabled above but shows no
                        // notice.
                        if ((isDeposit && item.isPayIn == 0) || (!isDeposit && item.isPayOut == 0)) {
                            HeightSpacer(value = 12f)
                            // The direction word fills the statement template, and the text spans
                            // the full width so longer localized text wraps inside the card.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "asset_pay_network_dialog_text_statement".localizedFormat(
                                    if (isDeposit) "Deposits" else "Withdrawal"
                                ),
                                style = semiBoldOnSurfaceTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
                            )
                        }
                    }
                }
            }
        }
    }.show()
}
