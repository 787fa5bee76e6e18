/*
 * Renders a futures position as a dark card that can be saved or shared as an image, with an
 * action panel below it. The constructor takes the values to show and the activity, and `invoke`
 * composes the sheet from them. One capture controller links the card's `capturable` modifier to
 * both buttons. Each tap starts a coroutine that captures the card's current rendering and passes
 * it, with the activity, to the save or share helper. Each amount is coloured by its sign, so a
 * loss and a gain look different in the shared image.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.pill
import com.solsalio.allin.ui.theme.semiBoldPlainTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localize
import com.solsalio.allin.utils.ext.noRippleClickable
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch

/**
 * Holds the figures shown on the card. `ratio` and `amount` are written with Kotlin's default
 * `Double` text, so 12.0 appears as "12.0%" and -3.5 as "-3.5" followed by the localized USDT
 * suffix. `scale` is an `Int` shown with an "X" suffix, so 20 appears as "20X".
 */
class FuturesShareBottomSheetContent(
    private val position: FuturesPosition,
    private val ratio: Double,
    private val scale: Int,
    private val amount: Double,
    private val activity: FragmentActivity
) {

    /**
     * Composes the whole sheet content: the scrollable card area first, then the fixed action
     * panel at the bottom, all inside navigation-bar padding so the buttons stay clear of the
     * system bar.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(dialog: BottomSheetDialog) {
        val state = UserHelper.state.collectAsStateWithLifecycle().value
        // This one controller is attached to the card below and is also what both button handlers
        // capture from, so the image always matches what the card is currently showing.
        val captureController = rememberCaptureController()
        // The scope is remembered with the composition, so the coroutines launched from the
        // buttons end when this content leaves composition.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `weight(1f)` gives the card area whatever height the action panel leaves free. The
            // vertical scroll lets the fixed 428dp card still be reached on short screens.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) {
                // This area is captured as the shared image
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(428.dp)
                        .padding(horizontal = 16.dp)
                        .capturable(captureController)
                        .background(Color(android.graphics.Color.parseColor("#101211")), RectangleShape)
                ) {
                    // The four texts form a vertical chain. Each one is anchored below the
                    // previous one, and all share the market text's start edge, so moving the
                    // first text moves the whole group.
                    val (symbolText, scaleText, ratioText, amountText) = createRefs()

                    // Placed 24dp below the card's top and 16dp in from its start. The horizontal
                    // padding comes before `capturable` in the modifier chain, so that padding
                    // lies outside the captured image and the dark background.
                    Text(
                        text = position.market,
                        style = semiBoldPlainTextStyle().copy(fontSize = 20.sp),
                        modifier = Modifier.constrainAs(symbolText) {
                            top.linkTo(parent.top, margin = 24.dp)
                            start.linkTo(parent.start, margin = 16.dp)
                        }
                    )
                    // Sits 8dp under the market text and shows the `scale` value, for example 10
                    // becomes "10X".
                    Text(
                        text = "${scale}X",
                        style = semiBoldPlainTextStyle().copy(fontSize = 14.sp),
                        modifier = Modifier.constrainAs(scaleText) {
                            top.linkTo(symbolText.bottom, margin = 8.dp)
                            start.linkTo(symbolText.start)
                        }
                    )
                    // The largest text on the card. A ratio of exactly 0 takes the success colour,
                    // because the test is `>= 0`; only negative values take the error colour.
                    Text(
                        text = "${ratio}%",
                        style = semiBoldPlainTextStyle().copy(
                            fontSize = 28.sp,
                            color = if (ratio >= 0) AppTheme.colors.success else AppTheme.colors.error
                        ),
                        modifier = Modifier.constrainAs(ratioText) {
                            top.linkTo(scaleText.bottom, margin = 24.dp)
                            start.linkTo(symbolText.start)
                        }
                    )
                    // Uses the same sign rule as the ratio, so an amount of 0.0 is shown in the
                    // success colour. The localized USDT label is appended with no space between
                    // it and the number.
                    Text(
                        text = "${amount}${"common_usdt".localize()}",
                        style = semiBoldPlainTextStyle().copy(
                            fontSize = 20.sp,
                            color = if (amount >= 0) AppTheme.colors.success else AppTheme.colors.error
                        ),
                        modifier = Modifier.constrainAs(amountText) {
                            top.linkTo(ratioText.bottom, margin = 8.dp)
                            start.linkTo(symbolText.start)
                        }
                    )
                }
            }

            // The action panel sits below the card area and is never captured. Its rounded top
            // corners give it the look of a raised sheet over the dark card area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.surface, RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
            ) {

                // A 40x4dp pill-shaped handle. The padding comes before `size`, so it adds 4dp of
                // empty space above and below the bar. The background comes after `size`, so only
                // the bar itself is coloured.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 4.dp)
                        .size(width = 40.dp, height = 4.dp)
                        .background(AppTheme.colors.divider, shape = pill)
                )
                HeightSpacer(12f)

                // The two actions are centred together as a group and separated by the 40dp spacer
                // between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .noRippleClickable {
                                // Awaiting the capture suspends, so the save runs in the
                                // composition's scope and is cancelled if the sheet leaves
                                // composition. Any error ends it without telling the user.
                                coroutineScope.launch { saveCapturedBitmap(captureController, activity) }
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // An unspecified tint draws the drawable in its own colours instead of the
                        // current content colour.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_market_save),
                            contentDescription = null,
                            tint = androidx.compose.ui.graphics.Color.Unspecified
                        )

                        HeightSpacer(12f)

                        Text(
                            text = "common_save".localize(),
                            style = semiBoldPlainTextStyle().copy(fontSize = 12.sp)
                        )
                    }

                    WidthSpacer(40f)
                    // Mirrors the save column's layout, so both actions line up as a matching pair
                    // of icon and label.
                    Column(
                        modifier = Modifier
                            .noRippleClickable {
                                // Sharing saves the captured card first, then offers the
                                // saved file to the share chooser.
                                coroutineScope.launch { shareCapturedBitmap(captureController, activity) }
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_market_mail),
                            contentDescription = null,
                            tint = androidx.compose.ui.graphics.Color.Unspecified
                        )
                        HeightSpacer(12f)

                        Text(
                            text = "common_more".localize(),
                            style = semiBoldPlainTextStyle().copy(fontSize = 12.sp)
                        )
                    }
                }

                // Leaves 50dp of space under the action row, above the navigation-bar padding
                // applied by the outer column.
                HeightSpacer(50f)

            }
        }

    }
}
