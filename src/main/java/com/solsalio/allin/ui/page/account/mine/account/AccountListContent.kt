/*
 * Fills a lazy list with one row per user not in the excluded list, followed by a single header
 * item. The user list, excluded list and selection state are passed on to each row and the header,
 * so they all share the same state.
 */
package com.solsalio.allin.ui.page.account.mine.account

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.solsalio.allin.data.User

class AccountListContent(
    private val userListState: MutableState<List<User>>,
    private val excludedUsers: SnapshotStateList<User>,
    private val context: Context,
    private val viewModel: AccountViewModel,
    private val selectionState: MutableState<User?>,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Filtering happens on every invoke, so a user added to excludedUsers drops out the next
        // time the list content is built.
        val activeUsers = userListState.value.filter { it !in excludedUsers }
        listScope.items(activeUsers) { user ->
            AccountItemContent(
                user,
                context,
                viewModel,
                selectionState,
                excludedUsers,
            )
        }
        // Added after the rows, so this header sits at the end of the list.
        listScope.item {
            AccountListHeader(
                userListState,
                excludedUsers,
            )
        }
    }
}
