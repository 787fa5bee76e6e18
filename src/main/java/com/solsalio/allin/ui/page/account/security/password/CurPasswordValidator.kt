/*
 * Checks the current-password field. It returns an empty string when there is input, and otherwise
 * a translated error message.
 */
package com.solsalio.allin.ui.page.account.security.password

import com.solsalio.allin.utils.ext.translate

object CurPasswordValidator: (String) -> String {
    override fun invoke(curPassword: String): String {
        // Only emptiness is tested, so whitespace-only input counts as filled.
        return if (curPassword.isNotEmpty()) {
            ""
        } else {
            translate("modify_password_edit_error_password_cur")
        }
    }
}
