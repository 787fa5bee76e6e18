package com.solsalio.allin

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.UiStateAction
import com.solsalio.allin.ui.dialog.config.SetPrefAndDismissAction
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.account.mine.setting.appearance.AppearancePage
import com.solsalio.allin.ui.page.account.web.WebAppInterface
import com.solsalio.allin.ui.page.account.web.WebPage
import com.solsalio.allin.ui.page.account.mine.about.AboutDialogAction
import com.solsalio.allin.ui.page.account.mine.about.SupportArticleAction
import com.solsalio.allin.utils.ShareHelper
import com.solsalio.allin.utils.ext.localized
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/** Settings and about jobs: language (ST1), theme (ST2), chart colours (ST3), clear cache and the terms pages (ST6), the web page they open (X1), sharing a picture (X4). */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * A language row keeps the code and reloads the texts; Intercom, which the row asks next, runs uninitialised
     * in tests (README), so the test does what the row does and leaves that call out.
     */
    @Test
    fun chosenLanguageLoadsItsTextsAndTheActivityStartsInIt() {
        TestExchange.url
        fun startLocale() = Robolectric.buildActivity(MainActivity::class.java).get().resources.configuration.locales[0]
        try {
            AppConfig.Pref.language = "DE"
            var reloaded = false
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                ConfigHelper.events.first()
                reloaded = true
            }
            ConfigHelper.onAction(ConfigHelper.UiAction.LoadTranslations(activity))
            waitUntil { reloaded && ConfigHelper.state.value.translations["main_nav_home"] == "Startseite" }
            // The page recreates the activity on that event; it starts in the kept language.
            assertEquals(Locale.GERMAN, startLocale())
            // A code the app doesn't know starts it in English.
            AppConfig.Pref.language = "XX"
            assertEquals(Locale.ENGLISH, startLocale())
        } finally {
            AppConfig.Pref.language = "EN"
        }
    }

    @Test
    fun appearanceRowsSwitchToTheOtherThemeOnly() {
        compose.setContent { AppearancePage() }
        val dark = ConfigHelper.state.value.isDarkTheme
        val (inUse, other) = if (dark) "appearance_text_dark" to "appearance_text_light" else "appearance_text_light" to "appearance_text_dark"
        // The row of the theme in use changes nothing; the other row switches the theme and keeps it.
        compose.onNodeWithText(inUse.localized()).performClick()
        compose.onNodeWithText(other.localized()).performClick()
        waitUntil { ConfigHelper.state.value.isDarkTheme != dark && AppConfig.Pref.isDarkTheme != dark }
    }

    @Test
    fun chartColourSheetSavesRedUpAndTheSettingRowFollows() {
        AppConfig.Pref.isGreenUp = true
        val greenUp = mutableStateOf(true)
        val sheet = BottomSheetDialog(activity).apply { show() }
        // The sheet's red-up row, with the callback that the setting page hands it.
        SetPrefAndDismissAction(UiStateAction(greenUp, 6), sheet, 1)()
        assertFalse(AppConfig.Pref.isGreenUp)
        assertFalse(greenUp.value)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsTheNewSize() {
        File(activity.cacheDir, "img/a.bin").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(4096))
        val size = mutableStateOf("")
        AboutDialogAction(activity, size, 1)()
        assertEquals(0, activity.cacheDir.walk().count { it.isFile })
        assertEquals(com.solsalio.allin.utils.CacheHelper.cacheSizeText(activity), size.value)
    }

    @Test
    fun termsOpenInTheAppLanguageWithEnglishForOthers() {
        val pages = navOf("about", "web/{url}")
        AppConfig.Pref.language = "ZH-TC"
        SupportArticleAction(pages, 0)()
        assertEquals("https://support.exchange.example/zh-TW/articles/11757472", pages.currentBackStackEntry?.arguments?.getString("url"))
        AppConfig.Pref.language = "DE"
        SupportArticleAction(pages, 1)()
        assertEquals("https://support.exchange.example/en/articles/11757490", pages.currentBackStackEntry?.arguments?.getString("url"))
        AppConfig.Pref.language = "EN"
    }

    @Test
    fun webPageLoadsItsUrlAndItsBridgeHandsTheTokenToTheAppsOwnPagesAndGoesBack() {
        val pages = navOf("about", "web/{url}").apply { navigate("web/terms") }
        AppConfig.Pref.token = "session-token"
        val url = "https://support.exchange.example/en/articles/11757490"
        compose.setContent { WebPage(url, isShowTopBar = true, isStatusBarsPadding = false, activity = activity, navController = pages) }
        compose.waitForIdle()
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }
        val view = compose.activity.window.decorView.webView()!!
        val web = shadowOf(view)
        assertEquals(url, web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("AndroidInterface") as WebAppInterface
        // Page scripts call the bridge off the main thread; only a page of the app's own server gets the token.
        fun token() = Executors.newSingleThreadExecutor().submit<String> { bridge.getToken("") }.let { f -> waitUntil { f.isDone }; JSONObject(f.get()).getString("token") }
        assertEquals("", token())
        view.loadUrl(AppConfig.Host.current.rootUrl + "invite")
        assertEquals("session-token", token())
        bridge.goBackToApp("")
        waitUntil { pages.currentDestination?.route == "about" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharingAPictureSavesItAndOffersItToOtherApps() {
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // As on a device, the public Pictures directory lies in external storage (Robolectric keeps the two apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        ShareHelper.saveBitmap(picture, activity, true)
        // X4: the picture is saved as a JPEG in Pictures and handed to a share chooser through the app's file provider.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.solsalio.allin.fileProvider", uri.authority)
        val bytes = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!).readBytes()
        val saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(40 to 30, saved.width to saved.height)
    }
}
