package com.solsalio.allin.ui.page.futures

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** 位于 row 下方 12dp，起始边对齐父布局 */
private fun conditionalOrderConstraint7(row: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        top.linkTo(row.bottom, margin = 12.dp)
        start.linkTo(parent.start)
    }
