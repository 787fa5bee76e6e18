/*
 * Runs one home-screen action picked by an integer code. Codes 0 to 6 treat the receiver as a
 * NavHostController and navigate to a fixed route, while any other code treats it as a
 * HomeViewModel and starts its refresh in the view model's scope. The receiver's type must match
 * the code, or the cast throws ClassCastException.
 */
package com.solsalio.allin.ui.page.home

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.asString
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.navTo

class HomeNavigationAction(private val receiver: Any, private val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                // Support page in the app language; everything but traditional Chinese uses the English page
                val language = AppConfig.Pref.language
                val url = if (language == "EN" || language != "ZH-TC") {
                    "https://support.trading-desk.example/en/"
                } else {
                    "https://support.trading-desk.example/zh-TW/"
                }
                (receiver as NavHostController).navTo("web", asString(url))
            }
            1 -> (receiver as NavHostController).navTo("mine")
            2 -> (receiver as NavHostController).navTo("markets_search")
            3 -> (receiver as NavHostController).navTo("routing")
            4 -> (receiver as NavHostController).navTo("login")
            5 -> (receiver as NavHostController).navTo("guess_list")
            6 -> (receiver as NavHostController).navTo("market")
            else -> {
                // Negative codes and codes above 6 all land here, so a controller passed with such
                // a code fails this cast.
                val viewModel = receiver as HomeViewModel
                viewModel.viewModelScope.launchSafely {
                    viewModel.refresh()
                }
            }
        }
        return Unit
    }
}
