package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope

/** 顶部与起始边对齐父布局 */
private val ConditionalOrderConstraint1: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
}
