/*
 * Builds the account registration screen in Jetpack Compose: a pager with an email tab and a phone
 * tab, each holding an account field and a password field, plus an invite section. Every
 * composable here reads the same RegisterViewModel's viewStates flow and sends edits back through
 * the model's setters, so the view model holds the account, password and visibility values.
 * RegisterPage starts two effects. One restarts on every page change; the other is launched once
 * and is given the nav controller. A remembered keepFocus flag is written by the password fields
 * whenever their focus changes, and it is handed to RegisterContent.
 */
package com.solsalio.allin.ui.page.account.register

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.fieldShape
import com.solsalio.allin.ui.theme.primaryTextStyle
import com.solsalio.allin.ui.theme.secondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconImage
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClick
import org.koin.androidx.compose.koinViewModel

@Composable
fun RegisterPage(
    navController: NavHostController = LocalNavController.current,
    keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    focusManager: FocusManager = LocalFocusManager.current,
    model: RegisterViewModel = koinViewModel<RegisterViewModel>()
) {

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // state.value keeps the last emitted value while the screen is in the background.
    val state = model.viewStates.collectAsStateWithLifecycle()

    // The list order fixes the page indices: page 0 is email and page 1 is phone. The pageCount
    // lambda reads tabs.size, so adding a label here adds a page.
    val tabs = listOf(localized("register_pager_email"), localized("register_pager_phone"))
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // This is remembered so the flag survives recomposition. It is false until a password field
    // reports focus.
    val keepFocus = remember { mutableStateOf(false) }

    // Keying on currentPage cancels the running coroutine and starts a new one on each page
    // switch. For example, swiping from page 0 to page 1 restarts it with currentPage 1. It also
    // runs once on first composition with page 0.
    LaunchedEffect(pagerState.currentPage) {
        handlePageChange(model, pagerState, keyboardController, focusManager)
    }

    // The Unit key means recomposition never relaunches this coroutine. It is cancelled only when
    // RegisterPage leaves composition.
    LaunchedEffect(Unit) {
        handleRegisterEffects(model, navController)
    }

    AppScaffold(
        content = {
            RegisterContent(
                fm = focusManager,
                model = model,
                nav = navController,
                tabs = tabs,
                pagerState = pagerState,
                state = state,
                keepFocus = keepFocus
            )
        }
    )
}

/**
 * With no model passed, koinViewModel resolves the view model from the current
 * ViewModelStoreOwner. Under the same owner as RegisterPage, this is the same instance, so both
 * read one state.
 */
@Composable
fun LayoutEmailContent(
    keepFocus: MutableState<Boolean>,
    model: RegisterViewModel = koinViewModel()
) {
    val state = model.viewStates.collectAsStateWithLifecycle()
    // Both requesters are remembered so their identity stays stable across recompositions. The
    // email field names passwordFocusReq as its next focus target.
    val emailFocusReq = remember { FocusRequester() }
    val passwordFocusReq = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The phone tab also shows state.value.account, so text entered on one tab appears on the
        // other. Here, edits go through setEmail.
        AppTextField(
            value = state.value.account,
            onValueChange = model::setEmail,
            focusRequester = emailFocusReq,
            nextFocusRequester = passwordFocusReq,
            keyboardType = KeyboardType.Email,
            hint = localized("register_edit_hint_email"),
            hintStyle = secondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = primaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.colors.inputBackground, fieldShape)
                .padding(horizontal = 16.dp),
            spacing = 8.dp,
        )

        HeightSpacer(16.dp)

        // passwordHidden picks the transformation: true masks the text with
        // PasswordVisualTransformation, and false shows it as typed.
        AppTextField(
            value = state.value.password,
            onValueChange = model::setPassword,
            focusRequester = passwordFocusReq,
            hint = localized("register_edit_hint_password"),
            hintStyle = secondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = primaryTextStyle().copy(fontSize = 16.sp),
            visualTransformation = if (state.value.passwordHidden)
                PasswordVisualTransformation()
            else VisualTransformation.None,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.colors.inputBackground, fieldShape)
                .padding(horizontal = 16.dp)
                .onFocusChanged { focusState -> keepFocus.value = focusState.isFocused },
            spacing = 8.dp,
            keyboardType = KeyboardType.Password,
            trailing = {
                IconImage(
                    file = if (state.value.passwordHidden) {
                        // While the password is hidden, the eye icon is shown. Once it is visible,
                        // the closed-eye icon is shown instead.
                        R.drawable.ic_eye
                    } else {
                        R.drawable.ic_close_eye
                    },
                    width = 24.dp,
                    height = 24.dp,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .noRippleClick {
                            // The icon only reflects the passwordHidden value that this call
                            // leaves in the state.
                            model.setShowNewPwd()
                        }
                )
            }
        )
    }
}

