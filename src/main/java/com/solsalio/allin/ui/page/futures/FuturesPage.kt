/*
 * Draws the futures trading tab in Jetpack Compose and turns taps and typing into
 * FuturesViewModel.UiAction values sent through handleAction. FuturesPage wires lifecycle and
 * event handling once, then lays out the fixed header above scrolling content. Each section reads
 * the view model's ViewState through collectAsStateWithLifecycle and recomposes when it changes.
 * Data shared across markets, such as per-market configs and mark and last prices, is read from
 * FuturesHelper.state. Composables that take no explicit view model fall back to koinViewModel(),
 * which returns the instance already held by the current ViewModelStoreOwner, so they share the
 * page's state. Small row, input and formatting helpers at the end keep the item layouts uniform.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showTipsDialog
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesCloseAllPositionBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesLeverageBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesOrderConfirmBottomSheetDialog
import com.solsalio.allin.ui.dialog.trades.futures.FuturesOrderTypeSheet
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.getFuturesAvailable
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.Slider
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.navigateIfLoggedIn
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatUnit
import com.solsalio.kline.KLineView
import org.koin.androidx.compose.koinViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The futures trading tab: market header, trade panel beside the order book, the collapsible
 * K-line and the user's positions, orders and conditional orders. Loading starts once the page
 * shows without a market; market changes picked elsewhere arrive through FuturesHelper's events.
 */
@Composable
fun FuturesPage(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: FuturesViewModel = koinViewModel()
) {
    // Captured once here and passed to the header and the event collector, so both use the same
    // context as the page.
    val context = LocalContext.current
    // Kept as a State object rather than delegated with `by`, so the lifecycle observer and the
    // loaders can read .value later and get the current ViewState instead of the copy from this
    // composition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // FuturesHelper's shared state is handed to the view-event collector as a State, which tracks
    // updates for as long as the page is composed.
    val helperState = FuturesHelper.state.collectAsStateWithLifecycle()
    // Remembered here so the scroll position survives recomposition of the column; the same
    // ScrollState goes down to the scrolling content.
    val scrollState = rememberScrollState()

    // Subscribes on resume and unsubscribes on pause; leaving the page removes the observer and
    // unsubscribes as well.
    DisposableEffect(lifecycleOwner) {
        // A new observer is built each time the effect runs, which happens on first composition
        // and again whenever lifecycleOwner changes, because lifecycleOwner is the effect's key.
        val observer = FuturesPageLifecycleObserver(viewModel, state)
        // An androidx Lifecycle observer added after the owner has already started is sent the
        // missed events up to the current state, so a page first composed while resumed still gets
        // its resume callback.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The DisposableEffect block must end with its dispose result. This value runs when the
        // page leaves composition or the owner changes, before the next observer is attached to
        // the new owner.
        FuturesPageLifecycleDisposable(lifecycleOwner, observer, viewModel)
    }

    // Every LaunchedEffect(Unit) starts once when the page enters composition and is cancelled
    // when it leaves. The three calls are kept in separate effects because, inside one coroutine,
    // each suspending call would have to return before the next one could begin.
    LaunchedEffect(Unit) {
        FuturesPageInitialLoad(viewModel, state).load()
    }
    LaunchedEffect(Unit) {
        // Collects FuturesViewModel events in a coroutine of its own, so it runs alongside the
        // initial load and the view-event collector.
        FuturesPageCollectEvents(viewModel).collectEvents()
    }
    LaunchedEffect(Unit) {
        // Receives the context and FuturesHelper's state, so anything it shows or reads uses the
        // page's context and the shared market data.
        collectViewEvents(viewModel, context, helperState)
    }

    // statusBarsPadding keeps the header clear of the system status bar, since the column fills
    // the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        // The header sits outside the scrolling content, so the market name and navigation icons
        // stay in place while the rest scrolls.
        priceHeader(context, viewModel)
        // Only the content under the header scrolls; the order lists are plain columns because a
        // lazy list cannot be measured inside this vertical scroll.
        FuturesPageScrollContent(scrollState)
    }
}

/**
 * Market picker, 24h change and the links to the K-line detail, the history and the preferences.
 */
@Composable
fun priceHeader(context: Context = LocalContext.current, viewModel: FuturesViewModel = koinViewModel()) {
    // The navigation controller comes from the composition local, so these icons use the host's
    // back stack and not one of their own.
    val navController = LocalNavController.current
    // Delegated with `by`, so any ViewState change recomposes the header. marketState is null
    // until a market has loaded, and every text below then falls back to "--".
    val state by viewModel.state.collectAsStateWithLifecycle()
    val marketState = state.marketState

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // Tapping the market name or its tag opens FuturesHelper's market selector. This row
            // does not change the market itself.
            Row(
                modifier = Modifier.noRippleClickable { FuturesHelper.showMarketSelector(context) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is 16sp, larger than the 10sp perpetual tag beside it.
                Text(
                    text = marketState?.market ?: "--",
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                WidthSpacer(4.dp)
                Text(
                    text = localized("common_perp"),
                    modifier = Modifier
                        .background(AppTheme.currentColors.tagBackground, small)
                        .padding(horizontal = 4.dp),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 10.sp)
                )
                WidthSpacer(2.dp)
                Icon(
                    painter = painterResource(R.drawable.ic_triangle_down),
                    contentDescription = null,
                    tint = AppTheme.currentColors.iconTint
                )
            }
            // The change text is coloured by the sign of the numeric change. With no market state
            // the change counts as 0.0, so "--" is drawn in the neutral secondary colour.
            Text(
                text = marketState?.changeExt ?: "--",
                style = semiBoldPrimaryTextStyle().copy(
                    fontSize = 12.sp,
                    color = changeColor(marketState?.change ?: 0.0)
                )
            )
        }
        WeightedRowSpacer()
        Icon(
            painter = painterResource(R.drawable.ic_spot_kline),
            contentDescription = null,
            modifier = Modifier.noRippleClickable(marketState != null) {
                // The market name is the route argument. The empty fallback would only be used if
                // marketState were null at the moment of the tap.
                navController.navTo("futures_detail", marketState?.market ?: "")
            },
            tint = AppTheme.currentColors.iconTint
        )
        WidthSpacer(12.dp)
        Icon(
            painter = painterResource(R.drawable.ic_spot_orders),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                // History goes through navigateIfLoggedIn, while the preferences route below is
                // opened directly.
                navController.navigateIfLoggedIn(true) { navTo("futures_history") }
            },
            tint = AppTheme.currentColors.iconTint
        )
        WidthSpacer(12.dp)
        Icon(
            painter = painterResource(R.drawable.ic_details),
            contentDescription = null,
            modifier = Modifier.noRippleClickable {
                // Opens the preferences page with no argument and no login check.
                navController.navTo("futures_preference")
            },
            tint = AppTheme.currentColors.iconTint
        )
    }
}

