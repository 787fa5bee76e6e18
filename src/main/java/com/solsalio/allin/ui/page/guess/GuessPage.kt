/*
 * Builds the guess screen: a two-tab top bar switches between the guess content and the leisure
 * page, and the guess content stacks a header with a rolling ticker of recent records over a
 * looping banner of topic cards. Every composable here reads the same GuessViewModel state flow
 * and sends requests back through onAction or the card click handler. GuessPage owns the tab flag
 * and the top bar, SwipeContent wraps LayoutHeader and LayoutContent in pull-to-refresh, and
 * LayoutContent lends its auto-scroll flag to each ItemData card. A card clears that flag when an
 * option is tapped, which stops the banner from advancing.
 */
package com.solsalio.allin.ui.page.guess

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.guess.leisure.LeisurePage
import com.solsalio.allin.ui.theme.AppFontFamily
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.BannerShape
import com.solsalio.allin.ui.theme.ButtonShape
import com.solsalio.allin.ui.theme.CoverShape
import com.solsalio.allin.ui.theme.DigitShape
import com.solsalio.allin.ui.theme.GradientButtonColors
import com.solsalio.allin.ui.theme.MoreButtonShape
import com.solsalio.allin.ui.theme.TabShape
import com.solsalio.allin.ui.theme.accentTextStyle
import com.solsalio.allin.ui.theme.boldTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.mediumTextStyle
import com.solsalio.allin.ui.theme.regularTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.SystemBar
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toCountdownText
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel
import kotlin.math.max

/**
 * Root of the screen. It holds the selected tab and the list state used by the leisure tab, starts
 * the view model's load and event effects, and draws the chosen tab's content with a floating tab
 * bar on top.
 */
@Composable
fun GuessPage(
    navController: NavHostController = LocalNavController.current,
    viewModel: GuessViewModel = koinViewModel()
) {

    // This list state goes only to LeisurePage and to the scroll provider, so scrolling on the
    // guess tab never changes the top bar alpha.
    val state = rememberLazyListState()

    // Within the first item the bar follows its pixel offset; once that item has scrolled away the
    // value is held at 100, so the bar stays fully opaque.
    val scrollState = remember { derivedStateOf(GuessListScrollProvider(state, 0)) }

    // The scroll value becomes an alpha by scaling it by 0.01 and clamping: 40 gives 0.4, and 100
    // or more gives 1.
    val scrollAlpha = (scrollState.value * 0.01f).coerceIn(0f, 1f)

    // true: guess tab, false: leisure tab
    val showGuess = remember { mutableStateOf(true) }

    // The top bar fades in with the scroll offset only on the leisure tab
    val topBarAlpha by animateFloatAsState(
        targetValue = if (!showGuess.value) scrollAlpha else 0f,
        animationSpec = tween(1000)
    )

    loadDataEffect(viewModel)

    // A single collector turns view model events into navigation for as long as the page is
    // composed.
    viewEventEffect(viewModel, navController)

    SystemBar(false, Color.Transparent)

    // Only the selected tab's content is in composition. Switching tabs disposes the other one, so
    // its remembered state (banner page, ticker index, submit flags) starts fresh when the user
    // comes back.
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.currentColors().background)) {
        if (showGuess.value) {
            SwipeContent()
        } else {
            LeisurePage(state)
        }

        // The top bar is declared after the content so it draws above it. On the guess tab its
        // background alpha is 0, so only the tab pill and icons show.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.currentColors().background.copy(alpha = topBarAlpha))
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            // The pill has a fixed 170 by 34 dp size with a 2 dp inset. Its two halves share the
            // width equally through weight(1f).
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(170.dp)
                    .height(34.dp)
                    .background(Color(android.graphics.Color.parseColor("#2B2C2F")), TabShape)
                    .padding(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The border and fill of each half depend on showGuess, so the highlight always
                // matches the tab that is shown. Tapping a half only flips the flag.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .border(
                            1.dp,
                            if (showGuess.value) Color(android.graphics.Color.parseColor("#3B3D3F")) else Color.Unspecified,
                            TabShape
                        )
                        .background(
                            if (showGuess.value) Color(android.graphics.Color.parseColor("#0F1211")) else Color.Unspecified,
                            TabShape
                        )
                        .noRippleClickable { showGuess.value = true },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "guess_pager_guess".localized(),
                        style = titleTextStyle().copy(fontSize = 16.sp)
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .border(
                            1.dp,
                            if (!showGuess.value) Color(android.graphics.Color.parseColor("#3B3D3F")) else Color.Unspecified,
                            TabShape
                        )
                        .background(
                            if (!showGuess.value) Color(android.graphics.Color.parseColor("#0F1211")) else Color.Unspecified,
                            TabShape
                        )
                        .noRippleClickable { showGuess.value = false },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "guess_pager_leisure".localized(),
                        style = titleTextStyle().copy(fontSize = 16.sp)
                    )
                }
            }

            // The two shortcut icons exist only on the guess tab. They navigate to the
            // "guess_mine" and "guess_rule" routes.
            if (showGuess.value) {
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(2131231083),
                        contentDescription = null,
                        modifier = Modifier.noRippleClickable { navController.navigate("guess_mine") },
                        tint = Color.Unspecified
                    )
                    WidthSpacer(16.dp)
                    Icon(
                        painter = painterResource(2131231095),
                        contentDescription = null,
                        modifier = Modifier.noRippleClickable { navController.navigate("guess_rule") },
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }

}

