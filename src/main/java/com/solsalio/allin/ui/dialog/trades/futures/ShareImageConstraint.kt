/*
 * Centres an element vertically on a reference by linking its top and bottom to the reference's
 * top and bottom, with its end 20 dp from the parent's end.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShareImageConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(ref.top)
      bottom.linkTo(ref.bottom)
      end.linkTo(parent.end, margin = 20.dp)
    }
  }
}
