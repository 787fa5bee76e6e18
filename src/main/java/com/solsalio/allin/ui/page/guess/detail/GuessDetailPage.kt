/*
 * Builds the guess detail screen in Jetpack Compose: a scrolling list with the topic card, a
 * header for the user's own guess and a paged list of vote records, with a top bar drawn over it.
 * GuessDetailPage and LayoutContent each collect state and the paged vote flow from a
 * Koin-provided GuessDetailViewModel. GuessDetailPage sends InitData with the topic once, and
 * LayoutContent reloads the votes whenever the state's topic changes. LayoutContent shows the
 * loaded topic: its status, countdown, title, translate action, option buttons, points split
 * through PointsBar and closing date. VoteRecord renders a single vote, and the list's scroll
 * position sets the status bar style.
 */
package com.solsalio.allin.ui.page.guess.detail

import android.content.Context
import android.graphics.Color
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.data.GuessTopicVote
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.barShape
import com.solsalio.allin.ui.theme.bodyStyle
import com.solsalio.allin.ui.theme.captionStyle
import com.solsalio.allin.ui.theme.cardShape
import com.solsalio.allin.ui.theme.hintStyle
import com.solsalio.allin.ui.theme.smallShape
import com.solsalio.allin.ui.theme.tagStyle
import com.solsalio.allin.ui.theme.titleStyle
import com.solsalio.allin.ui.theme.unitStyle
import com.solsalio.allin.ui.widgets.SystemBar
import com.solsalio.allin.ui.widgets.TopBar
import com.solsalio.allin.ui.widgets.VerticalSpacer
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.ext.formatCountdown
import com.solsalio.allin.utils.ext.formatDateTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.noRippleClickable
import org.koin.androidx.compose.koinViewModel

/**
 * Hosts the detail screen for one topic. It collects the view model's state and paged votes,
 * starts loading once, and derives the status bar style from how far the list has scrolled.
 */
@Composable
fun GuessDetailPage(
    topic: GuessTopic,
    context: Context = LocalContext.current,
    viewModel: GuessDetailViewModel = koinViewModel()
) {
    // UI State
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The "my guess" header's dialog reads the view state through a MutableState.
    val viewStateHolder = remember { mutableStateOf(uiState) }.apply { value = uiState }
    // This one list state feeds the scroll-driven alpha below and is also handed to TopBar, so
    // both follow the same scroll position.
    val listState = rememberLazyListState()
    // This is the pixel offset within the first item while it is visible; once it has scrolled away
    // the offset counts as unbounded, so the bar stays fully opaque.
    val progress by remember {
        derivedStateOf {
            if (listState.firstVisibleItemIndex > 0) Int.MAX_VALUE else listState.firstVisibleItemScrollOffset
        }
    }
    // Each pixel of offset adds 0.01 alpha. An offset of 30 px gives 0.3, and 100 px or more gives
    // 1. The Int.MAX_VALUE used after the first item has scrolled away also clamps to 1.
    val topBarAlpha = (progress * 0.01f).coerceIn(0f, 1f)
    // The count and the items used in the list below come from the current snapshot of this
    // collected paging flow.
    val topicVotes = viewModel.topicVoteList.collectAsLazyPagingItems()

    // UI Action
    LaunchedEffect(Unit) {
        // Keyed on Unit, so InitData runs once while this page stays in composition. A different topic
        // argument passed on recomposition does not reload it.
        viewModel.dispatchAction(GuessDetailViewModel.UiAction.InitData(topic))
    }
    // With the 0.01 factor, this switches once the first item has scrolled more than 50 px, or as
    // soon as that item has left the screen.
    SystemBar(isDark = topBarAlpha > 0.5f)

    // Layout
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background),
            state = listState
        ) {
            // The topic card: its cover, and the topic with its options, countdown and points over it.
            item { ConstraintLayout(Modifier.fillMaxWidth()) { ConstraintLayoutContent(remember { mutableStateOf(Unit) }, this, {}, topic)() } }
            // GuessDetailMyGuessHeader returns a function that is applied to this item's scope. It
            // receives the holder rather than the plain state value, so it can read the latest
            // state.
            item { GuessDetailMyGuessHeader(context, viewStateHolder)(this) }
            // Reading topicVotes[index] tells the paging library which positions are in view, so
            // it can load further pages. A position whose data has not loaded yet yields null, and
            // that row renders nothing.
            items(topicVotes.itemCount) { index ->
                topicVotes[index]?.let {
                    VoteRecord(it)
                }
            }
        }
        // TopBar is added after the list inside the Box, so it draws over the top of the list.
        TopBar(null, listState, null, {}, null)
    }
}

/**
 * Shows the tier and cent totals with their percentages, and under them a 4 dp bar split in
 * proportion. With tier 30 and cent 70 the ratios are 0.3 and 0.7, so the labels carry 30 and 70
 * percent and the two segments take 30% and 70% of the width.
 */
