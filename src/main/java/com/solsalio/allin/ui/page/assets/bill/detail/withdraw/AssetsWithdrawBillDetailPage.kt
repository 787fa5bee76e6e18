/*
 * Shows the detail of one withdrawal bill. The page composable asks the view model to load the
 * bill by id, both when the page first enters composition and on pull-to-refresh. It then draws
 * the loaded state as a signed amount, a status line and a list of rows. The rows are built
 * differently for internal transfers and for on-chain withdrawals. Each row is a Triple of label,
 * value and copyable flag, handed to AssetsWithdrawBillDetailItem, which picks a layout for it.
 * The bottom buttons and the back handling depend on whether the bill has a block URL and on the
 * highlighted flag.
 */
package com.solsalio.allin.ui.page.assets.bill.detail.withdraw

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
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
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.encodeUrl
import com.solsalio.allin.utils.ext.conditionalClickable
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localizedString
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Renders the bill given by billId from viewModel.state. When highlighted is true and the bill has
 * no block URL, two bottom buttons are shown; highlighted also makes system back pop the back
 * stack.
 */
@Composable
fun AssetsWithdrawBillDetailPage(
    billId: Long,
    highlighted: Boolean,
    navController: NavHostController = LocalNavController.current,
    viewModel: AssetsWithdrawBillDetailViewModel = koinViewModel(),
) {
    // The current user's uid is compared with bill.toUid in several places below to decide whether
    // this user received the transfer or sent it.
    val userState by UserHelper.state.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load is sent once when the page enters composition and not on each
    // recomposition; pull-to-refresh below sends the same LoadData action.
    LaunchedEffect(Unit) {
        viewModel.onAction(
            AssetsWithdrawBillDetailViewModel.UiAction.LoadData(billId)
        )
    }

    AppScaffold(
        title = localizedString("asset_withdraw_bill_detail_text_title")
    ) {
        // The refresh indicator follows viewState.isLoading, so it shows during both the first
        // load and later refreshes.
        AppSwipeRefresh(
            refreshing = viewState.isLoading,
            onRefresh = { viewModel.onAction(AssetsWithdrawBillDetailViewModel.UiAction.LoadData(billId)) }
        ) {
            // Until detail is non-null, the refresh area has no content; only the scaffold, the
            // refresh indicator and possibly the highlighted buttons appear.
            viewState.detail?.let { bill ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    HeightSpacer(32f)

                    // A sign is put before absAmount, so it is never doubled: "+" when this user
                    // received the internal transfer, as the type row below tells, "-" otherwise.
                    Text(
                        "${if (bill.toUid == userState.user?.uid) "+" else "-"}${formatNumber(bill.absAmount)} ${bill.tokenName}",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
                    )

                    HeightSpacer(4f)

                    // tint is Color.Unspecified, so the icon returned by getStatusIcon keeps its
                    // own drawable colors instead of being tinted.
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                        Icon(
                            painter = painterResource(id = bill.getStatusIcon()),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        WidthSpacer(4f)
                        // The raw status string is shown as is; any value other than SUCCESS or
                        // FAILED, not just PENDING, is drawn in the pending color.
                        Text(
                            text = bill.status,
                            style = mediumPrimaryTextStyle().copy(
                                color = when (bill.status) {
                                    "SUCCESS" -> AppTheme.currentColors.success
                                    "FAILED" -> AppTheme.currentColors.failed
                                    "PENDING" -> AppTheme.currentColors.pending
                                    else -> AppTheme.currentColors.pending
                                },
                                fontSize = 14.sp
                            )
                        )
                    }

                    HeightSpacer(32f)
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.currentColors.divider)
                    )

                    // Each entry is (label, value, copyable). Only isInternalWithdraw == 1 takes
                    // the internal-transfer branch; any other value, including 0, gets the
                    // on-chain rows with network, address and transaction hash.
                    buildList {
                        if (bill.isInternalWithdraw == 1) {
                            add(
                                Triple(
                                    localizedString("asset_withdraw_bill_detail_text_type"),
                                    localizedString(if (bill.toUid == userState.user?.uid) "asset_withdraw_bill_detail_text_internal_transfer_income" else "asset_withdraw_bill_detail_text_internal_transfer_withdrawal"),
                                    false
                                )
                            )

                            add(Triple(localizedString("asset_withdraw_bill_detail_text_coin"), bill.tokenName, false))
                            // Shows the other party's uid: the sender when this user is the
                            // receiver, otherwise the receiver; a null uid becomes an empty
                            // string.
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_account_uid"), ((if (bill.toUid == userState.user?.uid) bill.fromUid else bill.toUid)?.toString() ?: ""), false))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_withdraw_amount"), "${formatNumber(bill.submitAmount)} ${bill.tokenName}", false))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_withdraw_fee"), "${formatNumber(bill.submitFee)} ${bill.tokenName}", false))
                            // createAt is multiplied by 1000 before formatTime, so a stored
                            // 1,700,000,000 is passed as 1,700,000,000,000.
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_time"), formatTime(bill.createAt * 1000), false))
                        } else {
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_type"), localizedString("asset_withdraw_bill_detail_text_withdraw"), false))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_network"), bill.network, false))
                            // The address row is always marked copyable, so it gets the copy icon
                            // and the tap action.
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_address"), bill.address, true))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_withdraw_amount"), "${formatNumber(bill.submitAmount)} ${bill.tokenName}", false))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_withdraw_fee"), "${formatNumber(bill.submitFee)} ${bill.tokenName}", false))
                            // The tx id row is copyable only when the hash is non-empty, so an
                            // empty hash shows no copy icon and ignores taps.
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_tx_id"), bill.transactionHash, bill.transactionHash.isNotEmpty()))
                            add(Triple(localizedString("asset_withdraw_bill_detail_text_time"), formatTime(bill.createAt * 1000), false))
                        }
                    }.forEach {
                        // The layout flags come from matching the label against the same localized
                        // strings used above. Renaming a label key there also needs the change
                        // here, or the row falls back to plain right-aligned text.
                        AssetsWithdrawBillDetailItem(
                            it,
                            it.first == localizedString("asset_withdraw_bill_detail_text_coin"),
                            it.first == localizedString("asset_withdraw_bill_detail_text_network")
                        )
                    }
                }
            }
        }

        // A null detail makes isNullOrEmpty true, so this branch needs a loaded bill with a
        // non-empty blockUrl; otherwise control falls through to the highlighted check.
        if (!viewState.detail?.blockUrl.isNullOrEmpty()) {
            AppButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                text = localizedString("asset_withdraw_bill_detail_text_explorer"),
                border = BorderStroke(1.dp, AppTheme.currentColors.border),
                textColor = AppTheme.currentColors.buttonText,
                backgroundColor = Color.Unspecified,
                onClick = { viewState.detail?.blockUrl?.let { navController.navTo("web", it.encodeUrl()) } }
            )
        } else if (highlighted) {
            // Both buttons in this row, back to assets and withdraw again, call popBackStack, so
            // each one leaves this page the same way.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppButton(
                    modifier = Modifier.weight(1f)
                        .height(44.dp),
                    text = localizedString("asset_withdraw_bill_detail_text_back_to_assets"),
                    border = BorderStroke(1.dp, AppTheme.currentColors.border),
                    textColor = AppTheme.currentColors.buttonText,
                    backgroundColor = Color.Unspecified,
                    onClick = { navController.popBackStack() },
                )
                WidthSpacer(8f)
                AppButton(
                    modifier = Modifier.weight(1f)
                        .height(44.dp),
                    text = localizedString("asset_withdraw_bill_detail_text_withdrawal_again"),
                    onClick = { navController.popBackStack() }
                )
            }
        }
    }

    // The handler is registered only while highlighted is true; otherwise system back follows the
    // default navigation.
    if (highlighted) {
        BackHandler { navController.popBackStack() }
    }
}

