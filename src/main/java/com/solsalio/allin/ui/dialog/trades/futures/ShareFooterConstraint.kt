/*
 * Places an element 42 dp below a reference and centres it horizontally by linking both its start
 * and end to the parent's edges.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShareFooterConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(ref.bottom, margin = 42.dp)
      // With no margins on either side, the default bias of 0.5 puts it in the middle.
      start.linkTo(parent.start)
      end.linkTo(parent.end)
    }
  }
}
