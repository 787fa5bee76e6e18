/*
 * Shows guess topics in a tabbed, pageable list with pull-to-refresh. The page reads view-model
 * state and builds tab titles from the categories, with a localized "all" tab at index 0. It
 * reports the visible tab's title to the view model as the current category. Each pager page
 * collects its own paged topic flow, keyed by that page's tab title, and renders it as cards
 * followed by a footer. Each card shows a status badge, a countdown measured against the view
 * model's curTime, and a translate toggle. The card and its action button each open the detail
 * screen, with different numeric arguments.
 */
package com.solsalio.allin.ui.page.guess.list

import android.util.Log
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.R
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.page.guess.GuessDetailNavigator
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.theme.mediumPlainTextStyle
import com.solsalio.allin.ui.theme.regularMutedTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.PagingFooter
import com.solsalio.allin.ui.widgets.addPagingItems
import com.solsalio.allin.ui.widgets.isLoading
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.toCountdownText
import org.koin.androidx.compose.koinViewModel
import kotlin.math.max

@Composable
fun GuessListPage(
    viewModel: GuessListViewModel = koinViewModel(),
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the categories, so the list is rebuilt only when they change. Inserting the "all"
    // title at index 0 shifts every category one place right: categories [A, B] give tabs [All, A,
    // B], so page 2 is B.
    val tabs by remember(uiState.categories) {
        mutableStateOf(
            uiState.categories.map { listItem -> listItem.name }.toMutableList().apply {
                add(0, "guess_list_pager_all".localized())
            }
        )
    }
    // The page count is read lazily from tabs.size, so the pager grows when categories arrive
    // after the first composition, which starts with the single "all" tab.
    val pagerState = rememberPagerState { tabs.size }

    // Keyed on Unit, so InitData is sent once for as long as the page stays in composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(GuessListViewModel.UiAction.InitData)
    }

    // Runs again on every page change. It passes the tab title, not an index or id, as the
    // category, so the "all" tab sends its localized text.
    LaunchedEffect(pagerState.currentPage) {
        Log.e("TAG", "GuessListPage:$tabs ")
        viewModel.onAction(
            GuessListViewModel.UiAction.ChangeCurCategory(
                category = tabs[pagerState.currentPage],
            ),
        )
    }

    AppScaffold {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            HeightSpacer(7.dp)
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = "guess_list_text_title".localized(),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 32.sp),
            )

            HeightSpacer(19.dp)
            TabPager(tabs = tabs, pagerState = pagerState) { page ->
                // The list follows the page being composed, not the pager's current page
                val listItems = viewModel.getTopicListForTab(tabs[page])
                    .collectAsLazyPagingItems()
                // Drives the refresh indicator from the paging load state of this page's items
                // only.
                val refreshing = listItems.isLoading()
                // Pull-to-refresh reloads just this page's paged items; other tabs keep their
                // loaded data.
                AppSwipeRefresh(refreshing = refreshing, onRefresh = listItems::refresh) {

                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Adds one card per loaded topic. The footer goes in a separate trailing
                        // item, so it always sits after the last card.
                        addPagingItems(listItems) {
                            GuessTopicCard(it)
                        }
                        item {
                            PagingFooter(listItems)
                        }
                    }
                }
            }
        }
    }
}



/**
 * Draws one topic card. It resolves its own view model through Koin and reads its state only for
 * curTime, which drives the countdown. Its translate toggle lives in remember, so it resets to the
 * original title when the card leaves composition, for example after being scrolled off the list.
 */
