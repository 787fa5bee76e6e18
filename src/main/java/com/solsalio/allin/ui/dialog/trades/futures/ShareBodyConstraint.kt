/*
 * Places an element 60 dp below a reference element and 20 dp in from the parent's start.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ShareBodyConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      // Only top and start are linked, so the end is set by the content's own width.
      top.linkTo(ref.bottom, margin = 60.dp)
      start.linkTo(parent.start, margin = 20.dp)
    }
  }
}
