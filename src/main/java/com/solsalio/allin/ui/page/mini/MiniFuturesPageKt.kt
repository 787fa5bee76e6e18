/*
 * Renders a compact perpetual-futures trading screen in Compose: a market title, a price header, a
 * candlestick chart with an interval picker, an order form for leverage and amount with long and
 * short buttons, and a list of open positions. MiniFuturesPage stacks these sections in one
 * scrolling column under a swipe-refresh and ties the view model to the lifecycle. It subscribes
 * on resume and unsubscribes on pause, requests pending positions once, forwards each new market
 * state to the model, and shows a three-second toast for every event the model emits. Most
 * sections read two sources: the view model's viewState for the selected market, its latest deal,
 * leverage, amount and positions, and MiniFuturesHelper.stateFlow for per-market configs (quote
 * asset, precisions) and last prices keyed by market name. User input goes back to the model
 * through setAmount, setKlineInterval, onAction and openPosition, and the new state then
 * recomposes the sections.
 */
package com.solsalio.allin.ui.page.mini

import android.app.AlertDialog
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.LocalFragmentActivity
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.MiniFuturesHelper
import com.solsalio.allin.ui.page.futures.FuturesChangeMarketAction
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.helper.findIsolatedFuturesAsset
import com.solsalio.allin.ui.helper.getIsolatedFuturesAvailable
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.buttonShape
import com.solsalio.allin.ui.theme.cardShape
import com.solsalio.allin.ui.theme.changeStyle
import com.solsalio.allin.ui.theme.highlightStyle
import com.solsalio.allin.ui.theme.hintStyle
import com.solsalio.allin.ui.theme.inputShape
import com.solsalio.allin.ui.theme.intervalStyle
import com.solsalio.allin.ui.theme.panelShape
import com.solsalio.allin.ui.theme.primaryBoldStyle
import com.solsalio.allin.ui.theme.primaryStyle
import com.solsalio.allin.ui.theme.secondaryStyle
import com.solsalio.allin.ui.theme.tagShape
import com.solsalio.allin.ui.theme.tagStyle
import com.solsalio.allin.ui.theme.warningStyle
import com.solsalio.allin.ui.theme.whiteBoldStyle
import com.solsalio.allin.ui.widgets.Button
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.PointSlider
import com.solsalio.allin.ui.widgets.SwipeRefresh
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.VerticalSpacer
import com.solsalio.allin.utils.anyToCoinChangeFormat
import com.solsalio.allin.utils.anyToStringNumberFormatter
import com.solsalio.allin.utils.toCompactNumber
import com.solsalio.allin.utils.ext.enabledClickable
import com.solsalio.allin.utils.ext.i18n
import com.solsalio.allin.utils.ext.i18nWith
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toDoubleOrZeroize
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.kline.MiniKLineView
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Card for one open position, priced at the given price. PnL is the price move in the position's
 * favour times amount: a long opened at 100 with price 110 and amount 2 gives 20, and the same
 * numbers on a short give -20. ROE is pnl divided by marginAmount, times 100, so a 20 pnl on a 50
 * margin shows 40.00%. The card can be captured as an image through captureController. Share
 * reports the current pnl through onShare, and the close button calls onClose directly.
 */
