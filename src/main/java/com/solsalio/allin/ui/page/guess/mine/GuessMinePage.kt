/*
 * Builds a screen that shows the user's points summary above a two-tab pager of paged topic lists,
 * with a top bar drawn over the scrolling content. GuessMinePage owns one LazyListState. That
 * state drives the top bar, the navigation icon and the status-bar icon colour, and the page sends
 * InitData to the view model once. LayoutInfo reads balance and price from the global AssetsHelper
 * and ConfigHelper flows. LayoutOrder and TopicCard read the view model's paging flows and its
 * current-time state. Every composable here resolves GuessMineViewModel through koinViewModel(),
 * so under one ViewModel store owner they all get the same instance.
 */
package com.solsalio.allin.ui.page.guess.mine

import com.solsalio.allin.utils.ext.toDoubleOrZero
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.buttonShape
import com.solsalio.allin.ui.theme.cardShape
import com.solsalio.allin.ui.theme.panelShape
import com.solsalio.allin.ui.theme.tagShape
import com.solsalio.allin.ui.theme.mediumPlainTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.SetSystemBarsColor
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.TopBar
import com.solsalio.allin.ui.widgets.TopBarNavigation
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.utils.formatCoin
import com.solsalio.allin.utils.ext.ext
import com.solsalio.allin.utils.ext.formatCountdown
import com.solsalio.allin.utils.ext.throttleClick
import com.solsalio.allin.ui.page.guess.GuessDetailNavigator
import com.solsalio.allin.ui.page.guess.GuessListScrollProvider
import kotlin.math.max
import org.koin.androidx.compose.koinViewModel

/**
 * Root of the screen. The outer list has only two items, the summary card and the order pager, and
 * its scroll position is shared with TopBar and TopBarNavigation.
 */
@Composable
fun GuessMinePage(model: GuessMineViewModel = koinViewModel()) {
    val state = rememberLazyListState()
    // Follows the first item's pixel offset, as the top bar does, and holds 100 once that item has
    // scrolled away.
    val scrollFraction = remember { derivedStateOf(GuessListScrollProvider(state, 3)) }
    // Maps the offset to 0..1 at 1% per pixel, e.g. 30 gives 0.3; anything past 100 is clamped to 1.
    val fraction = (scrollFraction.value * 0.01f).coerceIn(minimumValue = 0f, maximumValue = 1f)

    // The Unit key makes this run once when the page enters composition, not on each
    // recomposition. InitData is sent again only if the page leaves composition and comes back.
    LaunchedEffect(Unit) {
        model.onAction(GuessMineViewModel.UiAction.InitData)
    }

    // The comparison is strict, so a fraction of exactly 0.5 (an offset of 50) still gives light
    // icons, and 0.51 switches to dark.
    SetSystemBarsColor(darkIcons = fraction > 0.5)

    // TopBar is declared after the LazyColumn inside the Box, so it is drawn on top of the list
    // rather than pushing it down.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(color = AppTheme.currentColors().background, shape = RectangleShape),
            state = state
        ) {
            item { LayoutInfo(modifier = Modifier.fillMaxWidth()) }
            // The order pager sits inside this outer LazyColumn, which is why LayoutOrder gives
            // its own inner lists a fixed height.
            item { LayoutOrder(modifier = Modifier.fillMaxWidth()) }
        }
        TopBar(
            listState = state,
            content = {
                TopBarNavigation(tint = Color.Unspecified, lazyListState = state)
            }
        )
    }
}

/**
 * One topic row. The whole card and its action button both open the detail screen with the same
 * arguments.
 */
@Composable
fun TopicCard(
    topic: GuessTopic,
    controller: NavHostController = LocalNavController.current,
    model: GuessMineViewModel = koinViewModel()
) {
    // Each card collects the view model state on its own and stops collecting below STARTED. Only
    // curTime is read, for the countdown.
    val mine by model.state.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)
    // The 132dp minimum is the same per-card figure LayoutOrder uses to estimate the height of its
    // inner lists.
    val modifier = Modifier.fillMaxWidth().heightIn(min = 132.dp)
    val shape = cardShape
    // The modifier is clipped before border and background are added, and the clickable below is
    // chained after them, so the ripple stays inside the card shape. Padding comes after
    // clickable, so the padded area is tappable too.
    val border = modifier
        .clip(shape = shape)
        .border(width = 1.dp, color = AppTheme.currentColors().border, shape = shape)
        .background(color = AppTheme.currentColors().background, shape = shape)
    Column(
        modifier = border
            .clickable {
                GuessDetailNavigator(controller, topic, 1)()
            }
            .padding(all = 16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Only status 1 and status 4 get their own colours. Every other status, including
            // unknown values, falls back to the disabled text colour and the tag background.
            val statusColor = when (topic.status) {
                1 -> AppTheme.currentColors().rise
                4 -> AppTheme.currentColors().fall
                else -> AppTheme.currentColors().textDisabled
            }
            val statusBackground = when (topic.status) {
                1 -> AppTheme.currentColors().riseBackground
                4 -> AppTheme.currentColors().fallBackground
                else -> AppTheme.currentColors().tagBackground
            }
            Text(
                text = topic.statusExt,
                modifier = Modifier
                    .background(color = statusBackground, shape = tagShape)
                    .padding(horizontal = 8.dp),
                style = mediumPrimaryTextStyle().copy(color = statusColor, fontSize = 10.sp)
            )
            // The countdown row is composed only for topics in progress, so closed topics show
            // just the status tag on this line.
            if (topic.isInProgress) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "guess_mine_text_countdown".ext(),
                        style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    // cutoffTime is multiplied by 1000 before curTime is subtracted. For example,
                    // a cutoffTime of 1000 and a curTime of 999500 give 500. Any past cutoff gives
                    // a negative value, which max clamps to 0.
                    val mills = topic.cutoffTime * 1000 - mine.curTime
                    Text(
                        text = formatCountdown(max(0L, mills)),
                        style = mediumPrimaryTextStyle().copy(fontSize = 12.sp)
                    )
                }
            }
        }
        HeightSpacer(space = 13.dp)
        Text(
            text = topic.title,
            modifier = Modifier.fillMaxWidth(),
            style = regularPrimaryTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
        )
        HeightSpacer(space = 10.dp)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The label changes with isInProgress, but both labels run the same navigation. This
            // inner clickable takes the tap before it reaches the card's clickable.
            Text(
                text = if (topic.isInProgress) "guess_mine_text_vote".ext() else "guess_mine_text_view".ext(),
                modifier = Modifier
                    .width(130.dp)
                    .clip(shape = buttonShape)
                    .background(color = AppTheme.currentColors().surface, shape = buttonShape)
                    .clickable {
                        GuessDetailNavigator(controller, topic, 1)()
                    }
                    .padding(vertical = 5.dp),
                style = mediumPlainTextStyle().copy(
                    color = AppTheme.currentColors().highlight,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(id = R.drawable.ic_participant), contentDescription = null, tint = AppTheme.currentColors().icon)
                WidthSpacer(space = 4.dp)
                // The participant count goes through formatCoin, the same formatter used for point
                // amounts.
                Text(
                    text = formatCoin(topic.participants),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                )
            }
        }
    }
}

