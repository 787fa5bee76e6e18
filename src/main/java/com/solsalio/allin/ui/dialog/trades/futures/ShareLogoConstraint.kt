/*
 * Puts an element directly under a reference with no gap, flush against the parent's end.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Implementing the function type lets an instance be passed wherever a ConstrainScope block is
 * expected.
 */
internal class ShareLogoConstraint(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(ref.bottom)
      end.linkTo(parent.end)
    }
  }
}