@Composable
fun PositionCard(
    position: FuturesPosition,
    price: Double,
    captureController: CaptureController,
    onShare: (Double) -> Unit,
    onClose: () -> Unit,
    model: MiniFuturesViewModel = koinViewModel(),
) {
    // The helper state supplies marketConfigList, which is matched by market name below to get the
    // quote asset label and the precisions.
    val helperState = MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    val state = model.viewState.collectAsStateWithLifecycle()
    // -0.0 is shown as 0.0
    val pnl = ((if (position.isSell) {
        // A short gains when the price falls below its open price.
        position.openPrice - price
    } else {
        // A long gains when the price rises above its open price.
        price - position.openPrice
    }) * position.amount).let { if (it == 0.0) 0.0 else it }

    // For cross positions, the isolated futures balance available in the quote asset is added to
    // the position's own margin. When marketData or its money is null, that addition is 0.0.
    val usdtMarginOccupy = if (position.isCross) {
        position.marginAmount + (state.value.marketData?.money?.let { it.getIsolatedFuturesAvailable() } ?: 0.0)
    } else {
        position.marginAmount
    }

    // Only a type of exactly 2 takes the aggregated branches below. Every other type uses the
    // single position's own figures.
    val isCrossContainer = position.type == 2

    // In the aggregated case, this sums marginAmount over every position in viewState and adds the
    // available balance. For example, margins of 30 and 20 with 100 available give 150. toList()
    // takes a snapshot of the collection before summing.
    val availableUsdtMargin = if (isCrossContainer) {
        state.value.positions.toList().sumOf { it.marginAmount } +
                (state.value.marketData?.money?.let { it.getIsolatedFuturesAvailable() } ?: 0.0)
    } else {
        position.marginAmount
    }

    // In the aggregated case, this adds profitUnreal of the isolated futures asset (0.0 when the
    // asset or market data is absent) to the sum of every position's maintenMarginAmount.
    // Otherwise it is just this position's maintenMarginAmount.
    val totalUsdtUnrealizedPnl = if (isCrossContainer) {
        (state.value.marketData?.money?.let { it.findIsolatedFuturesAsset()?.profitUnreal } ?: 0.0) +
                state.value.positions.toList().sumOf { it.maintenMarginAmount }
    } else {
        position.maintenMarginAmount
    }

    // This is plain Double division. A zero marginAmount gives Infinity, or NaN when pnl is also
    // 0.0, and that value goes to the formatter unchanged.
    val roe = pnl / position.marginAmount * 100

    // Each of these three lookups scans marketConfigList separately by market name. If no config
    // matches, money becomes null (labels show "-") and moneyPrec defaults to 4.
    val money = helperState.value.marketConfigList.find { it.name == position.market }?.money
    val moneyPrec = helperState.value.marketConfigList.find { it.name == position.market }?.moneyPrec ?: 4
    val amountPrec = helperState.value.marketConfigList.find { it.name == position.market }?.amountPrec

    // capturable ties this whole column to captureController, so the captured image includes the
    // header, figures and close button. PositionsSection hands the same controller to every card
    // it lists.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .capturable(captureController)
            .background(AppTheme.colors.backgroundSecondary(), panelShape)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FuturesChangeMarketAction(1, position) is evaluated during composition, and its
            // result is passed as the click handler for the side, market and leverage tags.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.noRippleClickable(onClick = FuturesChangeMarketAction(1, position))
            ) {
                // The tag reads "S" with fall colours for a sell position and "L" with rate
                // colours otherwise.
                Text(
                    if (position.isSell) "S" else "L",
                    modifier = Modifier
                        .background(
                            if (position.isSell) AppTheme.colors.fallBackground() else AppTheme.colors.rateBackground()
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    style = primaryBoldStyle().copy(
                        color = if (position.isSell) AppTheme.colors.fall() else AppTheme.colors.rate(),
                        fontSize = 12.sp
                    )
                )
                HorizontalSpacer(4.dp)
                Text(
                    position.market,
                    style = primaryBoldStyle().copy(fontSize = 16.sp)
                )
                HorizontalSpacer(4.dp)
                Text(
                    i18n("common_perp"),
                    modifier = Modifier
                        .background(AppTheme.colors.backgroundQuaternary(), tagShape)
                        .padding(horizontal = 4.dp),
                    style = tagStyle().copy(fontSize = 10.sp)
                )
                HorizontalSpacer(4.dp)
                Text(
                    "${position.leverage}X",
                    modifier = Modifier
                        .background(AppTheme.colors.backgroundQuaternary(), tagShape)
                        .padding(horizontal = 8.dp),
                    style = tagStyle().copy(fontSize = 10.sp)
                )
            }
            Spacer(modifier = Modifier.weight(1f))

            // The pnl passed here is the value computed in this composition, so it matches what
            // the card shows at the moment of the tap.
            Icon(
                painter = painterResource(R.drawable.ic_share),
                null,
                tint = AppTheme.colors.textPrimary(),
                modifier = Modifier.noRippleClickable { onShare(pnl) }
            )
        }

        VerticalSpacer(16.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    i18nWith("mini_futures_text_pnl_", money ?: "-"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                // Zero counts as a gain: it gets the "+" prefix and the rate colour. The -0.0
                // normalisation above keeps a zero result consistent with that.
                Text(
                    (if (pnl >= 0.0) "+" else "") + pnl.anyToStringNumberFormatter(precision = moneyPrec),
                    style = primaryBoldStyle().copy(
                        color = if (pnl >= 0.0) AppTheme.colors.rate() else AppTheme.colors.fall(),
                        fontSize = 16.sp
                    )
                )
            }

            Column(horizontalAlignment = Alignment.End) {
                Text(
                    i18n("mini_futures_text_roe"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                // ROE always uses two decimals, whatever the market's moneyPrec, and it is
                // coloured by its own sign.
                Text(
                    roe.anyToStringNumberFormatter(precision = 2) + "%",
                    style = primaryBoldStyle().copy(
                        color = if (roe >= 0.0) AppTheme.colors.rate() else AppTheme.colors.fall(),
                        fontSize = 16.sp
                    )
                )
            }
        }

        VerticalSpacer(8.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    i18nWith("mini_futures_text_margin_", money ?: "-"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                // Margin and entry price use the market's moneyPrec, with 4 as the default when no
                // config matches.
                Text(
                    position.marginAmount.anyToStringNumberFormatter(precision = moneyPrec),
                    style = primaryBoldStyle().copy(fontSize = 14.sp)
                )
            }

            Column {
                Text(
                    i18n("mini_futures_text_entry_price"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                Text(
                    position.openPrice.anyToStringNumberFormatter(precision = moneyPrec),
                    style = primaryBoldStyle().copy(fontSize = 14.sp)
                )
            }

            Column(horizontalAlignment = Alignment.End) {
                Text(
                    i18n("mini_futures_text_liq_price"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )
                VerticalSpacer(4.dp)
                // a negative liquidation price is shown as "-"
                Text(
                    position.liqPrice.toDoubleOrZeroize().takeIf { it >= 0.0 }
                        ?.anyToStringNumberFormatter() ?: "-",
                    style = primaryBoldStyle().copy(fontSize = 14.sp)
                )
            }
        }

        VerticalSpacer(16.dp)

        // The button has a fall-coloured border and no fill. Its click goes straight to onClose,
        // which PositionsSection builds for each item.
        Button(
            text = i18n("mini_futures_btn_close"),
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, AppTheme.colors.fallBorder()),
            backgroundColor = Color.Unspecified,
            textColor = AppTheme.colors.textButton(),
            fontSize = 12.sp,
            contentPadding = PaddingValues(vertical = 7.dp),
            onClick = onClose
        )
    }
}

/**
 * Toast-style card for a position, driven only by the helper's state. The last price comes from
 * marketStateList[position.market] and falls back to 0.0 when that market has no state entry, in
 * which case pnl is computed against a price of zero. For example, a short opened at 200 with last
 * 190 and amount 3 gives profit 10 and pnl 30; on a margin of 60 that is an ROE of 50.00%. The eye
 * icon calls dismiss.
 */
@Composable
fun ItemPositionToast(
    action: Int,
    position: FuturesPosition,
    dismiss: () -> Unit
) {
    val state = MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    // Both lookups use the position's market name. The state entry gives the last price, and the
    // config gives the coin image, quote asset and precision.
    val marketState = state.value.marketStateList[position.market]
    val futuresMarket = state.value.marketConfigList.find { it.name == position.market }
    // The sign convention is the same as in PositionCard: a short profits from openPrice minus
    // last, a long from last minus openPrice.
    val profit =
        if (position.isSell) position.openPrice - (marketState?.last ?: 0.0)
        else (marketState?.last ?: 0.0) - position.openPrice

    // -0.0 is shown as 0.0
    val pnl = (position.amount * profit).let { if (it == 0.0) 0.0 else it }

    val roe = pnl / position.marginAmount * 100

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = cardShape,
        backgroundColor = AppTheme.colors.backgroundSecondary(),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The coin image URL is derived from the config's stock symbol. When no config
                // matches, an empty string is used instead.
                AsyncImage(
                    model = futuresMarket?.stock.orEmpty().findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                )

                HorizontalSpacer(6.dp)

                Text(
                    "${position.market} ${i18n("common_perp")}",
                    style = primaryBoldStyle().copy(fontSize = 16.sp)
                )

                HorizontalSpacer(6.dp)

                Text(
                    "${position.leverage}X",
                    modifier = Modifier
                        .background(AppTheme.colors.backgroundQuaternary(), tagShape)
                        .padding(horizontal = 8.dp),
                    style = tagStyle().copy(fontSize = 10.sp)
                )

                Spacer(modifier = Modifier.weight(1f))

                // Tapping the eye icon calls dismiss. MiniFuturesPage uses it to hide the toast
                // before its timer runs out.
                Icon(
                    painterResource(R.drawable.ic_futures_y_eye_on),
                    contentDescription = null,
                    tint = AppTheme.colors.yellow(),
                    modifier = Modifier.noRippleClickable { dismiss() }
                )
            }

            VerticalSpacer(8.dp)

            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        i18nWith("mini_futures_text_pnl_", futuresMarket?.money ?: "-"),
                        style = secondaryStyle().copy(fontSize = 12.sp)
                    )
                    VerticalSpacer(4.dp)
                    // Precision falls back to 4 when the market config is absent, as in
                    // PositionCard.
                    Text(
                        (if (pnl >= 0.0) "+" else "") + pnl.anyToStringNumberFormatter(
                            precision = futuresMarket?.moneyPrec ?: 4
                        ),
                        style = primaryBoldStyle().copy(
                            color = if (pnl >= 0.0) AppTheme.colors.rate() else AppTheme.colors.fall(),
                            fontSize = 16.sp
                        )
                    )
                }

                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        i18n("mini_futures_text_roe"),
                        style = secondaryStyle().copy(fontSize = 12.sp)
                    )
                    VerticalSpacer(4.dp)
                    Text(
                        roe.anyToStringNumberFormatter(precision = 2) + "%",
                        style = primaryBoldStyle().copy(
                            color = if (roe >= 0.0) AppTheme.colors.rate() else AppTheme.colors.fall(),
                            fontSize = 16.sp
                        )
                    )
                }
            }

            VerticalSpacer(8.dp)

            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        i18nWith("mini_futures_text_margin_", futuresMarket?.money ?: "-"),
                        style = secondaryStyle().copy(fontSize = 12.sp)
                    )
                    VerticalSpacer(4.dp)
                    Text(
                        position.marginAmount.anyToStringNumberFormatter(
                            precision = futuresMarket?.moneyPrec ?: 4
                        ),
                        style = primaryBoldStyle().copy(fontSize = 14.sp)
                    )
                }

                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        i18n("mini_futures_text_entry_price"),
                        style = secondaryStyle().copy(fontSize = 12.sp)
                    )
                    VerticalSpacer(4.dp)
                    Text(
                        position.openPrice.anyToStringNumberFormatter(
                            precision = futuresMarket?.moneyPrec ?: 4
                        ),
                        style = primaryBoldStyle().copy(fontSize = 14.sp)
                    )
                }
            }
        }
    }
}

