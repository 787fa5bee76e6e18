/*
 * Builds the home screen. HomePage collects HomeViewModel state and the shared ConfigHelper state,
 * asks the view model to refresh while no guess topic is loaded, and stacks the toolbar over a
 * pull-to-refresh body. LayoutContent reads several shared helper state flows (user, assets,
 * config, spot, futures) plus the view model. It switches between a signed-in layout (asset
 * totals, deposit button, auto-advancing banner pager) and a signed-out layout (Lottie animation,
 * sign-up button). The quote trend tabs, guess card, notice ticker and game card follow.
 * LoopingText and QuoteTrendItem render the rotating announcement titles and the scaled price
 * sparklines.
 */
package com.solsalio.allin.ui.page.home

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solsalio.allin.R
import com.solsalio.allin.data.Announcement
import com.solsalio.allin.data.QuoteTrend
import com.solsalio.allin.ui.common.LocalMainPageNavController
import com.solsalio.allin.ui.common.LocalMainNavController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.Screen
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.BadgeShape
import com.solsalio.allin.ui.theme.CardShape
import com.solsalio.allin.ui.theme.SpecificationForHalfSide
import com.solsalio.allin.ui.theme.SpecificationForShape
import com.solsalio.allin.ui.theme.badgeText
import com.solsalio.allin.ui.theme.defText
import com.solsalio.allin.ui.theme.mainText
import com.solsalio.allin.ui.theme.numberText
import com.solsalio.allin.ui.theme.subText
import com.solsalio.allin.ui.theme.translucentText
import com.solsalio.allin.ui.widgets.BoButton
import com.solsalio.allin.ui.widgets.SpacerHeight
import com.solsalio.allin.ui.widgets.SpacerWeight
import com.solsalio.allin.ui.widgets.SpacerWidth
import com.solsalio.allin.ui.widgets.SwipeRefresh
import com.solsalio.allin.ui.widgets.TabPage
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.LaunchedKeyEffect
import com.solsalio.allin.utils.ext.clickableS
import com.solsalio.allin.utils.ext.toLanguageHolder
import com.solsalio.allin.utils.ext.toNumberFormat
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Root of the home screen, and the only place that reacts to IP changes reported by ConfigHelper.
 * Both state flows are collected with collectAsStateWithLifecycle, so collection pauses while the
 * lifecycle is below STARTED.
 */
@Composable
fun HomePage(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalMainNavController.current,
    viewModel: HomeViewModel = koinViewModel()
) {
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val configState by ConfigHelper.viewState.collectAsStateWithLifecycle()

    // Runs on first composition and again whenever guessTopic changes, but refreshes only while it
    // is null. If a refresh still leaves the topic null, the key is unchanged and the effect does
    // not run again, so this cannot loop.
    LaunchedEffect(state.guessTopic) {
        if (state.guessTopic == null) {
            viewModel.refresh()
        }
    }

    // Forwards a non-null ipData to ConfigHelper.onIpChanged together with the current context; a
    // null value does nothing.
    LaunchedKeyEffect(configState.ipData) {
        configState.ipData?.let { ipData ->
            ConfigHelper.onIpChanged(context, ipData)
        }
    }

    // The background is applied before safeDrawingPadding, so the window colour also fills the
    // area under the system bars while the content stays inside the safe area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.current().windowBackground)
            .safeDrawingPadding()
    ) {

        LayoutToolbar()

        // The spinner follows state.isLoading, and a pull runs the same refresh that the
        // guessTopic effect uses.
        SwipeRefresh(
            state.isLoading,
            onRefresh = { viewModel.refresh() }
        ) {
            LayoutContent()
        }
    }
}

/**
 * A single row with the scanner, support, notifications and settings icons. It navigates through
 * LocalNavController rather than the main navigation controller that HomePage takes.
 */
