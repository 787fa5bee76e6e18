package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope

/** 顶部对齐父布局，水平方向对齐父布局两侧 */
private val ConditionalOrderConstraint3: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