/**
 * Header showing the latest deal price and the 24h change, high, low and volume from the view
 * model state. Each value falls back to "--" (or "0.0%" for the change) while the market state or
 * deal is not yet known.
 */
@Composable
fun MarketHeader(model: MiniFuturesViewModel = koinViewModel()) {
    val state = model.viewState.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The price uses marketData.moneyPrec, which defaults to 4 when marketData is null.
        Column {
            // Trading price
            Text(
                text = state.value.marketDeal?.price?.anyToStringNumberFormatter(
                    precision = state.value.marketData?.moneyPrec ?: 4
                ) ?: "--",
                style = primaryBoldStyle().copy(fontSize = 32.sp)
            )
            // Price change
            val change = state.value.marketState?.change ?: 0.0
            // The colour is yellow for a positive change, fall for a negative one, and textPrimary
            // for exactly zero or an unknown change, since null is read as 0.0.
            Text(
                text = state.value.marketState?.change?.anyToCoinChangeFormat() ?: "0.0%",
                style = changeStyle().copy(
                    color = if (change > 0.0) AppTheme.colors.yellow()
                    else if ((state.value.marketState?.change ?: 0.0) < 0.0) AppTheme.colors.fall()
                    else AppTheme.colors.textPrimary(),
                    fontSize = 12.sp
                )
            )
        }
        Column(
            modifier = Modifier.width(160.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each label and value pair becomes one row. High and low are formatted with
            // moneyPrec, while volume uses compact notation and its label includes the stock
            // symbol ("--" when unknown).
            listOf(
                i18n("flash_text_24h_high") to (state.value.marketState?.high?.anyToStringNumberFormatter(
                    precision = state.value.marketData?.moneyPrec ?: 4
                ) ?: "--"),
                i18n("flash_text_24h_low") to (state.value.marketState?.low?.anyToStringNumberFormatter(
                    precision = state.value.marketData?.moneyPrec ?: 4
                ) ?: "--"),
                i18nWith("flash_text_24h_vol_", state.value.marketData?.stock ?: "--") to
                        (state.value.marketState?.volume?.toCompactNumber() ?: "--")
            ).forEach { (key, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        key,
                        style = secondaryStyle().copy(fontSize = 11.sp)
                    )
                    Text(
                        value,
                        style = primaryStyle().copy(fontSize = 11.sp)
                    )
                }
            }
        }
    }
}

