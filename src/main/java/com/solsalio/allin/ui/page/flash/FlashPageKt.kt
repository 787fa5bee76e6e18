/*
 * Builds the flash trading screen: a market header, 24h price stats, a candlestick chart with
 * interval chips, an amount and frequency form with long and short buttons, and the list of open
 * positions. Each section reads FlashViewModel's state flow and sends actions back through send or
 * onAction, so input and refreshes go into the view model and come back as new state. FlashPage
 * ties the connection to the host lifecycle, connecting on resume and disconnecting on pause, and
 * starts loads only while data is still missing. Each position card runs its own countdown and
 * asks for a fresh REQUEST when it expires.
 */
package com.solsalio.allin.ui.page.flash

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.flash.showFlashMarketBottomSheetDialog
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.FlashHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.CardShape
import com.solsalio.allin.ui.theme.InputShape
import com.solsalio.allin.ui.theme.SmallShape
import com.solsalio.allin.ui.theme.buttonTextStyle
import com.solsalio.allin.ui.theme.changeTextStyle
import com.solsalio.allin.ui.theme.chipTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.tabTextStyle
import com.solsalio.allin.ui.theme.valueTextStyle
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatUnit
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWith
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.safeClickable
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.ext.toFixedString
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.solsalio.kline.FlashKLineView
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the whole screen and owns its side effects: INIT, the volume update on each ticker, the
 * symbol-pick bridge and the lifecycle observer. The child sections resolve their own view model
 * through their parameter defaults rather than receiving this one, so a model passed in here
 * reaches only FlashPage's own effects and refresh.
 */
@Composable
fun FlashPage(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    model: FlashViewModel = koinViewModel()
) {
    // Collection pauses while the owner is below STARTED, so state.value keeps the last value seen
    // before that.
    val state = model.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    // Runs again whenever a new tickerData instance arrives, and sends nothing while it is null,
    // so the volume update only follows real ticker data.
    LaunchedEffect(state.value.tickerData) {
        state.value.tickerData?.apply {
            model.send(FlashAction.EVENT_UPDATE_VOLUME)
        }
    }
    // Keyed on Unit, so INIT is sent once each time FlashPage enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.send(FlashAction.INIT)
    }
    // A symbol picked in the symbol sheet reaches the view model through FlashHelper's events.
    LaunchedEffect(Unit, block = FlashPageSymbolEffect(model))
    // Keyed on owner, so a new owner removes the old observer before a fresh one is added. Adding
    // an observer to a lifecycle that is already resumed replays ON_RESUME at once, so CONNECT is
    // also sent on first composition and not only after coming back from the background.
    DisposableEffect(owner) {
        val callback = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The callback reads state.value when the event fires, so the missing-data checks
                // see the latest state, not values from when the observer was made. After a pause,
                // chart and ticker loads are skipped when they already hold data, and only the
                // connection is redone.
                model.send(FlashAction.CONNECT)
                if (state.value.kLineData.second.isEmpty()) {
                    model.send(FlashAction.LOAD_K_LINE_DATA)
                }
                if (state.value.tickerData == null) {
                    model.send(FlashAction.REQUEST)
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                // Only ON_PAUSE disconnects; stop, destroy and the other events are ignored, and
                // the observer itself is removed in onDispose.
                model.send(FlashAction.DISCONNECT)
            }
        }
        owner.lifecycle.addObserver(callback)
        onDispose {
            owner.lifecycle.removeObserver(callback)
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        TickerHeader()
        // Pull-to-refresh sends the same REQUEST that the resume path sends when ticker data is
        // missing, and the spinner follows isLoading.
        AppSwipeRefresh(
            refreshing = state.value.isLoading,
            onRefresh = { model.send(FlashAction.REQUEST) }
        ) {
            Column(modifier = Modifier.verticalScroll(scrollState)) {
                TickerStats()
                ChartToolbar()
                LayoutTrade()
                // PositionList gets the page's scroll state so its inner list can turn on its own
                // scrolling only at the page's end. Its LazyColumn has a fixed height because a
                // lazy list inside verticalScroll would otherwise be measured with unbounded
                // height, which Compose rejects.
                PositionList(scrollState)
            }
        }
    }
}

