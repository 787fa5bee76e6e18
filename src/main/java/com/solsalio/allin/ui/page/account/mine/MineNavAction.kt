/*
 * Maps a menu position to a destination: invoking the object sends the held controller to the
 * route fixed for that index. Index 5 opens the web route with a support address chosen from the
 * saved language. Any index outside 0–6 goes to the about route.
 */
package com.solsalio.allin.ui.page.account.mine

import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toWebUrl

/**
 * Because it implements a no-argument function type, an instance can be passed straight in as a
 * click handler.
 */
class MineNavAction(private val navController: NavHostController,private val index:Int):()->Unit {
    override fun invoke() {
        when (index) {
            0 -> navController.navTo("user_info")
            1 -> navController.navTo("login")
            2 -> navController.navTo("security")
            3 -> navController.navTo("invite")
            4 -> navController.navTo("community")
            // The language is read on each tap, so a language change made in settings takes effect
            // without rebuilding this object.
            5 -> {
                val language = AppConfig.Pref.language
                // only Traditional Chinese gets its own support site, everything else falls back to English
                val urlUsage = if (language == "EN" || language != "ZH-TC") {
                    "https://support.app.example/en/"
                } else {
                    "https://support.app.example/zh-TW/"
                }
                navController.navTo("web", urlUsage.toWebUrl())
            }
            6 -> navController.navTo("setting")
            else ->  navController.navTo("about")
        }
    }
}
