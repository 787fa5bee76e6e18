/*
 * Runs the last community menu row's click action and checks the text it puts on the system
 * clipboard.
 */
package com.solsalio.allin

import android.content.ClipboardManager
import androidx.test.core.app.ApplicationProvider
import com.solsalio.allin.ui.page.account.mine.community.CommunityMenuClickAction
import com.solsalio.allin.ui.page.account.mine.community.menus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ST7: a row of the community page copies its link. */
@RunWith(RobolectricTestRunner::class)
class CommunityLinksTest {

    @Test
    fun rowCopiesItsLink() {
        // The clipboard comes from the application context, the one the click action writes to.
        val clipboard = ApplicationProvider.getApplicationContext<App>().getSystemService(ClipboardManager::class.java)!!
        CommunityMenuClickAction(menus.last()).invoke()
        // Only the first item of the primary clip is checked.
        assertEquals("https://x.com/SampleExchange", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