/**
 * Shows the open positions under a header with their count. Each card gets the current price and
 * precision from state, with fallbacks of 0.0 and 4, and the end of each card's countdown sends
 * REQUEST.
 */
@Composable
fun PositionList(
    state: ScrollState,
    controller: NavHostController = LocalNavController.current,
    model: FlashViewModel = koinViewModel(),
) {
    val viewState = model.state.collectAsStateWithLifecycle()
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
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The list size is put into the localized template, so an empty list shows 0.
            Text(
                text = "flash_text_positions_".localizedWith(viewState.value.positionList.size),
                style = primaryTextStyle().copy(fontSize = 16.sp),
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_more_horiz),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    // Navigation from the more icon goes through IdentityNavAction with the nav
                    // controller.
                    IdentityNavAction(controller, 16).invoke()
                },
                tint = AppTheme.getCurrentColors().textSecondary
            )
        }
        // The list only scrolls itself once the outer page is scrolled to its end
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(700.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            userScrollEnabled = state.value == state.maxValue,
        ) {
            // Items have no key, so they are matched by their place in the list. Each ItemPosition
            // restarts its countdown only when its FlashPosition value changes.
            items(viewState.value.positionList) {
                // While tickerData is null the card is judged against a price of 0.0. For any
                // positive entry price, direction 1 then shows a loss and other directions show a
                // win.
                ItemPosition(
                    it,
                    viewState.value.tickerData?.price ?: 0.0,
                    viewState.value.spotTickerData?.frmFixed ?: 4
                ) {
                    // Despite the onClick name, ItemPosition calls this when its countdown ends,
                    // which reloads the page data.
                    model.send(FlashAction.REQUEST)
                }
            }
        }
    }
}

/**
 * Shows the coin icon and market name. A tap anywhere in the row opens the market sheet with the
 * current symbolList.
 */
@Composable
fun TickerHeader(
    context: Context = LocalContext.current,
    model: FlashViewModel = koinViewModel(),
) {
    val state = model.state.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .height(44.dp)
            .noRippleClickable {
                showFlashMarketBottomSheetDialog(context, state.value.symbolList)
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The shimmer always stays visible underneath, and the image draws on top of it. When the
        // image fails to load, including the empty model used before spotTickerData exists, the
        // shimmer stays showing.
        Box(modifier = Modifier.size(20.dp)) {
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .placeholder(
                        visible = true,
                        color = AppTheme.getCurrentColors().surface,
                        highlight = PlaceholderHighlight.shimmer(),
                    )
            )
            AsyncImage(
                model = state.value.spotTickerData?.to?.findCoinImageUrl() ?: "",
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }
        WidthSpacer(9.dp)
        // Shows "-/-" until spotTickerData is loaded.
        Text(
            text = "${state.value.spotTickerData?.market ?: "-/-"}",
            style = primaryTextStyle().copy(fontSize = 17.sp),
        )
        WidthSpacer(4.dp)
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_down),
            contentDescription = null,
            tint = AppTheme.getCurrentColors().textSecondary
        )
    }
}

/**
 * Shows the last price, the signed 24h change and the high, low and volume rows. Each value is
 * "--" until tickerData exists.
 */
