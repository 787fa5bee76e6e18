/*
 * Builds the body of an animated dialog that shows a position toast taken from the view state,
 * with a close callback built from the dialog's visibility state. Nothing is drawn while the
 * toast's position is null.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.ui.common.UiStateAction

internal class MiniFuturesDialogContent(
  val viewState: MutableState<MiniFuturesViewModel.ViewState>,
  val dialogVisible: MutableState<Boolean>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
  override fun invoke(
    scope: AnimatedVisibilityScope,
    composer: Composer,
    changed: Int,
  ) {
    // The null check on the second pair value is what keeps the `!!` cast on the next lines from
    // throwing.
    if (viewState.value.positionToast.second != null) {
      val id = (viewState.value.positionToast.first as Number).toInt()
      val position = viewState.value.positionToast.second!! as FuturesPosition
      // Remembered close action
      composer.N(1511260029)
      var remembered = composer.g()
      if (remembered == Composer.Companion.a) {
        // UiStateAction receives the dialog visibility state and the kind 21, and is then cast to
        // the no-argument close callback that the toast takes.
        remembered = UiStateAction(dialogVisible, 21)
        composer.G(remembered)
      }
      val close = remembered as () -> Unit
      composer.F()
      ItemPositionToast(id, position, close, composer, 384)
    }
  }
}
