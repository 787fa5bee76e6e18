/*
 * Holds one shared pager page lambda that picks content by index: 0 renders the email layout, 1
 * the phone layout, and any other index renders nothing.
 */
package com.solsalio.allin.ui.page.account.forget

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * ComposableSingletons
 * 作用：存储 TabPager 各页内容的 lambda 实例
 */
internal object ComposableSingletons {

    val lambda: @Composable (PagerScope, Int) -> Unit =
        { _, page ->
            when (page) {
                0 -> layoutEmailContent()
                1 -> LayoutPhoneContent()
            }
        }
}
