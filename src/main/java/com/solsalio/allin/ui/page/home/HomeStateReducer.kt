/*
 * Applies one update chosen by kind: kinds 0, 1 and 2 return an edited copy of a
 * HomeViewModel.ViewState, and any other kind configures a NavOptionsBuilder in place.
 */
package com.solsalio.allin.ui.page.home

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.solsalio.allin.data.GuessTopic

class HomeStateReducer(private val argument: Any, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        if (kind == 0) {
            val state = it as HomeViewModel.ViewState
            // Keeps the first field and replaces the second with the argument list.
            return state.copy(state.component1(), argument as List<Nothing>)
        }
        if (kind == 1) {
            return (it as HomeViewModel.ViewState).copy(argument as List<Nothing>)
        }
        if (kind == 2) {
            val state = it as HomeViewModel.ViewState
            // first() throws NoSuchElementException when the topic list is empty.
            return state.copy(state.component1(), state.component2(), (argument as List<GuessTopic>).first<GuessTopic>())
        }
        // Any other kind configures the navigation options, popping up to the current destination
        val builder = it as NavOptionsBuilder
        builder.popUpTo(
            (argument as NavHostController).currentDestination?.route ?: "",
            { saveState = true },
        )
        // Single-top keeps a second copy of the target from being stacked on itself.
        builder.launchSingleTop = true
        builder.restoreState = false
        return Unit
    }
}
