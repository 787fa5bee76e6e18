/*
 * Checks the new-password field. It returns an empty string when there is input, and otherwise a
 * translated error message.
 */
package com.solsalio.allin.ui.page.account.security.password

import com.solsalio.allin.utils.ext.translate

object NewPasswordValidator: (String) -> String {
    override fun invoke(NewPassword: String): String {
        // Only emptiness is tested, so any non-empty input passes, even spaces.
        return if (NewPassword.isNotEmpty()) {
            ""
        } else {
            translate("modify_password_edit_error_password_new")
        }
    }
}
