/*
 * A navigation action object that implements () -> Unit, so it can be passed straight to a row
 * block or a button onClick; calling it picks a route from the action code it was built with.
 */
package com.solsalio.allin.ui.page.account.mine.info

import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.utils.ext.navTo

/**
 * 0 opens the username editor, 1 opens the account page, any other value logs out and returns to main.
 */
class UserInfoNavAction(
    private val controller: NavHostController,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // The action code is fixed at construction, so each instance always leads to the same
        // route, and the logout branch runs before its navigation.
        when (action) {
            0 -> {
                controller.navTo(
                    route = "modify_username"
                )
            }
            1 -> {
                controller.navTo(
                    route = "account"
                )
            }
            else -> {
                UserHelper.onAction(UserHelper.UiAction.Logout(true))
                controller.navTo(
                    route = "main"
                )
            }
        }
    }
}
