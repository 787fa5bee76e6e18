/*
 * Shows the user's guess points transactions as a paged list with pull-to-refresh. The page
 * collects the view model's paging flow into lazy items, and that one object is shared by the
 * refresh indicator, the retry action, the rows and the footer. Each loaded entry is drawn by
 * TransactionItem and then a divider, and one footer row follows all entries.
 */
package com.solsalio.allin.ui.page.guess.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.data.GuessTransactions
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.addPagingItems
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.formatDecimal
import org.koin.androidx.compose.koinViewModel

@Composable
fun GuessPointsHistoryPage(model: GuessPointsHistoryViewModel = koinViewModel()) {
    // Collecting here ties the paging flow to this composition, and the items recompose the page
    // as pages load.
    val items = model.transactionPages.collectAsLazyPagingItems()

    AppScaffold(translate("guess_points_history_text_title")) {
        // This value is recomputed from the items' loading state on each recomposition, so the
        // swipe indicator follows it without separate state.
        val refreshing = items.isLoading()

        AppSwipeRefresh(refreshing = refreshing,
            onRefresh = GuessHistoryRetryAction(items) ){
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every row is followed by its own 1 dp full-width divider in the theme divider
                // color. The last loaded entry therefore also has a divider before the footer.
                addPagingItems(items, itemContent = {
                    TransactionItem(it)
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(AppTheme.currentColors.dividerColor(), RectangleShape)
                    )
                })
                // The footer is a single trailing item, so it scrolls with the list and shows only
                // once the user reaches the end of the loaded entries.
                item {
                    PagingFooter(items)
                }
            }
        }


    }
}


/**
 * Lays out one transaction with its description and time stacked at the start and its amount at
 * the far end, pushed apart by SpaceBetween.
 */
@Composable
fun TransactionItem(transactions: GuessTransactions) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(horizontalAlignment = Alignment.Start) {
            Text(text = transactions.businessExt, style = mediumPrimaryTextStyle.copy(fontSize = 14.sp))
            HeightSpacer(8f)
            // createdAt is multiplied by 1000 before formatting, so a stored 1500 reaches
            // formatTime as 1500000.
            Text(text = formatTime(transactions.createdAt * 1000),
                style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
            )
        }
        Text(
            text = formatDecimal(transactions.amount),
            style = regularSurfaceTextStyle.copy(fontSize = 16.sp)
        )
    }
}
