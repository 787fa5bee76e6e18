/*
 * Draws the show/hide toggle for the new-password field: a 10 dp spacer, then an icon picked from
 * the view state's isNewPasswordHidden flag. Tapping the icon dispatches ToggleHideNewPassword.
 * The icon changes only once the view model updates the state object the caller supplied.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickable

class NewPasswordVisibilityIcon(
    private val viewModel: ModifyPasswordViewModel,
    private val viewState: MutableState<ModifyPasswordViewModel.ViewState>
) {
    @Composable
    operator fun invoke() {
        WidthSpacer(width = 10.dp)
        // A true flag shows ic_password_hidden and false shows ic_password_visible. Reading
        // viewState.value subscribes this composable to changes of the flag.
        val icon = if (viewState.value.isNewPasswordHidden) R.drawable.ic_password_hidden else R.drawable.ic_password_visible
        val painter = painterResource(id = icon)
        // The tint follows the current theme's icon colour.
        val tint = AppTheme.currentColors.iconColor
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.clickable{ viewModel.dispatch(ModifyPasswordViewModel.UiAction.ToggleHideNewPassword) },
            tint = tint
        )
    }
}
