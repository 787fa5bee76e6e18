/*
 * Builds the pledge subscription confirmation screen, where the user picks a pledge level and a
 * lock period, sees the matching amounts, and confirms. The level list comes from PledgeHelper's
 * shared viewState, while the chosen indices and the submit flag come from
 * SubscribeConfirmViewModel's state. The two are joined only by index lookups, so the indices must
 * point into the current lists or the lookups yield null. Taps call selectLevel or selectPeriod on
 * the view model, and confirm calls submitSubscribe. SubscribeConfirmPage listens on the model's
 * eventFlow and moves to the result route when a Result event arrives, while RaiseAmountSection
 * draws a card that describes every level and its per-period limits.
 */
package com.solsalio.allin.ui.page.pledge.subscribe

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.PledgeHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.cardShape
import com.solsalio.allin.ui.theme.levelItemShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.periodItemShape
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toJsonString
import com.solsalio.allin.utils.formatWithThousandsSeparator
import org.koin.androidx.compose.koinViewModel

/**
 * Renders every pledge config in PledgeHelper's state, not just the selected one, and recomposes
 * whenever that shared state changes. With an empty list, only the title and the explanation text
 * are shown inside the bordered card.
 */
@Composable
fun RaiseAmountSection() {
    val pledgeHelper = PledgeHelper
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so a
    // config update made in the background appears once the screen is visible again.
    val state by pledgeHelper.viewState.collectAsStateWithLifecycle()

    // 单张卡片（占满宽度）
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .border(1.dp, AppTheme.currentColors.border, cardShape)
            .padding(24.dp),
    ) {
        // 标题
        Text(
            localizedString("subscribe_confirm_text_raise_amount_title"),
            style = regularPrimaryTextStyle().copy(fontSize = 20.sp),
        )
        HeightSpacer(24.dp)
        // 说明
        Text(
            localizedString("subscribe_confirm_text_raise_amount_content"),
            style = mediumSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp),
        )
        HeightSpacer(24.dp)
        // 显示多个区块：每个 pledge 一段
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The index is zero-based and the first pledge shows segment 1. Each entry becomes one
            // row with a dot and a text column, and rows are spaced 24dp apart by the parent
            // column.
            state.pledgeConfigList.forEachIndexed { index, pledge ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // 小圆点
                    Spacer(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .size(6.dp)
                            .background(
                                color = AppTheme.currentColors.primary,
                                shape = CircleShape
                            )
                    )

                    // This 8dp gap, together with the 6dp dot, is the fixed width taken before the
                    // weighted text column.
                    WidthSpacer(8.dp)

                    // weight(1f) gives the text column all width left after the dot and gap, so
                    // long localized text wraps inside the card instead of overflowing.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The argument order must match the placeholders in the localized format
                        // string: amount, token name, segment number, then user count. Below this
                        // line, each period's day label and amount are stacked in one Box, and the
                        // amount is offset by a fixed 50dp start padding rather than by measuring
                        // the label.
                        Text(
                            text = localizedFormat(
                                "subscribe_confirm_text_raise_amount_title_",
                                pledge.pledgeAmount
                                    .formatWithThousandsSeparator(),
                                pledge.pledgeTokenName,
                                index + 1,   //这里是段数
                                pledge.pledgeMaxUser // 用户数量
                            ),
                            style = mediumSecondaryTextStyle().copy(fontSize = 12.sp),
                        )

                        // 各期限明细
                        pledge.periodConfig.forEach { period ->
                            Box(
                                modifier = Modifier
                            ) {
                                // 左侧：天数
                                Text(
                                    localizedFormat(
                                        "subscribe_confirm_text_raise_amount_day_",
                                        period.pledgePeriod
                                    ),
                                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                                )

                                // 右侧：描述
                                Text(
                                    modifier = Modifier.padding(start = 50.dp),
                                    text = localizedFormat(
                                        "subscribe_confirm_text_raise_amount_amount_",
                                        period.userMaxRaiseAmount
                                            .formatWithThousandsSeparator(),
                                        pledge.pledgeTokenName
                                    ),
                                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                                )
                            }

                        }
                    }

                }
            }
        }
    }
}

/**
 * Draws the level chips, the period chips for the selected level, the two amount rows and the
 * confirm button. Selection lives in the view model, so this composable holds no selection state
 * of its own.
 */
