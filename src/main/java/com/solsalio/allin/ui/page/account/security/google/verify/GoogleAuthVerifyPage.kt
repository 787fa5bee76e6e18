/*
 * Collects the signed-in user's state and the view model's state, and renders a page where the
 * user requests a verification code and enters it. The code goes to the user's e-mail or phone,
 * chosen by the user's emailAuthState. Typing, code requests and submission are sent to the view
 * model as UiAction values. The view model answers through its state (code, countdown text,
 * loading) and through a one-off Result event. On that event the page navigates to the Google auth
 * setting route and passes along the event's data.
 */
package com.solsalio.allin.ui.page.account.security.google.verify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.ext.translateWith
import org.koin.androidx.compose.koinViewModel

@Composable
fun GoogleAuthVerifyPage(
    navController: NavHostController = LocalNavController.current,
    viewModel: GoogleAuthVerifyViewModel = koinViewModel(),
) {
    val userState by UserHelper.state.collectAsStateWithLifecycle()
    val viewModelState by viewModel.state.collectAsStateWithLifecycle()
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so the collector starts once when the page enters composition and survives
    // recompositions. Without it a Result emitted after Submit would never trigger navigation.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is GoogleAuthVerifyViewModel.ViewEvent.Result ->
                    navController.navTo("google_auth_setting", true, true, event.data)
            }
        }
    }

    AppScaffold(translate("google_auth_verify_text_title")) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(30)

            val userInfo = userState.user
            // emailAuthState 1 means the code goes to the e-mail, otherwise to the phone
            val email = when (userInfo?.emailAuthState) {
                // With a null user both branches give null, so email and maskAccount are null and
                // the send-to text gets a null argument.
                1 -> userInfo.email
                else -> userInfo?.phone
            }
            // mask is told whether the value is an e-mail, since the account can be a phone
            // number. That happens whenever emailAuthState is anything other than 1, including
            // null.
            val maskAccount = email?.mask(userInfo?.emailAuthState == 1)
            Text(
                translateWith("google_auth_verify_text_send_to", maskAccount),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8)

            CodeTextField(
                viewModelState.code,
                { viewModel.onAction(GoogleAuthVerifyViewModel.UiAction.ChangeCode(it)) },
                hint = translate(
                    when (userInfo?.emailAuthState) {
                        // Uses the same emailAuthState test as the destination above, so the hint
                        // always names the channel the code is sent to.
                        1 -> "google_auth_verify_text_email_verification"
                        else -> "google_auth_verify_text_phone_verification"
                    }
                ),
                showClear = true,
                sendText = viewModelState.codeTime,
                focusRequester = focusRequester
            ) {
                // This trailing lambda is the send-code action, separate from the onChange lambda
                // that pushes each edit as ChangeCode.
                viewModel.onAction(GoogleAuthVerifyViewModel.UiAction.SendCode)
            }
            HeightSpacer(42)

            // Enabled only at exactly six characters, so a code of length 5 leaves it disabled.
            AppButton(
                translate("common_confirm"),
                Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                enabled = viewModelState.code.length == 6,
                isLoading = viewModelState.isLoading
            ) {
                // Submit produces no direct result here. Success comes back as a Result event,
                // handled by the collector started in the LaunchedEffect.
                viewModel.onAction(GoogleAuthVerifyViewModel.UiAction.Submit)
            }
        }
    }
}
