/*
 * Renders the spot trading screen in Compose: a market header, an order form beside a depth book,
 * a pager of open orders and spot assets, and a K-line interval bar drawn over the bottom edge.
 * Most composables here get SpotViewModel through koinViewModel, read its state flow, and turn
 * each user action into a SpotEvent passed to dispatchEvent. The ViewModel therefore owns the form
 * text, side, trade type and depth data, and these functions only draw them. Side 2 is drawn as
 * buy and side 1 as sell; trade type 1 is drawn as limit and 2 as market. Only spotPage sends the
 * init, resume and ticker-change events that fill the state the other functions read.
 */
package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.solsalio.allin.data.SpotOrder
import com.solsalio.allin.data.SpotTickerDepthData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.helper.getSpotAvailable
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.CardShape
import com.solsalio.allin.ui.theme.PillShape
import com.solsalio.allin.ui.theme.disabledTextStyle
import com.solsalio.allin.ui.theme.emphasisTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.mediumTextStyle
import com.solsalio.allin.ui.theme.numberTextStyle
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.subtleTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.EvenlySpacedTabRow
import com.solsalio.allin.ui.widgets.FillSpacer
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.PointSlider
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableItem
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.formatAmount
import com.solsalio.allin.utils.formatNumber
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel
import java.math.BigDecimal

/**
 * Entry composable of the page. It starts the ViewModel, keeps it told about ticker changes and
 * screen resumes, and lays out the content. The outer Box holds a column with the header and a
 * pull-to-refresh scroll area. The K-line bar is a later child of the same Box, so it is drawn on
 * top of the bottom of that column rather than below it.
 */
@Composable
fun spotPage(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    model: SpotViewModel = koinViewModel()
) {
    // Because state is a delegated State, the lambdas below read its value at the moment they run,
    // not the value at the moment they were created. The resume observer therefore sends the
    // ticker that is current at resume time.
    val state by model.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val listState = rememberLazyListState()

    val scope = rememberCoroutineScope()

    // Keyed on tickerData, so this runs on the first composition and is cancelled and relaunched
    // each time the ticker value changes by equals. That keeps the ViewModel informed of every new
    // ticker it publishes.
    LaunchedEffect(state.tickerData) {
        model.dispatchEvent(SpotEvent.OnTickerChange(state.tickerData))
    }

    // Keyed on lifecycleOwner. If the owner changes, onDispose removes the old observer before a
    // new one is added, so at most one observer is registered. A newly added observer on an
    // already resumed lifecycle is replayed ON_RESUME, so OnResume also follows the first
    // composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.dispatchEvent(SpotEvent.OnResume(state.tickerData))
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Unit never changes, so OnInit is dispatched once each time spotPage enters composition.
    LaunchedEffect(Unit) {
        model.dispatchEvent(SpotEvent.OnInit)
    }

    // Pair switches asked for elsewhere (SpotHelper.setEvent) reach the page while it is shown.
    LaunchedEffect(Unit) {
        SpotPageSymbolEffect(model)()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            marketHeader()
            // Pulling dispatches OnRefresh. The spinner stays visible for as long as
            // state.isLoading is true, so the ViewModel decides when it ends.
            AppSwipeRefresh(
                refreshing = state.isLoading,
                onRefresh = { model.dispatchEvent(SpotEvent.OnRefresh) },
            ) {
                // The form, the depth book and the order tabs scroll together as one column. The
                // same scrollState and listState are handed on to orderTabs.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                ) {
                    layoutContent()
                    orderTabs(scrollState, listState)
                }
            }
        }
        // 화면 하단에 고정되는 K라인 영역
        klineSection(modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Puts the trade form on the left and the depth book on the right. Each side is constrained to the
 * parent edge and to the other side with fillToConstraints, so the two share the row's width and
 * cannot overlap. The form receives this function's context and model. priceHeader resolves its
 * own model through koinViewModel.
 */
@Composable
fun layoutContent(context: Context = LocalContext.current, model: SpotViewModel = koinViewModel()) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (formRef, bookRef) = createRefs()
        tradeForm(
            modifier = Modifier.constrainAs(formRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(bookRef.start)
                width = Dimension.fillToConstraints
            },
            context = context,
            model = model
        )
        priceHeader(
            modifier = Modifier.constrainAs(bookRef) {
                top.linkTo(parent.top)
                start.linkTo(formRef.end)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        )
    }
}