@Composable
fun TickerStats(
    model: FlashViewModel = koinViewModel()
) {
    val state = model.state.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier) {
            Text(
                text = state.value.tickerData?.let {
                    // frmFixed sets the price decimals and falls back to 4 while spotTickerData is
                    // missing. The price shows "--" until tickerData arrives.
                    it.price.formatDecimal(decimals = state.value.spotTickerData?.frmFixed ?: 4)
                } ?: "--",
                style = primaryTextStyle().copy(fontSize = 32.sp),
            )

            // A missing ticker counts as a change of 0.0 here, so the line shows a plus-signed
            // zero rather than a dash.
            val percent = state.value.tickerData?.change ?: 0.0
            // Zero gets the plus sign from the >= check but the neutral textSecondary colour from
            // the strict comparisons below. For example, 1.5 is drawn in primary and -0.8 in fall.
            Text(
                text = "${if (percent >= 0.0) "+" else ""}${percent.formatDecimal(minDecimals = 2, decimals = 2)}%",
                style = changeTextStyle().copy(
                    color = if (percent > 0.0) {
                        AppTheme.getCurrentColors().primary
                    } else if (percent < 0.0) {
                        AppTheme.getCurrentColors().fall
                    } else {
                        AppTheme.getCurrentColors().textSecondary
                    },
                    fontSize = 12.sp
                ),
            )
        }

        Column(
            modifier = Modifier.width(160.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Three label/value pairs drawn as identical rows. High and low use the same frmFixed
            // precision as the price, while volume goes through formatUnit and its label names the
            // coin in spotTickerData.to.
            listOf(
                "flash_text_24h_high".localized() to (state.value.tickerData?.let {
                    it.high.formatDecimal(decimals = state.value.spotTickerData?.frmFixed ?: 4)
                } ?: "--"),
                "flash_text_24h_low".localized() to (state.value.tickerData?.let {
                    it.low.formatDecimal(decimals = state.value.spotTickerData?.frmFixed ?: 4)
                } ?: "--"),
                "flash_text_24h_vol_".localizedWith(state.value.spotTickerData?.to ?: "--") to
                        (state.value.tickerData?.let { it.volume.formatUnit() } ?: "--"),
            ).forEach { pair ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = pair.first, style = labelTextStyle().copy(fontSize = 11.sp))
                    Text(text = pair.second, style = valueTextStyle().copy(fontSize = 11.sp))
                }
            }
        }
    }
}

