/*
 * Renders the futures contract detail screen: a price header, a K-line chart with period and
 * indicator pickers, and a tabbed area for the order book, recent trades and the depth chart. Each
 * section reads the same FuturesDetailViewModel state flow with collectAsStateWithLifecycle, so
 * one state emission redraws every section from the same snapshot. Most sections resolve the model
 * through their own koinViewModel default instead of receiving it as a parameter. User choices go
 * back to the model through DispatchUiActionCallback and FuturesDetailSelectLambda. Loading
 * follows the page lifecycle through the observer that FuturesDetailPage registers.
 */
package com.solsalio.allin.ui.page.futures.detail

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.common.showListMenuBottomSheetDialog
import com.solsalio.allin.ui.helper.MarketHelper
import com.solsalio.allin.ui.page.futures.KLineDataUpdater
import com.solsalio.allin.ui.page.futures.changeColor
import com.solsalio.allin.ui.page.futures.setIndicators
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.SmallRoundedShape
import com.solsalio.allin.ui.theme.mediumAccentTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.TabPager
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
 * 合约详情页面
 */
@Composable
fun FuturesDetailPage(
    symbol: String,
    controller: NavHostController = LocalNavController.current,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    model: FuturesDetailViewModel = koinViewModel(),
) {
    // Favorite and market-wide data come from the shared MarketHelper flow, not from the page
    // model, and this State is passed on to FuturesTopBarAction.
    val globalViewState = MarketHelper.viewStateFlow.collectAsStateWithLifecycle()
    // The State object itself goes to FuturesDetailContent, so the content reads the value where
    // it is used.
    val viewState = model.state.collectAsStateWithLifecycle()

    // 随页面生命周期加载当前合约数据
    DisposableEffect(lifecycleOwner) {
        // Adding the observer to a lifecycle that is already resumed replays onResume, so the
        // first load runs at once; each later resume loads again and each pause unsubscribes. A
        // new lifecycleOwner disposes the old observer and registers a fresh one.
        val observer = DetailLifecycleObserver(model, symbol)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect block must end with a DisposableEffectResult; DetailDisposeEffect builds it
        // from the same owner, observer and model that were registered above.
        DetailDisposeEffect(lifecycleOwner, observer, model)
    }

    // 主内容结构：价格区、K线区、盘口 / 成交 / 深度，收藏在标题栏
    AppScaffold(
        title = "futures_detail_text_title".localizedFormat(symbol),
        actions = { FuturesTopBarAction(symbol, globalViewState)() },
        content = { FuturesDetailContent(model, symbol, viewState, controller)(this) },
    )
}

/**
 * Shows at most 20 ask levels, where each level list gives the price as first() and the amount as
 * last(). A bar is sized against the largest amount among the shown levels: with amounts 2, 5 and
 * 10, the maximum is 10 and the level of 5 fills half the row. Precision falls back to 2 digits
 * without a market config.
 */
@Composable
fun ItemAsks(
    model: FuturesDetailViewModel = koinViewModel()
) {
    val viewState by model.state.collectAsStateWithLifecycle()
    // When fewer than 20 levels exist, only those rows are drawn; placeholders appear only when
    // there are no levels at all.
    val asks = viewState.marketDepthData?.asks?.take(20)
    if (asks != null) {
        if (asks.isNotEmpty()) {
            asks.forEach { ask ->
                val pair = Pair(ask.first(), ask.last())
                // 当前展示档位中的最大数量，用于计算深度背景宽度
                val maxAmount = asks.maxOf { it.last() }
                DepthRow(pair, false, maxAmount, viewState.marketConfig?.moneyPrec ?: 2, viewState.marketConfig?.amountPrec ?: 2)
            }
        }
    }
    // This checks the uncapped list, and null or empty is exactly the case where the loop above
    // drew nothing, so real rows and placeholders never mix. Twenty placeholder rows of 20dp give
    // the empty book the same height as a full one.
    if (viewState.marketDepthData?.asks.isNullOrEmpty()) {
        repeat(20) { DepthRow(null, false, 0.0, viewState.marketConfig?.moneyPrec ?: 2, viewState.marketConfig?.amountPrec ?: 2) }
    }
}

/**
 * Mirrors ItemAsks with isBid set. Under right-to-left layout, the start-aligned price sits at the
 * right edge, next to the asks column, and the end-aligned bar and amount move to the left. Bids
 * and asks therefore meet at the centre and their bars grow outward.
 */