@Composable
fun SubscribeConfirmContent(
    context: Context = LocalContext.current,
    model: SubscribeConfirmViewModel = koinViewModel()
) {
    val pledgeHelper = PledgeHelper
    val state by pledgeHelper.viewState.collectAsStateWithLifecycle()
    // uiState supplies selectedLevel, selectedPeriod and isSubmitEnabled, and every highlight
    // below is derived from it.
    val uiState by model.state.collectAsStateWithLifecycle()
    var isUploading by remember { mutableStateOf(false) }

    // getOrNull keeps an out-of-range index from throwing. For example, with two configs,
    // selectedLevel 1 gives the second config and selectedLevel 2 gives null, which blanks the
    // amount rows and empties the period row.
    val pledgeConfig = state.pledgeConfigList.getOrNull(uiState.selectedLevel)
    // The period is looked up inside the selected level only. A selectedPeriod beyond that level's
    // period list yields null rather than another level's data.
    val periodData = pledgeConfig?.periodConfig?.getOrNull(uiState.selectedPeriod)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {


        // 标题：选择质押量
        Text(
            localizedString("subscribe_confirm_text_select_level"),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
        )

        HeightSpacer(10.dp)

        // 质押档位选项卡片
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each level gets one equally weighted chip. With three levels, each chip takes a
            // third of the width left after the two 10dp gaps.
            state.pledgeConfigList.forEachIndexed { index, pledge ->
                val isSelected = uiState.selectedLevel == index

                // clip comes before background and clickable, so both the fill and the touch
                // ripple follow levelItemShape.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(levelItemShape)
                        .background(
                            if (uiState.selectedLevel == index) {
                                AppTheme.currentColors.primary
                            } else {
                                AppTheme.currentColors.cardBackground
                            },
                            levelItemShape
                        )
                        .clickable {
                            // Selection only changes through the model. The chip turns primary
                            // after uiState.selectedLevel updates, not at the moment of the tap.
                            model.selectLevel(index)
                        }
                        .padding(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        localizedFormat(
                            "subscribe_confirm_text_level_",
                            index + 1
                        ),
                        style = if (isSelected) {
                            // A selected chip uses onPrimary text so the label stays readable on
                            // the primary fill, and an unselected chip keeps the primary text
                            // color.
                            regularPrimaryTextStyle().copy(
                                color = AppTheme.currentColors.onPrimary,
                                fontSize = 12.sp
                            )
                        } else {
                            mediumPrimaryTextStyle().copy(fontSize = 12.sp)
                        },
                    )

                    HeightSpacer(2.dp)

                    // Shows the level's pledge amount, then a space and the pledge token name,
                    // with the same selected and unselected styling as the level label above.
                    Text(
                        (pledge.pledgeAmount
                            .formatWithThousandsSeparator() + " " + pledge.pledgeTokenName),
                        style = if (isSelected) {
                            regularPrimaryTextStyle().copy(
                                color = AppTheme.currentColors.onPrimary,
                                fontSize = 12.sp
                            )
                        } else {
                            mediumPrimaryTextStyle().copy(fontSize = 12.sp)
                        },
                    )
                }
            }
        }


        HeightSpacer(44.dp)

        // 抵押期限
        Text(
            localizedString("subscribe_confirm_text_pledge_time"),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp),
        )

        HeightSpacer(10.dp)

        //抵押期限选择器
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the selected level's periods are listed. When pledgeConfig is null, the safe
            // calls skip the loop and the row stays empty.
            pledgeConfig?.periodConfig?.forEachIndexed { index, pledgePeriod ->
                val isSelected = uiState.selectedPeriod == index

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clip(periodItemShape)
                        .background(
                            if (uiState.selectedPeriod == index) {
                                AppTheme.currentColors.primary
                            } else {
                                AppTheme.currentColors.cardBackground
                            },
                            periodItemShape
                        )
                        .clickable {
                            // As with levels, the highlight follows uiState.selectedPeriod once
                            // the model updates it.
                            model.selectPeriod(index)
                        }
                        .padding(
                            vertical = 14.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        localizedFormat(
                            "subscribe_confirm_text_day_",
                            pledgePeriod.pledgePeriod
                        ),
                        style = if (isSelected) {
                            regularPrimaryTextStyle().copy(
                                color = AppTheme.currentColors.onPrimary,
                                fontSize = 12.sp
                            )
                        } else {
                            mediumPrimaryTextStyle().copy(fontSize = 12.sp)
                        },
                    )
                }
            }

        }

        HeightSpacer(44.dp)

        // 可用质押数量
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is formatted with the selected level's releaseTokenName. A null config
            // passes null into localizedFormat.
            Text(
                localizedFormat(
                    "subscribe_confirm_text_available_amount_",
                    pledgeConfig?.releaseTokenName
                ),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
            )

            WidthSpacer(4.dp)

            // The pledge amount is paired with releaseTokenName here, not pledgeTokenName. With no
            // config, both parts fall back to empty strings, so the text is a single space.
            Text(
                text = (pledgeConfig?.pledgeAmount
                    ?.formatWithThousandsSeparator() ?: "") + " " + (pledgeConfig?.releaseTokenName ?: ""),
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp),
            )
        }

        HeightSpacer(12.dp)

        // 最大回购额度
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label takes its token name from the selected period's raiseReleaseTokenName, not
            // from the level.
            Text(
                localizedFormat(
                    "subscribe_confirm_text_available_raise_amount_",
                    periodData?.raiseReleaseTokenName
                ),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
            )

            WidthSpacer(4.dp)

            // The period's userMaxRaiseAmount is suffixed with the level's pledgeTokenName. A
            // missing period or level blanks the matching side.
            Text(
                text = (periodData?.userMaxRaiseAmount
                    ?.formatWithThousandsSeparator() ?: "") + " " + (pledgeConfig?.pledgeTokenName ?: ""),
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp),
            )
        }

        // This 12dp spacer separates the amount rows from the confirm button below.
        HeightSpacer(12.dp)

        // isSubmitEnabled both greys the button out and makes it ignore clicks.
        AppButton(
            text = localizedString("common_confirm"),
            enabled = uiState.isSubmitEnabled,
            onClick = {
                model.submitSubscribe(
                    context,
                    pledgeConfig,
                    periodData
                )
            },
        )
    }


}