/**
 * Tappable title row showing the coin icon and market name. A tap anywhere on the row opens the
 * market selector via MiniFuturesHelper.showMarketSelector with the given context.
 */
@Composable
fun CoinTitle(
    context: Context = LocalContext.current,
    model: MiniFuturesViewModel = koinViewModel()
) {
    val state = model.viewState.collectAsStateWithLifecycle()

    // Token title
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(44.dp)
            .noRippleClickable { MiniFuturesHelper.showMarketSelector(context) }
            .padding(horizontal = 16.dp)
    ) {
        // The shimmer placeholder is always visible and sits beneath the image in the same Box. It
        // shows until AsyncImage draws over it and stays visible wherever nothing is drawn on top.
        Box(modifier = Modifier.size(20.dp)) {
            Spacer(
                Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.backgroundTertiary(),
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            // With no market data, an empty string is passed as the image model.
            AsyncImage(
                model = state.value.marketData?.stock?.findCoinImageUrl() ?: "",
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }
        HorizontalSpacer(9.dp)
        // "-/-" stands in for the market name until a market state arrives.
        Text(
            "${state.value.marketState?.market ?: "-/-"} ${i18n("common_perp")}",
            style = primaryBoldStyle().copy(fontSize = 17.sp)
        )
        HorizontalSpacer(4.dp)
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = null,
            tint = AppTheme.colors.textPrimary(),
        )
    }
}