/**
 * One banner card for a topic. selectedState is the pager's auto-scroll flag from LayoutContent.
 * The BoxScope receiver lets the status label align to the card's top centre.
 */
@Composable
fun BoxWithConstraintsScope.ItemData(
    selectedState: MutableState<Boolean>,
    topic: GuessTopic,
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
    viewModel: GuessViewModel = koinViewModel()
) {
    // The State holder itself is kept and passed to the click handler and selectedStateEffect, so
    // they can read the latest state rather than a value captured at composition.
    val viewStateHolder = viewModel.state.collectAsStateWithLifecycle()
    val viewState by viewStateHolder

    // Blocks a second option tap while one is being handled. Each tap handler checks it before
    // doing anything.
    val isSubmitting = remember { mutableStateOf(false) }

    // The vote sheet's button shows loading while a vote is being sent.
    val isVoting = remember { mutableStateOf(false) }
    selectedStateEffect(isVoting, viewStateHolder)

    // One infinite transition drives the translate icon rotation. When the target falls back to 0
    // the icon stays still.
    val transition = rememberInfiniteTransition(label = "")

    // Whether the user asked for this topic to be translated
    val showTranslate = viewState.translateTopicIdList.firstOrNull { it == topic.id } != null

    // The translate icon spins until the translation has arrived
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = if (showTranslate && !topic.isTranslate) 360f else 0f,
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing), RepeatMode.Restart),
        label = ""
    )

    // The effect runs on entry and on each change of isLoading. A tapped card stays locked until
    // isLoading turns back to false.
    LaunchedEffect(viewState.isLoading) {
        if (!viewState.isLoading) {
            isSubmitting.value = false
        }
    }

    // The status label is drawn before the Column and aligned to the top centre. The Column's 46
    // dp top spacer leaves room for it.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .background(
                AppTheme.currentColors().background,
                RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)
            )
            .padding(horizontal = 35.dp, vertical = 6.dp)
    ) {
        Text(text = topic.statusExt, style = mediumTextStyle().copy(fontSize = 14.sp))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeightSpacer(46.dp)

        Text(
            text = "guess_text_countdown".localized(),
            style = secondaryTextStyle().copy(fontSize = 14.sp)
        )

        HeightSpacer(10.dp)

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // cutoffTime is multiplied by 1000 to put it in the same unit as curTime. The result
            // is clamped at 0, so a passed cutoff never gives a negative countdown.
            val countdown = max(0L, 1000 * topic.cutoffTime - viewState.curTime).toCountdownText()
            // Split between digits and unit letters, e.g. "12H05M" -> 12, H, 05, M
            Regex("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)").split(countdown).forEach { part ->
                if (!listOf("H", "M", "S").contains(part)) {
                    // Every part that is not exactly H, M or S gets a 28 dp box, whether it is a
                    // digit group or any other text. "12H05M" gives boxes 12 and 05 and small
                    // labels H and M.
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .background(AppTheme.currentColors().surface, DigitShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = part, style = boldTextStyle().copy(fontSize = 16.sp))
                    }
                } else {
                    Text(
                        text = part,
                        modifier = Modifier.padding(horizontal = 2.dp),
                        style = labelTextStyle().copy(fontSize = 11.sp)
                    )
                }
            }
        }

        HeightSpacer(20.dp)

        AsyncImage(
            model = topic.coverUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(185.dp)
                .clip(CoverShape),
            contentScale = ContentScale.Crop
        )

        HeightSpacer(16.dp)

        // The translated title is used only when a translation was requested and the translated
        // text is non-empty. Otherwise the original title is shown.
        val title = topic.titleTranslate.takeIf { showTranslate && !it.isNullOrEmpty() } ?: topic.title

        // Longer titles get smaller text so they fit in two lines. A 60-character title gets 14
        // sp, a 40-character title 16 sp, and 35 characters or fewer 18 sp.
        val titleSize = when {
            title.length > 80 -> 12.sp
            title.length > 50 -> 14.sp
            title.length > 35 -> 16.sp
            else -> 18.sp
        }

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = boldTextStyle().copy(fontSize = titleSize, lineHeight = 22.sp)
        )

        HeightSpacer(4.dp)

        // Tapping sends LoadTranslate for this topic. The topic id then appearing in
        // translateTopicIdList is what starts the icon spinning.
        Row(
            modifier = Modifier
                .align(Alignment.Start)
                .noRippleClickable { viewModel.onAction(GuessViewModel.UiAction.LoadTranslate(topic)) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(2131231199),
                contentDescription = null,
                modifier = Modifier.rotate(rotation),
                tint = AppTheme.currentColors().accent
            )
            WidthSpacer(2.dp)
            Text(
                text = "common_translate".localized(),
                style = accentTextStyle().copy(fontSize = 14.sp)
            )
        }

        HeightSpacer(16.dp)

        // A topic that is still open shows two option halves. Otherwise a single button leads to
        // the topic's detail page.
        if (topic.isInProgress) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first option falls back from its translated text to its plain text, and
                    // to an empty string when options is null or empty.
                    val firstText = topic.options?.firstOrNull()?.textTranslate
                        ?.takeIf { showTranslate && it.isNotEmpty() }
                        ?: topic.options?.firstOrNull()?.text
                        ?: ""

                    Text(
                        text = firstText,
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp))
                            .background(
                                AppTheme.currentColors().primary,
                                RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
                            )
                            .clickable {
                                // The first tap sets the lock and clears selectedState, which
                                // stops the banner auto-advance in LayoutContent. It then builds a
                                // handler for option index 0 and invokes it at once.
                                if (!isSubmitting.value) {
                                    isSubmitting.value = true
                                    selectedState.value = false
                                    GuessTopicClickHandler(topic, navController, viewStateHolder, selectedState, context, isVoting, viewModel, 0)()
                                }
                            }
                            .padding(vertical = 9.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = mediumTextStyle().copy(
                            color = AppTheme.currentColors().onPrimary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )

                    // The last option is read the same way as the first. With exactly one option,
                    // both halves show the same text.
                    val lastText = topic.options?.lastOrNull()?.textTranslate
                        ?.takeIf { showTranslate && it.isNotEmpty() }
                        ?: topic.options?.lastOrNull()?.text
                        ?: ""

                    Text(
                        text = lastText,
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp))
                            .background(
                                AppTheme.currentColors().primary,
                                RoundedCornerShape(topEnd = 10.dp, bottomEnd = 10.dp)
                            )
                            .clickable {
                                // Same guard and sequence as the left half, but the handler is
                                // built with option index 1.
                                if (!isSubmitting.value) {
                                    isSubmitting.value = true
                                    selectedState.value = false
                                    GuessTopicClickHandler(topic, navController, viewStateHolder, selectedState, context, isVoting, viewModel, 1)()
                                }
                            }
                            .padding(vertical = 9.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = mediumTextStyle().copy(
                            color = AppTheme.currentColors().onPrimary,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // Divider between the two options
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(20.dp)
                        .background(AppTheme.currentColors().onPrimary)
                        .align(Alignment.Center)
                )
            }
        } else {
            // Topics that are no longer open navigate to "guess_detail/" followed by the topic id.
            Text(
                text = "guess_btn_view".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(ButtonShape)
                    .background(AppTheme.currentColors().primary, ButtonShape)
                    .clickable { navController.navigate("guess_detail/${topic.id}") }
                    .padding(vertical = 9.dp),
                style = mediumTextStyle().copy(
                    color = AppTheme.currentColors().onPrimary,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Topic banner. A pager with an effectively endless page count maps each page onto the topic list
 * and advances itself every three seconds while the user is not dragging and no option has been
 * tapped.
 */
@Composable
fun LayoutContent(
    navController: NavHostController = LocalNavController.current,
    viewModel: GuessViewModel = koinViewModel()
) {

    val config = ConfigHelper.state.collectAsStateWithLifecycle()

    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Starts in the middle so the banner can be swiped both ways
    val pagerState = rememberPagerState(initialPage = 5000) { Int.MAX_VALUE }

    // isDragged is true only while a finger is dragging the pager. It pauses auto-advance for that
    // time.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // This flag is passed to every card as selectedState, so any card can stop the auto-advance
    // for the whole banner.
    val autoScroll = remember { mutableStateOf(true) }

    // When the condition turns false, this branch leaves composition: the pending delay is
    // cancelled and tick is dropped. On return, tick restarts at 0 and a full three-second wait
    // begins again.
    if (!isDragged && autoScroll.value) {
        var tick by remember { mutableIntStateOf(0) }
        // Each run waits, moves one page forward, and then increments tick. The changed key
        // relaunches the effect, which gives a loop without a while.
        LaunchedEffect(tick) {
            delay(3000)
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
            tick++
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height(460.dp),
        contentPadding = PaddingValues(horizontal = 30.dp)
    ) { page ->
        val topics = viewState.topicList
        // With no topics every page stays blank. This also keeps the modulo below from dividing by
        // zero.
        if (topics.isNotEmpty()) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                // The page index wraps onto the list. With 3 topics the start page 5000 shows
                // index 2, and page 5001 shows index 0.
                ItemData(
                    selectedState = autoScroll,
                    topic = topics[page % topics.size],
                    navController = navController
                )
            }
        }
    }

}

/**
 * Guess tab content: a full-width background image under a pull-to-refresh list that holds the
 * header and the topic banner.
 */
@Composable
fun SwipeContent(
    viewModel: GuessViewModel = koinViewModel()
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The image is declared first so it sits behind the refresh container. Its height follows the
    // image's aspect ratio.
    AsyncImage(
        model = 2131230875,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )

    // The refresh indicator follows isLoading, and pulling sends LoadData. The top padding (status
    // bar plus 44 dp) keeps the list below GuessPage's floating tab bar.
    AppSwipeRefresh(
        refreshing = viewState.isLoading,
        onRefresh = { viewModel.onAction(GuessViewModel.UiAction.LoadData) },
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 44.dp)
    ) {
        // This LazyColumn keeps its own scroll state, separate from the one GuessPage watches for
        // the top bar.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { LayoutHeader() }
            item { LayoutContent() }
        }
    }
}