/**
 * 认购确认页
 */
@Composable
fun SubscribeConfirmPage(
    controller: NavHostController = LocalNavController.current,
    model: SubscribeConfirmViewModel = koinViewModel()
) {
    // Keyed on Unit, the effect starts once when the page enters composition and is cancelled when
    // it leaves. Collection runs for the whole page lifetime and does not restart on
    // recomposition.
    LaunchedEffect(Unit) {
        model.eventFlow
            .collect { event ->
                when (event) {
                    is SubscribeConfirmViewModel.ViewEvent.Result -> {
                        // args holds only true, so the loop appends "/true" and the route becomes
                        // "pledge_result/true". Parcelable and List values would be
                        // JSON-serialized and Uri-encoded so that their characters cannot split
                        // the path into extra segments.
                        val args = arrayOf<Any>(true)
                        val configState = ConfigHelper.state.value
                        val builder = StringBuilder()
                        // The route is read before navigate runs, because afterwards
                        // currentDestination would point at the result page.
                        val currentRoute = controller.currentDestination?.route
                        // 将参数逐个拼接为路由路径段
                        for (arg in args) {
                            when (arg) {
                                is Parcelable -> builder.append(String.format("/%s", Uri.encode(arg.toJsonString())))
                                is List<*> -> builder.append(String.format("/%s", Uri.encode(arg.toJsonString())))
                                else -> builder.append(String.format("/%s", arg))
                            }
                        }
                        // popUpTo with inclusive removes this confirmation page from the back
                        // stack, so pressing back on the result page skips it. If there is no
                        // current route, the navigation happens without popping.
                        controller.navigate("pledge_result$builder") {
                            currentRoute?.let {
                                popUpTo(it) {
                                    this.inclusive = true
                                }
                            }
                        }
                    }
                }

            }
    }

    // The content resolves its view model through koinViewModel() under the same owner as this
    // page, so it gets the same instance, and submissions made there emit on the eventFlow
    // collected above.
    AppScaffold(
        title = localizedString("subscribe_confirm_text_title")
    ) {
        SubscribeConfirmContent()
    }
}