/**
 * Trade panel at the start, order book of fixed width at the end, and under the book its merge
 * selector and depth-type toggle. Logged in, the bar lines up with the bottom of the taller trade
 * panel; logged out it sits 12 below the book.
 */
@Composable
fun layoutContent(context: Context = LocalContext.current, viewModel: FuturesViewModel = koinViewModel()) {
    // Held as State objects and read through .value inside the click lambdas, so a tap reads the
    // merge list and the current merge as they are when it happens, not as they were when the
    // lambda was built.
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The user state drives the bar's vertical constraint, so logging in or out recomposes the
    // layout and moves the bar.
    val userState = UserHelper.state.collectAsStateWithLifecycle()

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Three references: the trade panel, the order book, and the merge and depth bar laid over
        // the space under the book.
        val (tradePanelRef, orderBookRef, orderBarRef) = createRefs()
        // The panel's end is linked to the book's start and its width set to fillToConstraints, so
        // it takes whatever width the 136dp book leaves.
        FuturesTradePanel(
            modifier = Modifier.constrainAs(tradePanelRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(orderBookRef.start)
                width = Dimension.fillToConstraints
            },
            context = context,
            viewModel = viewModel
        )
        // The fixed 136dp width, together with the book's own 16dp end padding, sets the width of
        // the bar, which is anchored to the book's start.
        OrderBook(
            modifier = Modifier
                .width(136.dp)
                .constrainAs(orderBookRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            viewModel = viewModel
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(orderBarRef) {
                    // Each branch sets only one vertical edge, so the bar keeps its own wrapped
                    // height and is placed by that single link.
                    if (userState.value.hasUser()) {
                        bottom.linkTo(tradePanelRef.bottom)
                    } else {
                        top.linkTo(orderBookRef.bottom, 12.dp)
                    }
                    // The bar's start matches the book's start and its end sits 16dp in from the
                    // parent, the same as the book's end padding, so the two line up.
                    start.linkTo(orderBookRef.start)
                    end.linkTo(parent.end, 16.dp)
                    width = Dimension.fillToConstraints
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Merge selector: the market's merge steps, smallest first.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .height(22.dp)
                    .clip(small)
                    .background(AppTheme.currentColors.btnPopSelectBackground, small)
                    .clickable {
                        // Merge steps are sorted by their numeric value, not as text. For example,
                        // "1", "0.1" and "0.01" come out as "0.01", "0.1", "1"; a value that does
                        // not parse sorts as 0.0 and goes first. Without a market config the menu
                        // is empty. The current merge is passed as the selected entry.
                        showMenuBottomSheetDialog(
                            context,
                            state.value.marketConfig?.merges?.sortedBy { it.toDoubleOrZero() } ?: emptyList(),
                            state.value.merge
                        ) { merge ->
                            viewModel.handleAction(FuturesViewModel.UiAction.ChangeMerge(merge))
                        }
                    }
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the merge string as stored in the state, with no formatting.
                Text(
                    text = state.value.merge,
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_triangle_down),
                    contentDescription = null,
                    tint = AppTheme.currentColors.iconColor
                )
            }
            WidthSpacer(8.dp)
            // The icon follows curDepthType in step with OrderBook's row layout. Any value other
            // than 1 or 2 uses the same icon as the value 0.
            Icon(
                painter = painterResource(
                    when (state.value.curDepthType) {
                        1 -> R.drawable.ic_depth_type_about_3
                        2 -> R.drawable.ic_depth_type_about_2
                        else -> R.drawable.ic_depth_type_about_1
                    }
                ),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    // Only asks the view model to toggle. Which depth type comes next is decided
                    // there, and this icon and OrderBook follow the new value.
                    viewModel.handleAction(FuturesViewModel.UiAction.ToggleDepthType)
                },
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Margin mode and leverage, order type, the price, size and trigger inputs, the size slider,
 * take-profit/stop-loss and the buy and sell buttons with what each side can afford.
 */
@Composable
fun FuturesTradePanel(
    modifier: Modifier,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    viewModel: FuturesViewModel = koinViewModel()
) {
    // The panel reads viewState once per composition. Lambdas that need the value at tap time read
    // state.value or viewModel.state instead.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val viewState = state.value
    // marketConfig may be null before a market loads. Every field read from it has a fallback: "-"
    // for coin names, an empty leverage list, and precision 2.
    val config = viewState.marketConfig

    Column(
        modifier = modifier.padding(start = 16.dp, end = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Margin mode (cross 2, isolated 1) and leverage
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The chip label and the selected menu entry both come from the same positionType
            // test, so any value other than 2 is shown as isolated.
            PanelChip(
                text = localized(if (viewState.positionType == 2) "futures_text_cross" else "futures_text_isolated"),
                modifier = Modifier.weight(1f)
            ) {
                // The choice is matched by its localized text: the cross label maps to 2 and
                // anything else to 1. This relies on the two labels being different strings.
                showMenuBottomSheetDialog(
                    context,
                    listOf(localized("futures_text_cross"), localized("futures_text_isolated")),
                    localized(if (viewState.positionType == 2) "futures_text_cross" else "futures_text_isolated")
                ) { picked ->
                    viewModel.handleAction(
                        FuturesViewModel.UiAction.ChangePositionType(if (picked == localized("futures_text_cross")) 2 else 1)
                    )
                }
            }
            WidthSpacer(8.dp)
            // Shows the stored leverage followed by "x", for example 20 as "20x".
            PanelChip(text = "${viewState.leverage}x", modifier = Modifier.weight(1f)) {
                showFuturesLeverageBottomSheetDialog(
                    context,
                    viewState.marketState?.market ?: "",
                    viewState.leverage.toString(),
                    config?.leverages ?: emptyList(),
                    viewModel.state
                ) { leverage ->
                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeLeverage(leverage.toDoubleOrZero().toInt()))
                }
            }
        }

        // Order type: 1 limit, 2 market, 3 conditional
        PanelChip(
            text = localized(
                when (viewState.entrust) {
                    // Any entrust other than 2 or 3 is labelled as a limit order, the same as 1.
                    2 -> "futures_order_type_dialog_text_market_title"
                    3 -> "futures_order_type_dialog_text_conditional_title"
                    else -> "futures_order_type_dialog_text_limit_title"
                }
            ),
            modifier = Modifier.fillMaxWidth()
        ) {
            // The order-type sheet is built on demand in a bottom-sheet dialog and gets the
            // current entrust, so it opens with that type selected.
            IBottomSheetDialog(context) { dialog ->
                FuturesOrderTypeSheet(viewState.entrust, FuturesActionHandler(viewModel, 2)).content(dialog)
            }.show()
        }

        // The trigger input exists only for conditional orders. Its value stays in the state after
        // switching to another type, because nothing here clears it.
        if (viewState.entrust == 3) {
            // Trigger price, compared with the mark (3) or the last (1) price
            PanelInput(
                value = viewState.conditionalTriggerPrice,
                hint = localized("futures_text_trigger_price"),
                onValueChange = FuturesInputHandler(viewModel, state, 2)
            ) {
                // The label toggles between the two compare prices. With the value 3 a tap sends
                // 1; with any other value, 1 included, it sends 3.
                Text(
                    text = localized(if (viewState.conditionalTriggerPriceType == 3) "futures_text_mark" else "futures_text_last"),
                    modifier = Modifier.noRippleClickable {
                        viewModel.handleAction(
                            FuturesViewModel.UiAction.ChangeConditionalTriggerPriceType(
                                if (viewState.conditionalTriggerPriceType == 3) 1 else 3
                            )
                        )
                    },
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
            }
        }

        // Price: market orders, and conditional orders at market price, take no price.
        val atMarket = viewState.entrust == 2 || (viewState.entrust == 3 && viewState.conditionalPriceType == 2)
        // At market price the input is disabled, empty and ignores typing, so the stored price is
        // not shown. It is also not cleared, and reappears when switching back to an entered
        // price.
        if (atMarket) {
            PanelInput(
                value = "",
                hint = localized("futures_text_market"),
                enabled = false,
                onValueChange = {}
            ) {
                // The price-type toggle is drawn in both branches, so a conditional order set to
                // market price can still be switched back to an entered price.
                if (viewState.entrust == 3) ConditionalPriceTypeToggle(viewModel, viewState.conditionalPriceType)
            }
        } else {
            // The hint names the quote coin. When no config has loaded, the coin is shown as "-".
            PanelInput(
                value = viewState.price,
                hint = "${localized("futures_order_confirmation_dialog_text_price")} (${config?.money ?: "-"})",
                onValueChange = FuturesInputHandler(viewModel, state, 3)
            ) {
                if (viewState.entrust == 3) ConditionalPriceTypeToggle(viewModel, viewState.conditionalPriceType)
            }
        }

        // Size, in coin or in money
        PanelInput(
            value = viewState.size,
            hint = localized("futures_text_size"),
            onValueChange = FuturesInputHandler(viewModel, state, 0)
        ) {
            // The unit menu offers the base and quote coin, with the one matching isCurrencyBased
            // selected. The picked entry goes to the same input handler type as the price and size
            // fields.
            Row(
                modifier = Modifier.noRippleClickable {
                    // When no config has loaded, both entries read "-", so the menu shows two
                    // identical items.
                    val stock = config?.stock ?: "-"
                    val money = config?.money ?: "-"
                    showMenuBottomSheetDialog(
                        context,
                        listOf(stock, money),
                        if (viewState.isCurrencyBased) stock else money,
                        FuturesInputHandler(viewModel, state, 6)
                    )
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label follows isCurrencyBased: the base coin when true, the quote coin when
                // false.
                Text(
                    text = (if (viewState.isCurrencyBased) config?.stock else config?.money) ?: "-",
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_triangle_down),
                    contentDescription = null,
                    tint = AppTheme.currentColors.iconTint
                )
            }
        }

        // The slider sets the size as a share of what the balance allows, e.g. "50%".
        Slider(
            value = if (viewState.size.endsWith("%")) viewState.size.removeSuffix("%").toDoubleOrZero() / 100 else 0.0,
            onValueChange = { fraction ->
                viewModel.handleAction(
                    FuturesViewModel.UiAction.ChangeSize(if (fraction <= 0.0) "" else "${(fraction * 100).toInt()}%")
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
        )

        // Take-profit and stop-loss on opening
        Row(
            modifier = Modifier.noRippleClickable {
                // Toggles the take-profit/stop-loss switch. Turning it off does not clear the two
                // prices kept in the state.
                viewModel.handleAction(FuturesViewModel.UiAction.ToggleCheckMarketTpSl)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check icon keeps its own colours, because Color.Unspecified turns off tinting.
            Icon(
                painter = painterResource(if (viewState.isCheckMarketTpSl) R.drawable.ic_checked else R.drawable.ic_uncheck),
                contentDescription = null,
                tint = Color.Unspecified
            )
            WidthSpacer(4.dp)
            Text(
                text = localized("futures_text_tp_or_sl"),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
            )
        }
        // The take-profit and stop-loss inputs exist only while the box is checked, and each
        // writes through its own handler.
        if (viewState.isCheckMarketTpSl) {
            PanelInput(
                value = viewState.takeProfitPrice,
                hint = localized("futures_edit_hint_tp_price"),
                onValueChange = FuturesInputHandler(viewModel, state, 4)
            )
            PanelInput(
                value = viewState.stopLossPrice,
                hint = localized("futures_edit_hint_sl_price"),
                onValueChange = FuturesInputHandler(viewModel, state, 5)
            )
        }

        // Available balance of the quote coin
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = localized("futures_add_position_dialog_text_available"),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
            )
            WeightedRowSpacer()
            // The available balance is looked up by the quote coin's name and falls back to 0.0
            // when there is no config or no balance. Its precision falls back to 2 when moneyPrec
            // is missing.
            Text(
                text = "${(config?.money?.getFuturesAvailable() ?: 0.0).formatDecimal(2, config?.moneyPrec ?: 2)} ${config?.money ?: ""}",
                style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp)
            )
        }

        // Side 2 buys (long), side 1 sells (short).
        if (isLoggedIn()) {
            // Buy comes before sell. Both sides read the same viewState and differ only in isSell.
            TradeSide(viewState, isSell = false, context, viewModel)
            TradeSide(viewState, isSell = true, context, viewModel)
        } else {
            // Logged out, a single login button replaces both sides. This is why the panel is
            // shorter then, which layoutContent allows for when it places the merge bar.
            AppButton(
                text = localized("common_login"),
                modifier = Modifier.fillMaxWidth(),
                onClick = { navController.navTo("login") }
            )
        }
    }
}

/**
 * What one side can afford and its button. The order goes out after the confirmation sheet,
 * unless that confirmation is turned off for the order type in the preferences.
 */
@Composable
private fun TradeSide(viewState: FuturesViewModel.ViewState, isSell: Boolean, context: Context, viewModel: FuturesViewModel) {
    // Quantity is shown in the same unit as the size input, chosen by isCurrencyBased, while cost
    // is always in the quote coin.
    val unit = (if (viewState.isCurrencyBased) viewState.marketConfig?.stock else viewState.marketConfig?.money) ?: ""
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        InfoLine(
            localized("futures_order_confirmation_dialog_text_quantity"),
            "${if (isSell) viewState.getSellQuantity() else viewState.getBuyQuantity()} $unit"
        )
        InfoLine(
            localized("futures_order_confirmation_dialog_text_cost"),
            "${if (isSell) viewState.getSellTotal() else viewState.getBuyTotal()} ${viewState.marketConfig?.money ?: ""}"
        )
        // The button is disabled while isLoading, so a tap during a pending request sends nothing.
        AppButton(
            text = localized(if (isSell) "futures_order_confirmation_dialog_text_sell" else "futures_order_confirmation_dialog_text_buy"),
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = if (isSell) AppTheme.currentColors.fall else AppTheme.currentColors.rise,
            contentColor = Color.White,
            fontSize = 14.sp,
            enabled = !viewState.isLoading,
            onClick = {
                val showConfirm = when (viewState.entrust) {
                    // The confirmation switch is picked from the entrust captured in this
                    // composition. Any type other than 1 or 2 uses the conditional-order switch.
                    1 -> AppConfig.Pref.isShowLimitOrder
                    2 -> AppConfig.Pref.isShowMarketOrder
                    else -> AppConfig.Pref.isShowConditionalOrder
                }
                showFuturesOrderConfirmBottomSheetDialog(context, isSell, showConfirm, viewModel.state) {
                    val side = if (isSell) 1 else 2
                    // The order type is read again from the live state at confirm time, not from
                    // viewState, so a type changed while the sheet was open is the one that gets
                    // placed. An entrust outside 1 to 3 places nothing.
                    when (viewModel.state.value.entrust) {
                        1 -> viewModel.handleAction(FuturesViewModel.UiAction.DoLimitOrder(side))
                        2 -> viewModel.handleAction(FuturesViewModel.UiAction.DoMarketOrder(side))
                        3 -> viewModel.handleAction(FuturesViewModel.UiAction.DoConditionalOrder(side))
                    }
                }
            }
        )
    }
}

/**
 * The conditional order's price type: 1 the entered price, 2 the market price.
 */
@Composable
private fun ConditionalPriceTypeToggle(viewModel: FuturesViewModel, conditionalPriceType: Int) {
    // The label shows the limit title only for 1. A tap sends 2 when the value is 1 and sends 1
    // for any other value.
    Text(
        text = localized(if (conditionalPriceType == 1) "futures_order_type_dialog_text_limit_title" else "futures_text_market"),
        modifier = Modifier.noRippleClickable {
            viewModel.handleAction(
                FuturesViewModel.UiAction.ChangeConditionalPriceType(if (conditionalPriceType == 1) 2 else 1)
            )
        },
        style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
    )
}

/**
 * A 32dp selector chip. Clipping comes before the background and click handling, so the ripple
 * follows the rounded shape. Padding comes last, so the whole chip, padding included, responds to
 * taps.
 */
@Composable
private fun PanelChip(text: String, modifier: Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .height(32.dp)
            .clip(small)
            .background(AppTheme.currentColors.inputBackground, small)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp))
        Icon(
            painter = painterResource(R.drawable.ic_triangle_down),
            contentDescription = null,
            tint = AppTheme.currentColors.iconTint
        )
    }
}