/**
 * Header with a title, a "more" button that opens the full list, and a one-line ticker that rolls
 * through guessRecords. Tapping the ticker loads the shown record's topic.
 */
@Composable
fun LayoutHeader(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
    viewModel: GuessViewModel = koinViewModel()
) {

    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Vertical offset, in dp, of the ticker text. It is animated to slide records up and out, then
    // back in.
    val tickerOffset = remember { Animatable(0f) }

    // Index of the record on show. It is not reset when the records change, so each reader uses
    // getOrNull to survive an index past the end.
    val recordIndex = remember { mutableIntStateOf(0) }

    val scope = rememberCoroutineScope()

    // Rolls through the latest records one after another
    LaunchedEffect(viewState.guessRecords) {
        // An empty list starts no loop, and a new list cancels and restarts it. Each cycle slides
        // the text from 0 to -20, advances the index, snaps it to 20 and slides it back to 0. With
        // 3 records, index 2 wraps to 0.
        if (viewState.guessRecords.isNotEmpty()) {
            while (true) {
                delay(3000)
                tickerOffset.animateTo(-20f)
                recordIndex.value = (recordIndex.value + 1) % viewState.guessRecords.size
                tickerOffset.snapTo(20f)
                tickerOffset.animateTo(0f)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        HeightSpacer(33.dp)

        Text(
            text = "guess_text_hot_topic".localized(),
            style = titleTextStyle().copy(fontSize = 36.sp)
        )

        HeightSpacer(8.dp)

        Text(
            text = "guess_text_banner".localized(),
            style = secondaryTextStyle().copy(fontSize = 14.sp)
        )

        HeightSpacer(22.dp)

        // This gradient pill opens the "guess_list" route.
        Box(
            modifier = Modifier
                .clip(MoreButtonShape)
                .background(Brush.horizontalGradient(GradientButtonColors), MoreButtonShape)
                .clickable { navController.navigate("guess_list") }
                .padding(horizontal = 30.dp, vertical = 4.dp)
        ) {
            // Turning off includeFontPadding drops the font's extra top and bottom padding, so the
            // 4 dp vertical padding sets the pill height.
            val moreStyle = TextStyle(
                color = Color.DarkGray,
                fontWeight = FontWeight.W900,
                fontFamily = AppFontFamily,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
            Text(
                text = "common_more".localized(),
                style = moreStyle.copy(fontSize = 12.sp)
            )
        }

        HeightSpacer(26.dp)

        // A tap loads the topic of the record shown at that moment. Nothing happens when no record
        // exists at the current index.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(BannerShape)
                .background(Color(android.graphics.Color.parseColor("#212121")), BannerShape)
                .clickable {
                    viewState.guessRecords.getOrNull(recordIndex.value)?.let {
                        viewModel.onAction(GuessViewModel.UiAction.LoadTopic(it.topicId))
                    }
                }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(2131231117),
                contentDescription = null,
                tint = Color.White
            )

            WidthSpacer(8.dp)

            // With no record at the current index the ticker shows an empty string.
            val record = viewState.guessRecords.getOrNull(recordIndex.value)
            val recordText = record?.let {
                "${it.userId} inputs \"${it.topicTitle}\" ${it.amount} points"
            } ?: ""

            // Only the text is offset, so it moves inside the row while the icons stay fixed.
            Text(
                text = recordText,
                modifier = Modifier
                    .weight(1f)
                    .offset(y = tickerOffset.value.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = regularTextStyle().copy(
                    color = Color(android.graphics.Color.parseColor("#F4F4F4")),
                    fontSize = 12.sp
                )
            )

            Icon(
                painter = painterResource(2131231020),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }
    }

}
