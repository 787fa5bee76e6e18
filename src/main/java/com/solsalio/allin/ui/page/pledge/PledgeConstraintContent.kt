/*
 * Draws one pledge plan card from a PledgeConfig inside a caller's ConstraintLayout. A background
 * image goes first, then an optional "recommended" badge, a header column and a details column.
 * These are stacked vertically by constraints: badge, then header, then details. Without the
 * badge, the header links to the parent's top instead. The isRecommend flag drives every variant
 * on the card: which background image is used, whether the badge exists, and whether text and
 * icons are white or theme-colored. The details list comes from config.periodConfig, with one row
 * per period.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import coil.compose.AsyncImage

import com.solsalio.allin.R
import com.solsalio.allin.data.PledgeConfig
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPlainTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPlainTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localString
import com.solsalio.allin.utils.ext.localStringWithSuffix

@Composable
fun ConstraintLayoutScope.PledgeConstraintContent(
    config: PledgeConfig,
    index: Int
) {
    // Four references are created on every call, including recommendedRef, which is only attached
    // when the badge is shown; the header's constraint reads it only in that same case.
    val (
        backgroundRef,
        containerRef,
        contentRef,
        recommendedRef,
    ) = createRefs()

    // The model is a drawable resource id rather than a URL, so Coil loads a local bitmap. Because
    // it is declared first, every later child draws on top of it.
    AsyncImage(
        model = if (config.isRecommend) R.mipmap.bg_pledge_active
        else R.mipmap.bg_pledge_normal,
        modifier = Modifier.then(
            Modifier
                .fillMaxWidth(1f)
                .constrainAs(backgroundRef) {
                    // Only start, top and end are linked. The image is not tied to the content
                    // refs, so its height comes from its own measured size rather than from the
                    // card's text.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
        ),
        contentScale = ContentScale.Crop,
        contentDescription = null
    )
    // Badge shown only on the recommended plan
    if (config.isRecommend) {
        // Only the bottom corners are rounded, so the badge hangs from the card's top edge like a
        // tab. The background is applied before the padding, so the color fills the padded area.
        Box(
            modifier = Modifier
                .background(
                    color = Color(android.graphics.Color.parseColor("#E3CE61")),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 12.dp,
                        bottomEnd = 12.dp
                    )
                )
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .constrainAs(recommendedRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top, 0.dp)
                },
        ) {
            Text(
                text = localString("pledge_text_identity_recommended"),
                modifier = Modifier,
                style = mediumPrimaryTextStyle().copy(fontSize = 18.sp)
            )
        }
    }
    // Anchored below the badge when it is shown, otherwise to the parent's top.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .constrainAs(containerRef) {
                start.linkTo(parent.start)
                if (config.isRecommend) top.linkTo(recommendedRef.bottom, 0.dp)
                else top.linkTo(parent.top, 0.dp)
                end.linkTo(parent.end)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The version number is 1-based: index 0 shows as "v1" and index 2 as "v3".
        Text(
            text = "${config.name} v${index + 1}",
            modifier = Modifier,
            style = regularPlainTextStyle().copy(fontSize = 24.sp)
        )
        HeightSpacer(space = 6.dp)
        // Bottom alignment puts the 48sp count and the 18sp amount on a shared bottom edge instead
        // of centering them.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {

            Text(
                text = localStringWithSuffix("pledge_text_identity_max_user_", config.pledgeMaxUser),
                modifier = Modifier,
                style = regularPlainTextStyle().copy(fontSize = 48.sp)
            )

            WidthSpacer(space = 10.dp)

            // The 8dp bottom padding lifts the smaller amount text off that shared bottom edge.
            // The text is formatted as "/ <amount> <token>".
            Text(
                text = "/ ${config.pledgeAmount.formatDecimal()} ${config.pledgeTokenName}",
                modifier = Modifier.padding(bottom = 8.dp),
                style = semiBoldPlainTextStyle().copy(fontSize = 18.sp)
            )
        }
    }

    // This column is linked only at start and at the header's bottom, so it always sits directly
    // under the header whether or not the badge is present.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .constrainAs(contentRef) {
                start.linkTo(parent.start)
                top.linkTo(containerRef.bottom, 0.dp)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // White text is used on the recommended card's active background; otherwise the
            // theme's default button color is used. The same rule repeats for the right-hand
            // label.
            Text(
                text = localString("pledge_text_identity_period"),
                style = mediumSecondaryTextStyle().copy(
                    color = if (config.isRecommend) Color.White
                    else AppTheme.currentColors.buttonOfDefault(),
                    fontSize = 16.sp
                )
            )

            WeightedRowSpacer()

            // The token name comes from the last period entry. An empty periodConfig passes null
            // as the suffix argument.
            Text(
                text = localStringWithSuffix(
                    "pledge_text_identity_amount_",
                    config.periodConfig.lastOrNull()?.raiseReleaseTokenName
                ),
                style = mediumSecondaryTextStyle().copy(
                    color = if (config.isRecommend) Color.White
                    else AppTheme.currentColors.buttonOfDefault(),
                    fontSize = 16.sp
                )
            )
        }

        HeightSpacer(space = 12.dp)

        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // One row is rendered per period entry, in list order, with 12dp between rows. An
            // empty list leaves only the header row above it.
            config.periodConfig.forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The tint overrides the icon's own colors: white on the recommended card, the
                    // theme's primary color otherwise.
                    Icon(
                        painter = painterResource(id = R.mipmap.ic_pledge_token),
                        contentDescription = null,
                        tint = if (config.isRecommend) {
                            Color.White
                        } else {
                            AppTheme.currentColors.primary()
                        }
                    )
                    WidthSpacer(space = 6.dp)
                    Text(
                        text = localStringWithSuffix(
                            "pledge_text_identity_day_",
                            item.pledgePeriod
                        ),
                        style = mediumPrimaryTextStyle().copy(
                            color = if (config.isRecommend) Color.White
                            else AppTheme.currentColors.textPrimary(),
                            fontSize = 18.sp
                        )
                    )

                    // The weighted spacer takes the leftover width, pushing the amount to the
                    // row's right edge while the icon and period stay left.
                    WeightedRowSpacer()

                    // The per-period cap is shown in the plan's pledge token, not in the
                    // raise-release token named in the column header.
                    Text(
                        text = "${item.userMaxRaiseAmount.formatDecimal()} ${config.pledgeTokenName}",
                        style = mediumPrimaryTextStyle().copy(
                            color = if (config.isRecommend) Color.White
                            else AppTheme.currentColors.textPrimary(),
                            fontSize = 18.sp
                        )
                    )
                }
            }
        }
    }
}
