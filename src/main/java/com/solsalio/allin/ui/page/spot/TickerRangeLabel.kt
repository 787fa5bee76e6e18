/*
 * Shows an 8dp gap and then a 14sp semibold label holding one end of the ticker range, read from
 * viewState.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer

internal class TickerRangeLabel(private val viewState: MutableState<SpotViewModel.ViewState>) {

  @Composable
  operator fun invoke() {
    WidthSpacer(8.dp)
    Text(
      when {
        // The label shows frm only when orderType and side are both 2; orderType 2 with side 1
        // shows to, and a null tickerData gives empty text.
        viewState.value.orderType == 2 && viewState.value.side == 2 -> viewState.value.tickerData?.frm
        else -> viewState.value.tickerData?.to
      }.orEmpty(), style = semiBoldPrimaryTextStyle().copy(
        fontSize = 14.sp
      )
    )
  }
}