/**
 * Top bar. Tapping the market name asks SpotHelper to show the market selector, the change text is
 * coloured by its sign, and two icons navigate to the detail and order routes.
 */
@Composable
fun marketHeader(
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: SpotViewModel = koinViewModel()
) {
    SpotHelper.viewState.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Row(
                modifier = Modifier.noRippleClickable { SpotHelper.showMarketSelector(context) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows an empty string until a ticker has loaded.
                Text(
                    text = state.tickerData?.market ?: "",
                    style = primaryTextStyle().copy(fontSize = 16.sp)
                )
                WidthSpacer(2.dp)
                Icon(
                    painter = painterResource(2131231065),
                    contentDescription = null,
                    tint = AppTheme.colors.text
                )
            }
            Text(
                text = state.tickerData?.changeExt ?: "",
                style = emphasisTextStyle().copy(
                    color = if ((state.tickerData?.change ?: 0.0) > 0.0) {
                        AppTheme.colors.rise
                    } else if ((state.tickerData?.change ?: 0.0) < 0.0) {
                        AppTheme.colors.fall
                    } else {
                        AppTheme.colors.neutral
                    },
                    fontSize = 12.sp
                )
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The route argument is the ticker's symbol, or an empty string when no ticker is loaded.
        Icon(
            painter = painterResource(2131231194),
            contentDescription = null,
            modifier = Modifier.noRippleClickable(state.tickerData != null) {
                navController.navTo("spot_detail", state.tickerData?.symbol ?: "")
            },
            tint = AppTheme.colors.text
        )
        WidthSpacer(12.dp)
        Icon(
            painter = painterResource(2131231195),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                navController.navTo("spot_order")
            },
            tint = AppTheme.colors.text
        )
    }
}

/**
 * Bottom bar of K-line intervals plus a toggle icon. The local expanded flag only drives the
 * icon's rotation, which animates to 0 degrees when expanded and 180 degrees when collapsed.
 * Tapping a tab does nothing until tickerData is present. After that, the tab index is mapped back
 * to its label and sent with the ticker in OnKLineTabChange.
 */
