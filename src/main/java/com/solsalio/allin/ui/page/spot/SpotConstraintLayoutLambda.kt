/*
 * Builds the top of the spot screen inside a ConstraintLayout: a trade form on the left, a 136dp
 * price header on the right, and a control row. The control row sits in the header's column and is
 * aligned to the bottom of the form. invoke writes Unit to resultState, then creates three
 * references in the supplied scope and constrains each composable against them. The control row
 * reads the merge and depth-type values from viewState on each recomposition. User choices are
 * sent to the view model as SpotViewModel.UiAction values instead of changing viewState here.
 */
package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.common.showMenu
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.noRippleClickable

internal class SpotConstraintLayoutLambda(
  val resultState: MutableState<Unit>,
  val constraintScope: ConstraintLayoutScope,
  val onAction: () -> Unit,
  private val context: Context,
  private val viewState: MutableState<SpotViewModel.ViewState>,
  private val viewModel: SpotViewModel
) {

  @Composable
  operator fun invoke() {
    // Done first, before any references are created, on each run of this body.
    resultState.value = Unit
    with(constraintScope) {
      // Constraints may name a reference before its composable is placed, so the form can link to
      // priceHeader above the PriceHeader call.
      val tradeForm = createRef()
      val priceHeader = createRef()
      val anchor = createRef()
      TradeForm(
        Modifier.constrainAs(tradeForm) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
          // With fillToConstraints, the form's width is whatever the header leaves; on a 360dp
          // parent that is 360 - 136 = 224dp.
          end.linkTo(priceHeader.start)
          width = Dimension.fillToConstraints
        }
      )
      PriceHeader(
        Modifier
          .width(136.dp)
          .constrainAs(priceHeader) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
          }
      )

      Row(
        Modifier
          .fillMaxWidth()
          .constrainAs(anchor) {
            // The row's bottom edge matches the form's bottom, and its width runs from the
            // header's start to 16dp before the parent's end, so it gets 136 - 16 = 120dp.
            bottom.linkTo(tradeForm.bottom)
            start.linkTo(priceHeader.start)
            end.linkTo(parent.end, margin = 16.dp)
            width = Dimension.fillToConstraints
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        Row(
          Modifier
            .weight(1f, true)
            .height(22.dp)
            .clip(small)
            .background(AppTheme.currentColors().boxBackground, small)
            .clickable {
              // Offers the ticker's depth merge values, sorted, and applies the chosen one
              val frm = viewState.value.tickerData?.depth?.map { it.value }
                ?.sortedBy { it } ?: listOf()
              // The current merge value, or an empty string, is passed as the selection; if
              // tickerData or depth is null, the menu gets an empty list.
              showMenu(context, frm, viewState.value.merge?.value.orEmpty()) {
                // The label below changes only once the view model updates merge in viewState.
                viewModel.onAction(SpotViewModel.UiAction.ChangeMerge(it))
              }
            }
            .padding(horizontal = 8.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Shows the same merge value that the menu receives as its current selection.
          Text(
            viewState.value.merge?.value.orEmpty(),
            style = semiBoldPrimaryTextStyle().copy(fontSize = 11.sp)
          )
          Icon(
            painter = painterResource(id = R.drawable.ic_icon_arrow_bottom_12x12),
            contentDescription = null,
            tint = AppTheme.currentColors().iconTint
          )
        }
        WidthSpacer(8.dp)
        Icon(
          painter = painterResource(
            id = when (viewState.value.curDepthType) {
              // Only the values 1 and 2 have their own icons; every other value, including 0, gets
              // ic_depth_type_about_1, and 2 maps to ic_depth_type_about_2.
              1 -> R.drawable.ic_depth_type_about_3
              2 -> R.drawable.ic_depth_type_about_2
              else -> R.drawable.ic_depth_type_about_1
            }
          ),
          contentDescription = null,
          modifier = Modifier.noRippleClickable {
            // The icon is not changed here; it follows curDepthType after the view model handles
            // ToggleDepthType.
            viewModel.onAction(SpotViewModel.UiAction.ToggleDepthType)
          },
          tint = Color.Unspecified
        )
      }
    }
  }
}
