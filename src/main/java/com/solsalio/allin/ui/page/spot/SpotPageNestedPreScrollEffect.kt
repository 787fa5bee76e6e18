/*
 * Each invocation throws NullPointerException and does nothing else.
 */
package com.solsalio.allin.ui.page.spot

/**
 * 预滚动 Effect
 */
class SpotPageNestedPreScrollEffect {
    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
