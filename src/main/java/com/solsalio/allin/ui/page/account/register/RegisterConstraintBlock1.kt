/*
 * Constraint lambda for a ConstraintLayout child. It links the child's f anchor to the held
 * reference's f with a 4.dp margin, and its d anchor to c.c.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RegisterConstraintBlock1(
    private val layoutReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.f.linkTo(layoutReference.f, 4.dp)
        constrainScope.d.linkTo(constrainScope.c.c)
    }
}
