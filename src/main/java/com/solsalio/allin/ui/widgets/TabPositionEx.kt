package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * `left` is an offset and `right` is a width, both Float taken as dp.
 */
@Immutable
class TabPositionEx internal constructor(
    /**
     * The left offset from the start of this TabRow, in [Dp], of a Tab.
     */
    val left: Float,

    /**
     * The measured width from [left] of a Tab.
     */
    val right: Float,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPositionEx) return false
        // Compared as Dp values, so equality and hashCode follow Dp semantics.
        return Dp(left) == Dp(other.left) &&
                Dp(right) == Dp(other.right)
    }

    override fun hashCode(): Int {
        var result = Dp(left).hashCode()
        result = 31 * result + Dp(right).hashCode()
        return result
    }

    override fun toString(): String {
        // The printed right edge is left + width, and the width printed is the stored `right`.
        return "TabPosition(" +
                "left=${Dp(left)}, " +
                "right=${Dp(left + right)}, " +
                "width=${Dp(right)}" +
                ")"
    }
}