/**
 * A single-line decimal input with a hint and a trailing slot. BasicTextField has no placeholder
 * of its own, so the hint is drawn underneath it in the same box. A disabled, empty field
 * therefore keeps showing its hint, as the market-price input does.
 */
@Composable
private fun PanelInput(
    value: String,
    hint: String,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    trailing: @Composable () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(AppTheme.currentColors.inputBackground, small)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // Both the hint and the field align to CenterStart, so typed text starts exactly where
            // the hint was. The hint disappears as soon as the value is not empty.
            if (value.isEmpty()) {
                Text(text = hint, style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp))
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 13.sp),
                cursorBrush = SolidColor(AppTheme.currentColors.mainBrand),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The trailing content comes after the weighted box, so it keeps its natural width and the
        // text field takes the rest.
        trailing()
    }
}

/**
 * A label at the start and a value at the end, separated by a weighted spacer; used for quantity
 * and cost lines.
 */
@Composable
private fun InfoLine(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp))
        WeightedRowSpacer()
        Text(text = value, style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp))
    }
}

/**
 * Column labels, asks above the last and mark price, bids below. curDepthType 1 shows only asks, 2
 * only bids, 0 both.
 */
@Composable
fun OrderBook(modifier: Modifier, viewModel: FuturesViewModel = koinViewModel()) {
    // Needed only for the mark-price tips dialog.
    val context = LocalContext.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val config = state.marketConfig
    // The 16dp end padding is what layoutContent's merge bar matches with its own 16dp end margin.
    Column(modifier = modifier.padding(end = 16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = localizedFormat("futures_detail_price_", config?.money ?: "-"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 10.sp)
            )
            WeightedRowSpacer()
            Text(
                text = localizedFormat("futures_detail_size_", config?.stock ?: "-"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 10.sp)
            )
        }
        HeightSpacer(4.dp)
        // Every depth type shows 12 rows in total, so the book keeps the same height: type 1 shows
        // 12 asks and no bids, type 2 shows no asks and 12 bids, and anything else shows 6 of
        // each.
        when (state.curDepthType) {
            1 -> AsksDepthRows(12, viewModel)
            2 -> {}
            else -> AsksDepthRows(6, viewModel)
        }
        // Last price in the colour of the 24h change, mark price under it
        Column(modifier = Modifier.padding(vertical = 6.dp)) {
            // The last price falls back to precision 8 here, while the depth rows fall back to 2
            // when moneyPrec is missing.
            Text(
                text = state.marketState?.last?.formatDecimal(0, config?.moneyPrec ?: 8) ?: "--",
                style = semiBoldPrimaryTextStyle().copy(
                    fontSize = 16.sp,
                    color = changeColor(state.marketState?.change ?: 0.0)
                )
            )
            // This mark price comes from the depth data, not from marketState. Tapping it opens a
            // dialog explaining the mark price.
            Text(
                text = state.marketDepthData?.signPrice?.formatDecimal(0, config?.moneyPrec ?: 8) ?: "--",
                modifier = Modifier.noRippleClickable {
                    showTipsDialog(
                        context,
                        localized("futures_text_mark_price_title"),
                        localized("futures_text_mark_price_content")
                    )
                },
                style = semiBoldSecondaryTextStyle().copy(fontSize = 11.sp)
            )
        }
        // Must stay in step with the asks branch above, so that the row counts in each mode add up
        // to 12.
        when (state.curDepthType) {
            1 -> {}
            2 -> BidsDepthRows(12, viewModel)
            else -> BidsDepthRows(6, viewModel)
        }
    }
}

