/*
 * Runs a menu click chosen by kind. Kinds 0 and 1 open the web route with a language-specific
 * support article, and any other kind runs an ItemMenu block. The overload argument is cast per
 * kind, so it must be a NavHostController for 0 and 1 and an ItemMenu otherwise.
 */
package com.solsalio.allin.ui.page.account.mine.about

import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.asArg
import com.solsalio.allin.utils.ext.navTo

class SupportArticleAction(val overload: Any, kind: Int) : () -> Unit {

    val kind: Int = kind

    override fun invoke() {
        when (kind) {
            // The address is chosen from the language preference: "ZH-TC" gets the zh-TW article,
            // and "EN" or any other value gets the English one.
            0 -> (overload as NavHostController).navTo(
                "web",
                when (AppConfig.Pref.language) {
                    "EN" -> "https://support.exchange.example/en/articles/11757472"
                    "ZH-TC" -> "https://support.exchange.example/zh-TW/articles/11757472"
                    else -> "https://support.exchange.example/en/articles/11757472"
                }.asArg()
            )
            1 -> (overload as NavHostController).navTo(
                "web",
                when (AppConfig.Pref.language) {
                    "EN" -> "https://support.exchange.example/en/articles/11757490"
                    "ZH-TC" -> "https://support.exchange.example/zh-TW/articles/11757490"
                    else -> "https://support.exchange.example/en/articles/11757490"
                }.asArg()
            )
            else -> (overload as ItemMenu).block.invoke()
        }
    }
}
