/*
 * Hosts the app's Compose UI in one activity. The base context is rebuilt with the language saved
 * in preferences, and onCreate adjusts screen density, asks for notification permission and sets
 * content driven by ConfigHelper's state. onPause and onResume work as a pair around the spot and
 * futures market sockets. Pause unsubscribes, closes and forgets both sockets; resume stores this
 * activity in App.activityRef and starts reloads through SpotHelper and FuturesHelper. onDestroy
 * clears App.activityRef.
 */
package com.solsalio.allin

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Looper
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.net.ws.SpotWebSocketHelper
import com.solsalio.allin.net.ws.data.TopicSubscription
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.GeeTestUtils
import com.solsalio.allin.utils.ext.subscribeSafely
import com.solsalio.allin.utils.ext.toJson
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.king.ultraswiperefresh.theme.UltraSwipeRefreshTheme
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.Locale
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.internal.CustomAdapt

class MainActivity : AppCompatActivity() {

    /**
     * Runs before onCreate, so the context built here decides which localized resources the whole
     * activity loads. For example, a saved "JP" gives Locale.JAPANESE, while an unlisted code
     * falls through to English.
     */
    override fun attachBaseContext(newBase: Context) {
        val newConfig = newBase.resources.configuration
        // Works on a copy so the configuration object held by newBase is left unchanged.
        val configNew = Configuration(newConfig)
        val selectLanguage = when (AppConfig.Pref.default.getLanguage()) {
            "AR" -> Locale("ar")
            "AZ" -> Locale("az")
            "BN" -> Locale("bn")
            "DE" -> Locale.GERMAN
            "EN" -> Locale.ENGLISH
            "ES" -> Locale("es")
            "FA" -> Locale("fa")
            "FR" -> Locale("fr")
            "HE" -> Locale("he")
            "HI" -> Locale("hi")
            "HU" -> Locale("hu")
            "IT" -> Locale("it")
            "JP" -> Locale.JAPANESE
            "KK" -> Locale("kk")
            "KR" -> Locale.KOREAN
            "MS" -> Locale("ms")
            "PT" -> Locale("pt")
            "RU" -> Locale("ru")
            "TR" -> Locale("tr")
            "VI" -> Locale("vi")
            "INA" -> Locale("id")
            "THAI" -> Locale("th")
            "ZH-TC" -> Locale.CHINESE
            else -> Locale.ENGLISH
        }
        val localeList = LocaleList(selectLanguage)
        configNew.setLocales(localeList)
        // Also changes the process-wide default, so code that formats with the default locale
        // follows the chosen language too.
        LocaleList.setDefault(localeList)
        val context = newBase.createConfigurationContext(configNew)
        super.attachBaseContext(context)
    }

    var activityId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val resources = resources
        // A CancelAdapt activity keeps the system density and font scale. Otherwise font scale is
        // excluded, and density is converted with the activity's own CustomAdapt values or with
        // the global design size.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if ((this as Any) is CancelAdapt) {
                AutoSizeCompat.cancelAdapt(resources)
                AutoSizeConfig.getInstance().isExcludeFontScale = false
            } else if ((this as Any) is CustomAdapt) {
                AutoSizeConfig.getInstance().isExcludeFontScale = true
                AutoSizeCompat.autoConvertDensityOfCustomAdapt(resources, this as CustomAdapt)
            } else {
                AutoSizeConfig.getInstance().isExcludeFontScale = true
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 on. The result is not
        // acted on, and AutoDispose ends the request with the activity's lifecycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            RxPermissions(this).request(Manifest.permission.POST_NOTIFICATIONS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribeSafely()
        }
        setContent {
            val configState by ConfigHelper.state.collectAsStateWithLifecycle()
            val systemUiController = rememberSystemUiController()
            // Swaps the library's content container for one that draws the content unchanged; this
            // assignment repeats on every recomposition.
            UltraSwipeRefreshTheme.config = UltraSwipeRefreshTheme.config.copy(
                contentContainer = { _, content -> content() }
            )
            // The Unit key makes this start once when the content first composes, not on each
            // recomposition.
            LaunchedEffect(Unit) {
                ConfigHelper.onAction(ConfigHelper.UiAction.InitData(this@MainActivity))
            }
            // Keyed on the theme flag, so night mode and status bar icons are reapplied only when
            // the theme changes. Dark icons are used on the light theme so they stay visible on
            // the transparent bar.
            LaunchedEffect(configState.isDarkTheme) {
                AppCompatDelegate.setDefaultNightMode(
                    if (configState.isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
                systemUiController.setStatusBarColor(
                    color = Color.Transparent, darkIcons = !configState.isDarkTheme
                )
            }
            // Lets every screen under RouteMain reach this activity through LocalActivity.
            CompositionLocalProvider(
                LocalActivity provides this@MainActivity,
            ) {
                AppTheme(darkTheme = configState.isDarkTheme) {
                    MainContent {
                        RouteMain()
                    }
                }
            }
            // Back presses that reach this handler close the activity.
            BackHandler {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the GeeTest client and drops the global reference, so neither outlives the
        // destroyed activity.
        GeeTestUtils.client?.destroy()
        App.activityRef = null
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribe and close the market sockets while the activity is in the background
        val spotSubscription = TopicSubscription("unsubscribe.quotes", emptyMap(), 1L)
        // The unsubscribe message is sent before the socket closes, since nothing can be sent on a
        // socket that is already closed.
        SpotWebSocketHelper.webSocket?.send(spotSubscription.toJson())
        SpotWebSocketHelper.subscriptions.remove(1)
        // Code 1000 is the WebSocket status for a normal closure.
        SpotWebSocketHelper.webSocket?.close(1000, "Client disconnect")
        SpotWebSocketHelper.webSocket = null
        SpotWebSocketHelper.reconnecting = true
        SpotWebSocketHelper.subscriptions.clear()

        val futuresSubscription = TopicSubscription("unsubscribe.state", emptyMap(), 1L)
        FuturesWebSocketHelper.webSocket?.send(futuresSubscription.toJson())
        FuturesWebSocketHelper.subscriptions.remove(1)
        FuturesWebSocketHelper.webSocket?.close(1000, "Client disconnect")
        FuturesWebSocketHelper.webSocket = null
        FuturesWebSocketHelper.manualClose = true
        FuturesWebSocketHelper.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Held weakly so the global reference does not keep a finished activity in memory.
        App.activityRef = WeakReference<MainActivity>(this)
        // This is the counterpart of onPause. Spot reconnects through its ticker reload, which
        // subscribes the quotes again, and futures through the market-list reload.
        SpotHelper.onAction()
        // Must follow onPause's teardown, since both helpers start from sockets that were set to
        // null there.
        FuturesHelper.onAction(FuturesHelper.UiAction.LoadMarketDataList)
    }
}
