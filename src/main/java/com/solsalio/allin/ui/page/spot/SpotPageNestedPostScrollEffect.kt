/*
 * Invoking this suspend operator always throws NullPointerException.
 */
package com.solsalio.allin.ui.page.spot

/**
 * 后滚动
 */
class SpotPageNestedPostScrollEffect {
    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
