package com.solsalio.allin

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.UiStateAction
import com.solsalio.allin.ui.dialog.config.SetPrefAndDismissAction
import com.solsalio.allin.ui.page.account.mine.about.AboutDialogAction
import com.solsalio.allin.ui.page.account.mine.about.SupportArticleAction
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Settings and about jobs: chart colours (ST3), clear cache and the terms pages (ST6). */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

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
}
