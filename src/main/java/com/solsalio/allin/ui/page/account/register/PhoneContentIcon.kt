/*
 * Composable lambda with the same layout as EmailContentIcon: a 10-unit spacer, then a clickable
 * eye icon chosen from passwordVisible in the shared view state. Its handler is a
 * RegisterToggleActions built from the view model and 1, not 0, so the two icons hand different
 * values to the same action type. The handler is stored in the composition's remembered slots, and
 * reading viewStateHolder here makes a change to passwordVisible redraw the icon.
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

internal final class PhoneContentIcon(
    private val viewModel: RegisterViewModel,
    private val viewStateHolder: MutableState<RegisterViewModel.ViewState>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the whole body is
        // bypassed and skipToGroupEnd keeps the earlier icon.
        if ((changed and 3) != 2 || !composer.skipping) {
            WidthSpacer(10f, composer, 6)
            val painter: Painter = PainterResources_androidKt.a(
                (if (viewStateHolder.value.passwordVisible) R.drawable.ic_eye_open else R.drawable.ic_eye_off),
                composer,
                0
            )
            val tint = AppTheme.currentColors(composer).iconTint
            // Click handler is remembered until the view model instance changes
            composer.N(-1770465028)
            val model = viewModel
            val invalid = composer.M(model)
            var onClick = composer.rememberedValue()
            // The first pass finds Composer.Empty and creates the handler; later passes pass the
            // stored instance again unless the view model check reports a change.
            if (invalid || onClick === Composer.Empty) {
                onClick = RegisterToggleActions(model, 1)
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