/**
 * The asks nearest the price, lowest at the bottom, each bar scaled to the largest amount shown.
 */
@Composable
fun AsksDepthRows(rowCount: Int, viewModel: FuturesViewModel = koinViewModel()) {
    // Reads depth and precision from the view model directly, so the rows recompose on each depth
    // update without OrderBook passing the data down.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // take keeps the list's first rowCount entries, whatever the order of the data.
    val asks = state.marketDepthData?.asks.orEmpty().take(rowCount)
    // Bars are scaled to the largest amount among the shown rows only. Amounts 2, 5 and 10 give
    // bars of 20%, 50% and 100%. A row without an amount counts as 0.0, and an empty list gives
    // 0.0, which draws no bars.
    val maxAmount = asks.maxOfOrNull { it.getOrElse(1) { 0.0 } } ?: 0.0
    // Precision falls back to 2 when no market config has loaded.
    val precision = state.marketConfig?.moneyPrec ?: 2
    // Empty slots keep the book's height while the depth loads.
    repeat(rowCount - asks.size) { EmptyDepthRow() }
    // Placeholders are drawn first and the list is reversed, so the first entry sits just above
    // the price line. With rowCount 6 and four asks, two placeholders come at the top, then the
    // four asks, with the first one lowest.
    asks.reversed().forEachIndexed { index, row ->
        DepthRowItem(Pair(row.getOrElse(0) { 0.0 }, row.getOrElse(1) { 0.0 }), false, maxAmount, index, precision, viewModel)
    }
}