@Composable
fun PointsBar(tier: Int, cent: Int) {
    // When both totals are 0 this is 0/0, so both ratios are NaN. The labels then show "--", and
    // because NaN > 0 is false, neither segment gets a weight.
    val tierRatio = tier / (tier + cent).toFloat()
    val centRatio = cent / (tier + cent).toFloat()
    Column(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both labels use the same format key: first the count with grouping, then the
            // percentage at two decimal places.
            Text(
                text = "guess_detail_text_points_".localizedFormat(
                    tier.formatNumber(grouping = true),
                    if (tier > 0 || cent > 0) (tierRatio * 100).formatNumber(scale = 2) else "--"
                ),
                style = captionStyle().copy(fontSize = 12.sp)
            )
            Text(
                text = "guess_detail_text_points_".localizedFormat(
                    cent.formatNumber(grouping = true),
                    if (tier > 0 || cent > 0) (centRatio * 100).formatNumber(scale = 2) else "--"
                ),
                style = captionStyle().copy(fontSize = 12.sp)
            )
        }
        VerticalSpacer(dimens = 8.dp)
        // The clip and background with barShape shape the grey track, and both segments are
        // painted over it with the same shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(barShape)
                .background(AppTheme.colors.surface, barShape)
        ) {
            // A side without points keeps no weight, so it takes no width
            Spacer(
                modifier = (if (tierRatio > 0) Modifier.fillMaxHeight().weight(tierRatio) else Modifier.fillMaxHeight())
                    .background(ComposeColor(Color.parseColor("#5056C8")), barShape)
            )
            // The cent side follows the same rule. Leaving the weight out matters because Compose
            // rejects a weight of zero, and a Spacer with only fillMaxHeight measures zero wide
            // inside a Row.
            Spacer(
                modifier = (if (centRatio > 0) Modifier.fillMaxHeight().weight(centRatio) else Modifier.fillMaxHeight())
                    .background(ComposeColor(Color.parseColor("#F2934C")), barShape)
            )
        }
    }
}

/**
 * Renders one vote as three label/value rows: the chosen option's text, the amount staked and the
 * time the vote was made.
 */
@Composable
fun VoteRecord(
    topicVote: GuessTopicVote
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "guess_detail_text_record_answer".localized(),
                style = captionStyle().copy(fontSize = 12.sp)
            )
            Text(
                text = topicVote.optionText,
                style = titleStyle().copy(fontSize = 16.sp)
            )
        }
        VerticalSpacer(dimens = 10.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "guess_detail_text_record_points".localized(),
                style = captionStyle().copy(fontSize = 12.sp)
            )
            // The amount is formatted without grouping, unlike the totals in PointsBar.
            Text(
                text = topicVote.amount.formatNumber(),
                style = bodyStyle().copy(fontSize = 14.sp)
            )
        }
        VerticalSpacer(dimens = 10.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "guess_detail_text_record_time".localized(),
                style = captionStyle().copy(fontSize = 12.sp)
            )
            // createdAt is multiplied by 1000 before formatting, the same conversion applied to
            // cutoffTime and endTime in LayoutContent.
            Text(
                text = (topicVote.createdAt * 1000).formatDateTime(),
                style = bodyStyle().copy(fontSize = 14.sp)
            )
        }
    }
}

/**
 * Lays out the loaded topic inside the given modifier. Nothing is drawn until the state holds a
 * topic, and the countdown is recomputed from the state's curTime on each recomposition.
 */