@Composable
fun LayoutTrade(
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
    model: FlashViewModel = koinViewModel(),
) {
    // The available balance comes from AssetsHelper's shared state, not from FlashViewModel.
    val settingState = AssetsHelper.state.collectAsStateWithLifecycle()
    val state = model.state.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.getCurrentColors().background,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "flash_text_frequency".localized(),
                    style = secondaryTextStyle().copy(fontSize = 12.sp)
                )
                Row(
                    modifier = Modifier.noRippleClickable {
                        // The sheet works with display labels only. The chosen label is mapped
                        // back to the first frequency with that frequencyExt, so duplicate labels
                        // always resolve to the earliest entry, and a label with no match sends
                        // nothing. An empty string is passed when no frequency is selected.
                        showMenuBottomSheetDialog(context, state.value.frequencyList.map { it.frequencyExt }, state.value.curFrequency?.frequencyExt ?: "") { ext ->
                            state.value.frequencyList.firstOrNull { it.frequencyExt == ext }?.let { model.onAction(FlashViewModel.UiAction.ChangeFrequency(it)) }
                        }
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val frequency = state.value.curFrequency?.frequencyExt ?: "-"
                    Text(
                        text = frequency,
                        style = primaryTextStyle().copy(
                            color = AppTheme.getCurrentColors().primary,
                            fontSize = 12.sp
                        )
                    )
                    WidthSpacer(2.dp)
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_down),
                        contentDescription = null,
                        tint = AppTheme.getCurrentColors().primary
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.getCurrentColors().divider)
            )
            Text(
                text = "flash_text_amount".localized(),
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(10.dp)
            // Each edit is sent as ChangeAmount and the field shows state.amount, so the view
            // model decides what text is kept.
            AppTextField(
                value = state.value.amount,
                onValueChange = { model.onAction(FlashViewModel.UiAction.ChangeAmount(it)) },
                keyboardType = KeyboardType.Number,
                placeholder = "flash_text_amount".localized(),
                trailing = {
                    Text(
                        text = state.value.spotTickerData?.frm ?: "-",
                        style = secondaryTextStyle().copy(fontSize = 12.sp)
                    )
                },
                spacing = 10.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(AppTheme.getCurrentColors().surface, InputShape)
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(10.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Selection compares parsed numbers, not text. An amount of "50.0" highlights the
                // 50 chip, and an empty or unparsable amount parses to 0 and highlights none. A
                // tap on a chip replaces the amount with the preset string.
                listOf("10", "50", "100").forEach { preset ->
                    val selected = state.value.amount.toDoubleOrZero() == preset.toDoubleOrZero()
                    Text(
                        text = preset,
                        modifier = Modifier
                            .weight(1f)
                            .clip(SmallShape)
                            .background(
                                if (selected) AppTheme.getCurrentColors().selectedBackground
                                else AppTheme.getCurrentColors().border,
                                SmallShape
                            )
                            .clickable { model.onAction(FlashViewModel.UiAction.ChangeAmount(preset)) }
                            .padding(vertical = 4.dp),
                        style = tabTextStyle().copy(
                            color = if (selected) AppTheme.getCurrentColors().rise
                            else AppTheme.getCurrentColors().textSecondary,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            HeightSpacer(16.dp)
            // The values below are worked out again on each recomposition from the current amount.
            // The unit falls back to "-" and the available balance to "--".
            val amount = state.value.amount.toDoubleOrZero()
            val unit = state.value.spotTickerData?.frm ?: "-"
            val available = settingState.value.flashAsset?.let { it.available.formatDecimal() } ?: "--"
            // The fee is 0.005 of the amount, so 100 gives 0.5. A zero or unparsable amount shows
            // "--".
            val fee = if (amount > 0.0) (amount * 0.005).formatDecimal() else "--"
            var profit = "--"
            // Profit needs both a positive amount and a selected frequency; otherwise it stays
            // "--".
            if (amount > 0.0 && state.value.curFrequency != null) {
                // 扣除手续费后的金额 × 收益率
                val net = amount - amount * 0.005
                // Worked example: an amount of 100 leaves a net of 99.5 after the 0.5 fee. With a
                // ratioExt of 0.8 the expected profit is 79.6 before formatting.
                profit = (state.value.curFrequency!!.ratioExt * net).formatDecimal()
            }
            // The unit is appended to every value, so a missing value reads as "--" followed by
            // the unit.
            listOf(
                "flash_text_available".localized() to "$available $unit",
                "flash_text_est_fee".localized() to "$fee $unit",
                "flash_text_expected_profit".localized() to "$profit $unit",
            ).forEach { (label, value) ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = label, style = labelTextStyle().copy(fontSize = 12.sp))
                    Text(text = value, style = valueTextStyle().copy(fontSize = 12.sp))
                }
                HeightSpacer(8.dp)
            }
        }

        // The icon fills the box as a tinted backdrop, and the button row is stacked on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.bg_flash_trade),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = AppTheme.getCurrentColors().background
            )

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // model.canSubmitTrade() is passed to safeClickable on each recomposition. A tap
                // first clears focus so the amount field lets go of the keyboard, then sends
                // DoTrade(1).
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(SmallShape)
                        .background(AppTheme.getCurrentColors().rise, SmallShape)
                        .safeClickable(model.canSubmitTrade(), true) {
                            focusManager.clearFocus()
                            model.onAction(FlashViewModel.UiAction.DoTrade(1))
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_flash_arrow),
                        contentDescription = null,
                        tint = Color.White
                    )
                    WidthSpacer(8.dp)
                    Text(
                        text = "flash_text_long".localized(),
                        style = buttonTextStyle().copy(fontSize = 16.sp)
                    )
                }
                Text(
                    text = "flash_text_or".localized(),
                    modifier = Modifier.padding(horizontal = 26.dp),
                    style = secondaryTextStyle().copy(fontSize = 14.sp)
                )

                // Mirrors the long button with the fall colour, a rotated arrow and DoTrade(2).
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp)
                        .clip(SmallShape)
                        .background(AppTheme.getCurrentColors().fall, SmallShape)
                        .safeClickable(model.canSubmitTrade(), true) {
                            focusManager.clearFocus()
                            model.onAction(FlashViewModel.UiAction.DoTrade(2))
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_flash_arrow),
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.rotate(180F)
                    )
                    WidthSpacer(8.dp)
                    Text(
                        text = "flash_text_short".localized(),
                        style = buttonTextStyle().copy(fontSize = 16.sp)
                    )
                }
            }
        }
    }
}

