/*
 * Exposes three methods to page JavaScript, each taking an ignored string and returning a JSON
 * string. They run on the WebView's JavaScript thread, not the main thread, so work that touches
 * views is posted to the main looper. goBackToApp runs onBack there, and getToken reads the page
 * url there before deciding whether to hand out the stored token. getSafeInset reports the system
 * bar heights in dp.
 */
package com.solsalio.allin.ui.page.account.web

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.currentContext
import org.json.JSONObject
import java.net.URL
import java.util.concurrent.FutureTask
import kotlin.math.roundToInt

class WebAppInterface(private val context: Context, private val onBack: () -> Unit, private val webView: WebView) {

    @JavascriptInterface
    fun goBackToApp(@Suppress("unused") data: String): String {
        // The post returns at once, so the page gets {"message":"ok"} before onBack has run.
        Handler(Looper.getMainLooper()).post(onBack)
        return JSONObject().apply { put("message", "ok") }.toString().also {
            Log.e("TAG", "goBackToApp:$it ")
        }
    }

    @JavascriptInterface
    fun getToken(@Suppress("unused") data: String): String {
        // Only a page on the app's own server (same scheme, host and port) gets the token; the
        // WebView's url is read on the main thread, as WebView requires.
        val page = FutureTask { webView.url }.also { Handler(Looper.getMainLooper()).post(it) }.get()
        // Protocol, host and port are compared; URL.port is -1 when no port is written, so an
        // explicit :443 does not match a root url written without one.
        val own = URL(AppConfig.Host.current.rootUrl)
        // A null or malformed page url makes URL throw, which runCatching turns into false.
        val trusted = runCatching { URL(page).let { it.protocol == own.protocol && it.host == own.host && it.port == own.port } }.getOrDefault(false)
        return JSONObject().apply { put("token", if (trusted) AppConfig.Pref.token else "") }.toString().also {
            Log.e("TAG", "getToken")
        }
    }

    @JavascriptInterface
    fun getSafeInset(@Suppress("unused") data: String): String {
        val statusHeight: Int
        val navigationHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ 使用 WindowMetrics 获取安全区域
            val windowMetrics =
                context.getSystemService(Context.WINDOW_SERVICE).let { it as WindowManager }
                    .currentWindowMetrics
            val insets = windowMetrics.windowInsets
            // Insets are taken ignoring visibility, so hidden bars still report their full height.
            val safeInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            statusHeight = safeInsets.top
            navigationHeight = safeInsets.bottom
        } else {
            // API < 30 使用传统方式获取状态栏和导航栏高度
            val statusHeightResId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimen is absent, which falls back to a height of 0.
            statusHeight =
                if (statusHeightResId > 0) context.resources.getDimensionPixelSize(statusHeightResId) else 0

            val navHeightResId =
                context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            navigationHeight =
                if (navHeightResId > 0) context.resources.getDimensionPixelSize(navHeightResId) else 0
        }
        // Pixels become dp using the density of currentContext(): 63 px at density 2.625 rounds to
        // 24.
        val dpiTop = (statusHeight / currentContext().resources.displayMetrics.density).roundToInt()
        val dpiBottom = (navigationHeight / currentContext().resources.displayMetrics.density).roundToInt()

        return JSONObject().apply {
            put("top", dpiTop)
            put("bottom", dpiBottom)
        }.toString().also {
            Log.e("TAG", "getSafeInset: $it")
        }
    }
}