@Composable
fun klineSection(modifier: Modifier, model: SpotViewModel = koinViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()

    var expanded by remember { mutableStateOf(false) }
    val rotationAngle by animateFloatAsState(targetValue = if (expanded) 0f else 180f)

    // The order of this list matters. The tab row reports an index, and tabs[it] turns that index
    // back into the interval label the ViewModel receives.
    val tabs = listOf("Line", "15m", "1h", "4h", "12h", "1d")
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind { },
        shape = RectangleShape,
        color = AppTheme.colors.surface,
        shadowElevation = 8.dp,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            EvenlySpacedTabRow(
                modifier = Modifier.weight(1f),
                tabs = tabs,
                selected = state.curKLineInterval
            ) {
                state.tickerData?.let { tickerData ->
                    model.dispatchEvent(
                        SpotEvent.OnKLineTabChange(me = tickerData, interval = tabs[it])
                    )
                }
            }
            Icon(
                painter = painterResource(2131231065),
                contentDescription = null,
                modifier = Modifier
                    .rotate(rotationAngle)
                    .noRippleClickable { expanded = !expanded },
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Depth book column. A header names the price unit (frm) and the amount unit (to), then the rows
 * follow the layout chosen by state.curDepthType. Any value other than 0, 1 or 2 draws the header
 * only.
 */
@Composable
fun priceHeader(modifier: Modifier, model: SpotViewModel = koinViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()

    Column(
        modifier = modifier.padding(end = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "spot_text_price_".localizedFormat(state.tickerData?.frm ?: "--"),
                style = labelTextStyle().copy(fontSize = 10.sp)
            )
            Text(
                text = "spot_text_amount_".localizedFormat(state.tickerData?.to ?: "--"),
                style = labelTextStyle().copy(fontSize = 10.sp, textAlign = TextAlign.End)
            )
        }
        HeightSpacer(15.dp)
        // Layout 0 shows 5 asks, the latest price, then 5 bids. Layout 1 shows 10 asks above the
        // price. Layout 2 shows the price above 10 bids. Each variant keeps the latest price next
        // to the side or sides it shows.
        when (state.curDepthType) {
            0 -> {
                askRows(count = 5)
                HeightSpacer(12.dp)
                latestTradePrice()
                HeightSpacer(12.dp)
                bidRows(count = 5)
            }

            1 -> {
                askRows(count = 10)
                HeightSpacer(10.dp)
                latestTradePrice()
            }

            2 -> {
                latestTradePrice()
                HeightSpacer(10.dp)
                bidRows(count = 10)
            }
        }
    }
}

/**
 * Order entry form: buy/sell toggle, limit/market switch, price and quantity fields, a percentage
 * slider, a computed total, available balance, maximum size, and a submit or log-in button. Every
 * edit is dispatched as an event, and the fields are redrawn from the state that comes back.
 */
@Composable
fun tradeForm(
    modifier: Modifier,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: SpotViewModel = koinViewModel()
) {
    // Whether a user is present decides between the submit button and the log-in button at the
    // bottom.
    val userState by UserHelper.state.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    // Both requesters are remembered, so the same instances persist across recompositions. The
    // price field hands its requester pair to AppTextField.
    val priceFocusRequester = remember { FocusRequester() }
    val quantityFocusRequester = remember { FocusRequester() }

    Column(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Buy toggle. Tapping dispatches side 2; the box uses the buy colour and white text
            // only while side is 2.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(26.dp)
                    .clip(CardShape)
                    .background(
                        color = if (state.side == 2) AppTheme.colors.buy else AppTheme.colors.cellFill,
                        shape = CardShape
                    )
                    .clickable { model.dispatchEvent(SpotEvent.OnSideChange(2)) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "spot_text_buy".localized(),
                    style = mediumTextStyle().copy(
                        color = if (state.side == 2) Color.White else AppTheme.colors.text,
                        fontSize = 12.sp
                    )
                )
            }
            WidthSpacer(8.dp)
            // Sell toggle. Tapping dispatches side 1; the box uses the sell colour only while side
            // is 1.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(26.dp)
                    .clip(CardShape)
                    .background(
                        color = if (state.side == 1) AppTheme.colors.sell else AppTheme.colors.cellFill,
                        shape = CardShape
                    )
                    .clickable { model.dispatchEvent(SpotEvent.OnSideChange(1)) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "spot_text_sell".localized(),
                    style = mediumTextStyle().copy(
                        color = if (state.side == 1) Color.White else AppTheme.colors.text,
                        fontSize = 12.sp
                    )
                )
            }
        }
        HeightSpacer(8.dp)
        // Tapping anywhere on the row flips the trade type between 1 and 2. Any other value also
        // switches to 1, because only the value 1 maps to 2.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(CardShape)
                .background(color = AppTheme.colors.cellFill, shape = CardShape)
                .clickable {
                    model.dispatchEvent(SpotEvent.OnTradeTypeChange(if (state.tradeType == 1) 2 else 1))
                }
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (if (state.tradeType == 1) "spot_text_limit" else "spot_text_market").localized(),
                style = mediumTextStyle().copy(fontSize = 14.sp)
            )
            Icon(
                painter = painterResource(2131231065),
                contentDescription = null,
                tint = AppTheme.colors.icon
            )
        }
        HeightSpacer(8.dp)
        // The TextFieldValue is rebuilt from state on every recomposition with the cursor at the
        // end, and only the text goes back through OnPriceChange, so the ViewModel stays the
        // single owner of the price. In market mode the field is disabled, shows no text, and uses
        // the market hint and disabled style.
        AppTextField(
            value = TextFieldValue(
                text = if (state.tradeType == 1) state.price else "",
                selection = TextRange(state.price.length)
            ),
            onValueChange = { model.dispatchEvent(SpotEvent.OnPriceChange(it.text)) },
            enabled = state.tradeType == 1,
            focusRequester = priceFocusRequester,
            nextFocusRequester = quantityFocusRequester,
            keyboardType = KeyboardType.Number,
            hint = (if (state.tradeType == 1) "spot_edit_hint_price_limit" else "spot_edit_hint_price_market").localized(),
            textStyle = if (state.tradeType == 1) {
                labelTextStyle().copy(fontSize = 14.sp)
            } else {
                disabledTextStyle().copy(fontSize = 14.sp)
            },
            hintStyle = numberTextStyle().copy(fontSize = 14.sp),
            spacing = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(color = AppTheme.colors.cellFill, shape = CardShape)
                .padding(horizontal = 8.dp)
        )
        HeightSpacer(8.dp)
        // Quantity input. For a market buy (type 2, side 2), the hint and the trailing unit switch
        // to the frm coin, so the amount entered is what will be spent. In every other case the
        // unit is the to coin.
        AppTextField(
            value = TextFieldValue(
                text = state.quantity,
                selection = TextRange(state.quantity.length)
            ),
            onValueChange = { model.dispatchEvent(SpotEvent.OnQuantityChange(it.text)) },
            focusRequester = quantityFocusRequester,
            keyboardType = KeyboardType.Number,
            hint = (if (state.tradeType == 2 && state.side == 2) {
                "spot_edit_hint_quantity_total"
            } else {
                "spot_edit_hint_quantity_amount"
            }).localized(),
            textStyle = labelTextStyle().copy(fontSize = 14.sp),
            hintStyle = numberTextStyle().copy(fontSize = 14.sp),
            tailIcon = {
                Text(
                    text = if (state.tradeType == 2 && state.side == 2) {
                        state.tickerData?.frm ?: ""
                    } else {
                        state.tickerData?.to ?: ""
                    },
                    style = labelTextStyle().copy(fontSize = 14.sp)
                )
            },
            spacing = 4.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(color = AppTheme.colors.cellFill, shape = CardShape)
                .padding(horizontal = 8.dp)
        )
        HeightSpacer(16.dp)
        // 시장가 매수는 보유 잔고의 99.8%, 지정가 매수는 최대 매수량, 매도는 보유 잔고가 상한
        val sliderMax = if (state.tradeType == 2 && state.side == 2) {
            state.tickerData?.frm?.let {
                (it.getSpotAvailable() * 0.998)
                    .formatNumber(maxDigits = state.tickerData?.frmFixed ?: 4)
                    .toDoubleOrZero()
            } ?: 1.0
        } else if (state.side == 2) {
            state.maxBuy.takeIf { it != 0.0 }?.let {
                it.formatNumber(maxDigits = state.tickerData?.toFixed ?: 4).toDoubleOrZero()
            } ?: 1.0
        } else {
            state.tickerData?.to?.let {
                it.getSpotAvailable()
                    .formatNumber(maxDigits = state.tickerData?.toFixed ?: 4)
                    .toDoubleOrZero()
            } ?: 1.0
        }
        // The slider position is the parsed quantity, which is 0 when the text is empty. Moving
        // the slider dispatches the raw value, and the ViewModel writes the resulting quantity
        // back into state.
        PointSlider(
            value = state.quantity.toDoubleOrZero(),
            onValueChange = { model.dispatchEvent(SpotEvent.OnSliderChange(it)) },
            max = sliderMax,
            modifier = Modifier.fillMaxWidth()
        )
        // The total field is hidden for a market buy, because there the quantity already is the
        // frm amount to spend.
        if (state.tradeType != 2 || state.side != 2) {
            val total = when (state.tradeType) {
                // For a limit order, the total is price times quantity computed with BigDecimal on
                // the entered strings. For example, "2.5" and "4" give 10, formatted to frmFixed
                // digits (4 if no ticker). It stays blank until both fields have text.
                1 -> if (state.price.isNotEmpty() && state.quantity.isNotEmpty()) {
                    BigDecimal(state.price).multiply(BigDecimal(state.quantity)).toDouble()
                        .formatNumber(maxDigits = state.tickerData?.frmFixed ?: 4)
                } else {
                    ""
                }

                // For a market sell, the ticker's last price replaces the entered price. For
                // example, price 3.2 and quantity "5" show 16. It stays blank without a ticker or
                // a quantity.
                2 -> {
                    val tickerData = state.tickerData
                    if (tickerData != null && state.quantity.isNotEmpty()) {
                        BigDecimal(tickerData.price.toString()).multiply(BigDecimal(state.quantity)).toDouble()
                            .formatNumber(maxDigits = state.tickerData?.frmFixed ?: 4)
                    } else {
                        ""
                    }
                }

                else -> ""
            }
            // Display only: the field is disabled and its change callback ignores input.
            AppTextFieldSimple(
                value = total,
                onValueChange = {},
                enabled = false,
                hint = "spot_edit_hint_total".localized(),
                textStyle = labelTextStyle().copy(fontSize = 14.sp),
                hintStyle = numberTextStyle().copy(fontSize = 14.sp),
                trailingIcon = {},
                spacing = 4.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(color = AppTheme.colors.cellFill, shape = CardShape)
                    .padding(horizontal = 8.dp)
            )
            HeightSpacer(16.dp)
        }
        // Available balance row. Tapping it goes through navigateIfLoggedIn to the assets transfer
        // route with "FUNDING_SPOT" and the frm coin, or "USDT" when no ticker is loaded.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "spot_text_available".localized(),
                style = labelTextStyle().copy(fontSize = 12.sp)
            )
            Row(
                modifier = Modifier.noRippleClickable {
                    navController.navigateIfLoggedIn(true) { navTo("assets_transfer", "FUNDING_SPOT", state.tickerData?.frm ?: "USDT") }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A buy shows the frm balance and a sell shows the to balance, each rounded to
                // that coin's fixed digits. Without a ticker the text becomes "0 " followed by an
                // empty unit.
                val available = if (state.side == 2) {
                    "${
                        state.tickerData?.frm?.let {
                            it.getSpotAvailable().formatNumber(maxDigits = state.tickerData?.frmFixed ?: 4)
                        } ?: 0
                    } ${state.tickerData?.frm ?: ""}"
                } else {
                    "${
                        state.tickerData?.to?.let {
                            it.getSpotAvailable().formatNumber(maxDigits = state.tickerData?.toFixed ?: 4)
                        } ?: 0
                    } ${state.tickerData?.to ?: ""}"
                }
                Text(
                    text = available,
                    style = primaryTextStyle().copy(fontSize = 12.sp)
                )
                WidthSpacer(2.dp)
                Icon(
                    painter = painterResource(2131231073),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (if (state.side == 2) "spot_text_max_buy" else "spot_text_max_sell").localized(),
                style = labelTextStyle().copy(fontSize = 12.sp)
            )
            // Buy shows maxBuy labelled with the to coin and rounded to toFixed. Sell shows
            // maxSell labelled with the frm coin and rounded to frmFixed.
            val maxAmount = if (state.side == 2) {
                "${state.maxBuy.formatNumber(maxDigits = state.tickerData?.toFixed ?: 4)} ${state.tickerData?.to ?: ""}"
            } else {
                "${state.maxSell.formatNumber(maxDigits = state.tickerData?.frmFixed ?: 4)} ${state.tickerData?.frm ?: ""}"
            }
            Text(
                text = maxAmount,
                style = primaryTextStyle().copy(fontSize = 12.sp)
            )
        }
        // For a market buy the total field (40 dp) and its spacer (16 dp) are missing. The gap
        // grows from 10 to 10 + 40 + 16 = 66 dp, which keeps the button at the same height as in
        // the other modes.
        HeightSpacer((if (state.tradeType == 2 && state.side == 2) 66 else 10).dp)
        if (userState.hasUser()) {
            // Logged-in button: its label and colour follow the side, and it shows loading while
            // isSubmitting is true. On tap it first clears focus from the text fields, then
            // dispatches OnSubmit with the context.
            AppButton(
                text = "${
                    if (state.side == 2) "spot_text_buy".localized() else "spot_text_sell".localized()
                } ${state.tickerData?.to ?: "--"}",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                backgroundColor = if (state.side == 2) AppTheme.colors.buy else AppTheme.colors.sell,
                contentColor = Color.White,
                loading = state.isSubmitting,
                onClick = {
                    focusManager.clearFocus()
                    model.dispatchEvent(SpotEvent.OnSubmit(context))
                }
            )
        } else {
            // Without a user, the button only navigates to the login route.
            AppButton(
                text = "spot_btn_log_in".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                onClick = {
                    navController.navTo("login")
                }
            )
        }
    }
}