/**
 * Draws one position card and works out its estimated result as a binary outcome: the whole stake
 * is either won at ratioExt or lost. currentPrice is the live ticker price, and pricePrecision
 * sets the decimals of both the amount and the entry price.
 */
@Composable
fun ItemPosition(
    position: FlashPosition,
    currentPrice: Double,
    pricePrecision: Int,
    onClick: () -> Unit
) {
    // Example with amount 10, ratioExt 0.8 and opening price 100: direction 1 at a current price
    // of 100 gives +8 because ties win, and at 99.9 it gives -10. Any other direction gives -10 at
    // 100 and +8 at 99.9.
    val pnl = if (position.direction == 1) { // 方向1：价格不低于开仓价即盈利
        if (currentPrice >= position.opening.price) {
            // 盈利：赢得下注金额 × 收益率
            position.opening.amount * position.frequency.ratioExt
        } else {
            // 亏损：输掉下注金额（-100%）
            -position.opening.amount
        }
    } else { // 其他方向：价格低于开仓价即盈利
        if (currentPrice < position.opening.price) {
            // 盈利：赢得下注金额 × 收益率
            position.opening.amount * position.frequency.ratioExt
        } else {
            // 亏损：输掉下注金额（-100%）
            -position.opening.amount
        }
    }
    // Keyed on position, so a new or changed FlashPosition restarts the wait, while recompositions
    // with an equal value leave it running. Multiplying by 1000L keeps the milliseconds a Long. A
    // zero or negative lastSeconds makes delay return at once, so onClick runs right away.
    LaunchedEffect(position) {
        // 倒计时结束后回调
        delay(position.lastSeconds * 1000L)
        onClick()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.getCurrentColors().background, CardShape)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(20.dp)) {
                Spacer(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = true,
                            color = AppTheme.getCurrentColors().surface,
                            highlight = PlaceholderHighlight.shimmer(),
                        )
                )
                // The icon is looked up from the position's symbol, over the same shimmer backdrop
                // that the header uses.
                AsyncImage(
                    model = position.prod.symbol.findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                )
            }
            WidthSpacer(8.dp)
            // 交易对
            Text(
                text = "${position.prod.symbol}/${position.prod.currency}",
                style = primaryTextStyle().copy(fontSize = 16.sp),
            )
            WidthSpacer(8.dp)
            // 方向图标
            Icon(
                painter = painterResource(id = R.drawable.ic_flash_arrow),
                contentDescription = null,
                modifier = Modifier.rotate(if (position.isSell) 180f else 0f),
                tint = if (position.isSell) AppTheme.getCurrentColors().fall else AppTheme.getCurrentColors().primary
            )
            HorizontalSpacer(6.dp)
            Icon(
                painter = painterResource(id = R.drawable.ic_flash_power),
                contentDescription = null,
                tint = AppTheme.getCurrentColors().textSecondary
            )
            // The remaining time below shows lastSeconds as received and does not count down here;
            // it changes only when a new position value arrives.
            WidthSpacer(4.dp)
            // 剩余时间
            Text(
                text = "${position.lastSeconds}${"common_unit_time_second".localized()}",
                style = secondaryTextStyle().copy(fontSize = 12.sp),
            )
        }
        HeightSpacer(16.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 投注金额
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "flash_text_amount_".localizedWith(position.prod.currency),
                    style = labelTextStyle().copy(fontSize = 12.sp),
                )
                HeightSpacer(4.dp)
                // The stake is formatted with the price precision that the caller passed in.
                Text(
                    text = position.opening.amount.formatDecimal(decimals = pricePrecision),
                    style = primaryTextStyle().copy(fontSize = 14.sp),
                )
            }
            // 开仓价格
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "flash_text_entry_price".localized(),
                    style = labelTextStyle().copy(fontSize = 12.sp),
                )
                HeightSpacer(4.dp)
                Text(
                    text = position.opening.price.formatDecimal(decimals = pricePrecision),
                    style = primaryTextStyle().copy(fontSize = 14.sp),
                )
            }
            // 预期盈亏
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "flash_text_est_pnl".localizedWith(position.prod.currency),
                    style = labelTextStyle().copy(fontSize = 12.sp),
                )
                HeightSpacer(4.dp)
                // toFixedString(6) formats the result. A result of 0.0 or more is drawn in primary
                // and a negative one in fall.
                Text(
                    text = pnl.toFixedString(6),
                    style = primaryTextStyle().copy(
                        color = if (pnl >= 0.0) AppTheme.getCurrentColors().primary
                        else AppTheme.getCurrentColors().fall,
                        fontSize = 14.sp
                    ),
                )
            }
        }
    }
}