@Composable
fun GuessTopicCard(
    topic: GuessTopic,
    controller: NavHostController = LocalNavController.current,
    viewModel: GuessListViewModel = koinViewModel(),
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val isShowTranslated = remember {
        mutableStateOf(false)
    }

    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The target is 360 only while the translation is shown and topic.isTranslate is false;
    // otherwise both ends are 0 and the icon stays still. At 360 the icon turns once every 2000 ms
    // at a constant speed and jumps back to 0 each cycle.
    val rotateAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = if (isShowTranslated.value && !topic.isTranslate) 360f else 0f,
        label = "",
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )

    // Clip comes before clickable, so the ripple stays inside the rounded shape. Padding comes
    // after clickable, so the whole card, including its padding, responds to taps and opens the
    // detail screen with argument 1.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 132.dp)
            .clip(medium)
            .border(1.dp, AppTheme.currentColors.border, medium)
            .background(AppTheme.currentColors.cardBackground, medium)
            .clickable(onClick = GuessDetailNavigator(controller, topic, 1))
            .padding(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Status 1 uses the success colors, 4 uses the warning colors, and any other value
            // falls back to the secondary colors. The background choice below follows the same
            // mapping.
            val statusTextColor = when (topic.status) {
                1 -> AppTheme.currentColors.success
                4 -> AppTheme.currentColors.warning
                else -> AppTheme.currentColors.textSecondary
            }
            val statusBackground = when (topic.status) {
                1 -> AppTheme.currentColors.successBackground
                4 -> AppTheme.currentColors.warningBackground
                else -> AppTheme.currentColors.secondaryBackground
            }
            Text(
                modifier = Modifier
                    .background(statusBackground, extraSmall)
                    .padding(horizontal = 8.dp),
                text = topic.statusExt,
                style = regularPrimaryTextStyle().copy(color = statusTextColor, fontSize = 10.sp),
            )

            // The countdown row appears only for in-progress topics, so the status badge stands
            // alone on the other cards.
            if (topic.isInProgress)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "guess_list_text_countdown".localized(),
                        style = regularSecondaryTextStyle().copy(fontSize = 12.sp),
                    )
                    // cutoffTime is scaled by 1000 to match curTime's unit, and the difference is
                    // clamped at zero. For example, cutoffTime 1000 and curTime 990000 leave
                    // 10000; once curTime passes 1000000 the text shows the zero value instead of
                    // a negative one.
                    Text(
                        text = max(0L, topic.cutoffTime * 1000 - uiState.curTime).toCountdownText(),
                        style = regularPrimaryTextStyle().copy(fontSize = 12.sp),
                    )
                }
        }

        HeightSpacer(13.dp)
        // The translated title is used only when the toggle is on and titleTranslate is non-null
        // and non-empty. Otherwise the card falls back to the original title, so turning the
        // toggle on with no translation leaves the text unchanged.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = topic.titleTranslate.takeIf { isShowTranslated.value && !it.isNullOrEmpty() } ?: topic.title,
            style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp),
        )

        HeightSpacer(10.dp)
        // Tapping flips the toggle without a ripple. This changes both the title choice and the
        // rotation target, because both read isShowTranslated.
        Row(
            modifier = Modifier.noRippleClickable { isShowTranslated.value = !isShowTranslated.value },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier.rotate(rotateAnimation),
                painter = painterResource(id = R.drawable.ic_svg_lunyu),
                contentDescription = null,
                tint = AppTheme.currentColors.accent,
            )
            WidthSpacer(2.dp)
            Text(
                text = "common_translate".localized(),
                style = regularTertiaryTextStyle().copy(fontSize = 14.sp),
            )
        }

        HeightSpacer(10.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 130 dp button opens the detail screen with argument 2, while a tap
            // anywhere else on the card uses 1. Its label reads vote while the topic is in
            // progress and view otherwise.
            Text(
                modifier = Modifier
                    .width(130.dp)
                    .clip(small)
                    .background(AppTheme.currentColors.primaryButton, small)
                    .clickable(onClick = GuessDetailNavigator(controller, topic, 2))
                    .padding(vertical = 5.dp),
                text = (if (topic.isInProgress) "guess_list_text_vote" else "guess_list_text_view").localized(),
                style = mediumPlainTextStyle().copy(
                    color = AppTheme.currentColors.onPrimaryButton,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                ),
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_svg_group),
                    contentDescription = null,
                    tint = AppTheme.currentColors.muted,
                )
                WidthSpacer(4.dp)
                // Shows the participant count as formatted by formatDecimal.
                Text(
                    text = topic.participants.formatDecimal(),
                    style = regularMutedTextStyle().copy(fontSize = 12.sp),
                )
            }
        }
    }
}