/**
 * The bids nearest the price, highest at the top.
 */
@Composable
fun BidsDepthRows(rowCount: Int, viewModel: FuturesViewModel = koinViewModel()) {
    // Reads depth and precision straight from the view model, just as AsksDepthRows does.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val bids = state.marketDepthData?.bids.orEmpty().take(rowCount)
    // As for the asks, the bars are scaled to the largest amount among the shown bids only.
    val maxAmount = bids.maxOfOrNull { it.getOrElse(1) { 0.0 } } ?: 0.0
    val precision = state.marketConfig?.moneyPrec ?: 2
    // Bids are drawn in list order, so the first entry sits just under the price line.
    bids.forEachIndexed { index, row ->
        DepthRowItem(Pair(row.getOrElse(0) { 0.0 }, row.getOrElse(1) { 0.0 }), true, maxAmount, index, precision, viewModel)
    }
    // The placeholders come after the real bids, so any gap is at the end away from the price.
    // Because take limits bids to rowCount, the repeat count is never negative.
    repeat(rowCount - bids.size) { EmptyDepthRow() }
}

/**
 * 20dp tall, the same height as DepthRowItem, so a placeholder takes up exactly one row.
 */
@Composable
private fun EmptyDepthRow() {
    Text(text = "--", modifier = Modifier.height(20.dp), style = semiBoldTertiaryTextStyle().copy(fontSize = 11.sp))
}

/**
 * One price level: tapping it copies its price, with the market's price precision, into the price
 * input. The bar behind it grows from the end with the level's share of maxAmount.
 */
@Composable
fun DepthRowItem(
    pair: Pair<Double, Double>,
    isBuy: Boolean,
    maxAmount: Double,
    index: Int,
    precision: Int,
    viewModel: FuturesViewModel = koinViewModel()
) {
    // Bid rows use the rise colour and ask rows the fall colour, for both the price text and the
    // bar.
    val color = if (isBuy) AppTheme.currentColors.rise else AppTheme.currentColors.fall
    // The bar fraction is amount divided by max. With amount 3 and max 12 it is 0.25. coerceIn
    // keeps it within 0 to 1, and a max of 0 gives 0 without dividing.
    val fraction = if (maxAmount > 0) (pair.second / maxAmount).toFloat().coerceIn(0f, 1f) else 0f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .noRippleClickable {
                // The tap sets the price input through ChangePrice, using the precision passed in
                // by the rows.
                viewModel.handleAction(FuturesViewModel.UiAction.ChangePrice(pair.first.formatDecimal(precision, precision, false)))
            }
    ) {
        // Aligned to CenterEnd with a fractional width, the bar grows from the end. It is drawn
        // before the Row, so the text paints over it.
        Spacer(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxWidth(fraction)
                .fillMaxHeight()
                .background(color.copy(alpha = 0.1f))
        )
        // The row fills the box, so the price sits at the start and the amount at the end, across
        // the bar.
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = pair.first.formatDecimal(precision, precision),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp, color = color)
            )
            WeightedRowSpacer()
            // The amount goes through formatUnit rather than the market precision.
            Text(
                text = formatUnit(value = pair.second),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp)
            )
        }
    }
}

/**
 * Collapsible chart: the header row flips it open; open, it shows the interval tabs and the K-line
 * fed from the view model's candle rows.
 */
@Composable
fun LayoutKLine(modifier: Modifier, viewModel: FuturesViewModel = koinViewModel()) {
    // Delegated, so any ViewState change, such as new candles or a new interval, recomposes the
    // chart section.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the open or closed state across configuration changes and when the
    // page is recreated from saved state.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The arrow animates between 0 and 90 degrees each time expanded flips.
    val arrowRotation by animateFloatAsState(targetValue = if (expanded) 90f else 0f)
    // Each tab string is both the label and the interval sent to the view model. A tab is
    // highlighted only when curKLineInterval equals that exact string.
    val tabs = listOf("Line", "15m", "1h", "4h", "12h", "1d")

    Column(modifier = modifier.fillMaxWidth().background(AppTheme.currentColors.background)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .noRippleClickable { expanded = !expanded }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = localizedFormat("futures_text_perp_chart_", state.marketState?.market ?: "--"),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
            )
            Icon(
                painter = painterResource(R.drawable.ic_row_arrow_right),
                contentDescription = null,
                modifier = Modifier.rotate(arrowRotation),
                tint = AppTheme.currentColors.iconTint
            )
        }
        // AnimatedVisibility removes its content once the exit animation ends, so each time the
        // chart is opened again a new KLineView is created.
        AnimatedVisibility(visible = expanded) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each tab sends its own string, even when it is already the selected
                    // interval.
                    tabs.forEach { tab ->
                        Text(
                            text = tab,
                            modifier = Modifier
                                .noRippleClickable {
                                    viewModel.handleAction(FuturesViewModel.UiAction.ChangeKLineInterval(tab))
                                }
                                .padding(horizontal = 10.dp),
                            style = semiBoldPrimaryTextStyle().copy(
                                fontSize = 12.sp,
                                color = if (state.curKLineInterval == tab) AppTheme.currentColors.mainBrand else AppTheme.currentColors.secondaryText
                            )
                        )
                    }
                }
                // A 1dp divider between the tabs and the chart.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppTheme.currentColors.dividerColor)
                )
                // factory runs once for each new view and sets the load-more listener. update is
                // rebuilt from the current candles, precision and interval on every recomposition,
                // and AndroidView applies it to the existing view.
                AndroidView(
                    factory = { context ->
                        KLineView(context).apply { setOnRequestDataListListener(KLineLoadMoreListener(viewModel)) }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(230.dp),
                    update = KLineDataUpdater(state.kLineData, state.marketConfig?.moneyPrec ?: 2, state.curKLineInterval, 0)
                )
            }
        }
    }
}

