/*
 * Shows a verification-code entry screen and moves the user on according to events from
 * VerifyCodeViewModel. The page sends InitData once, turns each code edit and resend tap into a
 * UiAction, and redraws from the collected state: code, enabled, countdown and loading. A second
 * effect listens to the view model's event stream. VerifyResult returns to data.backRouteName,
 * while VerifyNext and GotoForgetPasswordSetting build a route with the event value appended as
 * one path segment. The prompts, the account label and the resend and no-receive links all depend
 * on the current key of data.codeMap.
 */
package com.solsalio.allin.ui.page.account.verify

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.navigateAndPopUpTo
import com.solsalio.allin.ui.common.replaceableRoutes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.readPrimaryColor
import com.solsalio.allin.ui.theme.readPrimarySemiboldTextStyle
import com.solsalio.allin.ui.theme.readPrimaryTextStyle
import com.solsalio.allin.ui.theme.readSecondaryMediumTextStyle
import com.solsalio.allin.ui.theme.readSecondarySemiboldTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.CodeTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.autoPaddingClick
import com.solsalio.allin.utils.ext.currentKey
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.stringResource
import com.solsalio.allin.utils.ext.toJson
import org.koin.androidx.compose.koinViewModel

/**
 * 验证码
 **/
@Composable
fun VerifyCodePage(
    data: VerifyData,
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current,
    viewModel: VerifyCodeViewModel = koinViewModel()
) {

    // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last state
    // it received while in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs when the page enters composition and not on recomposition; a new
    // data argument passed later is not sent again.
    LaunchedEffect(Unit) { viewModel.onAction(VerifyCodeViewModel.UiAction.InitData(data)) }
    // Kept separate from the init effect because collect suspends for as long as the page stays
    // composed, so nothing placed after it in the same block would run.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is VerifyCodeViewModel.ViewEvent.VerifyResult -> {
                    // A back route of "main" is resolved through the shared back queue; any other
                    // value is navigated to directly.
                    if (data.backRouteName == "main") {
                        ConfigHelper.state.value.backQueue.run {
                            // Takes the second queue entry when there are several, otherwise the
                            // only one: [a, b, c] gives b and [a] gives a. last() needs a
                            // non-empty queue.
                            val backRouteName = if (size > 1) get(1) else last()
                            backRouteName.navigateAndPopUpTo(excludeCurrent = true, navController = controller, routeName = "main")

                        }
                    } else {
                        controller.navigate(data.backRouteName)
                    }
                }

                is VerifyCodeViewModel.ViewEvent.VerifyNext -> {
                    // The back route is set only when "verify_code" is listed as replaceable;
                    // otherwise null is passed to the nullable-receiver extension.
                    val backRouteName = ConfigHelper.state.value.run { if (replaceableRoutes.contains("verify_code")) backQueue.last() else null }
                    // Shadows the page's data parameter inside this branch, so data below means
                    // the event payload.
                    val data = event.value
                    val nextArgs = buildString {
                        // Parcelables and lists are serialised to JSON and URI-encoded so they fit
                        // in one path segment. Any other value is written with its toString
                        // unencoded, so a payload of 42 gives the route "verify_code/42".
                        if (data is Parcelable || data is List<*>) append(String.format("/%s", Uri.encode(data.toJson())))
                        else append(String.format("/%s", data))
                    }
                    // Passes excludeCurrent = false, while the result and forget-password branches
                    // pass true.
                    backRouteName.navigateAndPopUpTo(excludeCurrent = false, navController = controller, routeName = "verify_code$nextArgs")
                }

                is VerifyCodeViewModel.ViewEvent.GotoForgetPasswordSetting -> {
                    // Same argument building as the VerifyNext branch, but checks
                    // replaceableRoutes for "forget_password_setting".
                    val backRouteName = ConfigHelper.state.value.run { if (replaceableRoutes.contains("forget_password_setting")) backQueue.last() else null }
                    val data = event.value
                    val nextArgs = buildString {
                        if (data is Parcelable || data is List<*>) append(String.format("/%s", Uri.encode(data.toJson())))
                        else append(String.format("/%s", data))
                    }
                    backRouteName.navigateAndPopUpTo(excludeCurrent = true, navController = controller, routeName = "forget_password_setting$nextArgs")
                }
            }
        }
    }

    AppScaffold {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            HeightSpacer(16.dp)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource("verify_code_text_title"),
                    style = readPrimaryTextStyle().copy(fontSize = 24.sp)
                )

                // The step counter shows only with more than one verification method. With two
                // keys where the current key is the second, indexOf gives 1 and the text is
                // "(2/2)".
                if (data.codeMap.size > 1) {
                    WidthSpacer(5.dp)
                    Text(
                        "(${data.codeMap.keys.indexOf(data.codeMap.currentKey()) + 1}/${data.codeMap.size})",
                        style = readSecondarySemiboldTextStyle().copy(fontSize = 18.sp)
                    )
                }
            }

            HeightSpacer(12.dp)

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The GOOGLE method asks the user to enter a code; every other method says where
                // the code was sent.
                Text(

                    stringResource(
                        if (data.codeMap.currentKey() == "GOOGLE")
                            "verify_code_text_enter"
                        else
                            "verify_code_text_send_to"
                    ),
                    style = readSecondarySemiboldTextStyle().copy(fontSize = 14.sp)
                )

                WidthSpacer(5.dp)

                // For GOOGLE a fixed label is shown. Otherwise the account is masked as an email or a
                // phone number, whichever it is.
                Text(
                    if (data.codeMap.currentKey() == "GOOGLE") stringResource("verify_code_text_google_code") else data.account.mask(data.account.isEmail()),
                    style = readPrimarySemiboldTextStyle().copy(fontSize = 14.sp)
                )
            }

            HeightSpacer(32.dp)

            // A controlled field: each keystroke goes to the view model and the field shows only
            // what comes back in state.code.
            CodeTextField(
                state.code,
                onValueChange = { viewModel.onAction(VerifyCodeViewModel.UiAction.CodeChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                boxWidth = 53f,
                boxHeight = 56f,
                spacing = 8f,
                shape = medium,
                borderStroke = BorderStroke(1.dp, AppTheme.currentColors.border),
                errorBorderStroke = BorderStroke(1.dp, AppTheme.currentColors.error),

                enabled = state.enabled,
                textStyle = readPrimaryTextStyle().copy(fontSize = 28.sp),
                arrangement = Arrangement.SpaceBetween

            )

            // Resending applies only to sent codes, so there is no get-code link for the GOOGLE
            // method.
            if (data.codeMap.currentKey() != "GOOGLE") {

                HeightSpacer(12.dp)

                // The countdown text is appended to the label. The link responds to taps and uses
                // the primary colour only when countdown is empty; otherwise it is greyed.
                Text(stringResource("common_get_code") + state.countdown,
                    modifier = Modifier
                        .align(Alignment.End)
                        .autoPaddingClick(enabled = state.countdown.isEmpty()) {
                            viewModel.onAction(VerifyCodeViewModel.UiAction.GetCode)
                        },
                    style = readPrimaryTextStyle().copy(
                        color = if (state.countdown.isEmpty()) readPrimaryColor() else AppTheme.currentColors.textDisabled,
                        fontSize = 14.sp
                    )
                )
            }

            HeightSpacer(40.dp)

            // Confirm is enabled only when exactly six characters are entered; 5 or 7 keep it
            // disabled.
            AppButton(
                stringResource("common_confirm"),
                enabled = state.code.length == 6,
                loading = state.loading,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 50.dp)
            ) {
            }

            HeightSpacer(40.dp)

            // The no-receive hint appears only when the current method is EMAIL.
            if (data.codeMap.currentKey() == "EMAIL") {
                Text(
                    stringResource("verify_code_text_no_receive"),
                    style = readSecondaryMediumTextStyle().copy(fontSize = 14.sp),
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.CenterHorizontally)
                        .autoPaddingClick() {
                        }
                )
            }


        }
    }

}
