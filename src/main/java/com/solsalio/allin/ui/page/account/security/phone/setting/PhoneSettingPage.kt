/*
 * Builds the screen for changing the account's phone number: a new-number field with a country
 * calling-code prefix, a code field for that number, an email code field and a submit button.
 * Every edit and tap is sent to PhoneSettingViewModel as a UiAction, and the fields redraw from
 * its viewState flow. The masked email shown in a label comes from UserHelper.state.
 * PhoneSettingPage sends InitData once, then navigates whenever the view model emits an event.
 */
package com.solsalio.allin.ui.page.account.security.phone.setting

import android.content.Context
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
import androidx.compose.ui.platform.LocalContext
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
import com.solsalio.allin.ui.widgets.CountryCodeButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedWith
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.navigateTo
import org.koin.androidx.compose.koinViewModel

/**
 * Draws the three input fields. It only reads state and forwards changes; each field shows
 * whatever the view model puts back into viewState.
 */
@Composable
fun LayoutContent(context: Context = LocalContext.current, viewModel: PhoneSettingViewModel = koinViewModel()) {
    val userState = UserHelper.state.collectAsStateWithLifecycle()
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Focus moves from the phone field to the phone code field to the email code field through
    // each field's nextFocusRequester. The email code field has no next requester, so the chain
    // ends there. remember keeps the same requesters across recompositions so the links stay
    // valid.
    val phoneFocusRequester = remember { FocusRequester() }
    val codeFocusRequester = remember { FocusRequester() }
    val emailCodeFocusRequester = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = "phone_setting_text_phone_new".localized(),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8.dp)
        AppTextFieldSimple(
            value = state.value.phone,
            onValueChange = { viewModel.onAction(PhoneSettingViewModel.UiAction.UpdatePhone(it)) },
            focusRequester = phoneFocusRequester,
            nextFocusRequester = codeFocusRequester,
            keyboardType = KeyboardType.Phone,
            hint = "phone_setting_edit_hint_phone_new".localized(),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            hintStyle = semiBoldTertiaryTextStyle().copy(fontSize = 16.sp),
            leadingIcon = {
                // Country calling code in front of the phone number
                val code = state.value.country?.code ?: ""
                CountryCodeButton(code, {
                    // Passes the Context and the currently selected country, which may be null.
                    // The view model handles the picking and writes the chosen country back into
                    // state.
                    viewModel.onAction(PhoneSettingViewModel.UiAction.SelectCountry(context, state.value.country))
                })
                WidthSpacer(8.dp)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.colors.inputBackground, medium)
                .padding(horizontal = 16.dp),
            onFocusChanged = {}
        )
        HeightSpacer(22.dp)
        Text(
            text = "phone_setting_code_text_phone_new".localized(),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8.dp)
        // showClear depends on whether a phone number is present. onDoneClick dispatches SendCode,
        // and the text of the send control comes from sendCodeText in state.
        CodeTextField(
            text = state.value.code,
            onTextChange = { viewModel.onAction(PhoneSettingViewModel.UiAction.UpdateCode(it)) },
            hint = "phone_setting_code_hint_phone_new".localized(),
            showClear = state.value.phone.isNotEmpty(),
            sendText = state.value.sendCodeText,
            focusRequester = codeFocusRequester,
            nextFocusRequester = emailCodeFocusRequester,
            onDoneClick = { viewModel.onAction(PhoneSettingViewModel.UiAction.SendCode) }
        )
        HeightSpacer(22.dp)
        // The label shows null here when there is no user or no email. It is formatted by
        // localizedWith exactly as received.
        val maskedEmail = userState.value.user?.email?.mask(true)
        Text(
            text = "phone_setting_text_send_to".localizedWith(maskedEmail),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )
        HeightSpacer(8.dp)
        // Unlike the phone code field, the clear control is always shown. Done dispatches
        // SendEmailCode.
        CodeTextField(
            text = state.value.emailCode,
            onTextChange = { viewModel.onAction(PhoneSettingViewModel.UiAction.UpdateEmailCode(it)) },
            hint = "phone_setting_code_hint_email".localized(),
            showClear = true,
            sendText = state.value.sendEmailCodeText,
            focusRequester = emailCodeFocusRequester,
            onDoneClick = { viewModel.onAction(PhoneSettingViewModel.UiAction.SendEmailCode) }
        )
        HeightSpacer(22.dp)
    }
}

@Composable
fun PhoneSettingPage(navController: NavHostController = LocalNavController.current, viewModel: PhoneSettingViewModel = koinViewModel()) {
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // The Unit key makes this block run once for as long as the page stays in composition.
    // InitData is dispatched first. collect then suspends for the rest of the block's life, and
    // each emitted event, whatever its value, triggers navigateTo(null).
    LaunchedEffect(Unit) {
        viewModel.onAction(PhoneSettingViewModel.UiAction.InitData)
        viewModel.events.collect {
            navController.navigateTo(null)
        }
    }

    AppScaffold(title = "phone_setting_text_title".localized()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(30.dp)
            LayoutContent()
            HeightSpacer(42.dp)
            // Tapping the button dispatches Submit, and the spinner follows the loading flag in
            // state. For example, with phone "5551234", emailCode "123456" and code "12345", the
            // code length is 5, so the button stays disabled.
            AppButton(
                text = "common_submit".localized(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                enabled = viewModel.viewState.value.let { verify ->
                    verify.phone.isNotEmpty() && verify.emailCode.length == 6 && verify.code.length == 6
                },
                loading = state.value.loading,
                onClick = { viewModel.onAction(PhoneSettingViewModel.UiAction.Submit) }
            )
        }
    }
}
