/*
 * Shows a form for setting a new email, confirmed by one code sent to that email and one sent to
 * the user's phone, with a submit button underneath. Each field sends its edits to
 * EmailSettingViewModel and shows back the value held in the view model's state, so the view model
 * owns all form data. The page and the form each get a view model through koinViewModel(). When
 * both resolve against the same ViewModelStoreOwner, they share one instance, so edits in the form
 * reach the submit button's checks.
 */
package com.solsalio.allin.ui.page.account.security.email.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.localizedStringWith
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.navigateTo
import org.koin.androidx.compose.koinViewModel

@Composable
fun EmailSettingPage(
    controller: NavHostController = LocalNavController.current,
    model: EmailSettingViewModel = koinViewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED, and reading state.value during
    // composition recomposes the page on each new state.
    val state = model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, this starts once when the page enters composition and is cancelled when it
    // leaves, so recompositions never add a second collector.
    LaunchedEffect(Unit) {
        // Every view event leads away from this page
        model.events.collect {
            // The event's value is ignored, and every emission makes the same navigateTo(null)
            // call.
            controller.navigateTo(null)
        }
    }

    AppScaffold(
        title = localizedString("email_setting_text_title")
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(30f)
            EmailSettingForm()
            HeightSpacer(42f)
            AppButton(
                text = localizedString("common_submit"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                enabled = with(model.state.value) {
                    email.isNotBlank() && code.length == 6 && phone.length == 6
                },
                loading = state.value.submitEnabled,
                onClick = { model.submit() }
            )
        }
    }
}

/**
 * Reads the signed-in user from UserHelper to label the phone code, and reads the form values and
 * errors from the view model. Focus moves from email to email code to phone code.
 */
@Composable
fun EmailSettingForm(
    model: EmailSettingViewModel = koinViewModel()
) {
    val userState = UserHelper.state.collectAsStateWithLifecycle()
    val formState = model.state.collectAsStateWithLifecycle()
    // remember keeps the same FocusRequester across recompositions. Without it, the
    // nextFocusRequester links would point at objects that no longer belong to any field.
    val emailFocus = remember { FocusRequester() }
    val codeFocus = remember { FocusRequester() }
    val phoneFocus = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = localizedString("email_setting_text_email_new"),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8f)
        // Every keystroke goes to onEmailChange, and the field shows formState's email, so the
        // field only displays text that the model has stored.
        AppTextFieldSimple(
            value = formState.value.email,
            hint = localizedString("email_setting_edit_hint_email_new"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            keyboardType = KeyboardType.Email,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    color = AppTheme.currentColors.surface,
                    shape = medium
                )
                .padding(horizontal = 16.dp),
            focusRequester = emailFocus,
            nextFocusRequester = codeFocus,
            onValueChange = { model.onEmailChange(it) }
        )
        HeightSpacer(22f)
        Text(
            text = localizedString("email_setting_code_text_email_new"),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8f)
        // The email code field stays disabled until an email is typed, since its Get Code requests a
        // code for that email. Email errors show under this field.
        CodeTextField(
            text = formState.value.code,
            hint = localizedString("email_setting_code_hint_email_new"),
            showClear = formState.value.email.isNotBlank(),
            sendText = formState.value.codeCountdownText,
            focusRequester = codeFocus,
            nextFocusRequester = phoneFocus,
            onTextChange = { model.onCodeChange(it) },
            onDoneClick = { model.sendEmailCode() },
        )
        // An empty emailError string means no error, so the red line only appears once the model
        // sets a message.
        if (formState.value.emailError.isNotEmpty()) Text(text = formState.value.emailError, style = semiBoldTertiaryTextStyle().copy(color = AppTheme.currentColors.error, fontSize = 12.sp))
        HeightSpacer(22f)
        // If there is no user or no phone, null is passed as the format argument instead of a
        // masked number.
        Text(
            text = localizedStringWith(
                "email_setting_text_send_to",
                userState.value.user?.phone?.mask(false)
            ),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8f)
        // This field sets no nextFocusRequester, so the focus chain ends here. Its clear control
        // is always shown, unlike the email code field, which depends on a typed email.
        CodeTextField(
            text = formState.value.phone,
            hint = localizedString("email_setting_code_hint_phone"),
            showClear = true,
            sendText = formState.value.resendCountdownText,
            focusRequester = phoneFocus,
            onTextChange = { model.onPhoneChange(it) },
            onDoneClick = { model.sendPhoneCode() },
        )
        // Phone code errors follow the same rule: they are shown only when phoneError is
        // non-empty.
        if (formState.value.phoneError.isNotEmpty()) Text(text = formState.value.phoneError, style = semiBoldTertiaryTextStyle().copy(color = AppTheme.currentColors.error, fontSize = 12.sp))
        HeightSpacer(22f)
    }
}
