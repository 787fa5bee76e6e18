/*
 * Builds a security verification screen for unlinking an account (codeType 7) or changing a login
 * password, authenticator, email or phone (codeType 5), where the user types six-character codes
 * before confirming. SecurityVerifyPage hands the VerifyData to SecurityVerifyViewModel once,
 * listens for its Result events to navigate, and draws a title and tips banner around
 * LayoutContent. LayoutContent chooses which code and account fields to show from codeType,
 * curPassword and codeMap, plus the user's auth flags in UserHelper.state. Every edit, send or
 * confirm is sent to the model as a UiAction, and the rendered values come back through its
 * viewState. LayoutContent is called without the page's model, so it relies on koinViewModel()
 * resolving the instance scoped to the same owner.
 */
package com.solsalio.allin.ui.page.account.security.verify

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.navigateTo
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.hintTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.theme.schedule_8dp
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.theme.smallShape
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.CountryCodeButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.formatString
import com.solsalio.allin.utils.ext.getString
import com.solsalio.allin.utils.ext.isEmail as isEmailAccount
import com.solsalio.allin.utils.ext.mask
import org.koin.androidx.compose.koinViewModel

@Composable
fun LayoutContent(
    data: VerifyData,
    context: Context = LocalContext.current,
    model: SecurityVerifyViewModel = koinViewModel(),
) {
    // The user's auth flags (emailAuthState, phoneAuthState, googleAuthCodeState) come from this
    // shared state, not from VerifyData, so they decide which fields appear and whether confirm is
    // allowed.
    val userViewState by UserHelper.state.collectAsStateWithLifecycle()
    val state by model.viewState.collectAsStateWithLifecycle()

    // Requesters are remembered so the same instances survive recomposition; fields chain focus by
    // passing one of them as another field's nextFocusRequester.
    val emailRequester = remember { FocusRequester() }
    val phoneRequester = remember { FocusRequester() }
    val googleCodeRequester = remember { FocusRequester() }

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),

        ) {
        // Only codeTypes 7 and 5 produce fields; any other value leaves just the spacer and a
        // confirm button that stays disabled.
        when (data.codeType) {
            7 -> {
                Text(
                    text = formatString("security_verify_text_send_to", data.account.mask(data.account.isEmailAccount())),
                    style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                )
                HeightSpacer(8.dp)
                // When the authenticator field is shown below, focus moves on to it after this
                // code; otherwise there is no next field.
                CodeTextField(
                    text = state.code,
                    onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(it)) },
                    hint = if (data.account.isEmailAccount()) getString("security_verify_code_hint_email") else getString("security_verify_code_hint_phone"),
                    showClear = true,
                    sendText = state.codeSendText,
                    focusRequester = emailRequester,
                    nextFocusRequester = if (userViewState.user?.googleAuthCodeState == 1) googleCodeRequester else null,
                    onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }
                )
                HeightSpacer(22.dp)

                //google code
                if (userViewState.user?.googleAuthCodeState == 1) {
                    // Authenticator code is kept apart from the emailed or texted code and is
                    // edited through UpdateGoogleCode.
                    Text(
                        text = getString("security_verify_code_text_google"),
                        style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                    )
                    HeightSpacer(8.dp)
                    CodeTextField(
                        text = state.currentGoogleCode(),
                        onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(it)) },
                        hint = getString("security_verify_code_hint_google"),
                        showClear = true,
                        sendText = state.currentGoogleCode(),
                        focusRequester = googleCodeRequester,
                        nextFocusRequester = null
                    )
                    HeightSpacer(22.dp)
                }
            }

            5 -> {
                // A non-empty curPassword marks the password-change path, where codes go to the
                // user's own verified email or phone rather than to data.account.
                if (data.curPassword.isNotEmpty()) {
                    // If both email and phone are verified, the email branch wins and no phone
                    // code is asked for.
                    if (userViewState.user?.emailAuthState == 1) {
                        Text(
                            text = formatString(
                                "security_verify_text_send_to",
                                userViewState.user?.email?.let { it.mask(true) }
                            ),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )

                        HeightSpacer(8.dp)
                        CodeTextField(
                            text = state.code,
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(it)) },
                            hint = getString("security_verify_code_hint_email"),
                            showClear = true,
                            sendText = state.codeSendText,
                            focusRequester = emailRequester,
                            nextFocusRequester = null,
                            onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }
                        )
                        HeightSpacer(22.dp)
                    } else if (userViewState.user?.phoneAuthState == 1) {
                        // Phone branch reuses emailRequester and state.code, so only one
                        // destination code field exists whichever channel is used.
                        Text(
                            text = formatString(
                                "security_verify_text_send_to",
                                userViewState.user?.phone?.let { it.mask(false) }
                            ),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        CodeTextField(
                            text = state.code,
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(it)) },
                            hint = getString("security_verify_code_hint_phone"),
                            showClear = true,
                            sendText = state.codeSendText,
                            focusRequester = emailRequester,
                            nextFocusRequester = null,
                            onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }
                        )
                        HeightSpacer(22.dp)
                    }

                    // Authenticator field is added independently of which code channel was chosen
                    // above.
                    if (userViewState.user?.googleAuthCodeState == 1) {
                        Text(
                            text = getString("security_verify_code_text_google"),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        CodeTextField(
                            text = state.currentGoogleCode(),
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(it)) },
                            hint = getString("security_verify_code_hint_google"),
                            showClear = true,
                            sendText = state.currentGoogleCode(),
                            focusRequester = googleCodeRequester,
                            nextFocusRequester = null,
                        )
                        HeightSpacer(22.dp)
                    }
                } else {
                    // A "GOOGLE" key in codeMap marks an authenticator change: a code sent to the
                    // current account plus an authenticator code.
                    if (data.codeMap.containsKey("GOOGLE")) {
                        Text(
                            text = formatString("security_verify_text_send_to", data.account.mask(data.account.isEmailAccount())),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        CodeTextField(
                            text = state.code,
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(it)) },
                            hint = if (data.account.isEmailAccount()) getString("security_verify_code_hint_email") else getString("security_verify_code_hint_phone"),
                            showClear = true,
                            sendText = state.codeSendText,
                            focusRequester = emailRequester,
                            nextFocusRequester = googleCodeRequester,
                            onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }
                        )
                        HeightSpacer(22.dp)

                        //google code
                        Text(
                            text = getString("security_verify_code_text_google"),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        CodeTextField(
                            text = state.currentGoogleCode(),
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(it)) },
                            hint = getString("security_verify_code_hint_google"),
                            showClear = true,
                            sendText = state.currentGoogleCode(),
                            focusRequester = googleCodeRequester,
                            nextFocusRequester = null
                        )
                        HeightSpacer(22.dp)
                    } else {
                        // No "GOOGLE" key and no password means an email or phone change: current
                        // account code, then the new account, then a code for the new account.
                        Text(
                            text = formatString("security_verify_text_send_to", data.account.mask(data.account.isEmailAccount())),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        // Focus moves from the current account code to the new account input
                        // through phoneRequester.
                        CodeTextField(
                            text = state.code,
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateCode(it)) },
                            hint = if (data.account.isEmailAccount()) getString("security_verify_code_hint_email") else getString("security_verify_code_hint_phone"),
                            showClear = true,
                            sendText = state.codeSendText,
                            focusRequester = emailRequester,
                            nextFocusRequester = phoneRequester,
                            onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendCode) }
                        )
                        HeightSpacer(22.dp)
                        Text(
                            text = getString(if (data.account.isEmailAccount()) "security_verify_text_email_new" else "security_verify_text_phone_new"),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )

                        HeightSpacer(8.dp)
                        // Whether the new account is an email or a phone number follows the kind
                        // of the current account, so an email account can only be changed to
                        // another email.
                        AppTextField(
                            value = state.newAccount,
                            // A phone number keeps only its digits.
                            onValueChange = { input: String ->
                                model.dispatch(SecurityVerifyViewModel.UiAction.UpdateNewAccount(if (data.account.isEmailAccount()) input else input.filter { it.isDigit() }))
                            },
                            focusRequester = phoneRequester,
                            nextFocusRequester = googleCodeRequester,
                            keyboardType = if (data.account.isEmailAccount()) KeyboardType.Email else KeyboardType.Phone,

                            hint = getString(if (data.account.isEmailAccount()) "security_verify_edit_hint_email_new" else "security_verify_edit_hint_phone_new"),
                            textStyle = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp),
                            hintStyle = hintTextStyle.copy(fontSize = 16.sp),
                            decoration = {
                                // Phone accounts pick a country calling code in front of the number
                                if (!data.account.isEmailAccount()) {
                                    // With no country chosen yet the button shows an empty code;
                                    // tapping it passes the context and current country so the
                                    // model can open the picker.
                                    CountryCodeButton(
                                        code = state.country?.code ?: "",
                                        onClick = {
                                            model.dispatch(
                                                SecurityVerifyViewModel.UiAction.ShowCountryPicker(context, state.country)
                                            )
                                        }
                                    )
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .background(AppTheme.currentColors().inputBackground, smallShape)
                                .padding(horizontal = 16.dp),
                            spacing = 4.dp
                        )
                        HeightSpacer(22.dp)

                        // Email and phone use different key families here, a code_text key for
                        // email and a code_hint key for phone.
                        Text(
                            text = getString(if (data.account.isEmailAccount()) "security_verify_code_text_email_new" else "security_verify_code_hint_phone_new"),
                            style = regularTertiaryTextStyle.copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        // New account's code is stored in the googleCode slot through
                        // UpdateGoogleCode, so confirm checks it as googleCode; its send label is
                        // newCodeSendText and Done sends SendNewCode.
                        CodeTextField(
                            text = state.currentGoogleCode(),
                            onTextChange = { model.dispatch(SecurityVerifyViewModel.UiAction.UpdateGoogleCode(it)) },
                            hint = if (data.account.isEmailAccount()) getString("security_verify_code_hint_email") else getString("security_verify_code_hint_phone"),
                            showClear = if (data.account.isEmailAccount()) state.newAccount.isEmailAccount() else state.newAccount.isNotEmpty(),
                            sendText = state.newCodeSendText,
                            focusRequester = googleCodeRequester,
                            onDoneClick = { model.dispatch(SecurityVerifyViewModel.UiAction.SendNewCode) }
                        )
                        HeightSpacer(22.dp)
                    }
                }
            }

            else -> {
            }
        }

        // Confirm rules below require six-character codes, so a field holding 5 or 7 characters
        // keeps the button disabled.
        HeightSpacer(20.dp)
        // Reads the collected state so the button recomposes, then checks the model's latest value
        val confirmEnabled = state.let {
            val value = model.viewState.value
            val user = UserHelper.state.value.user
            // verifyData is read from the model, not the data parameter, so it stays null and
            // confirm stays off until InitData has been handled.
            val verifyData = value.verifyData
            val googleCode = value.googleCode
            val code = value.code
            when {
                // Branch order mirrors the field layout: password change first, then authenticator
                // change, then account change.
                verifyData != null && verifyData.codeType == 5 -> when {
                    // Password change: a six-character code plus a verified email or phone account
                    // enables confirm, with or without an authenticator code.
                    verifyData.curPassword.isNotEmpty() ->
                        (user?.emailAuthState == 1 && code.length == 6 && user.googleAuthCodeState == 1 && googleCode.length == 6) ||
                                (user?.phoneAuthState == 1 && code.length == 6 && user.googleAuthCodeState == 1 && googleCode.length == 6) ||
                                (user?.emailAuthState == 1 && code.length == 6) ||
                                (user?.phoneAuthState == 1 && code.length == 6)

                    // Authenticator change needs both the current account code and the
                    // authenticator code at six characters.
                    verifyData.codeMap.containsKey("GOOGLE") -> code.length == 6 && googleCode.length == 6

                    else -> {
                        // Account change needs both codes at six characters; an email account also
                        // needs newAccount to pass the email check, while a phone account only
                        // needs a non-empty number.
                        val newAccount = value.newAccount
                        (code.length == 6 && googleCode.length == 6 && verifyData.account.isEmailAccount() && newAccount.isEmailAccount()) ||
                                (code.length == 6 && googleCode.length == 6 && !verifyData.account.isEmailAccount() && newAccount.isNotEmpty())
                    }
                }

                // Unlink enables confirm once the main code has six characters.
                verifyData?.codeType == 7 ->
                    (code.length == 6 && user?.googleAuthCodeState == 1 && googleCode.length == 6) || code.length == 6

                else -> false
            }
        }
        // Loading state comes from the model so the button can show progress while Confirm is
        // being handled.
        AppButton(
            text = getString("common_confirm"),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 49.dp),
            enabled = confirmEnabled,
            isLoading = state.isLoading,
            onClick = { model.dispatch(SecurityVerifyViewModel.UiAction.Confirm) }
        )
    }
}

