/*
 * Shows a screen for editing the user's display name and sends the result to
 * `ModifyUserNameViewModel`. The view model's state is collected into `state`, which drives the
 * text field, the clear icon and the confirm button. Each edit, clear or submit is sent back to
 * the view model as a `UiAction`. A one-shot `Result` event from `eventFlow` closes the screen by
 * navigating back.
 */
package com.solsalio.allin.ui.page.account.mine.info.name

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumTertiaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.debounceClickable
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.navigateBack
import org.koin.androidx.compose.koinViewModel

/**
 * Both parameters have defaults: the navigation controller comes from the `LocalNavController`
 * composition local and the view model from Koin.
 */
@Composable
fun ModifyUserNamePage(
    controller: NavHostController = LocalNavController.current,
    model: ModifyUserNameViewModel = koinViewModel()
) {
    // `collectAsStateWithLifecycle` only collects while the lifecycle is at least `STARTED`. Each
    // new state recomposes the screen.
    val state by model.state.collectAsStateWithLifecycle()

    // Keyed on `Unit`, this effect starts once when the screen enters composition and is not
    // restarted by recomposition. Leaving composition cancels the collection. Any `Result` event
    // navigates back whatever it carries, so the view model decides when the screen closes.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            when (event) {
                is ModifyUserNameViewModel.ViewEvent.Result -> controller.navigateBack()
            }
        }
    }

    AppScaffold(
        title = localizedString("username_text_title")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(height = 30f)
            // The field shows `state.name`. It only changes when the view model applies a
            // `ChangeName` action and emits new state.
            AppTextFieldSimple(
                value = state.name,
                onValueChange = {
                    model.onAction(ModifyUserNameViewModel.UiAction.ChangeName(it))
                },
                hint = localizedString("username_edit_hint_username"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(
                        color = AppTheme.currentColors.inputBackground,
                        shape = medium
                    )
                    .padding(horizontal = 12.dp),
                trailingIcon = {
                    if (state.name.isNotEmpty()) {
                        // The spacer sits inside the `isNotEmpty` check, so an empty field has no
                        // gap where the icon would be.
                        WidthSpacer(12f)
                        Icon(
                            painter = painterResource(R.drawable.ic_input_clear),
                            contentDescription = null,
                            modifier = Modifier.debounceClickable {
                                // Clearing goes through the same `ChangeName` action as typing,
                                // with an empty name. After that, the icon disappears and the
                                // confirm button turns off.
                                model.onAction(ModifyUserNameViewModel.UiAction.ChangeName(""))
                            },
                            tint = AppTheme.currentColors.iconTint
                        )
                    }
                }
            )

            HeightSpacer(height = 16f)
            Text(
                text = localizedString("username_text_rule_title"),
                style = regularSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(height = 8f)
            Text(
                text = localizedString("username_text_rule_content"),
                style = mediumTertiaryTextStyle().copy(
                    fontSize = 12.sp,
                    lineHeight = 16.sp
                )
            )

            HeightSpacer(height = 42f)
            // For example, if the current nickname is "Ann", typing "Ann" keeps the button
            // disabled and "Anna" enables it. `isLoading` comes from the view model's state,
            // separately from `enabled`.
            AppButton(
                text = localizedString("common_confirm"),
                // Enabled only for a non-empty name that differs from the current nickname
                enabled = state.name.isNotEmpty() && state.name != UserHelper.state.value.user?.nickName,
                isLoading = state.isLoading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 59.dp),
                onClick = {
                    model.onAction(ModifyUserNameViewModel.UiAction.Submit)
                }
            )
        }
    }
}