/**
 * Draws one row from a (label, value, copyable) Triple. isCoin selects a coin icon with the token
 * name, isNetwork selects a tag-styled value, and any other row shows right-aligned text.
 */
@Composable
fun AssetsWithdrawBillDetailItem(
    it: Triple<String, String, Boolean>,
    isCoin: Boolean,
    isNetwork: Boolean
) {
    // it.third is passed as the condition to conditionalClickable, whose action copies it.second
    // to the clipboard; the same flag controls the copy icon at the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
            .let { m ->
                m.conditionalClickable(it.third, true) { it.second.copyToClipboard() }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = it.first,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )

        // isNetwork is checked before isCoin, so if both flags were true the network tag layout
        // would be used.
        if (isNetwork) {
            WeightedRowSpacer()
            Text(
                text = it.second,
                modifier = Modifier.background(
                    AppTheme.currentColors.tagBackground,
                    small
                )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
            )
        } else if (isCoin) {
            WeightedRowSpacer()
            // The Box stacks its children, so the circular shimmer placeholder is drawn first and
            // the AsyncImage is drawn over it at the same 14dp size; until the image loads, the
            // shimmer shows through.
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                Spacer(
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = true,
                            color = AppTheme.currentColors.placeholder,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
                AsyncImage(
                    model = it.second.findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape)
                )
            }
            WidthSpacer(4f)
            Text(
                text = it.second,
                style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
            )
        } else {
            // The value gets a fixed 30dp gap from the label and then takes the remaining width by
            // weight, aligned to the end, so long values such as addresses stay on the right side
            // of the row.
            WidthSpacer(30f)
            Text(
                text = it.second,
                modifier = Modifier.weight(1f),
                style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
            )
        }

        // The copy icon uses the same flag that enables the tap-to-copy action, so only rows that
        // can be copied show it.
        if (it.third) {
            WidthSpacer(8f)
            Icon(
                painter = painterResource(R.drawable.icon_copy_1),
                contentDescription = null,
                tint = AppTheme.currentColors.iconTint
            )
        }
    }
}
