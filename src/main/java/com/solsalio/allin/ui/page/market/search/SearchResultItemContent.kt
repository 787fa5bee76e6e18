/*
 * Renders one row of spot ticker search results: the ticker's to text with the matched part
 * highlighted, " /" plus its frm text, the formatted price and change, and a favourite star. Each
 * row reads its item by index from the shared items list. The search text and the favourite list
 * are read from Compose State, so the row recomposes when either one changes. Row clicks go to a
 * SearchSpotTickerClick and star taps go to a ToggleSpotChoice, and both are built per item.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.debounceClickable

/**
 * 現貨行情搜索
 */
internal class SearchResultItemContent(
    private val items: ArrayList<SpotTickerData>,
    private val viewModel: MarketSearchViewModel,
    private val navController: NavHostController,
    private val searchState: State<MarketSearchViewModel.ViewState>,
    private val choiceState: State<MarketHelper.ViewState>
) {
    @Composable
    fun LazyItemScope.Item(
        index: Int
    ) {
        // index must be within items, because ArrayList get throws otherwise.
        val data = items[index]
        // The match is found ignoring case, so searching "bt" in "BTC" gives matchIndex 0; the
        // result is -1 when the text is absent.
        val matchIndex = data.to.indexOf(searchState.value.searchContent, ignoreCase = true)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clickable(
                    onClick = SearchSpotTickerClick(viewModel, data, navController)
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 貨幣名
            Text(
                text = buildAnnotatedString {
                    append(data.to)
                    // The accent span runs from matchIndex to matchIndex plus the search length,
                    // with the end exclusive; for "bt" in "BTC" it covers 0 until 2, which is
                    // "BT".
                    addStyle(
                        SpanStyle(
                            color = AppTheme.colors.accent
                        ),
                        matchIndex,
                        matchIndex + searchState.value.searchContent.length
                    )
                },
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            // 交易對
            Text(
                text = " /" + data.frm,
                style = regularTertiaryTextStyle().copy(fontSize = 14.sp)
            )
            WeightedRowSpacer()
            // 價格
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // The price is formatted to data.frmFixed decimal places.
                Text(
                    text = data.price.formatDecimal(decimalPlaces = data.frmFixed),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                // The sign of change picks the colour: positive is rise, negative is fall and zero
                // is flat. The text shown comes separately from changeExt.
                val color = when {
                    data.change > 0 -> AppTheme.colors.rise
                    data.change < 0 -> AppTheme.colors.fall
                    else -> AppTheme.colors.flat
                }
                Text(
                    text = data.changeExt,
                    style = semiBoldPrimaryTextStyle().copy(
                        color = color,
                        fontSize = 12.sp
                    )
                )
            }
            WidthSpacer(16.dp)
            // 收藏
            Icon(
                painter = painterResource(
                    id = if (choiceState.value.spotChoice.contains(data.symbol)) {
                        R.drawable.market_star_fill
                    } else {
                        R.drawable.market_star_normal
                    }
                ),
                contentDescription = null,
                modifier = Modifier.debounceClickable(
                    interval = 3,
                    onClick = ToggleSpotChoice(choiceState, data)
                ),
                tint = Color.Unspecified
            )
        }
    }
}
