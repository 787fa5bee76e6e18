/*
 * Shows a paged, pull-to-refresh list of release records for one pledge configuration and period.
 * The page collects the view model's paging flow and asks the view model once to load data for the
 * given ids. Each record is drawn as three label/value rows followed by a divider, and a trailing
 * footer item reports paging state. Loading and refresh state come straight from the paging items
 * rather than from separate view model state.
 */
package com.solsalio.allin.ui.page.pledge.history.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.data.ReleaseRecord
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.ui.widgets.items
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localString
import com.solsalio.allin.utils.ext.localStringWith
import org.koin.androidx.compose.koinViewModel

/**
 * Both ids are passed on to the view model in InitData; the page itself only renders what the
 * paging flow emits.
 */
@Composable
fun RaiseReleaseDetailPage(
    pledgeConfigId: Long,
    pledgePeriodConfigId: Long,
    viewModel: RaiseReleaseDetailViewModel = koinViewModel()
) {

    // Collection starts on first composition, so the list is already observing the flow when
    // InitData is sent below.
    val lazyPagingItems = viewModel.releasePagingDataFlow.collectAsLazyPagingItems()

    // Keyed on Unit, this runs once while the page stays in composition and does not run again if
    // the ids change on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(RaiseReleaseDetailViewModel.UiAction.InitData(pledgeConfigId, pledgePeriodConfigId))
    }


    AppScaffold(
        title = localString("pledge_release_detail_text_title"),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This line sits outside the refresh container, so it stays fixed under the title
                // while the list scrolls or refreshes.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(1.dp)
                        .background(AppTheme.currentColors.lineColor, shape = RectangleShape)
                )
                // The spinner follows the paging load state, and pulling reloads the paging source
                // through refresh.
                AppSwipeRefresh(
                    isRefreshing = lazyPagingItems.isLoading(),
                    onRefresh = lazyPagingItems::refresh,
                    modifier = Modifier.fillMaxSize()
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Every record, including the last, is followed by a divider inset 16dp on
                        // each side.
                        items(lazyPagingItems) {
                            showReleaseRecord(it)
                            // divider between records
                            Spacer(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth(1f)
                                    .height(1.dp)
                                    .background(AppTheme.currentColors.dividerColor, shape = RectangleShape)
                            )
                        }
                        // The footer is always the last item, and it
                        // shows the no-data text when the list has no records.
                        item {
                            // The footer receives the paging items so it can show paging status,
                            // or the empty text when no records arrived.
                            PagingFooter(
                                lazyPagingItems,
                                emptyText = localString("common_no_data_yet")
                            )
                        }
                    }
                }
            }

        }
    )
}

/**
 * Stacks time, amount and rate rows 8dp apart inside 16dp side and 20dp vertical padding.
 */
@Composable
fun showReleaseRecord(record: ReleaseRecord) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // createAt is multiplied by 1000, treating it as seconds, before formatTime formats it.
        showDetailRow(Pair(
            localString("pledge_release_detail_text_time"),
            formatTime(record.createAt * 1000)
        ))

        // The label and the value both carry the release token name, so the row names its own
        // unit.
        showDetailRow(Pair(
            localStringWith("pledge_release_detail_text_quantity_", record.releaseTokenName),
            "${record.releaseAmount} ${record.releaseTokenName}"
        ))

        // The rate is releaseAmount over the sum of releasedAmount and unReleaseAmount, times 100,
        // kept to at most 2 decimals. The "%%" adds a literal percent sign. For example, a release
        // of 25 with 40 released and 60 unreleased gives 25 / 100 * 100 = 25, shown with a percent
        // sign.
        showDetailRow(Pair(
            localString("pledge_release_detail_text_quantity_rate"),
            "${"%s%%".format(
                formatDecimal(
                    record.releaseAmount / (record.releasedAmount+record.unReleaseAmount) * 100,
                    maxCount = 2
                )
            )}",
            ))
    }
}

/**
 * The label sits at the start and the value is pushed to the end by the weighted spacer, both at
 * 12sp.
 */
@Composable
fun showDetailRow(pair: Pair<String, String>) {
    Row(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(pair.first, style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
        WeightedRowSpacer()
        Text(pair.second, style = mediumPrimaryTextStyle().copy(fontSize = 12.sp))
    }
}