/**
 * Pager with two tabs: open orders from a paging flow, and spot asset rows from AssetsHelper. The
 * orders tab label carries the count of loaded orders.
 */
@Composable
fun orderTabs(
    scrollState: ScrollState,
    listState: LazyListState,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: SpotViewModel = koinViewModel()
) {
    val assetsState by AssetsHelper.state.collectAsStateWithLifecycle()
    val spotState by SpotHelper.viewState.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()
    // The ViewModel's paging flow collected as lazy items. This one object is used for the tab
    // count, the event collector and the rows.
    val orders = model.orderList.collectAsLazyPagingItems()

    // itemCount counts what has loaded so far, so the label can grow as more pages arrive. The
    // list is rebuilt on each recomposition.
    val tabs = listOf(
        "spot_pager_orders_".localizedFormat(orders.itemCount),
        "spot_pager_assets".localized()
    )
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabs.size })

    // Forces one reload of the order list whenever orderTabs enters composition.
    LaunchedEffect(Unit) {
        orders.refresh()
    }
    // The socket's order pushes insert, change or remove rows of the open orders.
    LaunchedEffect(orders) {
        collectOrderEvents(model, orders)
    }

    TabPager(
        tabs = tabs,
        pagerState = pagerState,
        indicator = {
            Icon(
                painter = painterResource(2131231195),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd).noRippleClickable {
                    navController.navTo("spot_order")
                },
                tint = AppTheme.colors.text
            )
        },
        pageFactory = { page ->
            SpotPageLayoutOrder3(model, pagerState, orders, context, mutableStateOf(state))(page)
        },
        content = { page ->
            when (page) {
                // Rows are read by index. Reading an index of LazyPagingItems also reports that
                // access to paging, so later pages can load as rows are reached. Null entries,
                // which are not yet loaded, are skipped, and each cancel tap dispatches
                // OnCancelOrder for its own order.
                0 -> {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        for (index in 0 until orders.itemCount) {
                            orders[index]?.let { order ->
                                orderItem(order, page, index) {
                                    model.dispatchEvent(SpotEvent.OnCancelOrder(order))
                                }
                            }
                        }
                    }
                }

                // One row per spot asset, each identified by coin name. coinAssetItem looks the
                // asset up again by that name.
                1 -> {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        assetsState.spotAssets.forEach { coin ->
                            coinAssetItem(coin.coinName, page)
                        }
                    }
                }
            }
        }
    )
}

