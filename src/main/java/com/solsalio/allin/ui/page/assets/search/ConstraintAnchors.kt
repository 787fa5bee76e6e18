/*
 * Returns a constraint block that centres a child vertically on layoutRef by linking both top and
 * bottom to it, and pins its end to the parent's end.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun ConstraintAnchors(layoutRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit {
    return {
        top.linkTo(layoutRef.top)
        bottom.linkTo(layoutRef.bottom)
        end.linkTo(parent.end)
    }
}
