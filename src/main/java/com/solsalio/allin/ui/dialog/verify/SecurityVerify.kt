/*
 * Requests verification codes and shows a bottom sheet where the signed-in user types them before
 * confirming. The sheet reads the current user from UserHelper.state and picks its fields from
 * emailAuthState, phoneAuthState and googleAuthCodeState. A code field's send action launches
 * sendCode, which collects the repository's countdown flow and writes a bracketed seconds label
 * into that field's hint, clearing it when the flow ends. The confirm button hands each entered
 * code to onClick, one call per code, then closes the sheet.
 */
package com.solsalio.allin.ui.dialog.verify

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.mask
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Forwards every argument unchanged to the repository and reports progress only through countDown,
 * so the caller decides where the label appears; errors from the flow propagate to the caller.
 */
suspend fun sendCode(
    isEmailBound: Boolean,
    verifyType: Int,
    email: String?,
    country: String?,
    code: String?,
    countDown: (String) -> Unit
) {
    // onCompletion runs on normal end, failure and cancellation alike, so the hint is reset to an
    // empty string in every case.
    UserRepository().sendCode(isEmailBound, verifyType, email, country, code).onCompletion {
        countDown("")
    }.collect {
        // Each emitted value is wrapped as "(" + value + seconds label + ")", so an emission of 60
        // gives "(60" followed by the localized seconds unit and ")".
        countDown("($it${localizedString("common_unit_time_second")})")
    }
}

/**
 * onClick may be called zero, one or two times per confirm, once for the email or phone code and
 * once for the Google code, and receives only the raw text.
 */
