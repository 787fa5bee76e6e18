/*
 * Checks what localized returns for keys in ConfigHelper's translation map and what the decimal
 * and percent formatters print. The expected strings show digits past the allowed decimals being
 * cut rather than rounded.
 */
package com.solsalio.allin

import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.formatPercent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The translation lookup and the number formats that the trading screens show. */
@RunWith(RobolectricTestRunner::class)
class TextFormatTest {

    @Test
    fun translationsByKeyWithArguments() {
        // The three keys cover a plain text, a text with one %s slot, and a text whose % has no
        // conversion after it.
        ConfigHelper.state.value = ConfigHelper.state.value.copy(
            translations = mapOf("common_confirm" to "Confirm", "asset_withdraw_text_title" to "Withdraw %s", "rate" to "100%")
        )
        assertEquals("Confirm", "common_confirm".localized())
        assertEquals("Withdraw BTC", localized("asset_withdraw_text_title", "BTC"))
        assertEquals("no_such_key", localized("no_such_key"))
        // A text that its arguments don't fit shows as it is.
        assertEquals("100%", localized("rate", "x"))
    }

    @Test
    fun decimalsAreCutNotRoundedAndGrouped() {
        // At most 4 decimals turns 1234.56789 into 1234.5678, not 1234.5679, and the integer part
        // gets a comma per thousand.
        assertEquals("1,234.5678", 1234.56789.formatDecimal(2, 4))
        assertEquals("1.23", 1.239.formatDecimal(0, 2))
        assertEquals("1.20", 1.2.formatDecimal(2, 2))
        assertEquals("5", 5.0.formatDecimal(0, 8))
        // The fraction is scaled by 100 and cut to two decimals, so 0.01239 gives 1.23; only
        // values above zero get a plus sign.
        assertEquals("+1.23%", formatPercent(0.01239))
        assertEquals("-1.23%", formatPercent(-0.0123))
        assertEquals("0%", formatPercent(0.0))
    }
}