/**
 * Summary panel showing the point balance and its price-converted value, with entry points to the
 * history and convert actions.
 */
@Composable
fun LayoutInfo(
    modifier: Modifier,
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current
) {
    // Both values come from app-wide helper flows, not from the view model, so the panel updates
    // whenever those flows emit.
    val assets by AssetsHelper.state.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)
    val cfg by ConfigHelper.state.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)
    Card(modifier = modifier, shape = panelShape, backgroundColor = AppTheme.currentColors().background) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "guess_mine_text_point_overview".ext(),
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = null,
                    tint = AppTheme.currentColors().primary,
                    modifier = Modifier.throttleClick {
                        // The arrow opens the points history.
                        GuessMineActionLambda(navController, 2)()
                    }
                )
            }
            HeightSpacer(space = 8.dp)
            Text(
                text = formatCoin(assets.guessBalance),
                style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
            )
            HeightSpacer(space = 8.dp)
            Text(
                text = "\u2248\$" + formatCoin(assets.guessBalance, withPrice = true, price = cfg.pointCoin?.price.toDoubleOrZero()),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
            )
            HeightSpacer(space = 20.dp)
            AppButton(
                text = "guess_mine_btn_convert".ext(),
                modifier = Modifier.fillMaxWidth().height(42.dp),
                fontSize = 14.sp,
                backgroundColor = AppTheme.currentColors().brand,
                textColor = AppTheme.currentColors().primary,
                // Opens the points convert sheet.
                onClick = { GuessMineActionLambda(context, 3)() }
            )
        }
    }
}

/**
 * Title plus a two-tab pager. Tab 0 shows in-progress topics and tab 1 shows closed ones, each
 * with its own paging source.
 */
@Composable
fun LayoutOrder(modifier: Modifier, model: GuessMineViewModel = koinViewModel()) {
    // The two flows are collected separately, so each tab keeps its own loaded pages and load
    // state.
    val inProcessList = model.topicInProcessList.collectAsLazyPagingItems()
    val closedList = model.topicClosedList.collectAsLazyPagingItems()
    // Each tab has its own list state, so switching tabs keeps each list's scroll position.
    val inProcessListState = rememberLazyListState()
    val closedListState = rememberLazyListState()
    val tabs = listOf("guess_mine_pager_in_progress".ext(), "guess_mine_pager_closed".ext())
    // The page count lambda reads tabs.size, which is 2.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    Column(modifier = modifier) {
        Text(
            text = "guess_mine_text_title".ext(),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = regularPrimaryTextStyle().copy(fontSize = 20.sp)
        )
        HeightSpacer(space = 13.dp)
        // n is a plain local, not remembered. It restarts at 0 each time this Column body runs,
        // and every page composed in that pass raises it to the largest height seen.
        var n = 0f
        TabPager(tabs = tabs, pagerState = pagerState) {
            val list = if (it == 0) inProcessList else closedList
            val listState = if (it == 0) inProcessListState else closedListState
            val count = list.itemCount
            // Card heights plus spacing, padding and footer; the height never shrinks between tabs
            val x = (132 * count).toFloat()
            val y = 16f * (count - 1)
            // The 40 matches the 20dp top and bottom content padding below.
            val z = 40 + 50
            val h = x + y + z
            n = if (n > h) n else h
            // A lazy list nested in another vertical lazy list needs a bounded height, so one is
            // always set. With count 0 the formula would give 74 (y is -16), so a fixed 200dp is
            // used instead.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().height(if (count == 0) 200.dp else n.dp),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Indexing with list[index] lets the paging library load further pages as items
                // are reached. A null entry is a not-yet-loaded placeholder, and no card is drawn
                // for it.
                items(count = list.itemCount) { index ->
                    list[index]?.let { topic -> TopicCard(topic = topic) }
                }
                // The footer is always the last item, after the cards, and receives the text to
                // show when the list is empty.
                item {
                    PagingFooter(list, emptyText = "common_no_data_yet".ext())
                }
            }
        }
    }
}
