/*
 * Builds the guess detail screen's lazy list as a function object that the list scope is passed
 * to. It adds one header item for the topic and one options item that gets the context and the
 * shared boolean state. It then adds one row per loaded vote, then a footer item that reads the
 * same paging items as the vote rows.
 */
package com.solsalio.allin.ui.page.guess.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.data.GuessTopicVote
import com.solsalio.allin.ui.widgets.addPagingItems

class GuessDetailLazyColumn(
    private val pagingItems: LazyPagingItems<GuessTopicVote>,
    private val topic: GuessTopic,
    private val context: Context,
    private val state: MutableState<Boolean>,

    ) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = scope.run {
        item {
            GuessDetailHeader(topic)
        }
        item {
            GuessDetailOptions(context, state)
        }
        // Vote rows come from the paging items, so they grow as pages load and sit between the
        // options item and the footer.
        addPagingItems(pagingItems) { GuessTopicVoteItem(it) }
        item {
            GuessDetailFooter(pagingItems)
        }
    }
}
