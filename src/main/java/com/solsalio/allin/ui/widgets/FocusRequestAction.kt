/*
 * Keyboard action callback that asks the given requester for focus when run. Every kind value does
 * the same, and a null requester does nothing.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class FocusRequestAction(
    val requester: FocusRequester?,
    val kind: Int
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        when (kind) {
            0 -> {
                requester?.requestFocus()
            }
            else -> {
                requester?.requestFocus()
            }
        }
    }
}
