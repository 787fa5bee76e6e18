package com.solsalio.allin.ui.page.futures

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/** 顶部与 row 对齐，结束边对齐父布局 */
private fun conditionalOrderConstraint5(row: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        top.linkTo(row.top)
        end.linkTo(parent.end)
    }
