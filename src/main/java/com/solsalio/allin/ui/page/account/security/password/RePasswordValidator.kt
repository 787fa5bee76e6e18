/*
 * Checks the confirmation field. It returns an empty string when there is input, and otherwise a
 * translated error message.
 */
package com.solsalio.allin.ui.page.account.security.password

import com.solsalio.allin.utils.ext.translate

object RePasswordValidator: (String) -> String {
    override fun invoke(rePassword: String): String {
        // Only emptiness is tested. Whether the text matches the new password is not checked here.
        return if (rePassword.isNotEmpty()) {
            ""
        } else {
            translate("modify_password_edit_error_password_confirm")
        }
    }
}
