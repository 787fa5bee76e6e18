/*
 * Calls layoutEmailContent for page 0 and layoutPhoneContent for page 1, both with null arguments;
 * other pages show nothing.
 */
package com.solsalio.allin.ui.page.account.login

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal val tabPagerContent: (@Composable PagerScope.(Int) -> Unit)
    get() = { index ->
        when (index) {
            0 -> layoutEmailContent(null)
            1 -> layoutPhoneContent(null, null)
        }
    }
