/*
 * Compose pieces for the futures market picker: a header row for one market, two sheets that list
 * markets in a LazyColumn, and a helper that opens the order-type bottom sheet. Both list sheets
 * collect MarketHelper.viewStateFlow and FuturesHelper.state as lifecycle-aware State, keep four
 * integer sort-order states, and build the list content inside remember so it is rebuilt only when
 * its keys change. LayoutChoice asks MarketHelper to load data when it enters composition, while
 * OrderTypeSheet relies on whatever the flow already holds. The header reads the favorite list
 * from the same MarketHelper flow.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.page.futures.FuturesActionHandler
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.onClick
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatPercent
import com.solsalio.allin.utils.formatUnit
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A tap anywhere on the Box sends state.market to onMarketClick, while the star icon has its own
 * onClick that calls onFavoriteClick. The last price uses the precision from data.moneyPrec, and
 * the other values come from state.
 */
@Composable
fun FuturesMarketHeader(
    state: FuturesMarketState,
    data: FuturesMarketData,
    onFavoriteClick: () -> Unit,
    onMarketClick: (String) -> Unit
) {
    // Collecting here makes the star icon recompose when viewState.futuresChoice changes.
    // Collection pauses while the lifecycle is below STARTED.
    val viewState by MarketHelper.viewStateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // 调用传递的 onMarketClick 函数
                onMarketClick(state.market)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The Row and the right-hand Column share one Box and are placed only by their alignment,
        // CenterStart and CenterEnd, with no split of the width between them.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected star is shown when viewState.futuresChoice contains this market, for
            // example "BTCUSDT" in the set. Color.Unspecified keeps the drawable's own colors.
            Icon(
                painter = painterResource(id = if (viewState.futuresChoice.contains(state.market)) R.drawable.vector_star_select else R.drawable.vector_star_normal),
                contentDescription = null,
                modifier = Modifier.onClick {
                    onFavoriteClick()
                },
                tint = Color.Unspecified
            )
            4.dp.WidthSpacer()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = state.market,
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    4.dp.WidthSpacer()
                    Text(
                        text = localized("common_perp"),
                        modifier = androidx.compose.ui.Modifier
                            .background(
                                AppTheme.currentColors().tagBackground(),
                                extraSmall
                            )
                            .padding(horizontal = 4.dp),
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 10.sp)
                    )
                }
                4.dp.HeightSpacer()
                // The volume is first formatted by formatUnit and then put into the localized
                // "vol" template.
                Text(
                    text = localizedFormat("futures_market_dialog_text_vol_", formatUnit(volume = state.volume)),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
                )
            }
        }
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = formatDecimal(value = state.last, moneyPrec = data.moneyPrec),
                style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            4.dp.HeightSpacer()
            // The text color comes from state.changeColor, not from the theme style.
            Text(
                text = formatPercent(state.change),
                style = mediumPrimaryTextStyle().copy(fontSize = 11.sp, color = state.changeColor)
            )
        }
    }
}

/**
 * LayoutChoice hands the market state, the futures state, the search text, the dialog, four sort
 * states and a remembered list to LayoutChoiceContent.
 */
@Composable
internal fun LayoutChoice(
    searchText: String,
    dialog: BottomSheetDialog
) {
    // This is kept as a State object rather than unwrapped with `by`, so the content builder
    // receives the State and reads its value there.
    val state = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state.collectAsStateWithLifecycle()
    // The list outlives recompositions, and the same instance is passed to LayoutChoiceContent on
    // every rebuild of the content.
    val listItems = remember { mutableStateListOf<String>() }
    // Sort order states for each column
    val nameSortOrder = remember { mutableStateOf(0) }
    val priceSortOrder = remember { mutableStateOf(0) }
    val changeSortOrder = remember { mutableStateOf(0) }
    val volumeSortOrder = remember { mutableStateOf(0) }

    // The Unit key makes LoadData run once when this composable enters composition. It runs again
    // only if the composable leaves composition and comes back.
    LaunchedEffect(Unit) {
        MarketHelper.onAction(MarketHelper.UiAction.LoadData)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        12.dp.HeightSpacer()
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = remember(state, futuresState, searchText, dialog) {
                LayoutChoiceContent(
                    marketState = state,
                    sortState1 = nameSortOrder,
                    sortState2 = priceSortOrder,
                    sortState3 = changeSortOrder,
                    sortState4 = volumeSortOrder,
                    futuresState = futuresState,
                    searchText = searchText,
                    dialog = dialog,
                    listItems = listItems
                )
            }
        )
    }
}

/**
 * OrderTypeSheet has the same layout as LayoutChoice but builds its rows with
 * FuturesMarketListContent. It passes the four sort states by position and the market State as
 * selectedSort.
 */
@Composable
internal fun OrderTypeSheet(
    searchText: String,
    dialog: BottomSheetDialog
) {
    // No LoadData is requested here, so the list shows whatever MarketHelper.viewStateFlow already
    // holds.
    val state = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    val futuresState = FuturesHelper.state.collectAsStateWithLifecycle()
    // Sort order states for each column
    val nameSortOrder = remember { mutableStateOf(0) }
    val priceSortOrder = remember { mutableStateOf(0) }
    val changeSortOrder = remember { mutableStateOf(0) }
    val volumeSortOrder = remember { mutableStateOf(0) }


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        12.dp.HeightSpacer()
        // The remember keys follow the same rule as in LayoutChoice: the State instances stay
        // stable, so a change in searchText or dialog is what rebuilds the lambda.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = remember(futuresState, searchText, state, dialog) {
                FuturesMarketListContent(
                    nameSortOrder,
                    priceSortOrder,
                    changeSortOrder,
                    volumeSortOrder,
                    viewState = futuresState,
                    searchKeyword = searchText,
                    selectedSort = state,
                    dialog = dialog
                )
            }
        )
    }
}

/**
 * This builds a FuturesOrderTypeSheet for the given orderType and actionHandler and wraps its
 * content in an IBottomSheetDialog. The dialog is shown right away, so the context must be able to
 * host a dialog, such as an Activity, and the call belongs on the main thread.
 */
fun showFuturesOrderTypeBottomSheetDialog(
    context: Context,
    orderType: Int,
    actionHandler: FuturesActionHandler
) {
    IBottomSheetDialog(context = context, content = FuturesOrderTypeSheet(orderType, actionHandler).content).show()
}
