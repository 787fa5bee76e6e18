/*
 * Composable lambda that shows an AddItemButton labeled with the selected country's code from the
 * shared view state. Its click handler is built by e from the context, 5, the state holder and the
 * view model, and is rebuilt only when one of those three inputs changes.
 */
package com.solsalio.allin.ui.page.account.register

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.work.impl.utils.e
import com.solsalio.allin.ui.widgets.AddItemButton

internal final class PhoneCodeField(
    private val context: Context,
    private val viewStateHolder: MutableState<RegisterViewModel.ViewState>,
    private val viewModel: RegisterViewModel
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) != 2 || !composer.skipping) {
            // A null country gives an empty label rather than null, so the button still renders
            // before a country is chosen.
            val code = viewStateHolder.value.country?.code ?: ""
            // Click handler is remembered until context, state holder or view model change
            composer.N(-1770521215)
            // The change checks are combined with or, so a change in any one of context, state
            // holder or view model makes the handler stale.
            val invalid = composer.m(context) or composer.M(viewStateHolder)
            val invalidAll = invalid or composer.M(viewModel)
            var onClick = composer.rememberedValue()
            // An Empty slot on the first pass also forces creation, so the button never receives
            // an unset handler.
            if (invalidAll || onClick === Composer.Empty) {
                onClick = e(context, 5, viewStateHolder, viewModel)
                composer.updateRememberedValue(onClick)
            }
            composer.F()
            AddItemButton(
                code,
                onClick as Function0<Unit>,
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
