package com.solsalio.allin.ui.page.guess.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.ui.widgets.addPagingItems

/**
 * Shared lambda body for the guess list page; [mode] selects the behaviour:
 * 0 fills the list, 1 replaces the state's list, anything else changes the current category.
 */
class GuessListLambda(

    val captured: Any?,

    val mode: Int

) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = input as LazyListScope
                val items = captured as LazyPagingItems<GuessTopic>
                scope.addPagingItems(items) { }
                // Footer shown below the paged items
                scope.item {
                    // The spinner shows only while appending the next page, not during a refresh.
                    if (items.loadState.append is LoadState.Loading) {
                        CircularProgressIndicator()
                    }
                }
                return Unit
            }
            // The list is passed positionally, so it replaces ViewState's first constructor
            // parameter. The element type is erased, so only List is checked at runtime.
            1 -> return (input as GuessListViewModel.ViewState).copy(captured as List<Nothing>)
            else -> {
                // Every mode other than 0 and 1, negatives included, lands here.
                val action = captured as GuessListViewModel.UiAction.ChangeCurCategory
                return (input as GuessListViewModel.ViewState).copy(curCategory = action.category)
            }
        }
    }

}