/**
 * Chart area: a row of interval choices plus a "More" dropdown, then the native MiniKLineView.
 * Unlike the other sections, the model default here comes from viewModel() rather than
 * koinViewModel(). The price precision falls back to 2 here, while the header uses 4.
 */
@Composable
fun ChartSection(
    context: Context = LocalContext.current,
    model: MiniFuturesViewModel = viewModel(),
) {
    val state = model.viewState.collectAsStateWithLifecycle()
    val klineParams = state.value.kLineData
    val period = state.value.curKLineInterval
    val precPrice = state.value.marketData?.moneyPrec ?: 2
    val positions = state.value.positions

    // intervals behind the "More" entry
    val moreIntervals = listOf("10m", "30m", "4h", "6h", "12h", "1w")

    Column(modifier = Modifier.fillMaxWidth()) {
        // Timeframe selection row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundSecondary(), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The five main intervals are always shown. The one equal to the current period is
            // drawn yellow, and tapping any of them calls setKlineInterval.
            listOf("1s", "1m", "5m", "15m", "1h").forEach { timeframe ->
                Text(
                    timeframe,
                    Modifier
                        .noRippleClickable { model.setKlineInterval(timeframe) }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = intervalStyle().copy(
                        color = if (period == timeframe) AppTheme.colors.yellow() else AppTheme.colors.textPrimary(),
                        fontSize = 12.sp
                    )
                )
            }

            // The dialog marks the current period as checked by its index. When the period is one
            // of the main five, indexOf returns -1 and no item is checked. Picking an item sets
            // the interval and closes the dialog.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.noRippleClickable {
                    AlertDialog.Builder(context)
                        .setSingleChoiceItems(
                            moreIntervals.toTypedArray(),
                            moreIntervals.indexOf(period)
                        ) { dialog, which ->
                            model.setKlineInterval(moreIntervals[which])
                            dialog.dismiss()
                        }
                        .show()
                }
            ) {
                // Once a "More" interval is active, the label shows that interval instead of
                // "More", and both the label and the arrow turn yellow.
                Text(
                    text = if (moreIntervals.contains(period)) period else "More",
                    style = tagStyle().copy(
                        color = if (moreIntervals.contains(period)) AppTheme.colors.yellow() else AppTheme.colors.textPrimary(),
                        fontSize = 12.sp
                    )
                )
                HorizontalSpacer(4.dp)
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = null,
                    tint = if (moreIntervals.contains(period)) AppTheme.colors.yellow() else AppTheme.colors.textPrimary(),
                )
            }
        }
        // Divider after the timeframe selection
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(AppTheme.colors.dividerPrimary(), RectangleShape)
        )

        // factory runs only when the view is first created, binding it to the kline data, model
        // and state of that moment. update runs on each recomposition and pushes the current kline
        // data, precision, period and positions, so later changes reach the chart only through
        // update.
        AndroidView(
            factory = { MiniKLineView(context).apply { bind(klineParams, model, state) } },
            modifier = Modifier
                .fillMaxWidth()
                .height(310.dp),
            update = { chart -> chart.update(klineParams, precPrice, period, positions) }
        )
    }
}

/**
 * Section listing the open positions. The header shows the count and an icon that opens
 * "mini_futures_order". Each position is rendered as a PositionCard inside a fixed-height lazy
 * list, and that list's scrolling is gated by the page's scrollState.
 */
