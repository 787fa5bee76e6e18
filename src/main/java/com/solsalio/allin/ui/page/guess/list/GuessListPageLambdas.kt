/*
 * Holds a lazy-list item lambda that renders the GuessTopic passed to it as a GuessTopicCard.
 */
package com.solsalio.allin.ui.page.guess.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solsalio.allin.data.GuessTopic

object GuessListPageLambdas {
    val topicItemLambda: @Composable LazyItemScope.(GuessTopic) -> Unit = { topic ->
        GuessTopicCard(topic)
    }
}
