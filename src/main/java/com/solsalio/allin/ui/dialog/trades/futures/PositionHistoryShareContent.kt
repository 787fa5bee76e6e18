/*
 * Builds the body of a bottom sheet: a fixed-height card for one futures position history entry,
 * with a panel of save and share actions below it. The card is registered with a remembered
 * capture controller. Both actions launch coroutines that pass that same controller and the host
 * activity to helpers, so whatever they capture comes from the card. The user state is collected
 * here and handed to the card's content. The card area takes the leftover height and scrolls,
 * which keeps the action panel visible above the navigation bar.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.graphics.Color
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.dragHandleShape
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.throttledClickable
import com.google.android.material.bottomsheet.BottomSheetDialog
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch

/**
 * Holds the entry to draw and the activity, which is passed to the save and share helpers rather
 * than looked up from composition.
 */
internal class PositionHistoryShareContent(
  private val positionHistory: FuturesPositionHistory,
  private val activity: FragmentActivity,
) {

  /**
   * Declared as an operator so a caller can write content(dialog) inside a composable; it must run
   * in a composition.
   */
  @Composable
  operator fun invoke(dialog: BottomSheetDialog) {
    // The State object itself is passed to the card's content, so reads happen there and it
    // recomposes when the user state changes.
    val userModel = UserHelper.state.collectAsStateWithLifecycle()
    // Remembered across recompositions, so the controller attached to the card is the same
    // instance the click handlers later hand to the helpers.
    val captureController = rememberCaptureController()
    // This scope is bound to the composition, so coroutines started by taps are cancelled once the
    // sheet's content leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
      verticalArrangement = Arrangement.Top,
    ) {
      // weight(1f) gives this box all height not used by the action panel, and scrolling lets the
      // 428 dp card be reached on short screens. Inside it, capturable comes after the horizontal
      // padding and before the background, so the captured image includes the dark fill but not
      // the 16 dp side margins.
      Box(
          modifier =
              Modifier
                  .fillMaxWidth()
                  .weight(1f)
                  .verticalScroll(rememberScrollState()),
      ) {
        // Card that is captured as the shared image
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(428.dp)
                    .padding(horizontal = 16.dp)
                    .capturable(captureController)
                    .background(ComposeColor(Color.parseColor("#101211")), RectangleShape),
        ) {
                // The card: brand, shared-on line, the position's figures and the invite band.
                FuturesPositionShareContent(this, positionHistory, userModel)()
        }
      }
      // This panel has rounded top corners in the theme background and sits below the weighted
      // box, so it never scrolls away.
      Column(
          Modifier
              .fillMaxWidth()
              .background(
                  AppTheme.currentColors.background(),
                  RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
              ),
      ) {
          // A 40 by 4 dp drag handle centred at the panel's top.
          Spacer(
              modifier =
                  Modifier
                      .align(Alignment.CenterHorizontally)
                      .padding(vertical = 4.dp)
                      .size(width = 40.dp, height = 4.dp)
                      .background(
                          AppTheme.currentColors.shadowBlack(),
                          dragHandleShape,
                      ),
          )
          HeightSpacer(12.dp)
          Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.Center,
              verticalAlignment = Alignment.CenterVertically,
          ) {
            Column(
                modifier =
                    Modifier.throttledClickable {
                      // Each accepted tap launches a new coroutine that gives the save helper the
                      // card's controller and the activity.
                      coroutineScope.launch { saveCapturedBitmap(captureController, activity) }
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              // Unspecified tint keeps the drawable's own colours; the text label below carries
              // the meaning, so there is no content description.
              Icon(painterResource(R.drawable.ic_download_share), contentDescription = null, tint = ComposeColor.Unspecified)
              HeightSpacer(12.dp)
              Text(
                  text = localizedString("common_save"),
                  style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
              )
            }
            WidthSpacer(40.dp)
            Column(
                Modifier.throttledClickable {
                  // This is the same pattern as save, but the controller and activity go to the
                  // share helper.
                  coroutineScope.launch { shareCapturedBitmap(captureController, activity) }
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              Icon(painterResource(R.drawable.ic_more_share), contentDescription = null, tint = ComposeColor.Unspecified)
              HeightSpacer(12.dp)
              Text(
                  text = localizedString("common_more"),
                  style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
              )
            }
          }
          // This 50 dp gap is added on top of the navigation bar padding applied to the outer
          // column.
          HeightSpacer(50.dp)
      }
    }
  }
}