@Composable
fun PositionsSection(
    scrollState: ScrollState,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    activity: FragmentActivity = LocalFragmentActivity.current,
    model: MiniFuturesViewModel = koinViewModel()
) {
    val helperState = MiniFuturesHelper.stateFlow.collectAsStateWithLifecycle()
    val state = model.viewState.collectAsStateWithLifecycle()
    // One capture controller is remembered for the whole section and shared by every card.
    // sharePosition receives that same controller along with the tapped item and its pnl.
    val captureController = rememberCaptureController()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = i18nWith("mini_futures_text_positions_", state.value.positions.size),
                style = primaryBoldStyle().copy(fontSize = 16.sp)
            )
            Icon(
                painterResource(R.drawable.ic_assets_tab_transaction_history_blur1),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary(),
                modifier = Modifier.noRippleClickable { navController.navTo("mini_futures_order") }
            )
        }

        // the list only scrolls once the page itself is scrolled to the end
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(700.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            userScrollEnabled = scrollState.value == scrollState.maxValue
        ) {
            // The fixed 700dp height gives the lazy list a bounded height inside the page's
            // verticalScroll. For each card, the price is the helper's last price for that market
            // (0.0 when absent). LayoutPositionCloseTips is called during composition, and its
            // result becomes that card's onClose.
            items(state.value.positions) { item ->
                PositionCard(
                    item,
                    helperState.value.marketStateList[item.market]?.last ?: 0.0,
                    captureController,
                    { pnl -> model.sharePosition(activity, context, captureController, item, pnl) },
                    LayoutPositionCloseTips(context, model, item),
                    model
                )
            }
        }
    }
}

/**
 * Order form. The leverage slider dispatches ChangeLeverage, liquidation prices are estimated from
 * the latest deal, the amount comes from free input or three presets, and available balance and
 * fee are shown. The long and short buttons are enabled by model.canTrade() and call openPosition
 * with false and true respectively.
 */