/**
 * Positions, open orders and conditional orders under three tabs, each with the
 * hide-other-contracts filter and its close-all or cancel-all action; rows of the current market
 * come first.
 */
@Composable
fun LayoutOrder(
    scrollState: ScrollState,
    navController: NavHostController = LocalNavController.current,
    activity: FragmentActivity? = LocalContext.current as? FragmentActivity,
    context: Context = LocalContext.current,
    viewModel: FuturesViewModel = koinViewModel()
) {
    // Both the State and a snapshot are kept: the snapshot builds the lists below, while the State
    // is handed to the empty-state and header composables.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val viewState = state.value
    // The selected tab, 0 to 2, is saved so it survives configuration changes.
    var page by rememberSaveable { mutableStateOf(0) }
    val market = viewState.marketState?.market
    // With the filter off every row is visible. With it on, only rows whose market equals the
    // current one are shown, and when no market has loaded no row matches.
    val visible: (String) -> Boolean = { !viewState.isHideOtherContracts || it == market }

    // sortedByDescending on a Boolean puts true first, and the sort is stable. So with markets B,
    // A, B and current market A the order becomes A, B, B, and the B rows keep their relative
    // order.
    val positions = viewState.pendingPositionList.filter { visible(it.market) }.sortedByDescending { it.market == market }
    val orders = viewState.pendingOrderList.filter { visible(it.market) }.sortedByDescending { it.market == market }
    val conditionals = viewState.conditionalOrderList.filter { visible(it.market) }.sortedByDescending { it.market == market }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab's count is the size of its filtered list, so the counts drop while other
            // contracts are hidden.
            listOf(
                "${localized("futures_text_positions")}(${positions.size})",
                "${localized("futures_text_open_orders")}(${orders.size})",
                "${localized("futures_text_conditional")}(${conditionals.size})"
            ).forEachIndexed { index, title ->
                Text(
                    text = title,
                    modifier = Modifier
                        .noRippleClickable { page = index }
                        .padding(end = 16.dp),
                    style = semiBoldPrimaryTextStyle().copy(
                        fontSize = 14.sp,
                        color = if (page == index) AppTheme.currentColors.primaryText else AppTheme.currentColors.secondaryText
                    )
                )
            }
            WeightedRowSpacer()
            // The same login-gated history link as in the header.
            Icon(
                painter = painterResource(R.drawable.ic_spot_orders),
                contentDescription = null,
                modifier = Modifier.noRippleClickable {
                    navController.navigateIfLoggedIn(true) { navTo("futures_history") }
                },
                tint = AppTheme.currentColors.iconTint
            )
        }

        // Filter row with the close-all (positions) or cancel-all (orders) action; the
        // conditional orders have their own header
        if (page != 2) {
            // The filter toggle and the bulk action share one row, drawn only on the positions and
            // open-orders tabs.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.noRippleClickable {
                        // Sends a toggle, with no value. The lists above are filtered again on the
                        // next composition.
                        viewModel.handleAction(FuturesViewModel.UiAction.ChangeHideOtherContracts)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(if (viewState.isHideOtherContracts) R.drawable.ic_checked else R.drawable.ic_uncheck),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    WidthSpacer(4.dp)
                    Text(
                        text = localized("futures_text_hide_other_contracts"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                }
                WeightedRowSpacer()
                // The bulk action is enabled only when the filtered list of the current tab has
                // rows.
                val hasRows = when (page) {
                    0 -> positions.isNotEmpty()
                    1 -> orders.isNotEmpty()
                    else -> conditionals.isNotEmpty()
                }
                Text(
                    text = localized("futures_text_close_all"),
                    modifier = Modifier
                        .clip(small)
                        .background(AppTheme.currentColors.buttonBackground, small)
                        .noRippleClickable(hasRows) {
                            // The scope is the current market when other contracts are hidden, and
                            // otherwise the empty string. It also becomes empty when no market has
                            // loaded.
                            val scope = if (viewState.isHideOtherContracts) market ?: "" else ""
                            when (page) {
                                // Closing positions goes through a sheet that gets the scope, the
                                // close-all confirmation switch and a dispatcher. Cancelling
                                // orders below sends the action directly, with no sheet.
                                0 -> showFuturesCloseAllPositionBottomSheetDialog(
                                    context, scope, AppConfig.Pref.isShowCloseAllPositions, FuturesActionDispatcher(viewModel, 5)
                                )
                                1 -> viewModel.handleAction(FuturesViewModel.UiAction.DoCancelAllOrder)
                                else -> viewModel.handleAction(FuturesViewModel.UiAction.DoCancelAllConditionalOrder)
                            }
                        }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
            }
            // A divider under the filter row. The conditional tab gets its own header instead.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors.dividerColor)
            )
        } else FuturesConditionalListHeader(state, viewModel)

        // Each tab shows its own empty item when the filtered list is empty, and otherwise draws
        // one item per row in the sorted order.
        when (page) {
            // The mark price is read from FuturesHelper's current value for the row's market, and
            // is 0.0 when that market has no entry.
            0 -> if (positions.isEmpty()) FuturesPositionListItem(state) else positions.forEach { position ->
                val marketState = FuturesHelper.state.value.marketStateList[position.market]
                ItemPositionOrder(position, marketState?.signPrice ?: 0.0, viewModel, context, activity)
            }

            // Each order row gets its own cancel action, built around that order.
            1 -> if (orders.isEmpty()) FuturesOrderEmptyItem(state) else orders.forEach { order ->
                ItemOrder(order = order, onClick = CancelOrderAction(viewModel, order))
            }

            else -> if (conditionals.isEmpty()) FuturesConditionalEmptyItem(state) else conditionals.forEach { conditional ->
                val marketState = FuturesHelper.state.value.marketStateList[conditional.market]
                // A conditional row gets both the mark and the last price. The row itself picks
                // which one to compare against, based on the order's trigger type.
                ItemConditionalOrder(
                    conditional,
                    marketState?.signPrice ?: 0.0,
                    marketState?.last ?: 0.0,
                    FuturesCancelConditionalOrder(viewModel, conditional)
                )
            }
        }
        // Bottom space after the last row.
        HeightSpacer(24.dp)
    }
}

