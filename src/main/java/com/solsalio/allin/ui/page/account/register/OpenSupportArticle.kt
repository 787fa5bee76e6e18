/*
 * Opens a localized help article through the "web" route. The stored language picks the URL, which
 * becomes a route argument appended as a path segment. The controller then navigates there as a
 * single-top destination, first popping back to the first back-queue entry when "web" is among the
 * registered routes.
 */
package com.solsalio.allin.ui.page.account.register

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.toJson
import com.solsalio.allin.utils.ext.wrapArg

internal class OpenSupportArticle(
    private val navController: NavHostController
) : Function1<Int, Unit> {
    override fun invoke(tab: Int) {
        // Only "EN" and "ZH-TC" are matched; any other value falls back to the English article.
        val url = when (AppConfig.Pref.language) {
            "EN" -> "https://support.helpdesk.example/en/articles/11757472"
            "ZH-TC" -> "https://support.helpdesk.example/zh-TW/articles/11757472"
            else -> "https://support.helpdesk.example/en/articles/11757472"
        }
        val arg: Any = url.wrapArg()
        val viewState = ConfigHelper.state.value
        val builder = StringBuilder()
        var popUpTarget: Any? = null
        if (routes.contains("web")) {
            popUpTarget = viewState.backQueue.firstOrNull()
        }
        // Route arguments are appended as encoded path segments
        when (arg) {
            is Parcelable -> builder.append("/%s".format(Uri.encode(arg.toJson())))
            is List<*> -> builder.append("/%s".format(Uri.encode(arg.toJson())))
            else -> builder.append("/%s".format(arg))
        }
        // An argument that is neither Parcelable nor List gives "web/" followed by its string
        // form.
        val route = "web" + builder
        navController.navigate(route) {
            launchSingleTop = true
            popUpTarget?.let { popUpTo(it.toString()) }
        }
    }
}
