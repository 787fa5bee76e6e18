/*
 * Builds the change-password screen with two password fields, an SMS code field beside a countdown
 * send button, and a submit button. LayoutContent reads every field value from
 * ModifyPasswordViewModel's uiState and sends each edit back through the model's setters, so the
 * model holds the entered text. Keyboard "next" actions move focus from password to repeat
 * password to code, and "done" on the code field submits just as the button does.
 * ModifyPasswordPage wraps the form in AppScaffold and starts the model's effect handler once,
 * passing it the nav controller.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.utils.ext.localized
import org.koin.androidx.compose.koinViewModel

@Composable
fun LayoutContent(
    model: ModifyPasswordViewModel = koinViewModel(),
) {
    // Held as a State and read as state.value inside the layout, so each new uiState emission
    // recomposes the fields; collection pauses while the lifecycle is below STARTED.
    val state = model.uiState.collectAsStateWithLifecycle()
    // Each requester is remembered so the same instance stays attached to its field across
    // recompositions; a new one per recomposition would detach the onNext focus hops.
    val passwordFocus = remember {
        FocusRequester()
    }
    val rePasswordFocus = remember {
        FocusRequester()
    }
    val phoneCodeFocus = remember {
        FocusRequester()
    }

    // Visibility toggles live only in this composable, not in the model, so they reset to hidden
    // whenever the screen leaves composition.
    var showPassword by remember {
        mutableStateOf(false)
    }
    var showRePassword by remember {
        mutableStateOf(false)
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
    ) {
        // References for the eight constrained children below; each is used by exactly one
        // constrainAs block.
        val (lblPw1, pw1, lblPw2, pw2, lblCode, phoneCode, send, submit) = createRefs()

        FormLabel(
            label = localized("modify_password_text_new"),
            modifier = Modifier.constrainAs(lblPw1) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
        )

        FormPasswordTextField(
            value = state.value.password,
            placeholder = localized("placeholder_password"),
            visible = showPassword,
            onVisibleChange = {
                showPassword = !showPassword
            },
            onValueChange = {
                model.setPassword(it)
            },
            modifier = Modifier
                .constrainAs(pw1) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Each label and field hangs off the bottom of the one above it, forming a
                    // top-down column that starts at the parent top.
                    top.linkTo(lblPw1.bottom, margin = 8.dp)
                    // Stretches the field between its start and end links instead of using its own
                    // measured width.
                    width = Dimension.fillToConstraints
                }
                .focusRequester(passwordFocus),
            onNext = {
                rePasswordFocus.requestFocus()
            },
        )

        FormLabel(
            label = localized("modify_password_text_new_again"),
            modifier = Modifier.constrainAs(lblPw2) {
                start.linkTo(parent.start)
                top.linkTo(pw1.bottom, margin = 16.dp)
            },
        )

        FormPasswordTextField(
            value = state.value.rePassword,
            placeholder = localized("placeholder_password"),
            visible = showRePassword,
            onVisibleChange = {
                showRePassword = !showRePassword
            },
            onValueChange = {
                model.setRePassword(it)
            },
            modifier = Modifier
                .constrainAs(pw2) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(lblPw2.bottom, margin = 8.dp)
                    width = Dimension.fillToConstraints
                }
                .focusRequester(rePasswordFocus),
            onNext = {
                phoneCodeFocus.requestFocus()
            },
        )

        FormLabel(
            label = localized("modify_password_text_sms_code"),
            modifier = Modifier.constrainAs(lblCode) {
                start.linkTo(parent.start)
                top.linkTo(pw2.bottom, margin = 16.dp)
            },
        )

        FormPhoneCodeTextField(
            value = state.value.phoneCode,
            onValueChange = {
                model.setPhoneCode(it)
            },
            modifier = Modifier
                .constrainAs(phoneCode) {
                    start.linkTo(parent.start)
                    // The code field ends 8dp before the send button and fills the remaining
                    // width, so the button keeps its natural size on the right.
                    end.linkTo(send.start, margin = 8.dp)
                    top.linkTo(lblCode.bottom, margin = 8.dp)
                    width = Dimension.fillToConstraints
                }
                .focusRequester(phoneCodeFocus),
            onDone = {
                model.submit()
            },
        )

        CountdownButton(
            modifier = Modifier.constrainAs(send) {
                end.linkTo(parent.end)
                // Shares the code field's top anchor so both sit on the same row.
                top.linkTo(lblCode.bottom, margin = 8.dp)
            },
            countdown = state.value.countdown,
            onClick = {
                model.sendPhoneCode()
            }
        )

        Button(
            modifier = Modifier
                .constrainAs(submit) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Anchored to the parent bottom rather than to the form column, so it stays
                    // 32dp above the bottom edge however tall the fields are.
                    bottom.linkTo(parent.bottom, margin = 32.dp)
                    width = Dimension.fillToConstraints
                },
            onClick = { model.submit() },
        ) {
            Text(localized("modify_password_text_complete"))
        }
    }
}
@Composable
fun ModifyPasswordPage(
    keyboard: FocusManager = LocalFocusManager.current,
    nav: NavHostController = LocalNavController.current,
    model: ModifyPasswordViewModel = koinViewModel(),
) {
    model.uiState.collectAsStateWithLifecycle()

    // effect
    LaunchedEffect(Unit) {
        model.modifyPasswordEffect(nav)
    }

    AppScaffold(
        title = localized("modify_password_text_title"),
    ) {
        // Called without arguments, so LayoutContent gets its model from its own koinViewModel()
        // default.
        LayoutContent()
    }
}