/**
 * One open position: market, side and leverage, PnL and ROE, size, prices and margin, then the
 * TP/SL, add, close and share actions. Tapping the market switches the page to it.
 */
@Composable
fun ItemPositionOrder(
    position: FuturesPosition,
    markPrice: Double,
    viewModel: FuturesViewModel,
    context: Context,
    activity: FragmentActivity?
) {
    // The row's market config is found by name in FuturesHelper's list, so a position on another
    // market uses that market's precisions. The fallbacks are 2 for prices and 4 for amounts.
    val helperState = FuturesHelper.state.collectAsStateWithLifecycle()
    val config = helperState.value.marketConfigList.firstOrNull { it.name == position.market }
    val priceScale = config?.moneyPrec ?: 2
    val amountScale = config?.amountPrec ?: 4
    // Short positions use the fall colour and long positions the rise colour, for the mode and
    // leverage tag.
    val sideColor = if (position.isSell) AppTheme.currentColors.fall else AppTheme.currentColors.rise
    // PnL text that does not parse becomes 0.0 and is shown in the neutral colour.
    val pnl = position.profitUnreal.toDoubleOrZero()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The market name runs FuturesChangeMarketAction for this position.
            Text(
                text = position.market,
                modifier = Modifier.noRippleClickable(onClick = FuturesChangeMarketAction(0, position)),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            WidthSpacer(4.dp)
            Text(
                text = "${localized(if (position.isCross) "futures_text_cross" else "futures_text_isolated")} ${position.leverage}x",
                modifier = Modifier
                    .background(sideColor.copy(alpha = 0.1f), small)
                    .padding(horizontal = 4.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 10.sp, color = sideColor)
            )
            WeightedRowSpacer()
            // The share card takes the ROE in percent, as shown on this row.
            if (activity != null) {
                // The share icon appears only when the context is a FragmentActivity, because
                // LayoutOrder passes null otherwise.
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable {
                        // The action object is built and called right away with the ROE times 100.
                        // For example, roe "0.125" is passed as 12.5.
                        FuturesShareAction(context, activity, position, helperState)(position.roe.toDoubleOrZero() * 100)
                    },
                    tint = AppTheme.currentColors.iconTint
                )
            }
        }
        Row {
            Column(modifier = Modifier.weight(1f)) {
                Label(localized("futures_order_confirmation_dialog_text_value"))
                // The PnL is coloured by its own sign through changeColor.
                Text(
                    text = pnl.formatDecimal(0, priceScale),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp, color = changeColor(pnl))
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Label("ROE")
                // The colour uses the raw ROE, whose sign is the same as that of the shown
                // percentage.
                Text(
                    text = "${position.roe.toDoubleOrZero().formatDecimal(2, 2, scale = 100.0)}%",
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp, color = changeColor(position.roe.toDoubleOrZero()))
                )
            }
        }
        Row {
            // Remaining size and total size use the same amount precision. The coin name falls
            // back to "--" when the market has no config.
            ValueColumn(
                "${localized("futures_text_size")}/${localized("futures_text_total")}",
                "${position.closeLeft.formatDecimal(amountScale, amountScale)}/${position.amount.formatDecimal(amountScale, amountScale)} ${config?.stock ?: "--"}",
                Modifier.weight(1f)
            )
            // Entry and mark prices both use the market's price precision.
            ValueColumn(localized("futures_text_entry_price"), position.openPrice.formatDecimal(0, priceScale), Modifier.weight(1f))
            ValueColumn(localized("futures_text_mark_price"), markPrice.formatDecimal(0, priceScale), Modifier.weight(1f), Alignment.End)
        }
        // A liquidation price that does not parse becomes 0.0, passes the non-negative test, and
        // is shown as a formatted zero rather than "-".
        Row {
            // Only an isolated position's margin can be adjusted.
            ValueColumn(
                localized("futures_text_position_margin"),
                position.marginAmount.formatDecimal(0, priceScale),
                Modifier
                    .weight(1f)
                    .noRippleClickable(!position.isCross, onClick = FuturesLoadMarginAction(viewModel, position))
            )
            // A negative liquidation price is shown as "-".
            ValueColumn(
                localized("futures_text_est_liq_price"),
                position.liqPrice.toDoubleOrZero().takeIf { it >= 0 }?.formatDecimal(0, priceScale) ?: "-",
                Modifier
                    .weight(1f)
                    .noRippleClickable {
                        // Tapping the liquidation value opens a dialog explaining it.
                        showTipsDialog(
                            context,
                            localized("futures_dialog_est_liq_price_text_title"),
                            localized("futures_dialog_est_liq_price_text_content")
                        )
                    }
            )
            // Empty take-profit or stop-loss strings show as "--". Otherwise the raw strings are
            // shown without formatting.
            ValueColumn(
                localized("futures_text_tp_or_sl"),
                "${position.takeProfitPrice.ifEmpty { "--" }} / ${position.stopLossPrice.ifEmpty { "--" }}",
                Modifier.weight(1f),
                Alignment.End
            )
        }
        // The three buttons share the width equally, and each opens its own dialog or action for
        // this position.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PositionButton(localized("futures_text_tp_or_sl"), Modifier.weight(1f), FuturesTpSlAction(context, position, viewModel))
            PositionButton(
                localized("futures_add_position_dialog_text_title"),
                Modifier.weight(1f),
                FuturesAddPositionDialogAction(context, position, helperState, viewModel)
            )
            PositionButton(
                localized("futures_text_close_position"),
                Modifier.weight(1f),
                FuturesClosePositionDialogAction(context, position, helperState, viewModel)
            )
        }
        // A divider closes each position row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.dividerColor)
        )
    }
}

/**
 * One open order: market, side, filled and total size, price, take-profit, stop-loss and time,
 * with a cancel button.
 */