@Composable
fun LayoutToolbar(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current
) {
    val configState by ConfigHelper.viewState.collectAsStateWithLifecycle()

    Row(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Icon(
            painter = painterResource(id = R.mipmap.icon_scan),
            tint = AppTheme.current().textColor,
            contentDescription = null, modifier = Modifier.clickableS {
                navController.navigate(Screen.Scanner.route)
            }
        )

        // Takes all leftover width, so the scan icon sits at the start and the other three icons
        // are pushed to the end.
        SpacerWeight()

        Icon(
            painter = painterResource(id = R.mipmap.icon_online_customer),
            tint = AppTheme.current().textColor,
            contentDescription = null, modifier = Modifier.clickableS {
                // The support page in the app language (the help centre on the web page).
                HomeNavigationAction(navController, 0)()
            }
        )

        SpacerWidth(width = 12.dp)

        // The Box lets the unread badge overlap the bell icon instead of taking its own space in
        // the row.
        Box {

            Icon(
                painter = painterResource(id = R.mipmap.icon_bel_notify),
                tint = AppTheme.current().textColor,
                contentDescription = null, modifier = Modifier.clickableS { }
            )

            // The badge appears only for a positive count; zero or a negative count hides it.
            if (configState.intercomUnreadConversationCount > 0) {
                // graphicsLayer shifts the badge 6dp to the right at draw time only. Its layout
                // slot stays at the bell's top-end corner, so the 12dp spacing to the settings
                // icon does not change. The clip comes before the background so the colour follows
                // BadgeShape.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .graphicsLayer { translationX = 6.dp.toPx() }
                        .clip(BadgeShape)
                        .background(AppTheme.current().warnColor)
                        .padding(horizontal = 4.dp)
                ) {
                    // Shows the raw count with no cap; for example, 125 renders as "125".
                    Text(
                        text = configState.intercomUnreadConversationCount.toString(),
                        style = badgeText().copy(fontSize = 10.sp)
                    )
                }
            }
        }

        SpacerWidth(width = 12.dp)

        Icon(
            painter = painterResource(id = R.mipmap.icon_setting),
            tint = AppTheme.current().textColor,
            contentDescription = null, modifier = Modifier.clickableS {
                // The home page's own action 1: the Mine page, whose menu holds the settings.
                HomeNavigationAction(navController, 1)()
            }
        )
    }
}

/**
 * The scrolling body of the home page, and the place that decides between the signed-in and
 * signed-out layouts. Every emission of the six collected flows recomposes it.
 */