@Composable
fun LayoutTrade(
    navHost: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
    model: MiniFuturesViewModel = koinViewModel()
) {
    val state by model.viewState.collectAsStateWithLifecycle()

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.colors.backgroundSecondary(),
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    i18n("mini_futures_text_leverage"),
                    style = hintStyle().copy(fontSize = 12.sp)
                )

                Text(
                    "${state.leverage}x",
                    style = primaryBoldStyle().copy(color = AppTheme.colors.yellow(), fontSize = 12.sp)
                )
            }

            VerticalSpacer(12.dp)

            // Slider points are the market's leverage strings parsed to Int, and entries that do
            // not parse are dropped. With no market data the list is empty. The slider starts from
            // the current leverage as a string.
            PointSlider(
                initialValue = state.leverage.toString(),
                onValueChangeFinished = { model.onAction(MiniFuturesViewModel.UiAction.ChangeLeverage(it)) },
                pointList = state.marketData?.leverages?.mapNotNull { it.toIntOrNull() } ?: emptyList(),
                modifier = Modifier.fillMaxWidth()
            )

            VerticalSpacer(6.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The two end labels show the first and last leverage entries exactly as the
                // market lists them, or "-" when there are none.
                Text(
                    "${i18n("mini_futures_text_safe")} ${
                        state.marketData?.leverages?.firstOrNull() ?: "-"
                    }X",
                    style = highlightStyle().copy(fontSize = 12.sp)
                )

                Text(
                    "${i18n("mini_futures_text_crazy")} ${
                        state.marketData?.leverages?.lastOrNull() ?: "-"
                    }X",
                    style = warningStyle().copy(fontSize = 12.sp)
                )
            }

            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.dividerSecondary())
            )

            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    i18n("mini_futures_text_forced_liquidation_price"),
                    style = secondaryStyle().copy(fontSize = 12.sp)
                )

                HorizontalSpacer(4.dp)

                Icon(
                    painter = painterResource(R.drawable.ic_output),
                    null,
                    tint = AppTheme.colors.iconSecondary()
                )

                // long liquidation price
                Text(
                    state.let {
                        // Estimated long liquidation price, shown as "--" until both market data
                        // and a latest deal exist. For example, with price 100, leverage 10 and a
                        // getKeepMargin result of 0.005, the result is (10 - 100) / (0.005 - 1) =
                        // 90.45.
                        val market = it.marketData ?: return@let "--"
                        val tick = it.marketDeal ?: return@let "--"
                        ((tick.price / it.leverage - tick.price) / (market.getKeepMargin(it.leverage) - 1))
                            .anyToStringNumberFormatter(market.moneyPrec, market.moneyPrec)
                    },
                    style = primaryStyle().copy(fontSize = 12.sp)
                )

                HorizontalSpacer(10.dp)

                Icon(
                    painter = painterResource(R.drawable.ic_output),
                    null,
                    tint = AppTheme.colors.fall(),
                    modifier = Modifier.rotate(180f)
                )

                // short liquidation price
                Text(
                    state.let {
                        // Estimated short liquidation price, with the same "--" guard. With price
                        // 100, leverage 10 and a keep margin of 0.005, the result is (100 + 10) /
                        // (1.005) = 109.45. Both estimates pass moneyPrec as both formatter
                        // arguments.
                        val market = it.marketData ?: return@let "--"
                        val tick = it.marketDeal ?: return@let "--"
                        ((tick.price + tick.price / it.leverage) / (market.getKeepMargin(it.leverage) + 1))
                            .anyToStringNumberFormatter(market.moneyPrec, market.moneyPrec)
                    },
                    style = primaryStyle().copy(fontSize = 12.sp)
                )
            }

            VerticalSpacer(16.dp)

            // Each keystroke goes to setAmount, and the field displays state.amount back, so the
            // model decides what text is kept. The trailing label is the quote asset, or empty
            // without market data.
            AppTextFieldSimple(
                value = state.amount,
                onValueChange = { model.setAmount(it) },
                keyboardType = KeyboardType.Number,
                hint = i18n("mini_futures_text_amount"),
                trailingIcon = {
                    HorizontalSpacer(10.dp)
                    Text(
                        text = state.marketData?.money.orEmpty(),
                        style = primaryStyle().copy(fontSize = 12.sp)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(AppTheme.colors.backgroundTertiary(), inputShape)
                    .padding(horizontal = 16.dp)
            )

            VerticalSpacer(10.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A preset is highlighted when the typed amount equals it numerically, so "10.0"
                // also selects "10". Tapping a preset replaces the amount with the preset string.
                listOf("10", "50", "100").forEach {
                    val selected = state.amount.toDoubleOrZeroize() == it.toDoubleOrZeroize()

                    Text(
                        it,
                        modifier = Modifier
                            .weight(1f)
                            .clip(buttonShape)
                            .background(
                                if (selected) AppTheme.colors.rateBackground() else AppTheme.colors.dividerPrimary(),
                                buttonShape
                            )
                            .clickable { model.setAmount(it) }
                            .padding(vertical = 4.dp),
                        style = tagStyle().copy(
                            color = if (selected) AppTheme.colors.rate() else AppTheme.colors.textPrimary(),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            VerticalSpacer(16.dp)

            val availableLabel = i18n("mini_futures_text_available")
            // The available figure is the isolated futures balance for the quote asset, with
            // moneyPrec defaulting to 2. It is "--" when the quote asset is unknown.
            val available = "${
                state.marketData?.money?.let {
                    it.getIsolatedFuturesAvailable().anyToStringNumberFormatter(
                        precision = state.marketData?.moneyPrec ?: 2
                    )
                } ?: "--"
            } ${state.marketData?.money ?: "-"}"

            val feeLabel = i18n("mini_futures_text_est_fee")
            // The estimated fee is amount × leverage × 0.0004 × 2. For an amount of 50 at 20x that
            // is 1000 × 0.0008 = 0.8. It shows "--" until a deal exists and the parsed amount is
            // non-zero.
            val fee = "${
                state.let { value ->
                    // estimated open and close fee at 0.04% each
                    if (value.marketDeal != null && value.amount.toDoubleOrZeroize() != 0.0) {
                        (value.amount.toDoubleOrZeroize() * value.leverage * 0.0004 * 2)
                            .anyToStringNumberFormatter(precision = value.marketData?.moneyPrec ?: 2)
                    } else {
                        "--"
                    }
                }
            } ${state.marketData?.money ?: "-"}"

            // Pairs are ordered value first and then label. The destructuring must keep that
            // order, or labels and values swap places.
            listOf(available to availableLabel, fee to feeLabel).forEach { (value, label) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        label,
                        style = secondaryStyle().copy(fontSize = 12.sp)
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            value,
                            style = primaryStyle().copy(fontSize = 12.sp)
                        )
                        // The plus icon appears only on the row whose label equals a fresh lookup
                        // of the "available" string. It opens the transfer page with
                        // "FUNDING_MINIFUTURES" and the quote asset, or "USDT" when the asset is
                        // unknown.
                        if (label == i18n("mini_futures_text_available")) {
                            HorizontalSpacer(2.dp)
                            Icon(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = null,
                                tint = Color.Unspecified,
                                modifier = Modifier.noRippleClickable {
                                    navHost.navTo("assets_transfer", "FUNDING_MINIFUTURES", state.marketData?.money ?: "USDT")
                                }
                            )
                        }
                    }
                }
                VerticalSpacer(8.dp)
            }
        }

        // The button background is a drawable drawn as an icon tinted with backgroundSecondary,
        // filling the 76dp box, with the two buttons laid over it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp)
        ) {
            Icon(
                painter = painterResource(R.drawable.bg_trade_button),
                contentDescription = null,
                tint = AppTheme.colors.backgroundSecondary(),
                modifier = Modifier.fillMaxSize()
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // model.canTrade() is read during composition, so the enabled state follows
                // recompositions.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(buttonShape)
                        .background(AppTheme.colors.rate(), buttonShape)
                        .enabledClickable(model.canTrade(), true) {
                            // Focus is cleared before the order is placed, which closes the
                            // keyboard and ends editing of the amount field.
                            focusManager.clearFocus()
                            model.openPosition(false)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_output),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    HorizontalSpacer(8.dp)
                    Text(
                        i18n("flash_text_long"),
                        style = whiteBoldStyle().copy(fontSize = 16.sp)
                    )
                }

                Text(
                    i18n("flash_text_or"),
                    modifier = Modifier.padding(horizontal = 26.dp),
                    style = hintStyle().copy(fontSize = 14.sp)
                )

                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(buttonShape)
                        .background(AppTheme.colors.fall(), buttonShape)
                        .enabledClickable(model.canTrade(), true) {
                            // The short button calls the same method as the long one, but passes
                            // true.
                            focusManager.clearFocus()
                            model.openPosition(true)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_output),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.rotate(180f)
                    )
                    HorizontalSpacer(8.dp)
                    Text(
                        i18n("flash_text_short"),
                        style = whiteBoldStyle().copy(fontSize = 16.sp)
                    )
                }
            }
        }
    }
}