@Composable
fun LayoutContent(
    modifier: Modifier,
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current,
    viewModel: GuessDetailViewModel = koinViewModel()
) {
    // UI State
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // The "my guess" header's dialog reads the view state through a MutableState.
    val viewStateHolder = remember { mutableStateOf(uiState) }.apply { value = uiState }

    val topicVotes = viewModel.topicVoteList.collectAsLazyPagingItems()
    // The option buttons pass this flag to GuessDetailConfigAction. It is reset to false whenever
    // the loading flag changes.
    val ex = remember { mutableStateOf(false) }

    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The animation always runs, but its target is 360 only while translation has been requested
    // and the topic is not yet translated. Otherwise it animates from 0 to 0 and the icon stays
    // still. Each turn lasts 2000 ms at constant speed and then restarts from 0.
    val rotateVoid by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = if (uiState.isTranslate && uiState.topic?.isTranslate == false) 360f else 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // Ui Action
    LaunchedEffect(uiState.topic) {
        // This is keyed on the topic, so the votes reload on first composition and again each time
        // the state holds a topic that is not equal to the previous one.
        topicVotes.refresh()
    }
    // Runs on first composition and again each time isLoading flips, in either direction.
    LaunchedEffect(uiState.isLoading) { ex.value = false }

    // Layout
    Column(
        modifier = modifier
    ) {
        uiState.topic?.let { topic ->

            var leftTime = topic.cutoffTime * 1000 - uiState.curTime
            // cutoffTime gets the 1000 factor before curTime is subtracted. With cutoffTime 1700
            // and curTime 1699000, leftTime is 1000 and the topic is still open. Past the cutoff
            // the value is clamped to 0, so the countdown shows no negative time and beforeCutoff
            // becomes false.
            if (leftTime < 0) {
                leftTime = 0
            }
            val beforeCutoff = leftTime > 0

            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Statuses 1 and 4 get white text on the highlight and accent fills. Statuses 2
                // and 3, and any other value, get primary text on the secondary background. The
                // label's wording comes from statusExt, not from the number.
                val statusTextColor = if (topic.status != 1 && topic.status != 4) {
                    AppTheme.colors.textPrimary
                } else {
                    ComposeColor.White
                }
                val statusBackground = when (topic.status) {
                    1 -> AppTheme.colors.highlight
                    2, 3 -> AppTheme.colors.secondaryBackground
                    4 -> AppTheme.colors.accent
                    else -> AppTheme.colors.secondaryBackground
                }
                Text(
                    text = topic.statusExt,
                    modifier = Modifier
                        .width(100.dp)
                        .background(statusBackground, smallShape)
                        .padding(vertical = 5.dp),
                    style = tagStyle().copy(
                        color = statusTextColor,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                )

                // Countdown: digit groups in boxes, unit letters in between
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The lookarounds split wherever a digit meets a non-digit, without consuming
                    // any characters. For example, "05H12M09S" becomes 05, H, 12, M, 09 and S.
                    val parts = Regex("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)").split(leftTime.formatCountdown())
                    for (part in parts) {
                        // Only parts equal to H, M or S are drawn as plain unit letters. Every
                        // other part goes into a 28 dp box, whether it is digits or some other
                        // separator.
                        if (!listOf("H", "M", "S").contains(part)) {
                            Box(
                                modifier = Modifier
                                    .size(28.dp)
                                    .background(AppTheme.colors.secondaryBackground, smallShape),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = part,
                                    style = titleStyle().copy(fontSize = 16.sp)
                                )
                            }
                        } else {
                            Text(
                                text = part,
                                modifier = Modifier.padding(horizontal = 2.dp),
                                style = unitStyle().copy(fontSize = 11.sp)
                            )
                        }
                    }
                }
            }

            VerticalSpacer(dimens = 20.dp)

            Text(text = topic.title, style = titleStyle().copy(fontSize = 18.sp))
            VerticalSpacer(dimens = 8.dp)
            // Translates the title and description; the icon turns until the translation has come.
            Row(
                modifier = Modifier.noRippleClickable { viewModel.dispatchAction(GuessDetailViewModel.UiAction.LoadTranslate) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The rotation reads rotateVoid, so the icon spins only in the case set up by the
                // animation above.
                Icon(painterResource(2131231199), null, Modifier.rotate(rotateVoid), tint = AppTheme.colors.accent)
                Text(text = "common_translate".localized(), style = captionStyle().copy(color = AppTheme.colors.accent, fontSize = 14.sp))
            }
            VerticalSpacer(dimens = 8.dp)
            Text(text = topic.description, style = captionStyle().copy(fontSize = 14.sp))
            VerticalSpacer(dimens = 20.dp)

            // Until the cutoff, the first and last options open the vote sheet with that option chosen.
            if (beforeCutoff) {
                Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // listOfNotNull drops missing ends, so a null or empty options list shows no
                    // buttons. With a single option, the first and last entries are the same
                    // option, which gives two identical buttons. The index passed on is the
                    // button's position (0 or 1), not the option's index in topic.options.
                    listOfNotNull(topic.options?.firstOrNull(), topic.options?.lastOrNull()).forEachIndexed { index, option ->
                        Text(
                            text = option.text,
                            modifier = Modifier
                                .weight(1f)
                                .background(AppTheme.colors.highlight, smallShape)
                                .clickable { GuessDetailConfigAction(controller, context, topic, ex, viewStateHolder, viewModel, index).invoke() }
                                .padding(vertical = 10.dp),
                            style = bodyStyle().copy(color = ComposeColor.White, fontSize = 14.sp, textAlign = TextAlign.Center)
                        )
                    }
                }
                VerticalSpacer(dimens = 20.dp)
            }

            Card(
                modifier = Modifier.fillMaxWidth(1f),
                shape = cardShape,
                backgroundColor = AppTheme.colors.background
            ) {
                // topic.zero is passed in as the cent side of the split.
                PointsBar(
                    tier = topic.tier,
                    cent = topic.zero
                )
            }

            VerticalSpacer(dimens = 20.dp)

            // The closing date comes from endTime, which is a separate field from the cutoffTime
            // that drives the countdown and the option buttons.
            Text(
                text = "guess_detail_text_closing_date".localizedFormat(
                    (topic.endTime * 1000).formatDateTime()
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = hintStyle().copy(fontSize = 12.sp)
            )
        }
    }
}