@Composable
fun LayoutContent(
    navController: NavHostController = LocalMainNavController.current,
    mainNavController: NavHostController = LocalMainNavController.current,
    viewModel: HomeViewModel = koinViewModel()
) {

    val userState by UserHelper.viewState.collectAsStateWithLifecycle()
    val assetsState by AssetsHelper.state.collectAsStateWithLifecycle()
    val configState by ConfigHelper.viewState.collectAsStateWithLifecycle()
    val spotState by SpotHelper.viewState.collectAsStateWithLifecycle()
    val futuresState by FuturesHelper.state().collectAsStateWithLifecycle()
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // A single remembered MutableState whose value is overwritten with the latest state on every
    // recomposition. HomePageBannerPage therefore always receives the same State object, and
    // reading its value gives the current view state.
    val bannerState = remember { mutableStateOf(state) }.apply { value = state }

    // Tab titles by index: page 0 is spot and page 1 is futures, which matches the page == 0 test
    // inside TabPage below.
    val names = listOf("home_pager_spot".toLanguageHolder(), "home_pager_futures".toLanguageHolder())

    // The raw resource ids are held in remembered state and never reassigned, so each composition
    // is loaded once by rememberLottieComposition.
    val downRes by remember { mutableIntStateOf(R.raw.loot_down) }
    val riseRes by remember { mutableIntStateOf(R.raw.loot_rise) }
    // Stays true until the one-shot down animation finishes; the effect keyed on animState.value
    // then sets it to false for good.
    var shouldAnimate by remember { mutableStateOf(true) }
    val downComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(downRes))
    val riseComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(riseRes))
    // The first animation plays once, then the second one loops
    val animState = animateLottieCompositionAsState(
        if (shouldAnimate) downComposition.value else riseComposition.value,
        true,
        iterations = if (shouldAnimate) 1 else Int.MAX_VALUE
    )

    // A large start page and page count let the banner loop in both directions
    val pagerState = rememberPagerState(5000) { Int.MAX_VALUE }
    // True while the user is dragging the banner; it pauses the auto-advance below.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val shouldLoop by remember { mutableStateOf(true) }

    // Auto-advance loop: the effect waits 3 s, scrolls one page forward, then bumps currentStatus.
    // Changing the key restarts the effect, so it repeats every 3 s. When a drag starts, this
    // branch leaves composition, which cancels the effect and drops the counter. After release, a
    // fresh counter starts at 0 with a full 3 s wait. From start page 5000, reaching the last of
    // Int.MAX_VALUE pages would take about 2.1 billion steps, roughly 204 years at one step per 3
    // s.
    if (!isDragged && shouldLoop) {
        var currentStatus by remember { mutableIntStateOf(0) }
        LaunchedEffect(currentStatus) {
            delay(3000L)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
            currentStatus++
        }
    }

    // Re-checks on every progress frame. Once the single down pass is at its end, the flag flips:
    // the animation switches to the rise composition, iterations become Int.MAX_VALUE, and the
    // displayed LottieAnimation below changes with it.
    LaunchedEffect(animState.value) {
        if (shouldAnimate && animState.isAtEnd) {
            shouldAnimate = false
        }
    }

    // The whole body scrolls as one column, including the pager and the tabs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {

        SpacerHeight(height = 20.dp)

        // Signed-in users see their totals, the deposit button and the banner. Everyone else sees
        // the animation and the sign-up call to action.
        if (userState.hasUser()) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically
            ) {

                Column(modifier = Modifier.weight(1F)) {

                    Text(
                        text = "home_text_asset_total".toLanguageHolder(),
                        style = defText().copy(fontSize = 14.sp)
                    )

                    SpacerHeight(height = 4.dp)

                    // Uses only the first totalAsset entry, formatted to exactly two decimals. A
                    // missing assets object or an empty list shows "0.00". The text then goes
                    // through toNumberFormat with the hide-asset flag.
                    Text(
                        text = (assetsState.assets?.totalAsset?.firstOrNull()?.let {
                            formatNumber(it.totalUsdt, minDigits = 2, maxDigits = 2)
                        } ?: "0.00").toNumberFormat(assetsState.isHideAssetInfo),
                        style = defText().copy(fontSize = 32.sp),
                        modifier = Modifier.fillMaxWidth()
                    )

                    SpacerHeight(height = 4.dp)

                    // Shows the same first-entry total, this time passed to formatNumber together
                    // with the configured currency rate and prefixed with "≈". It falls back to
                    // "0.00" and honours the same hide flag.
                    Text(
                        text = "≈" + (assetsState.assets?.totalAsset?.firstOrNull()?.let {
                            formatNumber(
                                it.totalUsdt,
                                minDigits = 2,
                                maxDigits = 2,
                                rate = configState.currencyRate.price
                            )
                        } ?: "0.00").toNumberFormat(assetsState.isHideAssetInfo),
                        style = translucentText().copy(fontSize = 12.sp)
                    )
                }

                SpacerWidth(width = 20.dp)

                // The clip comes before clickable so the ripple stays inside the shape. The
                // padding comes after clickable, so the 22dp by 12dp padding is part of the touch
                // area.
                Box(
                    modifier = Modifier
                        .clip(SpecificationForShape())
                        .background(AppTheme.current().btnColorForSpot, SpecificationForShape())
                        .clickable {
                            navController.navigate(Screen.Deposit.route)
                        }
                        .padding(horizontal = 22.dp, vertical = 12.dp)
                ) {
                    Text(
                        text = "home_btn_deposit".toLanguageHolder(),
                        style = defText().copy(color = AppTheme.current().whiteText(), fontSize = 14.sp)
                    )
                }

            }

            SpacerHeight(height = 20.dp)

            // A fixed 132dp strip. The 16dp content padding lets the neighbouring banners show at
            // the edges, with 18dp between pages. The raw page index, starting near 5000, is
            // passed unchanged to HomePageBannerPage.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(132.dp),
                contentPadding = PaddingValues(horizontal = 16.dp),
                pageSpacing = 18.dp
            ) { page ->
                // Banner links open tabs on the main page's own graph and other pages on this one.
                HomePageBannerPage(page, bannerState, LocalMainPageNavController.current, navController)
            }
        } else {

            // Signed-out layout: an intro animation, a title and a sign-up button that opens the
            // Register route.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Both branches are driven by the single animState progress; shouldAnimate selects
                // which composition is drawn with it, down once and then rise on repeat.
                Box {
                    if (shouldAnimate) {
                        LottieAnimation(
                            downComposition.value,
                            animState.value,
                            Modifier
                                .fillMaxWidth()
                                .height(344.dp)
                        )
                    } else {
                        LottieAnimation(
                            riseComposition.value,
                            animState.value,
                            Modifier
                                .fillMaxWidth()
                                .height(344.dp)
                        )
                    }
                }

                SpacerHeight(height = 16.dp)

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                ) {

                    Text(
                        text = "home_text_sign_up_title".toLanguageHolder(),
                        style = defText().copy(fontSize = 24.sp),
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    )

                    SpacerHeight(height = 16.dp)

                    BoButton(
                        title = "home_btn_sign_up".toLanguageHolder(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        onClick = {
                            navController.navigate(Screen.Register.route)
                        }
                    )
                }
            }

            // Extra gap used only in the signed-out layout, before the shared 20dp spacer that
            // follows.
            SpacerHeight(height = 12.dp)
        }

        SpacerHeight(height = 20.dp)

        // The trailing arrow opens Market on mainNavController, while the trend cells inside
        // navigate through LocalNavController.
        TabPage(
            titles = names,
            tabEnd = {
                Icon(
                    painter = painterResource(id = R.mipmap.icon_next),
                    tint = AppTheme.current().hintColor,
                    contentDescription = null,
                    modifier = Modifier.clickableS {
                        mainNavController.navigate(Screen.Market.route)
                    }
                )
            },
            fontSize = 18.sp
        ) { page ->
            val trends = if (page == 0) spotState.quoteTrendList else futuresState.quoteTrendList
            // SpaceBetween spreads the fixed-width trend cells across the row. An empty trend list
            // leaves the row empty, with no placeholder.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                trends.forEach { trend ->
                    QuoteTrendItem(trend, page == 0)
                }
            }
        }

        SpacerHeight(height = 20.dp)

        // Padding, then background, then padding: the outer 16dp is margin outside the card, and
        // the inner 10dp by 16dp is space inside the card colour.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(AppTheme.current().backgroundColor, CardShape)
                .padding(horizontal = 10.dp, vertical = 16.dp)
        ) {

            // The whole header row, including the "more" label and arrow, opens the Guess route.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableS {
                        navController.navigate(Screen.Guess.route)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.icon_lighting),
                    tint = Color.Unspecified,
                    contentDescription = null
                )

                SpacerWidth(width = 4.dp)

                Text(
                    text = "home_text_guess".toLanguageHolder(),
                    style = defText().copy(fontSize = 14.sp)
                )

                SpacerWeight()

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "common_more".toLanguageHolder(),
                        style = translucentText().copy(fontSize = 12.sp)
                    )
                    Icon(
                        painter = painterResource(id = R.mipmap.icon_next),
                        tint = AppTheme.current().hintColor,
                        contentDescription = null
                    )
                }
            }

            SpacerHeight(height = 18.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // While guessTopic is null the text is empty and a shimmer placeholder covers it.
                // The fixed 206dp width gives the placeholder a visible size even with no text.
                Text(
                    text = state.guessTopic?.title ?: "",
                    style = defText().copy(fontSize = 18.sp, lineHeight = 22.sp),
                    modifier = Modifier
                        .width(206.dp)
                        .placeholder(
                            visible = state.guessTopic == null,
                            color = AppTheme.current().placeholderHighlight(),
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )

                SpacerWeight()

                // The model is null until a topic arrives, and the circular shimmer stands in for
                // the cover during that time.
                AsyncImage(
                    model = state.guessTopic?.coverUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = state.guessTopic == null,
                            color = AppTheme.current().placeholderHighlight(),
                            highlight = PlaceholderHighlight.shimmer()
                        )
                )
            }

            SpacerHeight(height = 10.dp)

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Shows the first option's text. With no options the button is blank, and a tap
                // before a topic is loaded does nothing. Because background comes before
                // placeholder, the shimmer covers the button colour while loading. clickableS
                // precedes the padding, so the vertical padding is part of the touch area.
                Text(
                    text = state.guessTopic?.options?.firstOrNull()?.text ?: "",
                    style = defText().copy(
                        color = AppTheme.current().whiteText(),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .weight(1F)
                        .background(AppTheme.current().btnColorForSpot, SpecificationForShape())
                        .placeholder(
                            visible = state.guessTopic == null,
                            color = AppTheme.current().placeholderHighlight(),
                            shape = SpecificationForShape(),
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .clickableS {
                            state.guessTopic?.let {
                                navController.navigate(Screen.QuoteTrendDetail.byId(it))
                            }
                        }
                        .padding(vertical = 10.dp)
                )

                SpacerWidth(width = 12.dp)

                // Shows the last option's text. With exactly one option both buttons show the same
                // text, and both open the same detail route for the whole topic.
                Text(
                    text = state.guessTopic?.options?.lastOrNull()?.text ?: "",
                    style = defText().copy(
                        color = AppTheme.current().whiteText(),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .weight(1F)
                        .background(AppTheme.current().btnColorForSpot, SpecificationForShape())
                        .placeholder(
                            visible = state.guessTopic == null,
                            color = AppTheme.current().placeholderHighlight(),
                            shape = SpecificationForShape(),
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .clickableS {
                            state.guessTopic?.let {
                                navController.navigate(Screen.QuoteTrendDetail.byId(it))
                            }
                        }
                        .padding(vertical = 10.dp)
                )
            }
        }

        SpacerHeight(height = 20.dp)

        // Announcements are shown only to signed-in users.
        if (userState.hasUser()) {
            LayoutNotice()
            SpacerHeight(height = 20.dp)
        }

        // The game card is shown for every user state.
        LayoutGame()

        // Leaves 100dp of empty scroll space after the last card.
        SpacerHeight(height = 100.dp)
    }
}

