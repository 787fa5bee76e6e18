/*
 * Deletes the account through the repository, then emits Result only if that call returns without
 * throwing.
 */
package com.solsalio.allin.ui.page.account.security.delete

import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel.ViewEvent

internal suspend fun DeleteAccountViewModel.submitAccountDeletion() {
    userRepository.deleteAccount()
    sendEvent(ViewEvent.Result)
}
