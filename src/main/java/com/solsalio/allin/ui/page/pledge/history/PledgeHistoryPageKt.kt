/*
 * Renders a two-tab pledge history screen, with raise records on page 0 and subscribe records on
 * page 1. PledgeHistoryPage collects both paged flows from the view model, hosts them in a
 * TabPager, and ties pull-to-refresh and the loading flag to whichever list matches the shown
 * page. Each record becomes a card of label/value rows drawn by PledgeHistoryItemRow. Raise cards
 * open a detail route when tapped. Subscribe cards look up their pledge and period config in the
 * shared PledgeHelper view state to name the raise token.
 */
package com.solsalio.allin.ui.page.pledge.history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.data.RaiseRecord
import com.solsalio.allin.data.SubscribeRecord
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.toAmountString
import com.solsalio.allin.utils.ext.toDateTimeString
import org.koin.androidx.compose.koinViewModel

/**
 * Draws the label on the left and the value pushed to the right by a weighted spacer. isSelected
 * adds a highlight icon. isExpanded enables a tap that copies pair.second to the clipboard and
 * adds a chevron. If both flags are set, both icons appear, the selected icon first.
 */
@Composable
fun PledgeHistoryItemRow(
    pair: Pair<String, String>,
    isSelected: Boolean = false,
    isExpanded:Boolean = false
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .clickableNoRipple(enabled = isExpanded, onClick = { pair.second.copyToClipboard() }),
    verticalAlignment = Alignment.CenterVertically
) {
    Text(text = pair.first, style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
    WeightedRowSpacer()
    Text(text = pair.second, style = mediumPrimaryTextStyle().copy(fontSize = 12.sp))

    if (isSelected) {
        WidthSpacer(6)
        Icon(
            painter = painterResource(R.drawable.ic_record_selected),
            contentDescription = null,
            tint = AppTheme.currentColors().iconHighlight
        )
    }

    if (isExpanded) {
        WidthSpacer(6)
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = AppTheme.currentColors().iconSecondary
        )
    }
}

@Composable
fun RaiseRecordCard(
    record: RaiseRecord,
    controller: NavHostController = LocalNavController.current
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clickable {
            // The detail route carries the config and period ids; the detail screen works from those.
            controller.navTo("raise_release_detail", record.pledgeConfigId, record.pledgePeriodConfigId)
        }
        .padding(vertical = 20.dp, horizontal = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp)
) {
    // createdAt is multiplied by 1000, treating it as seconds, before it is formatted.
    PledgeHistoryItemRow(
        localized("pledge_history_text_raise_time") to (record.createdAt*1000).toDateTimeString()
    )

    // The infix `to` binds looser than `+`, so the whole amount-plus-token string becomes the
    // value.
    PledgeHistoryItemRow(
        localized("pledge_history_text_raise_amount") to record.raiseAmount.formatNumber() + " " + record.raiseTokenName
    )

    PledgeHistoryItemRow(
        localizedFormat("pledge_history_text_raise_available_quantity_", record.raiseReleaseTokenName) to (record.raiseReleaseAmount.formatNumber() + " " + record.raiseReleaseTokenName)
    )

    // Days until the next pending release, or the whole pledge duration once every release is complete
    val days = if (record.raiseReleaseConfig.isEmpty() || record.raiseReleaseConfig.all { it.isComplete() }) {
        // Worked example: start 1_700_000_000 and end 1_702_592_000 give 2_592_000_000 ms, which
        // divides to 30 days.
        val totalDurationMillis = (record.endPledgeTime*1000L) - (record.startPledgeTime*1000L)
        // The divisor is Int 86_400_000, and integer division truncates partial days. A negative
        // span is clamped to 0 on the next line.
        val days = totalDurationMillis / (1000 * 60 * 60 * 24)
        if (days >= 0) days.toInt() else 0
    } else {
        val now = System.currentTimeMillis()
        // The else branch runs only when at least one entry is incomplete, so `first` always finds
        // a match here. It picks the earliest incomplete entry in list order.
        val lastRelease = record.raiseReleaseConfig.first { !it.isComplete() }
        // Example: an endTime 36 hours ahead gives 1 day after truncation. One already past gives
        // a negative value that becomes 0.
        val diffMillis = (lastRelease.endTime * 1000L) - now
        val days = diffMillis / (1000 * 60 * 60 * 24)
        if (days >= 0) days.toInt() else 0
    }

    PledgeHistoryItemRow(
        localized("pledge_history_text_raise_release_time") to localizedFormat("pledge_history_text_day_", days)
    )

    PledgeHistoryItemRow(
        localizedFormat("pledge_history_text_raise_release_quantity_", record.raiseReleaseTokenName) to (record.raiseReleasedAmount.toAmountString() + " " + record.raiseReleaseTokenName),
        isSelected = true
    )

    PledgeHistoryItemRow(
        localized("pledge_history_text_raise_period") to localizedFormat("pledge_history_text_period_", record.raiseReleasePeriodConfig)
    )

    // Example: 250 released out of 1000 gives 25, shown with at most two fraction digits as "25%".
    PledgeHistoryItemRow(
        localized("pledge_history_text_raise_release_quantity_rate") to (((record.raiseReleasedAmount / record.raiseReleaseAmount)*100).formatNumber(maxFractionDigits = 2) + "%")
    )
}