fun showSecurityVerifyBottomSheetDialog(context: Context, verifyType: Int, onClick: (String) -> Unit) {
    // The remembered texts, hints and focus requesters keep their values across recompositions
    // while this sheet's content stays composed.
    IBottomSheetDialog(context, content = { dialog ->
        val userHelperState by UserHelper.state.collectAsStateWithLifecycle()
        val codeText = remember { mutableStateOf("") }
        val codeHintText = remember { mutableStateOf("") }
        val googleText = remember { mutableStateOf("") }
        val googleHintText = remember { mutableStateOf("") }
        val codeFocusRequester = remember { FocusRequester() }
        val googleFocusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(
                text = localizedString("security_verify_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp),
                modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp)
            )
            HeightSpacer(12.dp)
            // Nothing in this block is drawn while user is null; when emailAuthState and
            // phoneAuthState are both 1, the first branch wins and only the email field is shown.
            userHelperState.user?.run {
                when {
                    emailAuthState == 1 -> {
                        Text(
                            text = localizedFormat(
                                "security_verify_dialog_text_send_to",
                                email?.let { it.mask(true) }
                            ),
                            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        // The Google requester is handed over only when the Google field below is
                        // composed and so owns that requester.
                        CodeTextField(
                            codeText.value,
                            { codeText.value = it },
                            localizedString("security_verify_dialog_code_text_email"),
                            true,
                            codeHintText.value,
                            codeFocusRequester,
                            if (googleAuthCodeState == 1) googleFocusRequester else null,
                            {
                                // The launched job belongs to the sheet's composition scope and is
                                // cancelled when this content leaves composition.
                                coroutineScope.launch {
                                    // Verified email is used when present, otherwise the phone with its country and area code
                                    try {
                                    // With emailAuthState 1 this sends to the email with null
                                    // country and code; with emailAuthState 0 it sends to the
                                    // phone together with country and code; if user is null the
                                    // target becomes an empty string.
                                    sendCode(
                                        userHelperState.user?.emailAuthState == 1,
                                        verifyType,
                                        userHelperState.user?.email?.takeIf { userHelperState.user?.emailAuthState == 1 }
                                            ?: userHelperState.user.let { user -> if (user != null) user.phone else "" },
                                        userHelperState.user?.country?.takeIf { userHelperState.user?.emailAuthState == 0 },
                                        userHelperState.user?.code?.takeIf { userHelperState.user?.emailAuthState == 0 },
                                    ) {
                                        // The countdown label lands in codeHintText, which this
                                        // same field reads back as its hint on the next
                                        // recomposition.
                                        codeHintText.value = it
                                    }
                                    } catch (e: Exception) {
                                        // Cancellation is rethrown so the coroutine still stops;
                                        // any other failure is dropped here, and the hint was
                                        // already cleared by onCompletion.
                                        if (e is CancellationException) throw e
                                    }
                                }
                            }
                        )
                        HeightSpacer(22.dp)
                    }

                    // Reached only when emailAuthState is not 1, so the phone field shares
                    // codeText and codeHintText with the email branch.
                    phoneAuthState == 1 -> {
                        Text(
                            text = localizedFormat(
                                "security_verify_dialog_text_send_to",
                                phone?.let { it.mask(false) }
                            ),
                            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                        )
                        HeightSpacer(8.dp)
                        CodeTextField(
                            codeText.value,
                            { codeText.value = it },
                            localizedString("security_verify_dialog_code_text_phone"),
                            true,
                            codeHintText.value,
                            codeFocusRequester,
                            if (googleAuthCodeState == 1) googleFocusRequester else null,
                            {
                                coroutineScope.launch {
                                    try {
                                    // This call reads userHelperState at click time, so the target
                                    // follows the user's state then, not the one this branch was
                                    // drawn for.
                                    sendCode(
                                        userHelperState.user?.emailAuthState == 1,
                                        verifyType,
                                        userHelperState.user?.email?.takeIf { userHelperState.user?.emailAuthState == 1 }
                                            ?: userHelperState.user.let { user -> if (user != null) user.phone else "" },
                                        userHelperState.user?.country?.takeIf { userHelperState.user?.emailAuthState == 0 },
                                        userHelperState.user?.code?.takeIf { userHelperState.user?.emailAuthState == 0 },
                                    ) {
                                        codeHintText.value = it
                                    }
                                    } catch (e: Exception) {
                                        if (e is CancellationException) throw e
                                    }
                                }
                            }
                        )
                        HeightSpacer(22.dp)
                    }
                }
            }
            // Evaluated apart from the when above, so the Google field can appear under either the
            // email or the phone field.
            userHelperState.user?.run {
                if (googleAuthCodeState == 1) {
                    Text(
                        text = localizedString("security_verify_dialog_text_google"),
                        style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                    )
                    HeightSpacer(8.dp)
                    // Passing null as the last requester leaves no field after this one to move
                    // focus to.
                    CodeTextField(
                        googleText.value,
                        { googleText.value = it },
                        localizedString("security_verify_dialog_code_text_google"),
                        true,
                        googleHintText.value,
                        googleFocusRequester,
                        null
                    )
                    HeightSpacer(22.dp)
                }
            }
            AppButton(
                text = localizedString("common_confirm"),
                onClick = fun() {
                    userHelperState.user?.run {
                        // When the user has neither email nor phone bound, codeText is passed even
                        // if empty; with a bound channel an empty code is skipped.
                        if (
                            (emailAuthState == 1 && codeText.value.isNotEmpty()) ||
                            (phoneAuthState == 1 && codeText.value.isNotEmpty())
                            ||
                            ((emailAuthState == 0 && phoneAuthState == 0))
                        ) {
                            onClick(codeText.value)
                        }
                        // Checked apart from the first condition, so with email code 123456 and
                        // Google code 654321 both bound and filled, onClick runs twice, first with
                        // 123456 then 654321.
                        if (googleAuthCodeState == 1) {
                            if (googleText.value.isNotEmpty()) {
                                onClick(googleText.value)
                            }
                        }
                        // The sheet closes whether or not any onClick call happened, but a null
                        // user skips this whole block and leaves the sheet open.
                        dialog.dismiss()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 59.dp)
            )
        }
    }).show()
}
