/*
 * Builds the pledge screen in Compose. Dynamic data comes from the shared PledgeHelper.viewState
 * flow. PledgePage calls PledgeHelper.onAction() once when it enters composition, then stacks
 * three sections in one scrolling column: a static list of six value rows, an identity band with
 * one card per pledge configuration, and an action block with the join button and three speech
 * bubbles. The identity and action sections each collect viewState with
 * collectAsStateWithLifecycle, so new emissions from the helper recompose them. All visible text
 * is looked up through localized keys, and several of those keys are built by appending a number.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.pill
import com.solsalio.allin.ui.theme.primarySemiBoldTextStyle
import com.solsalio.allin.ui.theme.secondaryRegularTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.VerticalSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.ui.page.account.identity.IdentityNavAction

/**
 * Entry composable for the screen. It takes no parameters and relies on PledgeHelper for state.
 * Navigation comes from LocalNavController, through the default argument of LayoutActionSection.
 */
@Composable
fun PledgePage() {
    PledgeHelper.viewState.collectAsStateWithLifecycle()

    // 加载质押配置
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs this once per entry into composition, not on every
        // recomposition. Leaving the page and coming back runs it again.
        PledgeHelper.onAction()
    }

    AppScaffold(
        title = localized("pledge_text_title")
    ) {
        // The outer column owns the vertical scroll, and the inner column gets a fixed height. The
        // scroll range is therefore set by that height, not by the measured height of the three
        // sections.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                // 设定固定的大高度
                modifier = Modifier.height(2400.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The order here is the on-screen order from top to bottom. Each section fills the
                // width and adds its own spacing, so no spacers are needed between these calls.
                LayoutValueRows()
                LayoutIdentitySection()
                LayoutActionSection()
            }
        }
    }
}

/**
 * Static block with no state: a centered heading and subtitle, then six rows that each hold a
 * check icon, a title and a description.
 */
