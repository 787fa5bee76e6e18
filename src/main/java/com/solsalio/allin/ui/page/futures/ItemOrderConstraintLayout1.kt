package com.solsalio.allin.ui.page.futures

import androidx.compose.runtime.Composable

private class ItemOrderConstraintLayout1() {
    // Placeholder content: it can only be skipped, never composed.
    @Composable
    operator fun invoke() {
        // Throws unconditionally, so composing this content fails immediately.
        throw NullPointerException()
    }
}