/**
 * One open-order card: side badge, symbol and time on top, then a fill ring, filled and total
 * quantities, and a cancel pill that calls onClick.
 */
@Composable
fun orderItem(order: SpotOrder, pagerIndex: Int, orderIndex: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Side 2 gets a "B" badge in buy colours; every other side gets "S" in sell colours.
            Text(
                text = if (order.side == 2) "B" else "S",
                modifier = Modifier
                    .background(
                        color = if (order.side == 2) AppTheme.colors.buyLabel else AppTheme.colors.sellLabel,
                        shape = RectangleShape
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                style = primaryTextStyle().copy(
                    color = if (order.side == 2) AppTheme.colors.rise else AppTheme.colors.fall,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            )
            WidthSpacer(8.dp)
            Text(text = order.symbol, style = primaryTextStyle().copy(fontSize = 16.sp))
            FillSpacer()
            Text(text = order.timestamp.formatTime(), style = subtleTextStyle().copy(fontSize = 12.sp))
        }

        HeightSpacer(16.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fill ratio is matchQty / quantity. For example, 0.25 of 1.0 draws a quarter ring
            // labelled "25%", with the percentage rounded to 0 decimals.
            Box(
                modifier = Modifier.size(36.dp),
                contentAlignment = Alignment.Center
            ) {
                // 체결 수량 비율을 나타내는 원형 프로그래스바
                CircularProgressIndicator(
                    progress = {
                        (order.matchQty / order.quantity).toFloat()
                    },
                    modifier = Modifier.fillMaxSize(),
                    color = if (order.side == 2) AppTheme.colors.rise else AppTheme.colors.fall,
                    strokeWidth = 5.dp,
                    trackColor = AppTheme.colors.progressTrack
                )
                Text(
                    text = (order.matchQty / order.quantity * 100).formatNumber(maxDigits = 0) + "%",
                    style = numberTextStyle().copy(
                        color = if (order.side == 2) AppTheme.colors.rise else AppTheme.colors.fall,
                        fontSize = 12.sp
                    )
                )
            }

            WidthSpacer(20.dp)

            // The filled quantity sits above the ordered quantity, which is shown in the subtler
            // style.
            ConstraintLayout {
                val (filledRef, quantityRef) = createRefs()
                Text(
                    text = order.matchQty.formatNumber(),
                    modifier = Modifier.constrainAs(filledRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                    style = primaryTextStyle().copy(fontSize = 12.sp)
                )
                Text(
                    text = order.quantity.formatNumber(),
                    modifier = Modifier.constrainAs(quantityRef) {
                        top.linkTo(filledRef.bottom)
                        start.linkTo(parent.start)
                    },
                    style = subtleTextStyle().copy(fontSize = 12.sp)
                )
            }

            FillSpacer()

            // The cancel pill only calls onClick; the caller decides what cancelling does.
            Text(
                text = "spot_text_cancel".localized(),
                modifier = Modifier
                    .clip(PillShape)
                    .background(color = AppTheme.colors.cellFill, shape = PillShape)
                    .clickable {
                        onClick()
                    }
                    .padding(horizontal = 14.dp, vertical = 5.dp),
                style = mediumTextStyle().copy(fontSize = 14.sp)
            )
        }
    }
}

/**
 * Draws exactly count ask rows above the latest price, filling missing levels with empty rows. The
 * two branches exclude each other: the first needs a non-empty list, the second a null or empty
 * one.
 */
@Composable
fun askRows(count: Int, model: SpotViewModel = koinViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()

    val ask = state.tickerDepth?.asks
    // The first count asks are taken and then reversed, so the list's first entry is drawn last,
    // directly above the price row.
    val askList = ask?.take(count)?.reversed()

    // The receiver is not used. Every shown row gets the largest quantity among the shown asks as
    // its range. With quantities 2, 5 and 10, the bars fill 0.2, 0.5 and 1.0 of the width.
    fun SpotTickerDepthData.range() = if (askList?.isNotEmpty() == true) {
        askList.maxOf { quantity }
    } else
        0.0

    if (askList?.isNotEmpty() == true) {
        // Padding rows come first, so they sit at the top. With 3 asks and count 5, two empty rows
        // are drawn, then the 3 asks.
        val remainCount = count - askList.size

        repeat(remainCount) {
            depthRow(
                data = null,
                isBid = false,
                range = .0,
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
        askList.forEach {
            depthRow(
                data = it.price to it.quantity,
                isBid = false,
                range = it.range(),
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
    }

    // With no asks at all, count empty rows keep the book at the same height.
    if (state.tickerDepth?.asks == null || state.tickerDepth?.asks?.isEmpty() == true) {
        repeat(count) {
            depthRow(
                data = null,
                isBid = false,
                range = .0,
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
    }
}

/**
 * Latest trade price taken from the first entry of tradeData. It is shown in frmFixed digits (2
 * without a ticker) and coloured with the ticker's changeColor. Below it is the same price
 * converted with the configured currency rate and prefixed with "≈". Both lines show "--" when
 * there are no trades.
 */
@Composable
fun latestTradePrice(model: SpotViewModel = koinViewModel()) {
    val configState by ConfigHelper.state.collectAsStateWithLifecycle()
    val state by model.state.collectAsStateWithLifecycle()

    Column {
        Text(
            text = state.tradeData.firstOrNull()?.let {
                it.price.formatNumber(maxDigits = state.tickerData?.frmFixed ?: 2)
            } ?: "--",
            style = emphasisTextStyle().copy(
                color = state.tickerData?.changeColor ?: AppTheme.colors.text,
                fontSize = 16.sp
            )
        )
        Text(
            text = "≈".plus(
                state.tradeData.firstOrNull()?.let {
                    it.price.formatNumber(rate = configState.currencyRate.price)
                } ?: "--"
            ),
            style = subtleTextStyle().copy(fontSize = 10.sp)
        )
    }
}

/**
 * Mirror of askRows for bids. The list is not reversed, and the padding rows come after the real
 * ones, so bids start directly under the price and empty slots collect at the bottom. The range is
 * again the largest shown quantity.
 */
@Composable
fun bidRows(count: Int, model: SpotViewModel = koinViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()

    val bid = state.tickerDepth?.bids
    val bidList = bid?.take(count)

    fun SpotTickerDepthData.range(): Double {
        return if (bidList?.isNotEmpty() == true) {
            bidList.maxOf { quantity }
        } else {
            0.0
        }
    }

    if (bidList?.isNotEmpty() == true) {
        bidList.forEach {
            depthRow(
                data = it.price to it.quantity,
                isBid = true,
                range = it.range(),
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }

        val remainCount = count - bidList.size

        repeat(remainCount) {
            depthRow(
                data = null,
                isBid = true,
                range = .0,
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
    }

    // With no bids at all, count empty rows are drawn.
    if (state.tickerDepth?.bids == null || state.tickerDepth?.bids?.isEmpty() == true) {
        repeat(count) {
            depthRow(
                data = null,
                isBid = true,
                range = .0,
                frmFixed = state.tickerData?.frmFixed ?: 2,
                toFixed = state.tickerData?.toFixed ?: 2
            )
        }
    }
}

/**
 * One 20 dp depth row: price on the left, amount on the right, and a tinted bar whose width is the
 * amount's share of range. A null data draws "-" for both values with no bar.
 */
@Composable
fun depthRow(
    data: Pair<Double, Double>?,
    isBid: Boolean,
    range: Double,
    frmFixed: Int,
    toFixed: Int,
    model: SpotViewModel = koinViewModel()
) {
    // The bar width target is quantity / range, so 5 against a range of 10 gives 0.5. The width
    // animates over 250 ms when the book updates.
    val state by model.state.collectAsStateWithLifecycle()

    // 최대 수량 대비 현재 수량 비율
    val fraction by animateFloatAsState(
        targetValue = ((data?.second ?: .0) / range).toFloat(),
        animationSpec = tween(durationMillis = 250)
    )

    // Tapping a row with data sends its price in OnPriceClicked. Tapping an empty row does
    // nothing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .clickable {
                data?.first?.let {
                    model.dispatchEvent(
                        SpotEvent.OnPriceClicked(
                            it
                        )
                    )
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The bar is aligned to the end and sized by fraction, so it grows leftward from the right
        // edge behind the amount text.
        if (data != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth(fraction)
                    .fillMaxHeight()
                    .background(
                        color = (if (isBid) AppTheme.colors.rise else AppTheme.colors.fall).copy(alpha = 0.1f),
                        shape = RectangleShape
                    )
            )
        }

        // The price always shows exactly frmFixed decimals, because minDigits and maxDigits are
        // both frmFixed.
        Text(
            text = data?.first?.formatNumber(minDigits = frmFixed, maxDigits = frmFixed) ?: "-",
            style = numberTextStyle().copy(
                color = if (isBid) AppTheme.colors.rise else AppTheme.colors.fall,
                fontSize = 12.sp
            )
        )
        // Amounts are formatted with toFixed. Empty rows use the subtext colour and filled rows
        // the neutral colour.
        Text(
            text = data?.second?.formatAmount(fixed = toFixed) ?: "-",
            modifier = Modifier.align(Alignment.CenterEnd),
            style = subtleTextStyle().copy(
                color = if (data == null) AppTheme.colors.subtext else AppTheme.colors.neutral,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Asset row for one coin: icon, name and full name on the left, total and its converted value on
 * the right.
 */
@Composable
fun coinAssetItem(coinName: String, pagerIndex: Int) {
    val assetsState by AssetsHelper.state.collectAsStateWithLifecycle()
    // The asset is matched by name ignoring case. If nothing matches, the full name and total are
    // blank and the value line shows only "≈".
    val asset = assetsState.spotAssets
        .find { it.coinName.equals(coinName, ignoreCase = true) }

    val configState by ConfigHelper.state.collectAsStateWithLifecycle()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(coinName != "USDT", true) { }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A shimmering circle sits under the coin image. It is visible until the image is drawn
        // over it, and stays visible if the image never loads.
        Box(
            modifier = Modifier.align(Alignment.Top)
        ) {
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.cellFill,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            AsyncImage(
                model = coinName.findCoinImageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }
        WidthSpacer(8.dp)

        // 코인 이름 텍스트 (예: BTC)
        Column(verticalArrangement = Arrangement.Top) {
            Text(text = coinName, style = primaryTextStyle().copy(fontSize = 16.sp))
            HeightSpacer(4.dp)
            Text(
                text = asset?.coinWholeName ?: "",
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        FillSpacer()

        // 수량 및 환산 가치 텍스트
        Column(horizontalAlignment = Alignment.End) {
            // The total is the coin amount. The line below shows totalUsdt converted with the
            // configured currency rate.
            Text(
                text = asset?.let { it.total.formatNumber() } ?: "",
                style = primaryTextStyle().copy(fontSize = 16.sp)
            )
            HeightSpacer(4.dp)
            Text(
                text = "≈".plus(
                    asset?.let { it.totalUsdt.formatNumber(rate = configState.currencyRate.price) } ?: ""
                ),
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
    }
}
