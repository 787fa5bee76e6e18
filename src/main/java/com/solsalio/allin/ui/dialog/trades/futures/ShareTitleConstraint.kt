/*
 * Pins an element 20 dp from the parent's top and start; it takes no reference, so one shared
 * object is enough.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

internal data object ShareTitleConstraint : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      start.linkTo(parent.start, margin = 20.dp)
      top.linkTo(parent.top, margin = 20.dp)
    }
  }
}
