/*
 * Composable content object whose invocation always throws a NullPointerException, emitting no UI.
 */
package com.solsalio.allin.ui.page.futures.history

import androidx.compose.runtime.Composable

object ItemOrderLayoutContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        throw NullPointerException()
    }
}
