/*
 * Supplies a shared composable lambda for a lazy list of votes. For each GuessTopicVote it draws
 * the VoteRecord, then a divider one dp high, inset 16 dp on each side and filled with the theme's
 * divider color.
 */
package com.solsalio.allin.ui.page.guess.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.solsalio.allin.data.GuessTopicVote
import com.solsalio.allin.ui.theme.AppTheme

object ComposableSingletons {
    /**
     * Because itemLambda is a val in an object, it is built once, on first access, and that single
     * instance is shared by every caller.
     */
    object GuessDetailPageKt {
        // List item: a vote record followed by a full-width divider line
        val itemLambda: @Composable LazyItemScope.(GuessTopicVote) -> Unit = { item: GuessTopicVote ->
            VoteRecord(item)
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors.divider, RectangleShape)
            )
        }
    }
}