@Composable
fun ChartToolbar(
    context: Context = LocalContext.current,
    model: FlashViewModel = viewModel(),
) {
    val state = model.state.collectAsStateWithLifecycle()
    val chart = state.value.kLineData
    val interval: String = state.value.curKLineInterval
    // Chart precision falls back to 2 until spotTickerData arrives.
    val precision = state.value.spotTickerData?.frmFixed ?: 2
    // The intervals listed here sit behind the More menu instead of showing as chips.
    val toolbarBundles = listOf(
        "30m", "4h",
        "1d", "1w"
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.getCurrentColors().background, RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 固定的时间间隔按钮
            listOf("Line", "1m", "5m", "15m", "1h").forEach { label ->
                Text(
                    text = label,
                    modifier = Modifier
                        .noRippleClickable {
                            // The chip label itself is sent as the interval, so "Line" goes to the
                            // view model the same way as the time intervals.
                            model.onAction(FlashViewModel.UiAction.ChangeKLineInterval(label))
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = chipTextStyle().copy(
                        color = if (interval == label) AppTheme.getCurrentColors().primary
                        else AppTheme.getCurrentColors().textSecondary,
                        fontSize = 12.sp
                    ),
                )
            }
            Row(
                modifier = Modifier.noRippleClickable {
                    // The sheet lists the bundled intervals with the current one passed as the
                    // selection. The pick goes through the same ChangeKLineInterval action as the
                    // chips.
                    showMenuBottomSheetDialog(context, toolbarBundles, interval) { model.onAction(FlashViewModel.UiAction.ChangeKLineInterval(it)) }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Example: with interval "4h" the label reads 4h in primary. With "1m" it reads
                // More in textSecondary, because 1m is one of the chips.
                Text(
                    text = if (toolbarBundles.contains(interval)) interval else "More",
                    style = tabTextStyle().copy(
                        color = if (toolbarBundles.contains(interval)) AppTheme.getCurrentColors().primary
                        else AppTheme.getCurrentColors().textSecondary,
                        fontSize = 12.sp
                    )
                )
                WidthSpacer(4.dp)
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_down),
                    contentDescription = null,
                    tint = if (toolbarBundles.contains(interval)) AppTheme.getCurrentColors().primary
                    else AppTheme.getCurrentColors().textSecondary
                )
            }
        }
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(AppTheme.getCurrentColors().border, RectangleShape)
        )
        // factory runs once when the view is created, so it gets only the chart data present at
        // that moment. Later data, precision and interval reach the view through update.
        AndroidView(
            factory = {
                KLineViewBuilder(0, chart)(it) as FlashKLineView
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(310.dp),
            update = { view ->
                // Data is set first, then the precision, the instant line and the position marks.
                FlashChartUpdater(chart, precision, interval, state, 0)(view)
            },
        )
    }
}