@Composable
fun LayoutValueRows() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = localized("pledge_text_value"),
            style = primarySemiBoldTextStyle.copy(
                textAlign = TextAlign.Center,
                fontSize = 32.sp
            )
        )
        VerticalSpacer(28.dp)
        // 副标题
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = localized("pledge_text_value_content"),
            style = secondaryRegularTextStyle.copy(
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                lineHeight = 18.sp
            )
        )

        VerticalSpacer(24.dp)

        // 价值列表
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Draws six identical rows. Row i reads pledge_text_value_title_i and
            // pledge_text_value_content_i, so for i = 3 the keys are pledge_text_value_title_3 and
            // pledge_text_value_content_3. Widening the range needs both keys for every new i.
            for (i in 1..6) {
                // Background comes before padding in the chain, so the rounded extraSmall
                // primary-colored shape also covers the 16dp inner padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.currentColors().primary,
                            shape = extraSmall
                        )
                        .padding(vertical = 16.dp, horizontal = 16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 选中图标
                    Icon(
                        painter = painterResource(id = R.drawable.v1_ic_select),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                    HorizontalSpacer(12.dp)
                    // weight(1f) gives the text column all the width left after the icon and the
                    // 12dp spacer. Long text therefore wraps inside the row instead of widening
                    // it.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title and description share the same index i, so each row pairs
                        // matching keys.
                        Text(
                            text = localized("pledge_text_value_title_$i"),
                            style = primarySemiBoldTextStyle.copy(fontSize = 16.sp)
                        )
                        VerticalSpacer(8.dp)
                        Text(
                            text = localized("pledge_text_value_content_$i"),
                            style = secondaryRegularTextStyle.copy(
                                fontSize = 14.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the identity band: a decorative top icon, then a primary-colored body with a heading, a
 * total-capacity subtitle and one card per pledge configuration, then a decorative bottom icon.
 * With an empty pledgeConfigList, for example before loading finishes, no cards are drawn and the
 * subtitle receives 0.
 */
@Composable
fun LayoutIdentitySection() {
    val identityState by PledgeHelper.viewState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tinted with the same primary color as the body background below it. The top icon, the
        // body and the bottom icon therefore read as one continuous band.
        Icon(
            painterResource(R.drawable.v1_pledge_id_bg_top),
            tint = AppTheme.currentColors().primary,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // Background is applied before the 16dp horizontal padding, so the color reaches the full
        // width while the text and cards are inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.currentColors().primary)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(30.dp)
            // 标题
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = localized("pledge_text_identity"),
                style = primarySemiBoldTextStyle.copy(
                    textAlign = TextAlign.Center,
                    fontSize = 32.sp
                )
            )
            VerticalSpacer(35.dp)

            // 副标题：所有质押配置的人数上限之和
            var maxPledgeUserCount = 0
            // Sums pledgeMaxUser over every config. For example, configs with 100 and 50 give 150,
            // and an empty list leaves 0. The total is recomputed on each recomposition from the
            // current list.
            identityState.pledgeConfigList.forEach {
                maxPledgeUserCount += it.pledgeMaxUser
            }
            // The total from the loop above is passed as the format argument. The key is used
            // exactly as written.
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = localizedFormat("pledge_text_identity_content_", maxPledgeUserCount),
                style = secondaryRegularTextStyle.copy(
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    lineHeight = 18.sp
                )
            )

            VerticalSpacer(32.dp)

            // Draws one rounded card per config, in list order. forEachIndexed passes a zero-based
            // index, so the first config reaches PledgeConstraintBlock as 0.
            identityState.pledgeConfigList.forEachIndexed { index, config ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    backgroundColor = AppTheme.currentColors().cardBackground
                ) {
                    PledgeConstraintBlock(config, index)
                }
                // This spacing follows every card, including the last one. The body therefore ends
                // with this 24dp plus the extra 24dp below it.
                VerticalSpacer(24.dp)
            }

            VerticalSpacer(24.dp)
        }

        // 底部装饰
        Icon(
            painterResource(R.drawable.v1_pledge_id_bg_bottom),
            tint = AppTheme.currentColors().primary,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders the call-to-action block and the three sharing bubbles. navController defaults to
 * LocalNavController.current, so callers inside the app's navigation tree can leave it out and
 * others can pass their own.
 */
@Composable
fun LayoutActionSection(
    navController: NavHostController = LocalNavController.current
) {
    // The State object is kept alongside the delegated value because IdentityNavAction receives
    // the State itself, not a snapshot of its value.
    val pledgeState = PledgeHelper.viewState.collectAsStateWithLifecycle()
    val identityState by pledgeState
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpacer(12.dp)
            Text(
                text = localized("pledge_text_win"),
                style = primarySemiBoldTextStyle.copy(fontSize = 32.sp)
            )
            VerticalSpacer(22.dp)
            Text(
                text = localized("pledge_text_win_content"),
                style = secondaryRegularTextStyle.copy(fontSize = 14.sp, lineHeight = 18.sp)
            )
            VerticalSpacer(22.dp)
            // The label depends on userSubscribeRecordList: an empty list gives pledge_btn_join,
            // and any record gives pledge_btn_join_raise. The button is enabled only when at least
            // one pledge config is present and isLoading is false. The same isLoading flag drives
            // the button's loading display.
            AppButton(
                text = localized(if (identityState.userSubscribeRecordList.isEmpty()) "pledge_btn_join" else "pledge_btn_join_raise"),
                modifier = Modifier.height(40.dp),
                backgroundColor = AppTheme.currentColors().primary,
                fontSize = 14.sp,
                onClick = IdentityNavAction(navController, pledgeState, 21),
                enabled = identityState.pledgeConfigList.isNotEmpty() && !identityState.isLoading,
                loading = identityState.isLoading,
                padding = PaddingValues(horizontal = 26.dp, vertical = 8.dp)
            )
            VerticalSpacer(46.dp)

            // Full-width image. ContentScale.FillWidth scales it to the column width and lets its
            // height follow its aspect ratio.
            AsyncImage(
                2131231171,
                null,
                Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            VerticalSpacer(58.dp)

            // Heading for the sharing bubbles. It is centered explicitly because the enclosing
            // column aligns its children to the start.
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = localized("pledge_text_share"),
                style = primarySemiBoldTextStyle.copy(
                    textAlign = TextAlign.Center,
                    fontSize = 32.sp
                )
            )
            // Each bubble below wraps its body, tail and dot in a column with a 32dp pill-shaped
            // shadow in primary at 30% alpha. clip = false keeps the content from being cut to the
            // pill outline.
            VerticalSpacer(46.dp)
        }

        // 对话气泡一：靠右，小三角在右下角
        Column(
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = 24.dp)
                .shadow(
                    32.dp,
                    shape = pill,
                    clip = false,
                    ambientColor = AppTheme.currentColors().primary.copy(alpha = 0.3f),
                    spotColor = AppTheme.currentColors().primary.copy(alpha = 0.3f)
                )
        ) {
            // The Box layers the tail icon over the bubble body. The body keeps 24dp free on the
            // end side, and its corners are given as top-start, top-end, bottom-end, bottom-start.
            // Setting bottom-end to 0dp squares the corner where the tail, aligned BottomEnd with
            // 14dp end padding, meets the body.
            Box {
                // 对话气泡内容
                Column(
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .width(300.dp)
                        .background(
                            color = AppTheme.currentColors().secondaryBackground,
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 24.dp) // 文字边距
                ) {
                    // In every bubble the content text comes before the title, and both keys carry
                    // the bubble's number, here 1.
                    Text(
                        text = localized("pledge_text_share_content_1"),
                        style = secondaryRegularTextStyle.copy(fontSize = 12.sp, lineHeight = 24.sp)
                    )
                    VerticalSpacer(8.dp)
                    Text(
                        text = localized("pledge_text_share_title_1"),
                        style = primarySemiBoldTextStyle.copy(fontSize = 14.sp)
                    )
                }

                // 小三角
                Icon(
                    painter = painterResource(id = R.drawable.v1_pledge_share_factor_card),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 14.dp),
                    tint = AppTheme.currentColors().secondaryBackground
                )
            }
            // A 38 by 9 dp rounded bar under the bubble. It is aligned End with the same 24dp end
            // padding as the body, so it lines up with the body's right edge.
            VerticalSpacer(12.dp)
            // 一个小圆点
            Spacer(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 24.dp)
                    .width(38.dp)
                    .height(9.dp)
                    .background(
                        color = AppTheme.currentColors().primary,
                        shape = RoundedCornerShape(58.dp)
                    )
            )
        }

        // 对话气泡二：靠左，小三角在左下角
        Column(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .shadow(
                    32.dp,
                    shape = pill,
                    clip = false,
                    ambientColor = AppTheme.currentColors().primary.copy(alpha = 0.3f),
                    spotColor = AppTheme.currentColors().primary.copy(alpha = 0.3f)
                )
        ) {
            // Mirror of the first bubble. The body uses start padding, its bottom-start corner is
            // squared, and the tail is aligned BottomStart. The outer column has no align
            // modifier, so it sits on the start side under the parent's Alignment.Start.
            Box {
                // 对话气泡内容
                Column(
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .width(300.dp)
                        .background(
                            color = AppTheme.currentColors().secondaryBackground,
                            shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 0.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 24.dp) // 文字边距
                ) {
                    // Uses the keys numbered 2, with the same content-then-title order as the
                    // other bubbles.
                    Text(
                        text = localized("pledge_text_share_content_2"),
                        style = secondaryRegularTextStyle.copy(fontSize = 12.sp, lineHeight = 24.sp)
                    )
                    VerticalSpacer(8.dp)
                    Text(
                        text = localized("pledge_text_share_title_2"),
                        style = primarySemiBoldTextStyle.copy(fontSize = 14.sp)
                    )
                }

                // 小三角
                Icon(
                    painter = painterResource(id = 2131231168),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 14.dp),
                    tint = AppTheme.currentColors().secondaryBackground
                )
            }
            // The dot needs no align modifier here. The column's default start alignment already
            // puts it on the left, and its 24dp start padding matches the body's.
            VerticalSpacer(12.dp)
            // 一个小圆点
            Spacer(
                modifier = Modifier
                    .padding(start = 24.dp)
                    .width(38.dp)
                    .height(9.dp)
                    .background(
                        color = AppTheme.currentColors().primary,
                        shape = RoundedCornerShape(58.dp)
                    )
            )
        }

        // 对话气泡三：靠右，小三角在右下角
        Column(
            modifier = Modifier
                .align(Alignment.End)
                .padding(bottom = 24.dp)
                .shadow(
                    32.dp,
                    shape = pill,
                    clip = false,
                    ambientColor = AppTheme.currentColors().primary.copy(alpha = 0.3f),
                    spotColor = AppTheme.currentColors().primary.copy(alpha = 0.3f)
                )
        ) {
            // Same layout as the first bubble: right-aligned, with a squared bottom-end corner and
            // the tail at BottomEnd.
            Box {
                // 对话气泡内容
                Column(
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .width(300.dp)
                        .background(
                            color = AppTheme.currentColors().secondaryBackground,
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp)
                        )
                        .padding(horizontal = 16.dp, vertical = 24.dp) // 文字边距
                ) {
                    // Uses the keys numbered 3. Adding a fourth bubble needs both keys with suffix
                    // 4 and a copy of this whole column.
                    Text(
                        text = localized("pledge_text_share_content_3"),
                        style = secondaryRegularTextStyle.copy(fontSize = 12.sp, lineHeight = 24.sp)
                    )
                    VerticalSpacer(8.dp)
                    Text(
                        text = localized("pledge_text_share_title_3"),
                        style = primarySemiBoldTextStyle.copy(fontSize = 14.sp)
                    )
                }

                // 小三角
                Icon(
                    painter = painterResource(id = R.drawable.v1_pledge_share_factor_card),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 14.dp),
                    tint = AppTheme.currentColors().secondaryBackground
                )
            }
            // Last element of the section. Only this bubble column's 24dp bottom padding follows
            // the dot before the fixed-height parent ends.
            VerticalSpacer(12.dp)
            // 一个小圆点
            Spacer(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 24.dp)
                    .width(38.dp)
                    .height(9.dp)
                    .background(
                        color = AppTheme.currentColors().primary,
                        shape = RoundedCornerShape(58.dp)
                    )
            )
        }
    }
}
