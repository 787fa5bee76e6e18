/*
 * Forwards a picked string to the view model. Kind 0 changes the kline interval. Any other kind
 * parses the string as a leverage, so a non-numeric string throws NumberFormatException.
 */
package com.solsalio.allin.ui.page.mini

class TradeSettingHandler(
  val viewModel: MiniFuturesViewModel,
  val kind: Int,
) : (String) -> Unit {
  override operator fun invoke(value: String) {
    when (kind) {
      0 -> viewModel.onAction(MiniFuturesViewModel.UiAction.ChangeKLineInterval(value))
      else -> viewModel.onAction(MiniFuturesViewModel.UiAction.ChangeLeverage(value.toInt()))
    }
  }
}
