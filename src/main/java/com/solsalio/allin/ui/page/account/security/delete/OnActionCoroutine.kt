/*
 * Handles each UiAction. The toggle flips the agreement flag, and Submit sets loading and then
 * runs the deletion in a coroutine launched from the given scope.
 */
package com.solsalio.allin.ui.page.account.security.delete

import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel.UiAction
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope

internal suspend fun DeleteAccountViewModel.onActionCoroutine(
    action: UiAction,
    coroutineScope: CoroutineScope,
) = when (action) {
    is UiAction.ToggleCheckAgreement -> {
        // Reads the current flag inside the reducer, so false becomes true and the next toggle
        // makes it false again.
        reduceState {
            copy(
                isCheckedAgreement = !isCheckedAgreement
            )
        }
    }

    is UiAction.Submit -> {
        coroutineScope.launchSafely(
            onStart = { setLoading(true) },
            block = {
                try {
                    submitAccountDeletion()
                } catch (e: Throwable) {
                    // Only the failure path clears loading here. The exception is then rethrown so
                    // that launchSafely still receives it.
                    setLoading(false)
                    throw e
                }
            }
        )
    }
}