/**
 * Root of the screen. It wires the view model to composition and lifecycle events, lays out the
 * title and the scrolling sections, and overlays a fading toast. State reads go through the State
 * object, so effects and observers see current values when they run rather than values captured at
 * setup.
 */
@Composable
fun MiniFuturesPage(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    model: MiniFuturesViewModel = koinViewModel()
) {
    val state = model.viewState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()

    // The toast flag lives only in this composition and survives recompositions because of
    // remember.
    val showToast = remember { mutableStateOf(false) }

    // This re-runs whenever marketState changes by equality and hands the new value to the model.
    LaunchedEffect(state.value.marketState) {
        model.onMarketChanged(state.value.marketState)
    }

    // Keyed on Unit, so pending positions are requested once each time the page enters
    // composition.
    LaunchedEffect(Unit) {
        model.onAction(MiniFuturesViewModel.UiAction.LoadPendingPosition)
    }

    // Every event from eventFlow sets the flag. If the toast is already showing, setting true
    // again does not restart the timer below, so a second event within the window does not extend
    // it.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { showToast.value = true }
    }

    // After 3000 ms the toast is hidden. If it is dismissed earlier, the key changes, and the
    // pending delay is cancelled before it can reset the flag.
    LaunchedEffect(showToast.value) {
        if (showToast.value) {
            delay(3000)
            showToast.value = false
        }
    }

    // On resume the model subscribes with the market state current at that moment, and on pause it
    // unsubscribes. Adding the observer to an owner that is already resumed delivers ON_RESUME
    // right away. The observer is removed when the owner changes or the page leaves composition.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> model.subscribe(state.value.marketState)
                Lifecycle.Event.ON_PAUSE -> model.unsubscribe()
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title sits outside the refresh container, so it stays fixed while the sections
            // below scroll.
            CoinTitle()

            // Pulling down dispatches LoadData(), and isLoading drives the refresh indicator.
            SwipeRefresh(state.value.isLoading, { model.onAction(MiniFuturesViewModel.UiAction.LoadData()) }) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    MarketHeader()
                    ChartSection()
                    LayoutTrade()
                    // The page's scrollState is passed in so the positions list scrolls only when
                    // the page is at its bottom.
                    PositionsSection(scrollState)
                }
            }
        }

        // The toast overlays the whole page and shows the first position in the list. If there are
        // no positions, nothing is drawn even while the flag is true.
        AnimatedVisibility(
            visible = showToast.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            state.value.positions.firstOrNull()?.let { position ->
                ItemPositionToast(1, position) { showToast.value = false }
            }
        }
    }
}
