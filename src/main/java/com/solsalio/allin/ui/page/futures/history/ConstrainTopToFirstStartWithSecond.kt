/*
 * Constraint block that takes its vertical position from one reference and its horizontal position
 * from another. The child's top aligns with the first reference's top, and its start aligns with
 * the second reference's start.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopToFirstStartWithSecond(
    private val firstLayoutRef: ConstrainedLayoutReference,
    private val secondLayoutRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(firstLayoutRef.top)
        scope.start.linkTo(secondLayoutRef.start)
    }
}