/**
 * Runs the navigation side of verification: starts the model with the given data and moves to
 * nextRoute or the authenticator settings when the model reports a Result.
 */
@Composable
fun SecurityVerifyPage(
    data: VerifyData,
    nextRoute: String,
    controller: NavHostController = LocalNavController.current,
    model: SecurityVerifyViewModel = koinViewModel()
) {


    // Keyed on Unit, the effect runs once while the page stays in composition; a new data value
    // passed later is not sent to the model again.
    LaunchedEffect(Unit) {
        // InitData is dispatched before collecting so the model holds verifyData before any Result
        // can arrive; collect then suspends for the page's lifetime.
        model.dispatch(SecurityVerifyViewModel.UiAction.InitData(data))
        model.viewEvent.collect {
            when (it) {
                is SecurityVerifyViewModel.ViewEvent.Result -> {
                    // A Result without verifyData means verification finished and the flow
                    // continues to nextRoute.
                    if (it.verifyData == null) {

                        controller.navigate(nextRoute)

                    } else {

                        // A Result carrying verifyData with codeType 9 opens the authenticator
                        // settings with that data; other codeTypes cause no navigation.
                        if (it.verifyData?.codeType == 9) {
                            controller.navigateTo("google_auth_setting", false, it.verifyData)
                        }
                    }

                }
            }
        }
    }

    AppScaffold(
        title = when {
            data.codeType == 5 && data.curPassword.isNotEmpty() -> getString("security_verify_text_change_login_password")
            data.codeType == 5 && data.codeMap.containsKey("GOOGLE") -> getString("security_verify_text_change_authenticator")
            data.codeType == 5 && data.account.isEmailAccount() -> getString("security_verify_text_change_email")
            data.codeType == 5 -> getString("security_verify_text_change_phone")
            data.codeType == 7 && data.account.isEmailAccount() -> getString("security_verify_text_unlink_email")
            data.codeType == 7 -> getString("security_verify_text_unlink_phone")
            else -> ""
        }
    ) {
        Column(
            Modifier
                .fillMaxWidth()

        ) {
            HeightSpacer(30.dp)
            // Tips banner is hidden only on the password-change path (codeType 5 with a
            // curPassword); it picks email or phone wording from data.account.
            if (data.codeType != 5 || data.curPassword.isEmpty()) {
                Text(
                    text = getString(
                        if (data.account.isEmailAccount()) "security_verify_text_tips_email" else "security_verify_text_tips_phone"
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(AppTheme.currentColors().tipsBackground, schedule_8dp)
                        .padding(8.dp),
                    style = semiBoldTertiaryTextStyle.copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
                HeightSpacer(24.dp)
            }
            // data is passed on unchanged; LayoutContent supplies its own context and model
            // defaults.
            LayoutContent(data)
        }
    }
}
