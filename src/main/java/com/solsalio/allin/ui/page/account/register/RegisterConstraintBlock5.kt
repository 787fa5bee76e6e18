/*
 * Constraint lambda for a ConstraintLayout child. It links f to the held reference's f with a
 * 32.dp margin, d to c.c and g to c.e, the same links as RegisterConstraintBlock2.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RegisterConstraintBlock5(
    private val layoutReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.f.linkTo(layoutReference.f, 32.dp)
        constrainScope.d.linkTo(constrainScope.c.c)
        constrainScope.g.linkTo(constrainScope.c.e)
    }
}
