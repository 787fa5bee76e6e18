/*
 * Pager page content for registration. Page 0 shows LayoutEmailContent and page 1 shows
 * LayoutPhoneContent, both sharing one Boolean state; any other index renders nothing.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RegisterTabContent(
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        when (index) {
            0 -> LayoutEmailContent(state, null)
            1 -> LayoutPhoneContent(state, null, null)
        }
    }
}