@Composable
fun SubscribeRecordCard(record: SubscribeRecord) {
    // Reading the shared helper state here makes the card recompose when the pledge config list
    // changes.
    val pledgeConfigViewState by PledgeHelper.viewState.collectAsStateWithLifecycle()
    // pledgeConfig is null when no config carries this id, and currentPeriod is null when no
    // period matches. In either case a null token name reaches localizedFormat on the raise-amount
    // row.
    val pledgeConfig = pledgeConfigViewState.pledgeConfigList.find { it.pledgeConfigId == record.pledgeConfigId }
    val currentPeriod = pledgeConfig?.periodConfig?.find { it.pledgePeriodId == record.pledgePeriodConfigId }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        PledgeHistoryItemRow(
            localized("pledge_history_text_subscribe_time") to (record.createdAt*1000).toDateTimeString()
        )

        // getStatusExt is shown as the result text; its mapping lives on SubscribeRecord.
        PledgeHistoryItemRow(
            localized("pledge_history_text_subscribe_result") to record.getStatusExt()
        )

        PledgeHistoryItemRow(
            localized("pledge_history_text_subscribe_amount") to (record.pledgeAmount.formatNumber() + " " + record.pledgeTokenName)
        )

        PledgeHistoryItemRow(
            localized("pledge_history_text_subscribe_period") to localizedFormat("pledge_history_text_day_", record.pledgePeriod)
        )

        PledgeHistoryItemRow(
            localizedFormat("pledge_history_text_subscribe_raise_amount_", currentPeriod?.raiseReleaseTokenName) to (record.releaseAmount.formatNumber() + " " + record.releaseTokenName)
        )

        // This is the only row built with isExpanded, so tapping the user's own uid copies it to
        // the clipboard.
        PledgeHistoryItemRow(
            localized("pledge_history_text_subscribe_uid_mine") to record.userId.toString(),
            isExpanded = true
        )

        // An inviteUserId of 0 is read as no inviter, and the row is left out.
        if (record.inviteUserId != 0L) {
            PledgeHistoryItemRow(
                localized("pledge_history_text_subscribe_uid_invite") to record.inviteUserId.toString()
            )
        }
    }
}

@Composable
fun PledgeHistoryPage(
    model: PledgeHistoryViewModel = koinViewModel()
) {
    // The tab order fixes the page index that every `when (page)` below relies on.
    val tabs = listOf(
        localized("pledge_history_pager_raise"),      // 0
        localized("pledge_history_pager_subscribe")   // 1
    )
    // pageCount reads tabs.size, which is 2.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabs.size })

    // Both lists are collected at page level, outside the pager, so their loaded items and state
    // outlast switching tabs.
    val raiseRecords = model.raisePagingData.collectAsLazyPagingItems()
    val subscribeRecords = model.subscribePagingData.collectAsLazyPagingItems()

    AppScaffold(title = localized("pledge_history_text_title")) {
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors().divider, shape = RectangleShape)
            )

            TabPager(
                tabs = tabs,
                pagerState = pagerState,
                isScrollEnabled = true,
                showDivider = true,
            ) { page ->
                val isLoading = when (page) {
                    // The refresh indicator follows only the list for the page being drawn. Any
                    // other index reports not loading.
                    0 -> raiseRecords.isLoading()
                    1 -> subscribeRecords.isLoading()
                    else -> false
                }

                // A swipe reloads only the current tab's list and leaves the other list untouched.
                AppSwipeRefresh(
                    refreshing = isLoading,
                    onRefresh = {
                        when (page) {
                            0 -> raiseRecords.refresh()
                            1 -> subscribeRecords.refresh()
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Adds the record items for `page` to this LazyColumn's scope before the
                        // trailing empty-state item.
                        LazyColumnContent(page, raiseRecords, subscribeRecords).invoke(this)
                        item {
                            // The empty state shows whenever the selected list has itemCount 0.
                            // That includes the first load, so it can appear under the refresh
                            // indicator before any data arrives.
                            if ((if (page == 0) raiseRecords else subscribeRecords).itemCount == 0) EmptyState(
                                localized("common_no_data_yet")
                            )
                        }
                    }
                }
            }
        }
    }
}
