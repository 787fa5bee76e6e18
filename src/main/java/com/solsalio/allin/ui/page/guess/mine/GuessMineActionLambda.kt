/*
 * Wraps four zero-argument actions in one Function0, chosen by an integer code; the source is cast
 * to the type that code expects, so a mismatched pair throws ClassCastException only when invoked.
 */
package com.solsalio.allin.ui.page.guess.mine

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.dialog.guess.showGuessConvertDialog
import com.solsalio.allin.utils.ext.navTo

class GuessMineActionLambda(private val source: Any, private val action: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        return when (action) {

            0 -> (source as List<*>).size

            1 -> (source as LazyListState).firstVisibleItemScrollOffset

            2 -> {
                val navController = source as NavHostController

                navController.navTo("guess_points_history")
                Unit
            }

            else -> {
                // Any code other than 0, 1 or 2 lands here, so the source must then be a Context.
                val context = source as Context
                showGuessConvertDialog(context)
                Unit
            }
        }
    }

}
