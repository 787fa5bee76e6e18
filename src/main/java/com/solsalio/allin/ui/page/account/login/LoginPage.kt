/*
 * Builds the login screen: a header, a two-tab pager that switches between email and phone entry,
 * a submit button, and links to password recovery and registration. Each composable here reads
 * LoginViewModel state as lifecycle-aware state and sends every user input back through onAction
 * as a UiAction. By default each one gets its model from koinViewModel, and callers may pass their
 * own. LoginPage reports the active tab as the login mode, seeds the model once with pre-filled or
 * stored login data, and then listens for one-off events. A VerifyResult event sends the user to
 * the verification route. The tab layouts only draw fields and forward edits.
 */
package com.solsalio.allin.ui.page.account.login

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.LoginData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.common.router_confirm_email_hint
import com.solsalio.allin.ui.common.router_register
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.AddItemButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableSoundless
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navTo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.androidx.compose.koinViewModel

/**
 * Every dependency defaults to a composition local or a Koin-provided model, so a caller or a
 * preview can pass its own navigation controller, keyboard controller, focus manager or model.
 */
@Composable
fun LoginPage(
    preFill: LoginData? = null,
    navController: NavHostController = LocalNavController.current,
    softInput: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current,
    focusManager: FocusManager = LocalFocusManager.current,
    model: LoginViewModel = koinViewModel()
) {
    // The collected state pauses while the screen is below STARTED. Reading it here makes the
    // button's loading flag recompose whenever the model emits.
    val state by model.state.collectAsStateWithLifecycle()

    // Tab order is significant. Index 0 is email and index 1 is phone, and both the
    // ToggleLoginMode call and the pager content depend on that order.
    val tabs = listOf(localized("login_pager_email"), localized("login_pager_phone"))
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // This effect is keyed on the current page, so it runs once at first composition and again
    // whenever the pager settles on another page. For example, moving to page 1 sends
    // ToggleLoginMode(false). Hiding the keyboard and clearing focus stops a field on the page
    // being left from keeping input.
    LaunchedEffect(pagerState.currentPage) {
        model.onAction(LoginViewModel.UiAction.ToggleLoginMode(pagerState.currentPage == 0))
        softInput?.hide()
        focusManager.clearFocus()
    }

    // The effect is keyed on Unit, so it runs once per entry into composition and is cancelled
    // when the page leaves.
    LaunchedEffect(Unit) {
        // Without pre-filled data, fall back to the login data stored in preferences
        val data = preFill ?: Gson().fromJson<LoginData?>(
            AppConfig.Pref.loginData,
            object : TypeToken<LoginData>() {}.type
        ) as LoginData
        // InitData has to be sent before collect. The collect call suspends for the rest of the
        // effect's life, so nothing placed after it would run while events keep arriving.
        model.onAction(LoginViewModel.UiAction.InitData(data))

        // Events are collected only while this effect is active. The when block handles only
        // VerifyResult.
        model.eventFlow.collect { event ->
            when (event) {
                is LoginViewModel.ViewEvent.VerifyResult -> {
                    // The event's payload is passed as the argument of the verify_code route.
                    navController.navTo("verify_code", event.data)
                }
            }
        }
    }
    AppScaffold {
        // This image is decorative and has no content description, so accessibility services skip
        // it. It is aligned to the top-end corner at 180dp.
        AsyncImage(
            model = 2131230882,
            contentDescription = null,
            modifier = Modifier
                .size(180.dp)
                .align(Alignment.TopEnd)
        )
        // The outer column scrolls vertically, so the form, the 100-unit gap and the register link
        // can still be reached on short screens or when the keyboard is open.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeightSpacer(70f)
                Text(
                    text = localized("login_text_title"),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
                )
                HeightSpacer(4f)

                Text(
                    text = localized("login_text_subtitle"),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                )

                HeightSpacer(32f)
                // The pager content chooses its layout by page index. Page 0 shows the email
                // fields, and any other page shows the phone fields.
                TabPager(
                    tabs = tabs,
                    pagerState = pagerState,
                    indicatorColor = AppTheme.currentColors().indicator,
                    anyTabFillWidth = true,
                    content = { page ->
                        if (page == 0) LayoutEmailContent() else LayoutPhoneContent()
                    }
                )
                // Email mode needs a valid address, phone mode only a non-empty number
                val current = model.state.value
                val canSubmit = current.account.isNotEmpty() && current.password.isNotEmpty() &&
                        ((current.isEmail && current.account.isEmail()) || (!current.isEmail && current.account.isNotEmpty()))

                // The button shows its loading state from state.isLoading. Submission sends
                // SubmitData with the literal "main", and the validation above only controls
                // whether the button is enabled.
                AppButton(
                    text = localized("login_btn_submit"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .padding(horizontal = 45.dp),
                    enabled = canSubmit,
                    isLoading = state.isLoading,
                    onClick = {
                        model.onAction(LoginViewModel.UiAction.SubmitData("main"))
                    }
                )
                HeightSpacer(32f)
                Text(
                    text = localized("login_text_forgot"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp),
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .clickableSoundless {
                            // The recovery route is opened with no argument, so nothing typed on
                            // this screen is passed to it.
                            navController.navTo(router_confirm_email_hint)
                        }
                )
            }
            // This spacer pushes the register prompt below the form.
            HeightSpacer(100f)
            // The padding comes after the click modifier, so the tappable area includes the 10dp
            // of vertical padding. Either text in the row opens the registration route.
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .clickableSoundless {
                        navController.navTo(router_register)
                    }
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = localized("login_text_no_account"),
                    style = mediumSecondaryTextStyle().copy(fontSize = 14.sp)
                )
                WidthSpacer(8f)
                Text(
                    text = localized("login_text_register"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }
        }
    }
}