@Composable
fun ItemOrder(order: FuturesOrder, onClick: () -> Unit) {
    // Delegated, so a change in FuturesHelper's state recomposes the row. The config is looked up
    // by the order's market name.
    val helperState by FuturesHelper.state.collectAsStateWithLifecycle()
    val config = helperState.marketConfigList.firstOrNull { it.name == order.market }
    val sideColor = if (order.isSell) AppTheme.currentColors.fall else AppTheme.currentColors.rise

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The market name is plain text here, with no market switch as on the position rows.
            Text(text = order.market, style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp))
            WidthSpacer(4.dp)
            Text(
                text = "${localized(if (order.isCross) "futures_text_cross" else "futures_text_isolated")} ${order.leverage}x",
                modifier = Modifier
                    .background(sideColor.copy(alpha = 0.1f), small)
                    .padding(horizontal = 4.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 10.sp, color = sideColor)
            )
            WeightedRowSpacer()
            // The cancel button runs the callback passed in, which LayoutOrder builds for this
            // order.
            PositionButton(localized("common_cancel"), Modifier, onClick)
        }
        Row {
            // A filled value of zero shows as "0".
            ValueColumn(
                localized("futures_text_filled_size"),
                "${if (order.filled.toDoubleOrZero() == 0.0) "0" else order.filled} ${config?.stock ?: ""}",
                Modifier.weight(1f)
            )
            // Total size and price use formatDecimal's defaults, not the market's precisions.
            ValueColumn(localized("futures_text_total_size"), order.amount.formatDecimal(), Modifier.weight(1f))
            ValueColumn(localized("futures_text_order_price"), order.price.formatDecimal(), Modifier.weight(1f), Alignment.End)
        }
        Row {
            // Any take-profit value that parses to zero, including empty or unparsable text, shows
            // as "--". Other values are shown as raw strings.
            ValueColumn(
                localized("futures_text_take_profit"),
                if (order.takeProfitPrice.toDoubleOrZero() == 0.0) "--" else order.takeProfitPrice,
                Modifier.weight(1f)
            )
            // The same zero test as for the take-profit.
            ValueColumn(
                localized("futures_text_stop_loss"),
                if (order.stopLossPrice.toDoubleOrZero() == 0.0) "--" else order.stopLossPrice,
                Modifier.weight(1f)
            )
            // createTime is given in seconds; orderTime turns it into a local date and time.
            ValueColumn(localized("futures_text_order_time"), orderTime(order.createTime), Modifier.weight(1f), Alignment.End)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.dividerColor)
        )
    }
}

/**
 * One conditional order: trigger (type, compare sign against the current price, trigger price),
 * order price or "market", status, order type, size or "close position", and time.
 */
@Composable
fun ItemConditionalOrder(conditional: FuturesConditional, markPrice: Double, lastPrice: Double, onClick: () -> Unit) {
    // The trigger fires when the compared price crosses the trigger price from its current side.
    val current = if (conditional.triggerType == 3) markPrice else lastPrice
    // When the trigger equals the current price the sign is "≥". If the market has no state, the
    // current price is 0.0, so a non-negative trigger also shows "≥". For example, a trigger of
    // 100 with the price at 90 shows "≥", and a trigger of 80 shows "≤".
    val symbol = if (conditional.triggerPrice >= current) "≥" else "≤"
    val sideColor = if (conditional.isSell) AppTheme.currentColors.fall else AppTheme.currentColors.rise

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = conditional.market, style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp))
            WidthSpacer(4.dp)
            Text(
                text = "${localized(if (conditional.isCross) "futures_text_cross" else "futures_text_isolated")} ${conditional.leverage}x",
                modifier = Modifier
                    .background(sideColor.copy(alpha = 0.1f), small)
                    .padding(horizontal = 4.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 10.sp, color = sideColor)
            )
            WeightedRowSpacer()
            PositionButton(localized("common_cancel"), Modifier, onClick)
        }
        Row {
            ValueColumn(
                localized("futures_text_trigger_price"),
                "${conditional.triggerTypeExt} $symbol ${conditional.triggerPrice.formatDecimal()}",
                Modifier.weight(1f)
            )
            // An order price of exactly 0.0 is shown as a market-price order.
            ValueColumn(
                localized("futures_text_order_price"),
                if (conditional.orderPrice == 0.0) localized("futures_text_market") else conditional.orderPrice.formatDecimal(),
                Modifier.weight(1f)
            )
            ValueColumn(localized("futures_text_status"), conditional.statusExt, Modifier.weight(1f), Alignment.End)
        }
        Row {
            ValueColumn(localized("futures_text_order_type"), conditional.contractOrderTypeExt, Modifier.weight(1f))
            // A size of exactly 0.0 is shown as closing the position rather than as an amount.
            ValueColumn(
                localized("futures_text_size"),
                if (conditional.size == 0.0) localized("futures_text_close_position") else conditional.size.formatDecimal(),
                Modifier.weight(1f)
            )
            // orderTime is converted to Double to fit orderTime's seconds parameter.
            ValueColumn(localized("futures_text_order_time"), orderTime(conditional.orderTime.toDouble()), Modifier.weight(1f), Alignment.End)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.dividerColor)
        )
    }
}

/**
 * The secondary 12sp style used for field labels in the order rows.
 */
@Composable
private fun Label(text: String) {
    Text(text = text, style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp))
}

/**
 * A label over a value. The alignment is passed in so that the last column of each row can align
 * to the end.
 */
@Composable
private fun ValueColumn(label: String, value: String, modifier: Modifier, alignment: Alignment.Horizontal = Alignment.Start) {
    Column(modifier = modifier, horizontalAlignment = alignment) {
        Label(label)
        Text(text = value, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
    }
}

/**
 * Clipping comes before the border and click handling, so both follow the rounded shape. Padding
 * comes after, so the whole outlined area responds to taps.
 */
@Composable
private fun PositionButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier
            .clip(small)
            .border(1.dp, AppTheme.currentColors.border, small)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        textAlign = TextAlign.Center,
        style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
    )
}

/**
 * Seconds to "MM/dd HH:mm:ss", with the year in front for another year than this one.
 */
private fun orderTime(seconds: Double): String {
    // Seconds are turned into milliseconds and truncated, so 1.5 becomes 1500 and any fraction of
    // a millisecond is dropped.
    val millis = (seconds * 1000).toLong()
    val calendar = Calendar.getInstance().apply { timeInMillis = millis }
    // Compares the order's year with the current year in the default time zone. Only a different
    // year adds "yyyy/" in front.
    val pattern = if (calendar[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) "MM/dd HH:mm:ss" else "yyyy/MM/dd HH:mm:ss"
    // DateFormat.format accepts a Number as epoch milliseconds. A new formatter is made on each
    // call.
    return SimpleDateFormat(pattern, Locale.getDefault()).format(millis)
}

/**
 * Maps a sign to a colour: positive gives rise, negative gives fall, and zero or NaN, which pass
 * neither test, give the secondary text colour.
 */
@Composable
internal fun changeColor(change: Double): Color = when {
    change > 0 -> AppTheme.currentColors.rise
    change < 0 -> AppTheme.currentColors.fall
    else -> AppTheme.currentColors.secondaryText
}