/**
 * context defaults to LocalContext.current and is only passed on to PhoneContextSlot, which is
 * drawn as the account field's decoration.
 */
@Composable
fun LayoutPhoneContent(
    keepFocus: MutableState<Boolean>,
    context: Context = LocalContext.current,
    model: RegisterViewModel = koinViewModel()
) {
    val state = model.viewStates.collectAsStateWithLifecycle()
    val phoneFocusReq = remember { FocusRequester() }
    val passwordFocusReq = remember { FocusRequester() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This field shares state.value.account with the email tab, but its edits go through
        // setPhoneCode instead of setEmail.
        AppTextField(
            value = state.value.account,
            onValueChange = model::setPhoneCode,
            focusRequester = phoneFocusReq,
            nextFocusRequester = passwordFocusReq,
            keyboardType = KeyboardType.Phone,
            hint = localized("register_edit_hint_phone"),
            hintStyle = secondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = primaryTextStyle().copy(fontSize = 16.sp),
            decoration = { PhoneContextSlot(context, state, model) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.colors.inputBackground, fieldShape)
                .padding(horizontal = 16.dp),
            spacing = 8.dp,
        )

        HeightSpacer(16.dp)

        // This field displays state.value.password and sends edits to setPhoneValidate. Its
        // trailing slot is PhoneValidateSlot, which receives the same model and state.
        AppTextField(
            value = state.value.password,
            onValueChange = model::setPhoneValidate,
            focusRequester = passwordFocusReq,
            hint = localized("register_edit_hint_password"),
            hintStyle = secondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = primaryTextStyle().copy(fontSize = 16.sp),
            visualTransformation = if (state.value.passwordHidden)
                PasswordVisualTransformation()
            else VisualTransformation.None,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.colors.inputBackground, fieldShape)
                .padding(horizontal = 16.dp)
                .onFocusChanged { focusState -> keepFocus.value = focusState.isFocused },
            spacing = 8.dp,
            keyboardType = KeyboardType.Password,
            trailing = { PhoneValidateSlot(model, state) })
    }
}

@Composable
fun LayoutInvite(
    modifier: Modifier,
    model: RegisterViewModel = koinViewModel()
) {
    val state = model.viewStates.collectAsStateWithLifecycle()
    // expanded starts as true, so the invite slot is shown on first composition.
    // AnimatedVisibility animates it in or out whenever this value flips.
    val expanded = remember { mutableStateOf(true) }
    // This requester is remembered and handed to InviteSlot, so its identity stays stable across
    // recompositions.
    val inviteFocusReq = remember { FocusRequester() }

    // The caller's modifier comes first; full width and horizontal padding are appended after it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .noRippleClick { },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localized("register_text_invite_required"),
                style = secondaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        // The slot receives the model, the focus requester and the collected state, so the invite
        // input reads the same view state as the other fields.
        AnimatedVisibility(expanded.value) {
            InviteSlot(model, inviteFocusReq, state)
        }
    }
}
