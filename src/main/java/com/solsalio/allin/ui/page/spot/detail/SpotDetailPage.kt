/*
 * Renders the spot-market detail screen for one instrument id with Jetpack Compose: a scaffold
 * titled with the pair, a favorite toggle and the 24h change, above a body built from the
 * composables here. Most pieces collect SpotDetailViewModel.state, which carries ticker fields,
 * order-book depth, recent trades and candles. They turn it into text rows and two hosted Android
 * views, KLineView and DepthMapView, and send user choices back through setEvent. Live data is
 * pulled only while the screen is resumed: the page subscribes on resume and unsubscribes on
 * pause. Decimal places come from the ticker's frmFixed and toFixed, with fallbacks of 2 or 4
 * decimals until a ticker arrives.
 */
package com.solsalio.allin.ui.page.spot.detail

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.data.SpotTrade
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.futures.setIndicators
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumAccentTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularAccentTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.smallShape
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.depth.DepthBuySellData
import com.solsalio.allin.ui.widgets.depth.DepthMapView
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatUnit
import com.solsalio.kline.KLineView
import org.koin.androidx.compose.koinViewModel

/**
 * Page entry point for one instrument id. It owns the subscription lifecycle and the top bar, and
 * hands the body to SpotDetailBody with the same view model, id, state holder and nav controller.
 */
@Composable
fun SpotDetailPage(
    instId: String,
    navController: NavHostController = LocalNavController.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    // App-wide ticker list from SpotHelper, used here only to find this instrument's change text
    // for the top bar.
    val tickerDatas by SpotHelper.viewState.collectAsStateWithLifecycle()
    // Kept as a State holder rather than a delegated value, so SpotDetailBody receives the holder
    // and reads it itself.
    val state = viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the lifecycle owner: if the owner changes, onDispose removes the old observer
    // before a new one is added, so events never reach two observers.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Subscription follows visibility: resume starts updates for instId and pause
                // stops them. An observer added to an already resumed lifecycle is brought up to
                // the current state and receives ON_RESUME, so the first subscribe also happens
                // here.
                Lifecycle.Event.ON_RESUME -> viewModel.subscribe(instId)
                Lifecycle.Event.ON_PAUSE -> viewModel.unsubscribe(instId)
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer only stops further events; any unsubscribe comes from the ON_PAUSE
        // branch.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The title turns the id into a pair label, e.g. "BTC-USDT" becomes "BTC/USDT"; every dash is
    // replaced.
    AppScaffold(
        instId.replace("-", "/"),
        actions = {
            FavoriteButtonContent(MarketHelper.viewStateFlow.collectAsStateWithLifecycle(), instId)
            tickerDatas.tickers.firstOrNull { it.symbol == instId }?.let {
                // Shown only when SpotHelper's list holds a ticker whose symbol equals instId
                // exactly; otherwise the top bar has no change text.
                Text(
                    it.changeExt,
                    style = semiBoldPrimaryTextStyle().copy(color = it.changeColor, fontSize = 12.sp)
                )
            }
        }
    ) {
        // AppScaffold already keeps the content below its top bar.
        SpotDetailBody(viewModel, instId, state, navController)
    }
}

/**
 * Order-book tab: a header row of column labels, then bids and asks side by side, each given half
 * the width through equal weights.
 */
