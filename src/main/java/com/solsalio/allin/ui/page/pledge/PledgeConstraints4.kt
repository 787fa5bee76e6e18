/*
 * Places a reference 32 dp below the parent's top with 30 dp start and end margins. The
 * fillToConstraints width stretches it across the space between those margins.
 */
package com.solsalio.allin.ui.page.pledge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private val PledgeConstraints4 = { ref: ConstrainScope ->
    with (ref) {
        top.linkTo(parent.top, 32.dp)
        start.linkTo(parent.start, 30.dp)
        end.linkTo(parent.end, 30.dp)
        width = Dimension.fillToConstraints
    }
    Unit
}