/**
 * Emits a header, a spacer and a card straight into the caller's layout without a wrapper. They
 * stack vertically only because the caller is a Column.
 */
@Composable
fun LayoutGame(navController: NavHostController = LocalNavController.current) {

    Text(
        text = "home_text_game".toLanguageHolder(),
        style = defText().copy(fontSize = 20.sp), modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = 16.dp, vertical = 6.dp)
    )

    SpacerHeight(height = 12.dp)

    // The card uses the same padding, background, padding pattern as the guess card: 16dp outside
    // and 16dp by 20dp inside.
    Column(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = 16.dp)
            .background(AppTheme.current().backgroundColor, SpecificationForHalfSide)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {

        Text(
            "home_text_game_title".toLanguageHolder(),
            style = defText().copy(fontSize = 18.sp)
        )

        SpacerHeight(height = 4.dp)

        Text(
            "home_text_game_subtitle".toLanguageHolder(),
            style = subText().copy(fontSize = 12.sp)
        )

        SpacerHeight(height = 20.dp)

        // align(CenterHorizontally) works here because the icon sits inside a Column.
        Icon(
            painterResource(id = R.mipmap.icon_clist), tint = Color.Unspecified,
            contentDescription = null, modifier = Modifier
                .clickableS { }
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * A one-line announcement bar. Tapping the bar opens NoticeDetail, and the ticker text inside has
 * its own tap handler that does the same when there are items.
 */
@Composable
fun LayoutNotice(
    navController: NavHostController = LocalNavController.current,
    viewModel: HomeViewModel = koinViewModel()
) {

    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The clip comes before background and clickable, so both the colour and the ripple follow
    // CardShape. The trailing 8dp padding sits inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(horizontal = 16.dp)
            .clip(CardShape)
            .background(AppTheme.current().backgroundColor, CardShape)
            .clickable {
                navController.navigate(Screen.NoticeDetail.route)
            }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(id = R.mipmap.icon_bel_alarm),
            tint = AppTheme.current().iconColor,
            contentDescription = null
        )

        SpacerWidth(width = 8.dp)

        // The list is sorted ascending by id on every recomposition. The new list is equal by
        // content to the previous one, so LoopingText's LaunchedEffect(list) does not restart
        // unless the announcements actually change.
        LoopingText(
            state.announcements.sortedBy { nt -> nt.id }, modifier = Modifier.weight(1F)
        )

        SpacerWidth(width = 8.dp)

        Icon(
            painterResource(id = R.mipmap.icon_next_small),
            contentDescription = null,
            tint = AppTheme.current().iconColor,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * Shows one announcement title at a time and slides to the next whenever the index changes. With
 * no items it shows the "home_text_notice" text instead.
 */
@Composable
fun LoopingText(
    list: List<Announcement>,
    modifier: Modifier,
    duration: Long = 3000L,
    navController: NavHostController = LocalNavController.current
) {
    // The MutableIntState itself, not just its value, is handed to loopIndex, so index changes
    // come from that function.
    val indexState = remember {
        mutableIntStateOf(0)
    }
    val index by indexState

    // Restarts only when the list content changes; the current index is not reset here.
    LaunchedEffect(list) {
        loopIndex(list, duration, indexState)
    }

    // The index is capped at lastIndex, so a stale index after the list shrinks still points at a
    // valid item; for example, index 4 with three items shows the item at index 2. The animation
    // runs only when the target string changes, so two consecutive equal titles do not animate.
    AnimatedContent(
        targetState = if (list.isNotEmpty()) list[index.coerceAtMost(list.lastIndex)].title else "home_text_notice".toLanguageHolder(),
        label = "",
        modifier = modifier
            .clickableS {
                // Only navigates when there is at least one announcement behind the text.
                if (list.isNotEmpty()) {
                    navController.navigate(Screen.NoticeDetail.route)
                }
            },
        transitionSpec = {
            slideInVertically { height -> height } togetherWith
                    slideOutVertically { height -> -height }
        }
    ) { targetCount ->
        Text(
            text = targetCount,
            style = mainText(14)
        )
    }
}

/**
 * One fixed-size market cell showing the name, last price, change and a sparkline. Tapping it
 * opens the spot or futures screen.
 */
@Composable
fun QuoteTrendItem(
    trend: QuoteTrend,
    isSpot: Boolean,
    navController: NavHostController = LocalNavController.current
) {
    // An empty series falls back to min 0.0, max 1.0 and last price 0.0, so the labels still
    // render.
    val min = trend.dataList.toList().minOrNull() ?: 0.0
    val max = trend.dataList.toList().maxOrNull() ?: 1.0
    val lastPrice = trend.dataList.toList().lastOrNull() ?: 0.0
    // A flat series would divide by zero, so the range becomes 1.0, every point maps to 0 and the
    // line lies along the bottom. For example, [2, 4, 3] gives min 2 and range 2, so the points
    // are [0, 1, 0.5].
    val range = if (max - min == 0.0) 1.0 else max - min
    // Values scaled to 0..1 for the chart
    val points = trend.dataList.toList().map { (it - min) / range }

    // A change of exactly 0.0 counts as rising. The chart uses a fixed hex colour for a rise,
    // while the change text below uses the theme's riseColor.
    val lineColor = if (trend.change >= 0.0) {
        Color(android.graphics.Color.parseColor("#86FE52"))
    } else {
        AppTheme.current().warnColor
    }
    // The fill uses the same colour choice at 60% alpha, which serves as the top stop of the
    // gradient.
    val fillColor = (if (trend.change >= 0.0) {
        Color(android.graphics.Color.parseColor("#86FE52"))
    } else {
        AppTheme.current().warnColor
    }).copy(alpha = 0.6F)

    // Fixed 103dp by 90dp cell; a tap opens the Spot or Futures route depending on which tab the
    // cell belongs to.
    Column(
        modifier = Modifier
            .width(103.dp)
            .height(90.dp)
            .clickableS {
                navController.navigate(if (isSpot) Screen.Spot.route else Screen.Futures.route)
            }
    ) {
        // The market name comes from spotMarket or futuresMarket to match the tab, cut to one line
        // with an ellipsis.
        Text(
            text = if (isSpot) trend.spotMarket else trend.futuresMarket,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = subText().copy(fontSize = 12.sp)
        )

        // The last value of the series is shown with at most four decimals.
        Text(
            text = formatNumber(lastPrice, maxDigits = 4),
            style = defText().copy(fontSize = 18.sp)
        )

        Text(
            text = trend.changeExt,
            style = numberText().copy(
                color = if (trend.change >= 0.0) AppTheme.current().riseColor else AppTheme.current().warnColor,
                fontSize = 12.sp
            )
        )

        Canvas(
            modifier = Modifier
                .width(103.dp)
                .height(30.dp)
        ) {
            // Fewer than two points cannot form a line. This guard also prevents the division by
            // zero in stepX when points.size - 1 is 0.
            if (points.size < 2) return@Canvas
            // Points are evenly spaced so the last one lands on the right edge; for example, five
            // points on a 100px canvas sit 25px apart.
            val stepX = size.width / (points.size - 1)
            val path = Path()
            points.forEachIndexed { idx, value ->
                val x = idx * stepX
                // The y axis is inverted because canvas y grows downward: a value of 1 is drawn at
                // the top and 0 at the bottom. For [0, 1, 0.5] on a 30px canvas, the y values are
                // 30, 0 and 15.
                val y = size.height * (1 - value).toFloat()
                if (idx == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            // The fill path copies the line, drops from its last point at the right edge to the
            // bottom-right corner, runs to the bottom-left corner and closes back to the start,
            // which encloses the area under the line.
            val fillPath = Path().apply {
                addPath(path)
                lineTo(size.width, size.height)
                lineTo(0F, size.height)
                close()
            }
            // The fill is drawn first so the stroke sits on top. The gradient fades from the
            // translucent colour at the top of the area to transparent at the bottom.
            drawPath(fillPath, Brush.verticalGradient(listOf(fillColor, Color.Transparent)))
            // The 1dp stroke width is converted to pixels for the current density.
            drawPath(path, lineColor, style = Stroke(1.dp.toPx()))
        }
    }
}
