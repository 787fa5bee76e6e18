package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** 顶部与 topRef 对齐，起始边与 startRef 对齐 */
private fun conditionalOrderConstraint9(
    topRef: ConstrainedLayoutReference,
    startRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    top.linkTo(topRef.top)
    start.linkTo(startRef.start)
}