@Composable
fun ItemBids(
    model: FuturesDetailViewModel = koinViewModel()
) {
    val viewState by model.state.collectAsStateWithLifecycle()
    // 买盘从右向左排列
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        val bids = viewState.marketDepthData?.bids?.take(20)
        if (bids != null) {
            if (bids.isNotEmpty()) {
                bids.forEach { bid ->
                    val pair = Pair(bid.first(), bid.last())
                    val maxAmount = bids.maxOf { it.last() }
                    DepthRow(pair, true, maxAmount, viewState.marketConfig?.moneyPrec ?: 2, viewState.marketConfig?.amountPrec ?: 2)
                }
            }
        }
        if (viewState.marketDepthData?.bids.isNullOrEmpty()) {
            repeat(20) { DepthRow(null, true, 0.0, viewState.marketConfig?.moneyPrec ?: 2, viewState.marketConfig?.amountPrec ?: 2) }
        }
    }
}

/**
 * Draws one 20dp order book row. The bar width is animated over 250 ms toward amount divided by
 * maxAmount, so it glides rather than jumps when the book updates: an amount of 3 against a
 * maximum of 12 targets 0.25. A null row shows "-" for both texts, uses the tertiary colour for
 * the amount and draws no bar.
 */
@Composable
fun DepthRow(
    data: Pair<Double, Double>?,
    isBid: Boolean,
    maxAmount: Double,
    pricePrec: Int,
    amountPrec: Int,
    model: FuturesDetailViewModel = koinViewModel()
) {
    model.state.collectAsStateWithLifecycle()
    val widthRatio by animateFloatAsState(
        targetValue = ((data?.second ?: 0.0) / maxAmount).toFloat(),
        animationSpec = tween(durationMillis = 250)
    )
    Box(modifier = Modifier.fillMaxWidth().height(20.dp), contentAlignment = Alignment.CenterStart) {
        // 深度背景
        if (data != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth(widthRatio)
                    .fillMaxHeight()
                    .background(
                        (if (isBid) AppTheme.colors.green else AppTheme.colors.red).copy(alpha = 0.1f),
                        RectangleShape
                    )
            )
        }
        // Minimum and maximum digits are both pricePrec, so every price in the column has the same
        // number of decimals and the values line up.
        Text(
            text = if (data != null) data.first.formatDecimal(minDigits = pricePrec, maxDigits = pricePrec) else "-",
            modifier = Modifier.padding(start = 4.dp),
            style = regularPrimaryTextStyle().copy(
                color = if (isBid) AppTheme.colors.green else AppTheme.colors.red,
                fontSize = 12.sp
            )
        )
        // The amount goes through formatUnit with amountPrec, and the end padding keeps it clear
        // of the row edge.
        Text(
            text = if (data != null) data.second.formatUnit(decimals = amountPrec) else "-",
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
            style = regularSecondaryTextStyle().copy(
                color = if (data == null) AppTheme.colors.textTertiary else AppTheme.colors.textPrimary,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * deal.time is multiplied by 1000 before formatTime, so it is treated as seconds and shown from
 * milliseconds. The side, price and amount are placed by end padding of 220dp, 110dp and 0dp,
 * matching the header in RecentTrades, so both must change together. Only a type of exactly "buy"
 * is green; any other value is red.
 */
@Composable
fun TradeRow(deal: FuturesMarketDeal, amountPrec: Int, pricePrec: Int) {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(text = (deal.time * 1000).formatTime(), style = regularPrimaryTextStyle().copy(fontSize = 12.sp))
        Text(
            text = deal.typeExt,
            style = regularPrimaryTextStyle().copy(
                color = if (deal.type == "buy") AppTheme.colors.green else AppTheme.colors.red,
                fontSize = 12.sp
            ),
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 220.dp)
        )
        // Price and amount set only maxDigits, so unlike the order book, trailing digits may
        // differ from row to row.
        Text(
            text = deal.price.formatDecimal(maxDigits = pricePrec),
            style = regularPrimaryTextStyle().copy(fontSize = 12.sp),
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 110.dp)
        )
        Text(
            text = deal.amount.formatDecimal(maxDigits = amountPrec),
            style = regularPrimaryTextStyle().copy(fontSize = 12.sp),
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

@Composable
fun DetailTabs() {
    // Labels are localized on each composition, and their list order must match the page order
    // that FuturesDetailTabs.tabContent uses.
    val tabs = listOf(
        "futures_detail_order_book".localized(),
        "futures_detail_recent_trades".localized(),
        "futures_detail_depth".localized()
    )
    // The page index follows the order of tabs: order book, recent trades, depth chart.
    TabPager(tabs, content = FuturesDetailTabs.tabContent)
}

/**
 * Lays out the order book as a header and two equal-weight halves.
 */
@Composable
fun DetailBody(model: FuturesDetailViewModel = koinViewModel()) {
    val viewState by model.state.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxWidth()) {
        // 列标题：数量、价格、数量
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first and third headers are both the size in the base unit, since each half
            // lists sizes on its outer side and the price columns meet in the middle. A missing
            // config shows "--".
            Text(
                text = "futures_detail_size_".localizedFormat(viewState.marketConfig?.stock ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            Text(
                text = "futures_detail_price_".localizedFormat(viewState.marketConfig?.money ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            Text(
                text = "futures_detail_size_".localizedFormat(viewState.marketConfig?.stock ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
        // 左侧买盘，右侧卖盘
        Row(modifier = Modifier.fillMaxWidth()) {
            // ItemBids and ItemAsks take no arguments and resolve the model themselves through
            // koinViewModel.
            Column(modifier = Modifier.weight(1f)) { ItemBids() }
            Column(modifier = Modifier.weight(1f)) { ItemAsks() }
        }
    }
}

/**
 * 深度图
 */
@Composable
fun ChartView(model: FuturesDetailViewModel = koinViewModel()) {
    // Each depth level is handed to the view as price and amount strings made with toString.
    // Unlike the order book rows, all levels are passed and none are capped at 20.
    val viewState by model.state.collectAsStateWithLifecycle()

    // The factory builds the chart once. Update pushes the current depth on every recomposition;
    // missing depth gives empty sides, and prices use 4 decimals without a market config.
    AndroidView(
        factory = { context -> DepthMapView(context) },
        modifier = Modifier.fillMaxWidth().height(300.dp),
        update = { view ->
            view.setDepthData(
                viewState.marketDepthData?.bids?.map { DepthBuySellData(it.first().toString(), it.last().toString()) } ?: emptyList(),
                viewState.marketDepthData?.asks?.map { DepthBuySellData(it.first().toString(), it.last().toString()) } ?: emptyList(),
                viewState.marketConfig?.stock ?: "",
                viewState.marketConfig?.money ?: "",
                viewState.marketConfig?.moneyPrec ?: 4
            )
        }
    )
}

/**
 * 价格展示区域
 * 显示最新价格、标记价格或指数价格及24小时行情
 */
@Composable
fun PriceHeader(context: Context = LocalContext.current, model: FuturesDetailViewModel = koinViewModel()) {
    // priceType chooses both the label and the value from 1 (last), 2 (mark) and 3 (index); any
    // other value gives an empty label and "--".
    val viewState by model.state.collectAsStateWithLifecycle()

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier) {
            // The label is also passed to the menu as the current item, so the menu marks the
            // entry whose text equals the label.
            val label = when (viewState.priceType) {
                1 -> "futures_detail_text_last_price".localized()
                2 -> "futures_detail_text_mark_price".localized()
                3 -> "futures_detail_text_index_price".localized()
                else -> ""
            }
            // 价格类型切换：菜单按 1、2、3 的顺序列出三种价格，当前一项带标记
            Row(
                modifier = Modifier.clickableNoRipple {
                    // The selection goes to FuturesDetailSelectLambda built with the model and the
                    // constant 1, where the period menu in IndicatorPanel passes 0.
                    showListMenuBottomSheetDialog(
                        context,
                        listOf(
                            "futures_detail_text_last_price".localized(),
                            "futures_detail_text_mark_price".localized(),
                            "futures_detail_text_index_price".localized()
                        ),
                        label,
                        FuturesDetailSelectLambda(model, 1)
                    )
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label, style = regularSecondaryTextStyle().copy(fontSize = 11.sp))
                HorizontalSpacer(2.dp)
                // This uses the same raw drawable id as the arrow next to the "more" periods in
                // IndicatorPanel.
                Icon(
                    painter = painterResource(id = 2131231065),
                    contentDescription = null,
                    tint = AppTheme.colors.icon
                )
            }

            // 价格显示
            val priceString = when (viewState.priceType) {
                // The last price is the first entry in tradeData. Mark and index prices come from the
                // depth snapshot. Precision here falls back to 4 digits, while the rest of the
                // page falls back to 2.
                1 -> viewState.tradeData.firstOrNull()?.price?.formatDecimal(maxDigits = viewState.marketConfig?.moneyPrec ?: 4) ?: "--"
                2 -> viewState.marketDepthData?.signPrice?.formatDecimal(maxDigits = viewState.marketConfig?.moneyPrec ?: 4) ?: "--"
                3 -> viewState.marketDepthData?.indexPrice?.formatDecimal(maxDigits = viewState.marketConfig?.moneyPrec ?: 4) ?: "--"
                else -> "--"
            }
            // The price colour follows the sign of the 24-hour change through changeColor, with
            // 0.0 used when no market state has arrived, whatever price type is shown.
            Text(
                priceString,
                style = semiBoldPrimaryTextStyle()
                    .copy(
                        color = changeColor(viewState.marketState?.change ?: 0.0),
                        fontSize = 32.sp
                    )
            )
            // 涨跌幅
            val changePercent = viewState.marketState?.changeExt ?: "--"
            // changeExt arrives as ready-made text and is not formatted here, but it shares its
            // colour with the price above.
            Text(
                changePercent,
                style = mediumAccentTextStyle()
                    .copy(
                        color = changeColor(viewState.marketState?.change ?: 0.0),
                        fontSize = 12.sp
                    )
            )
        }
        // 24小时行情
        Column(modifier = Modifier.width(160.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // High and low use the price precision, falling back to 4 digits, while volume and
            // turnover go through formatUnit with no decimals argument.
            val high24 = Pair(
                "futures_detail_text_24h_high".localized(),
                viewState.marketState?.high?.formatDecimal(maxDigits = viewState.marketConfig?.moneyPrec ?: 4) ?: "--"
            )
            val low24 = Pair(
                "futures_detail_text_24h_low".localized(),
                viewState.marketState?.low?.formatDecimal(maxDigits = viewState.marketConfig?.moneyPrec ?: 4) ?: "--"
            )
            // Only the volume label carries the base unit symbol, filled into the localized
            // template.
            val vol24 = Pair(
                "futures_detail_text_24h_vol_".localizedFormat(viewState.marketConfig?.stock ?: "--"),
                viewState.marketState?.volume?.formatUnit() ?: "--"
            )
            val turnover24 = Pair(
                "futures_detail_text_24h_turnover".localized(),
                viewState.marketState?.amount?.formatUnit() ?: "--"
            )
            // The four pairs are drawn in this fixed order, each as a label and value pushed to
            // opposite ends of the 160dp column.
            listOf(high24, low24, vol24, turnover24).forEach {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = it.first, style = regularSecondaryTextStyle().copy(fontSize = 11.sp))
                    Text(text = it.second, style = regularPrimaryTextStyle().copy(fontSize = 11.sp))
                }
            }
        }
    }
}

/**
 * K线区域
 * - 周期选择
 * - 更多周期
 * - 主图 / 副图指标切换
 */
@Composable
fun IndicatorPanel(context: Context = LocalContext.current, model: FuturesDetailViewModel = koinViewModel()) {
    // The state fields are read into locals here, so the AndroidView update block below uses the
    // values of this composition.
    val viewState by model.state.collectAsStateWithLifecycle()

    val klineData = viewState.kLineData
    val period = viewState.curKLineInterval
    val mainIndicator = viewState.curKLineMainImg
    val subIndicator = viewState.curKLineDeputyImg
    val pricePrec = viewState.marketConfig?.moneyPrec ?: 2
    // “更多”中的周期
    val morePeriods = listOf("1m", "5m", "10m", "1h", "4h", "6h", "12h", "1w")
    Column(modifier = Modifier.fillMaxWidth()) {
        // 周期选择行
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selecting a quick option sends DispatchUiActionCallback with group 0. In this file,
            // periods use 0, main indicators use 1 and sub indicators use 2. The padding comes
            // last in the chain, so it lies inside the background and the click area. "4h" appears
            // in both this row and morePeriods, so when it is selected both the quick chip and the
            // more label are highlighted.
            listOf("Line", "15m", "30m", "4h", "1d").forEach { opt ->
                Text(
                    text = opt,
                    style = mediumSecondaryTextStyle().copy(
                        color = if (period == opt) AppTheme.colors.green else AppTheme.colors.textSecondary,
                        fontSize = 12.sp
                    ),
                    modifier = Modifier
                        .clip(SmallRoundedShape)
                        .background(
                            if (period == opt) AppTheme.colors.backgroundSelected else AppTheme.colors.backgroundSecondary,
                            SmallRoundedShape
                        )
                        .clickable(onClick = DispatchUiActionCallback(model, opt, 0))
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // The menu receives the current period as its marked entry. The label shows the period
            // itself only when it belongs to morePeriods: with "1w" selected it reads "1w" in
            // green, and with "15m" it shows the localized "more" text.
            Row(
                modifier = Modifier.clickableNoRipple { showListMenuBottomSheetDialog(context, morePeriods, period, FuturesDetailSelectLambda(model, 0)) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    if (morePeriods.contains(period)) period else "common_more".localized(),
                    style = mediumPrimaryTextStyle().copy(
                        color = if (morePeriods.contains(period)) AppTheme.colors.green else AppTheme.colors.textPrimary,
                        fontSize = 12.sp
                    )
                )
                HorizontalSpacer(4.dp)
                Icon(
                    painter = painterResource(id = 2131231065),
                    contentDescription = null,
                    tint = if (morePeriods.contains(period)) AppTheme.colors.green else AppTheme.colors.textSecondary
                )
            }
        }
        // This is a full-width divider of 0.5dp between the period row and the chart.
        Spacer(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(AppTheme.colors.divider))

        // 主图区域
        AndroidView(
            factory = { ctx ->
                KLineView(ctx).apply {
                    // The request listener is attached once, in the factory, which does not run
                    // again on recomposition. On each recomposition, update hands the data,
                    // precision and period to KLineDataUpdater and then applies both indicators.
                    // The view is 360dp tall when no sub indicator is set and 400dp otherwise.
                    setOnRequestDataListListener(KLineRequestListener(model))
                }
            },
            modifier = Modifier.fillMaxWidth().height(if (subIndicator.isEmpty()) 360.dp else 400.dp),
            update = { view ->
                KLineDataUpdater(klineData, pricePrec, period, 0)(view)
                view.setIndicators(mainIndicator, subIndicator)
            }
        )

        // 主图 / 副图指标选择行
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The selected main indicator is marked only by primary text colour, with no
            // background.
            listOf("MA", "EMA", "BOLL").forEach { opt ->
                Text(
                    text = opt,
                    style = mediumSecondaryTextStyle().copy(
                        color = if (mainIndicator == opt) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary,
                        fontSize = 12.sp
                    ),
                    modifier = Modifier.clickableNoRipple(onClick = DispatchUiActionCallback(model, opt, 1))
                )
            }
            // This zero-size Spacer counts as one more item under SpaceBetween, so the gap between
            // BOLL and MACD is twice the gap between the other labels and the two groups read as
            // separate.
            Spacer(modifier = Modifier)
            listOf("MACD", "KDJ", "RSI").forEach { opt ->
                Text(
                    text = opt,
                    style = mediumSecondaryTextStyle().copy(
                        color = if (subIndicator == opt) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary,
                        fontSize = 12.sp
                    ),
                    modifier = Modifier.clickableNoRipple(onClick = DispatchUiActionCallback(model, opt, 2))
                )
            }
        }
    }
}

/**
 * Lists the first 30 entries of tradeData under a header whose end paddings match TradeRow.
 * PriceHeader reads the first entry as the last price, so the list is treated as newest first.
 * With no trades, only the header and EmptyState are shown.
 */
@Composable
fun RecentTrades(model: FuturesDetailViewModel = koinViewModel()) {
    val viewState by model.state.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // 列标题：时间、方向、价格、数量
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(
                "futures_detail_time".localized(),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.align(Alignment.CenterStart)
            )
            Text(
                "futures_detail_side".localized(),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 220.dp)
            )
            Text(
                "futures_detail_price_".localizedFormat(viewState.marketConfig?.money ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 110.dp)
            )
            Text(
                "futures_detail_size_".localizedFormat(viewState.marketConfig?.stock ?: "--"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
        // Amount and price precision both fall back to 2 digits here, while PriceHeader falls back
        // to 4 for prices.
        viewState.tradeData.take(30).forEach { deal ->
            TradeRow(deal, amountPrec = viewState.marketConfig?.amountPrec ?: 2, pricePrec = viewState.marketConfig?.moneyPrec ?: 2)
        }
        if (viewState.tradeData.isEmpty()) {
            EmptyState()
        }
    }
}
