/*
 * Constraint lambda for a ConstraintLayout child. It links f to the held reference's f with a
 * 20.dp margin, d to c.c and g to c.e, matching Blocks 2, 4 and 5 except for the gap.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RegisterConstraintBlock3(
    private val layoutReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.f.linkTo(layoutReference.f, 20.dp)
        constrainScope.d.linkTo(constrainScope.c.c)
        constrainScope.g.linkTo(constrainScope.c.e)
    }
}
