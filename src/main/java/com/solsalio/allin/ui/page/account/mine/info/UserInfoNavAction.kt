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
        when (action) {
            0 -> {
                // The top back-queue entry is passed as the origin only when the route is already
                // in routes. Otherwise the origin is null.
                controller.navTo(
                    route = "modify_username",
                    from = if (routes.contains("modify_username")) ConfigHelper.state.value.backQueue.last() else null
                )
            }
            1 -> {
                controller.navTo(
                    route = "account",
                    from = if (routes.contains("account")) ConfigHelper.state.value.backQueue.last() else null
                )
            }
            else -> {
                // Logout runs before navigating, so main opens with the user already cleared.
                UserHelper.onAction(UserHelper.UiAction.Logout(true))
                // This uses the second back-queue entry when there are two or more, otherwise the
                // last. last() throws on an empty queue.
                controller.navTo(
                    route = "main",
                    from = ConfigHelper.state.value.backQueue.run { if(size > 1) get(1) else last() }
                )
            }
        }
    }
}
