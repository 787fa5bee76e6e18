/*
 * Pins a reference to the parent's top edge and 22 dp in from its end edge, leaving its size at
 * the defaults.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private val PledgeConstraints2 = { ref: ConstrainScope ->
    with (ref) {
        top.linkTo(parent.top)
        end.linkTo(parent.end, 22.dp)
    }
    Unit
}
