package com.solsalio.allin.ui.page.market

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.MarketHelper

/**
 * What a favourites grid's add button runs once the user is logged in: the ticked markets become
 * the futures choice (variant 0) or the spot choice (any other variant).
 */
class MarketListConfigHandler(
    private val selectedState: State<*>,
    private val list: SnapshotStateList<String>,
    private val variant: Int,
) : (NavHostController) -> Unit {
    override fun invoke(controller: NavHostController) {
        MarketHelper.onAction(MarketHelper.UiAction.ChangeChoice(if (variant == 0) "FUTURES" else "SPOT", list.toMutableList()))
    }
}
