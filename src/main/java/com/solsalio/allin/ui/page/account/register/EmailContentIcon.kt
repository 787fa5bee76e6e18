/*
 * Composable lambda that draws a 10-unit spacer and then a clickable eye icon. The icon's drawable
 * follows passwordVisible in the shared view state. Because the state is read during composition,
 * toggling that flag recomposes the lambda and swaps between the open and the closed eye. A tap
 * runs a RegisterToggleActions built from the view model and 0. It is wrapped with
 * throttledClickable and kept in the composition's remembered slots across recompositions.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.PainterResources_androidKt
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.throttledClickable

internal final class EmailContentIcon(
    private val viewModel: RegisterViewModel,
    private val viewStateHolder: MutableState<RegisterViewModel.ViewState>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer is skipping;
        // in that case skipToGroupEnd reuses the earlier output.
        if ((changed and 3) != 2 || !composer.skipping) {
            WidthSpacer(10f, composer, 6)
            val painter: Painter = PainterResources_androidKt.a(
                (if (viewStateHolder.value.passwordVisible) R.drawable.ic_eye_open else R.drawable.ic_eye_off),
                composer,
                0
            )
            val tint = AppTheme.currentColors(composer).iconTint
            // Click handler is remembered until the view model instance changes
            composer.N(409096622)
            val model = viewModel
            val invalid = composer.M(model)
            var onClick = composer.rememberedValue()
            // An Empty slot means first composition, so the handler is built and stored; on later
            // passes the stored instance is passed again, keeping the modifier stable.
            if (invalid || onClick === Composer.Empty) {
                onClick = RegisterToggleActions(model, 0)
                composer.updateRememberedValue(onClick)
            }
            composer.F()
            IconKt.a(
                painter,
                null,
                throttledClickable(3, Modifier, onClick as Function0<Unit>, false),
                tint,
                composer,
                48,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
