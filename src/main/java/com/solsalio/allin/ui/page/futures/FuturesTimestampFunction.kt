/*
 * Picks one behaviour by id and uses the long value captured at construction in each branch.
 * Branch 0 writes the value, converted to seconds, into a copied futures market state. Branches 1
 * to 5 pass the value and the cast argument straight to Intercom SDK functions. Any other id
 * ignores the argument and returns the value itself.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.solsalio.allin.data.FuturesMarketState

import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreenKt
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt
import io.intercom.android.sdk.survey.block.TextBlockKt

/**
 * Shared single-argument function capturing a long [value]; behaviour is selected by [id].
 */
class FuturesTimestampFunction(@JvmField val value: Long, @JvmField val id: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (id) {
            0 -> {
                val state = o as FuturesViewModel.ViewState
                val marketState = state.marketState
                // Stores the value converted from milliseconds to seconds
                FuturesViewModel.ViewState.`copy$default`(
                    state,
                    if (marketState != null)
                        FuturesMarketState.`copy$default`(
                            marketState, null, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0.0, 0L,
                            0L, 0L, null, null, 0.0, null, null, 0.0, 0.0, 0.0, 0.0, 0L, value / 1000, null, 25165823, null
                        )
                    else null, null, null, null, null, 0, 0, 0, 0, false, null, null, 0, null, 0, null, null,
                    false, false, null, null, null, null, null, false, 33554430
                )
            }
            // Each of these branches casts the argument to the type its Intercom function expects,
            // so a mismatched argument throws ClassCastException before the call.
            1 -> AvatarIconKt.h(value, o as DrawScope)
            2 -> HelpCenterLoadingScreenKt.c(value, o as Context)
            3 -> TeamPresenceComponentKt.d(value, o as CacheDrawScope)
            4 -> TeamPresenceComponentKt.e(value, o as Modifier)
            5 -> TextBlockKt.h(value, o as DrawScope)
            else -> value
        }
    }
}
