/*
 * Draws the body of a futures position share card inside a ConstraintLayout scope supplied by the
 * caller, using one closed position record and the current user state. The class only holds these
 * three values until it is invoked from a composable. Invoking it places an icon, a share
 * timestamp with an image beside it, a column of position figures, and a bottom strip with the
 * user's invite code and a QR image. The elements are chained by constraints: the timestamp and
 * the figures hang from the icon, and the invite strip hangs from the bottom of the figures.
 * Because userViewState.value is read during composition, the strip recomposes when the user state
 * changes.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.captionTextStyle
import com.solsalio.allin.ui.theme.headlineTextStyle
import com.solsalio.allin.ui.theme.labelTextStyle
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.theme.valueTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatNumber
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.formatTime
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.qr.QrCoder

/**
 * Keeps no mutable state of its own, so each invoke reads positionHistory and userViewState again.
 * The layoutScope must belong to an enclosing ConstraintLayout, because every child below is
 * placed with constrainAs on it.
 */
class FuturesPositionShareContent(
    private val layoutScope: ConstraintLayoutScope,
    private val positionHistory: FuturesPositionHistory,
    private val userViewState: State<UserHelper.ViewState>,
) {

    /**
     * As an operator, invoke lets callers write instance() inside the ConstraintLayout content
     * lambda, and it must run there, since createRefs and constrainAs work only in that scope.
     */
    @Composable
    operator fun invoke() {
        with(layoutScope) {
            // Destructures exactly five references, and each one is used by a single constrainAs
            // call below.
            val (mascot, logo, channelPic, content, codeSection) = createRefs()

            Icon(
                painter = painterResource(id = R.drawable.ic_futures_share_dialog_logo),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(mascot) {
                        start.linkTo(parent.start)
                        // Pins the icon to the parent's top-left corner. The timestamp and the
                        // figures column are both placed relative to it, so moving it moves them
                        // too.
                        top.linkTo(parent.top)
                    }
                ,            tint = Color.Unspecified,
            )
            // The time comes from System.currentTimeMillis during composition and is not
            // remembered, so a recomposition shows the new current time rather than the first one.
            Text(
                modifier = Modifier
                    .constrainAs(logo) {
                        start.linkTo(mascot.start)
                        top.linkTo(mascot.bottom, 4.dp)
                    },
                text = localizedFormat(
                    "futures_share_dialog_text_shared_on_",
                    formatTime(System.currentTimeMillis())
                ),


                style = captionTextStyle().copy(fontSize = 10.sp),
            )
            AsyncImage(
                model = R.drawable.img_share_icon,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(channelPic) {
                        // Puts the share image on the timestamp's top line, 6dp past the
                        // timestamp's end, so a longer localized text pushes the image further
                        // right.
                        start.linkTo(logo.end, 6.dp)
                        top.linkTo(logo.top)
                    },
            )

            Column(
                modifier = Modifier.constrainAs(content) {
                    start.linkTo(mascot.start)
                    // The column hangs from the icon and not from the timestamp, so its 34dp gap
                    // includes the height of the timestamp row, which starts 4dp below the icon.
                    top.linkTo(mascot.bottom, 34.dp)
                }
            ) {
                Text(
                    text = localizedFormat(
                        "futures_share_dialog_text_perpetual_",
                        positionHistory.market),


                    style = titleTextStyle().copy(fontSize = 14.sp),
                )
                HeightSpacer(8f)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // isSell selects both the label key and its color: true gives the short key in
                    // readSecondaryColor, false gives the long key in riseColor.
                    Text(
                        text = localized(
                            if (positionHistory.isSell) {
                                "futures_share_dialog_text_short"
                            } else {
                                "futures_share_dialog_text_long"
                            }
                        ),


                        style = labelTextStyle().copy(
                            color = if (positionHistory.isSell) {
                                AppTheme.currentColors.readSecondaryColor
                            } else {
                                AppTheme.currentColors.riseColor
                            },
                            fontSize = 12.sp,
                        )
                    )
                    Text(
                        text = "|",
                        modifier = Modifier.padding(horizontal = 7.dp),
                        style = secondaryTextStyle().copy(
                            fontSize = 12.sp
                        )
                    )
                    // Appends a literal x to the leverage value, so 20 is rendered as "20x".
                    Text(
                        text = "${positionHistory.leverage}x",
                        style = secondaryTextStyle().copy(fontSize = 12.sp)
                    )
                }
                HeightSpacer(40f)
                Text(
                    text = localized(
                        "futures_share_dialog_text_pnl_close"),

                    style = secondaryTextStyle().copy(fontSize = 12.sp),
                )
                HeightSpacer(4f)
                // The amount is formatted with maxDigit = 3, and its color follows its sign. For
                // example, 12.5 uses riseColor, -3 uses readSecondaryColor, and exactly 0 falls
                // through to neutralColor.
                Text(
                    text = formatDecimal(
                        maxDigit = 3,
                        value = positionHistory.profitReal),
                    style = headlineTextStyle().copy(
                        color = when {
                            positionHistory.profitReal > 0 -> AppTheme.currentColors.riseColor
                            positionHistory.profitReal < 0 -> AppTheme.currentColors.readSecondaryColor
                            else -> AppTheme.currentColors.neutralColor
                        },
                        fontSize = 32.sp
                    ),
                )
                HeightSpacer(10f)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = localized(
                            "futures_share_dialog_text_entry_price"),

                        style = secondaryTextStyle().copy(fontSize = 12.sp),
                    )
                    WidthSpacer(10f)
                    // In "$${...}" the first dollar is a literal character and the second opens
                    // the template, so a formatted price of 1,234.5 is shown as $1,234.5.
                    Text(
                        text = "$${formatNumber(positionHistory.openPrice)}",
                        style = valueTextStyle().copy(fontSize = 14.sp),
                    )
                }
                HeightSpacer(8f)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = localized(
                            "futures_share_dialog_text_exit_price"),

                        style = secondaryTextStyle().copy(fontSize = 12.sp),
                    )
                    WidthSpacer(10f)
                    Text(
                        text = "$${formatNumber(positionHistory.closePrice)}",
                        style = valueTextStyle().copy(fontSize = 14.sp),
                    )
                }
            }
            // The modifier order matters here. Width, height and background come before padding,
            // so the color fills the whole 84dp strip while the 20dp padding only insets the text
            // and the QR image.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(84.dp)
                    .background(
                        color = Color(android.graphics.Color.parseColor("#1A1A1A")),
                        shape = RectangleShape
                    )
                    .constrainAs(codeSection) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The strip's top follows the column's bottom, so the strip moves down as
                        // the figures column grows.
                        top.linkTo(content.bottom)
                    }
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When the user is null, or has no invitation code, an empty string is passed in
                // its place.
                Text(
                    text = localizedFormat(
                        "futures_share_dialog_text_invite_code_",
                        userViewState.value.user?.invitationCode ?: ""
                    ),

                    style = valueTextStyle().copy(fontSize = 14.sp),
                )
                // The QR bitmap is generated from invitationUrl during composition and passed to
                // AsyncImage as its model. It is not remembered, so it is generated again on every
                // recomposition. The image is shown at 60dp and clipped to the medium shape.
                AsyncImage(
                    model = QrCoder.generateQrBitmap(
                        text =userViewState.value.user?.invitationUrl ?:""
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(medium)
                    ,            )
            }
        }
    }
}