@Composable
fun PriceSummary(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Labels are filled with the ticker's to and frm names, or "--" before a ticker is
            // known. Both outer columns use the amount label with the to name.
            Text(
                "spot_detail_amount_".localizedFormat(state.tickerData?.to ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
            )
            Text(
                "spot_detail_price_".localizedFormat(state.tickerData?.frm ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            Text(
                "spot_detail_amount_".localizedFormat(state.tickerData?.to ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
        Row(modifier = Modifier.fillMaxWidth()) {
            // ItemBids switches its content to right-to-left layout, while the asks column keeps
            // the default direction.
            Column(modifier = Modifier.weight(1f)) {
                ItemBids()
            }
            Column(modifier = Modifier.weight(1f)) {
                AsksOrderBook()
            }
        }
    }
}

/**
 * Titles and page indices must stay in the same order: index 0 is the order book, 1 the recent
 * trades and every other index the depth chart.
 */
@Composable
fun DetailTabs(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val titles = listOf(
        "spot_detail_pager_order_book".localized(),
        "spot_detail_pager_recent_trades".localized(),
        "spot_detail_pager_depth".localized(),
    )
    // Any index past 1 falls through to ChartView, so a fourth title would show the depth chart
    // again unless a branch is added.
    TabPager(titles) { page ->
        when (page) {
            0 -> PriceSummary()
            1 -> TradeList()
            else -> ChartView()
        }
    }
}

/**
 * Header of the detail page: last price and change on the left, 24h statistics in a fixed 160 dp
 * column on the right.
 */
@Composable
fun TickerStats(viewModel: SpotDetailViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧：现价和涨跌
        Column {
            Text(
                "spot_detail_text_last_price".localized(),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
            )
            // Last price is taken from the first entry of tradeData, formatted with frmFixed
            // decimals or 4 when no ticker is loaded; with no trades it reads "--".
            Text(
                state.tradeData.firstOrNull()?.let { formatDecimal(it.price, fm = state.tickerData?.frmFixed ?: 4) } ?: "--",
                style = regularAccentTextStyle().copy(
                    color = state.tickerData?.changeColor ?: AppTheme.currentColors.textDefault,
                    fontSize = 32.sp
                )
            )
            // Price and change share the ticker's changeColor, so both switch color together; the
            // theme's default text color is used until a ticker exists.
            Text(
                state.tickerData?.changeExt ?: "--",
                style = mediumAccentTextStyle().copy(
                    color = state.tickerData?.changeColor ?: AppTheme.currentColors.textDefault,
                    fontSize = 12.sp
                )
            )
        }
        // 右侧：详细数据
        Column(modifier = Modifier.width(160.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each pair is label to value, and every value falls back to "--" until a ticker
            // arrives. High and low keep the price precision, while volume and turnover go through
            // formatUnit.
            listOf(
                "spot_detail_text_24h_high".localized() to (state.tickerData?.let { formatDecimal(it.high, fm = state.tickerData?.frmFixed ?: 4) } ?: "--"),
                "spot_detail_text_24h_low".localized() to (state.tickerData?.let { formatDecimal(it.low, fm = state.tickerData?.frmFixed ?: 4) } ?: "--"),
                "spot_detail_text_24h_vol_".localizedFormat(state.tickerData?.to ?: "--") to (state.tickerData?.let { formatUnit(num = it.volume) } ?: "--"),
                "spot_detail_text_24h_turnover".localized() to (state.tickerData?.let { formatUnit(num = it.amount) } ?: "--")
            ).forEach { (label, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        label,
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
                    )
                    Text(
                        value,
                        style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp)
                    )
                }
            }
        }
    }
}

/**
 * Depth-tab chart hosted as an Android view. The factory builds DepthMapView once, and update
 * pushes the current bids and asks each time it runs.
 */
@Composable
fun ChartView(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    AndroidView(
        factory = { DepthMapView(it) },
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        update = { chart ->
            // Prices and quantities go in as text; missing depth gives empty sides. The base coin
            // is named first, then the quote coin, and prices use 4 decimals without a ticker.
            chart.setDepthData(
                state.tickerDepth?.bids?.map { DepthBuySellData(it.price.toString(), it.quantity.toString()) } ?: emptyList(),
                state.tickerDepth?.asks?.map { DepthBuySellData(it.price.toString(), it.quantity.toString()) } ?: emptyList(),
                state.tickerData?.to ?: "",
                state.tickerData?.frm ?: "",
                state.tickerData?.frmFixed ?: 4
            )
        }
    )
}

/**
 * Candle chart with interval and indicator pickers. Interval taps send OnKLineAction with
 * Tag.MINUTTE, main overlay taps with Tag.MAIN and sub chart taps with Tag.SUB. The chosen values
 * come back through state as curKLineInterval, curKLineMainImg and curKLineDeputyImg.
 */
@Composable
fun ChartToolbar(
    context: Context = LocalContext.current,
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val kLindDatas = state.kLineData
    val curMinute = state.curKLineInterval
    val main = state.curKLineMainImg
    val deputy = state.curKLineDeputyImg
    // Candle precision falls back to 2 decimals, unlike the 4 used by the price header and the
    // depth chart.
    val fmFixed = state.tickerData?.frmFixed ?: 2
    // Intervals reachable only through the picker; none of the five quick buttons below is in this
    // list.
    val timeList = listOf("1m", "3m", "5m", "10m", "1h", "2h", "6h", "12h", "1w")
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Quick buttons; the one equal to curKLineInterval gets the selected background and
            // green text. "Line" also switches the chart to line mode through setShowInstant
            // below.
            listOf("Line", "15m", "30m", "4h", "1d").forEach {
                Text(
                    it,
                    modifier = Modifier
                        .clip(smallShape)
                        .background(
                            if (curMinute == it) AppTheme.currentColors.selectedBackground else AppTheme.currentColors.cardBackground,
                            shape = smallShape
                        )
                        .clickable {
                            viewModel.setEvent(SpotDetailIntent.OnKLineAction, it, Tag.MINUTTE)
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = mediumSecondaryTextStyle().copy(
                        color = if (curMinute == it) AppTheme.currentColors.green else AppTheme.currentColors.textSecondary,
                        fontSize = 12.sp
                    )
                )
            }
            Row(
                modifier = Modifier.clickableNoRipple {
                    // Dispatch.action receives the current interval and calls back with the picked
                    // one, which goes through the same intent as the quick buttons.
                    Dispatch.action(context = context, curMinute = curMinute) {
                        viewModel.setEvent(SpotDetailIntent.OnKLineAction, it, Tag.MINUTTE)
                    }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When the interval is in timeList, the label shows it in green, e.g. "1h". While
                // a quick button such as "15m" is active, it shows the localized "more" text
                // instead.
                Text(
                    text = if (timeList.contains(curMinute)) curMinute else "common_more".localized(),
                    style = mediumPrimaryTextStyle().copy(
                        color = if (timeList.contains(curMinute)) AppTheme.currentColors.green else AppTheme.currentColors.textPrimary,
                        fontSize = 12.sp
                    )
                )
                WidthSpacer(4.dp)
                Icon(
                    painterResource(R.drawable.angle_down_ic),
                    null,
                    tint = if (timeList.contains(curMinute)) AppTheme.currentColors.green else AppTheme.currentColors.textSecondary
                )
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(AppTheme.currentColors.divider, RectangleShape)
        )
        // The KLineView is created once, and later recompositions only run update on it. Its
        // height grows from 360 to 400 dp while a sub indicator is selected, that is while
        // curKLineDeputyImg is not empty.
        AndroidView(
            factory = {
                KLineView(it).apply {
                    // The load-more listener is attached only in the factory, so it keeps the view
                    // model that existed when the view was built.
                    setOnRequestDataListListener(LoadMoreKLineListener(viewModel))
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(if (deputy.isEmpty()) 360.dp else 400.dp),
            update = {
                // The pair's first value tells how the candles changed: 0 a full load, 1 the last
                // candle updated, 2 older candles put in front.
                when (kLindDatas.first) {
                    // Full load replaces the chart content. The false flag is what sets it apart
                    // from branch 2, which passes true for candles put in front.
                    0 -> it.setDataList(kLindDatas.second.map { kLine -> kLine.kData }, false)
                    // Only the last candle is pushed, and an empty list does nothing. For any
                    // first value other than 0, 1 or 2, the data stays as it is, but precision,
                    // line mode and indicators are still applied.
                    1 -> kLindDatas.second.lastOrNull()?.let { kLine -> it.updateLastData(kLine.kData) }
                    2 -> it.setDataList(kLindDatas.second.map { kLine -> kLine.kData }, true)
                }
                it.setFixed(fmFixed)
                it.setShowInstant(curMinute == "Line")
                it.setIndicators(main, deputy)
            }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Main overlay choices; the one equal to curKLineMainImg is drawn in the primary text
            // color.
            listOf("MA", "EMA", "BOLL").forEach {
                Text(
                    text = it,
                    modifier = Modifier.clickableNoRipple {
                        viewModel.setEvent(SpotDetailIntent.OnKLineAction, it, Tag.MAIN)
                    },
                    style = mediumSecondaryTextStyle().copy(
                        color = if (main == it) AppTheme.currentColors.textPrimary else AppTheme.currentColors.textSecondary,
                        fontSize = 12.sp
                    )
                )
            }
            // A zero-size child in a SpaceBetween row adds one more gap, which sets the main group
            // apart from the sub group.
            Spacer(Modifier)
            // Sub indicator choices, compared with curKLineDeputyImg; selecting one also changes
            // the chart height above.
            listOf("MACD", "KDJ", "RSI").forEach {
                Text(
                    text = it,
                    modifier = Modifier.clickableNoRipple {
                        viewModel.setEvent(SpotDetailIntent.OnKLineAction, it, Tag.SUB)
                    },
                    style = mediumSecondaryTextStyle().copy(
                        color = if (deputy == it) AppTheme.currentColors.textPrimary else AppTheme.currentColors.textSecondary,
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}

/**
 * Recent-trades tab: a header and up to 30 TradeRow entries, or EmptyState when there are no
 * trades.
 */
@Composable
fun TradeList(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // 表头
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text(
                "spot_detail_time".localized(),
                modifier = Modifier.align(Alignment.CenterStart),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            // Columns are placed from the end with 220 dp and 110 dp paddings. TradeRow uses the
            // same offsets, so the two must change together to stay aligned.
            Text(
                "spot_detail_side".localized(),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 220.dp),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
            )
            Text(
                "spot_detail_price_".localizedFormat(state.tickerData?.frm ?: "--"),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 110.dp),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            Text(
                "spot_detail_size_".localizedFormat(state.tickerData?.to ?: "--"),
                modifier = Modifier.align(Alignment.CenterEnd),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
        // Size uses toFixed and price uses frmFixed, each falling back to 2 decimals.
        state.tradeData.take(30).forEach { trade ->
            val fmFixed = state.tickerData?.toFixed ?: 2
            TradeRow(trade, fmFixed, state.tickerData?.frmFixed ?: 2)
        }
        if (state.tradeData.isEmpty()) {
            EmptyState()
        }
    }
}

/**
 * One trade line. Time sits at the start, and side, price and size are placed by end padding like
 * the TradeList header.
 */
@Composable
fun TradeRow(trade: SpotTrade, fmFixed: Int, frmFixed: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    ) {
        Text(
            trade.time.formatTime(),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
        )
        // Side 1 is shown as a buy in green; every other value is shown as a sell in red.
        Text(
            (if (trade.side == 1) "spot_detail_text_buy" else "spot_detail_text_sell").localized(),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 220.dp),
            style = semiBoldPrimaryTextStyle().copy(
                color = if (trade.side == 1) AppTheme.currentColors.green else AppTheme.currentColors.red,
                fontSize = 12.sp
            )
        )
        Text(
            formatDecimal(trade.price, fm = frmFixed),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 110.dp),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
        )
        Text(
            formatDecimal(trade.volume, fm = fmFixed),
            modifier = Modifier.align(Alignment.CenterEnd),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
        )
    }
}

/**
 * Ask side of the order book: at most the first 20 asks, each with a bar scaled to the largest
 * quantity among those 20.
 */
@Composable
fun AsksOrderBook(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    state.tickerDepth?.asks?.take(20)?.let {
        if (it.isNotEmpty()) {
            // maxQuantity is taken over the same 20 rows shown, so the largest ask gets a
            // full-width bar, and asks beyond 20 do not affect the scale. It is recomputed for
            // each row.
            it.forEach { item ->
                DepthRow(
                    it2 = Pair(item.price, item.quantity),
                    isBuy = false,
                    maxQuantity = it.maxOf { it1 -> it1.quantity },
                    frmFixed = state.tickerData?.frmFixed ?: 2,
                    toFixed = state.tickerData?.toFixed ?: 2
                )
            }
        }
    }
    // With no asks, or no depth yet, 20 placeholder rows keep the book's height. They pass null,
    // so only dashes are drawn and no bar.
    if (
        state.tickerDepth?.asks.isNullOrEmpty()
    ) {
        repeat(20) {
            DepthRow(
                it2 = null,
                isBuy = false,
                maxQuantity = 0.0,
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
    }
}

/**
 * Bid side of the order book, rendered by ItemBidsContent from the collected state holder.
 */
@Composable
fun ItemBids(
    viewModel: SpotDetailViewModel = koinViewModel()
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Under Rtl, Start and End alignments and start and end paddings inside ItemBidsContent swap
    // sides, so its layout is mirrored against the default direction used by AsksOrderBook.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ItemBidsContent(state)
    }
}

/**
 * One depth level, with the price at the start, the quantity at the end and a tinted bar behind
 * them anchored to the end. A null pair draws a placeholder with dashes and no bar. The price uses
 * frmFixed for both tm and fm, and the quantity goes through formatUnit with toFixed.
 */
@Composable
fun DepthRow(it2: Pair<Double, Double>?, isBuy: Boolean, maxQuantity: Double, frmFixed: Int, toFixed: Int) {
    // 深度条宽度 = 数量 / 最大数量
    val width by animateFloatAsState(
        ((it2?.second ?: 0.0) / maxQuantity).toFloat(),
        tween(250)
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        if (it2 != null) {
            // Example: quantity 5 against maxQuantity 20 gives 0.25, so the bar fills a quarter of
            // the row from its end, and width changes animate over 250 ms. The tint is green at
            // 10% alpha when isBuy is true, otherwise red.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth(width)
                    .fillMaxHeight()
                    .background(
                        (if (isBuy) AppTheme.currentColors.green else AppTheme.currentColors.red).copy(alpha = 0.1f),
                        shape = RectangleShape
                    )
            )
        }
        Text(
            it2?.let { formatDecimal(it.first, tm = frmFixed, fm = frmFixed) } ?: "-",
            modifier = Modifier.padding(start = 4.dp),
            style = semiBoldPrimaryTextStyle().copy(
                color = if (isBuy) AppTheme.currentColors.green else AppTheme.currentColors.red,
                fontSize = 12.sp
            )
        )
        // A placeholder quantity uses the tertiary text color, so its dash looks dimmer than real
        // values.
        Text(
            it2?.let { formatUnit(tm = toFixed, num = it.second) } ?: "-",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            style = semiBoldSecondaryTextStyle().copy(
                color = if (it2 == null) AppTheme.currentColors.textTertiary else AppTheme.currentColors.textPrimary,
                fontSize = 12.sp
            )
        )
    }
}
