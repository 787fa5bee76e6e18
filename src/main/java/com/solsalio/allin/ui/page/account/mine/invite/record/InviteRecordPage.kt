/*
 * Shows a paged, pull-to-refresh list of invite records. The page gets its paging flow from a
 * Koin-provided view model and collects it once into LazyPagingItems. That one object drives the
 * refresh spinner, the rows and the trailing footer. Each loaded record is drawn by ItemRecord as
 * a two-row card: nickname and trade badge on top, uid and creation time below.
 */
package com.solsalio.allin.ui.page.account.mine.invite.record

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.data.InviteRecord
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import org.koin.androidx.compose.koinViewModel

@Composable
fun InviteRecordPage(
    viewModel: InviteRecordViewModel = koinViewModel(),
) {
    // Collecting here turns the view model's paging flow into state that recomposes the list as
    // pages load, refresh or fail.
    val items = viewModel.inviteRecords.collectAsLazyPagingItems()

    AppScaffold(
        title = "invite_record_text_title".localized(),
    ) {
        // The spinner follows items.isLoading(). Pulling down calls refresh on the same paging
        // items, which reloads the data from its first page.
        AppSwipeRefresh(
            refreshing = items.isLoading(),
            onRefresh = items::refresh
        ) {
            // Rows are read with items[index], which also lets Paging fetch further pages as the
            // user scrolls. A null at an index (not yet loaded) renders nothing for that slot.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                content = {
                    items(count = items.itemCount) { index ->
                        items[index]?.let { ItemRecord(record = it) }
                    }
                    // Loading / empty footer of the paged list
                    item {
                        // The localized empty-state text is handed to PagingFooter, which picks
                        // what to show from the paging load states.
                        val s = "common_no_data_yet".localized()
                        PagingFooter(
                            lazyPagingItems = items,
                            emptyText = s,
                        )
                    }
                }
            )
        }
    }
}

@Composable
fun ItemRecord(
    record: InviteRecord,
) {
    // The four constrained texts form a grid: the nickname and the badge share the top row, and
    // the uid and the time share the bottom row.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth(1f)
        .padding(vertical = 16.dp)) {
        val (nickRef, uidRef, statusRef, timeRef) = createRefs()

        Text(text = record.nickName,
            modifier = Modifier
                .constrainAs(nickRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
        )
        // isTrade selects the label, background colour and text colour together, so the badge's
        // three parts always match.
        Text(text = if (record.isTrade) "invite_record_text_traded".localized() else "invite_record_text_traded_not".localized(),
            modifier = Modifier
                .background(
                    color = if (record.isTrade) AppTheme.currentColors().tradedBackgroundColor else AppTheme.currentColors().notTradedBackgroundColor,
                    shape = RoundedCornerShape(1.dp)
                )
                .padding(horizontal = 4.dp)
                .constrainAs(statusRef){
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp, color = if (record.isTrade) AppTheme.currentColors().tradedTextColor else AppTheme.currentColors().notTradedTextColor)
        )

        Text(text = "invite_record_text_uid".localized(record.uid),
            modifier = Modifier.constrainAs(uidRef) {
                // The uid row hangs 8dp below the nickname. The time then aligns to the uid's top,
                // so both bottom texts move together.
                top.linkTo(nickRef.bottom, 8.dp)
                start.linkTo(parent.start)
            },
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )

        // createAt is scaled by 1000 before formatting, for example 1700000000 becomes
        // 1700000000000.
        Text(text = (record.createAt * 1000).formatTime(),
            modifier = Modifier.constrainAs(timeRef) {
                top.linkTo(uidRef.top)
                end.linkTo(parent.end)
            },
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )
    }
}