/**
 * Shows the phone-number and password fields. A country-code button sits inside the number field.
 * The Context is used only to open the country picker.
 */
@Composable
fun LayoutPhoneContent(
    context: Context = LocalContext.current,
    model: LoginViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps the same two FocusRequesters across recompositions. The number field's
        // nextFocusRequester points at the password field, which links focus from the first field
        // to the second.
        var focusRequesterTop = remember { FocusRequester() }
        var focusRequesterBottom = remember { FocusRequester() }
        // This field edits state.account, the same value the email tab edits, so text carries over
        // when the user switches tabs.
        AppTextFieldSimple(
            value = state.account,
            onValueChange = { model.onAction(LoginViewModel.UiAction.ChangeAccount(it)) },
            hint = localized("login_edit_hint_phone"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().fieldBackground, medium)
                .padding(horizontal = 16.dp),
            keyboardType = KeyboardType.Phone,
            leadingIcon = {

                AddItemButton("${state.country?.code ?: ""}") {
                    // The picker gets the context, the current state snapshot and the model. The
                    // button label shows the selected country's code, or an empty string while no
                    // country is set.
                    showCountryPicker(context, state, model)
                }
            },
            focusRequester = focusRequesterTop,
            nextFocusRequester = focusRequesterBottom,
            onFocusChanged = {}
        )
        HeightSpacer(16f)
        // When isHidePassword is true, the password is masked with PasswordVisualTransformation;
        // otherwise it is shown unchanged. The trailing icon's image follows the same flag, and
        // tapping the icon sends ToggleHidePassword.
        AppTextFieldSimple(
            value = state.password,
            onValueChange = { model.onAction(LoginViewModel.UiAction.ChangePassword(it)) },
            hint = localized("login_edit_hint_password"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().fieldBackground, medium)
                .padding(horizontal = 16.dp),
            keyboardType = KeyboardType.Password,
            visualTransformation = if (state.isHidePassword) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
            focusRequester = focusRequesterBottom,
            trailingIcon = {
                WidthSpacer(10f)
                Icon(
                    painter = painterResource(if (state.isHidePassword) 2131231119 else 2131231120),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint,
                    modifier = Modifier.clickableSoundless { model.onAction(LoginViewModel.UiAction.ToggleHidePassword) }
                )
            },
            onFocusChanged = {}
        )
    }
}

/**
 * Mirrors the phone layout but uses an email keyboard and an email hint and has no country button.
 * It reads and writes the same account and password state.
 */
@Composable
fun LayoutEmailContent(model: LoginViewModel = koinViewModel()) {
    val state by model.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // These requesters are remembered so they survive recomposition. They chain focus from the
        // email field to the password field.
        var focusRequesterTop = remember { FocusRequester() }
        var focusRequesterBottom = remember { FocusRequester() }
        AppTextFieldSimple(
            value = state.account,
            onValueChange = { model.onAction(LoginViewModel.UiAction.ChangeAccount(it)) },
            hint = localized("login_edit_hint_email"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().fieldBackground, medium)
                .padding(horizontal = 16.dp),
            keyboardType = KeyboardType.Email,
            focusRequester = focusRequesterTop,
            nextFocusRequester = focusRequesterBottom,
            onFocusChanged = {}
        )
        HeightSpacer(16f)
        // The password field behaves exactly like the phone tab's. Its mask and icon both depend
        // on isHidePassword, so switching tabs keeps the visibility choice.
        AppTextFieldSimple(
            value = state.password,
            onValueChange = { model.onAction(LoginViewModel.UiAction.ChangePassword(it)) },
            hint = localized("login_edit_hint_password"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().fieldBackground, medium)
                .padding(horizontal = 16.dp),
            keyboardType = KeyboardType.Password,
            visualTransformation = if (state.isHidePassword) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
            focusRequester = focusRequesterBottom,
            trailingIcon = {
                WidthSpacer(10f)
                Icon(
                    painter = painterResource(if (state.isHidePassword) 2131231119 else 2131231120),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint,
                    modifier = Modifier.clickableSoundless { model.onAction(LoginViewModel.UiAction.ToggleHidePassword) }
                )
            },
            onFocusChanged = {}
        )
    }
}
