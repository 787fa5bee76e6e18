/*
 * Renders the step of a password reset where the user sets a new password: a title, a tip box,
 * then two password fields with a confirm button that are backed by
 * ForgetPasswordSettingViewModel. ForgetPasswordSettingPage hands the VerifyData to the view model
 * once and listens for its one-off events, going to the "login" route on Result. LayoutContent
 * reads uiState for the field values, the visibility flags and the loading flag, and sends every
 * edit, visibility toggle and submit back as a UiAction. Each composable gets the view model
 * through koinViewModel(), so they share one instance only when both resolve against the same
 * ViewModelStoreOwner.
 */
package com.solsalio.allin.ui.page.account.forget.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldOnSurfaceTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.ItemTextFieldTips
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClickable
import org.koin.androidx.compose.koinViewModel

/**
 * The default arguments take the focus manager, the nav controller and the view model from
 * composition locals and Koin, so a caller normally passes only the VerifyData.
 */
@Composable
fun ForgetPasswordSettingPage(
    data: VerifyData,
    focusManager: FocusManager = LocalFocusManager.current,
    controller: NavHostController = LocalNavController.current,
    model: ForgetPasswordSettingViewModel = koinViewModel()
) {

    // With the Unit key this block starts once when the page enters composition and is cancelled
    // when it leaves. collect suspends for the whole of that time, so any statement placed after
    // it would never run.
    LaunchedEffect(Unit) {
        // InitData is sent before collecting because collect never returns while the page is
        // shown.
        model.dispatch(ForgetPasswordSettingViewModel.UiAction.InitData(data))
        model.events.collect { event ->
            when (event) {
                is ForgetPasswordSettingViewModel.ViewEvent.Result -> {
                    // Every Result event goes to "login", whatever the event carries.
                    controller.navigate("login")
                }
            }
        }
    }

    AppScaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable { focusManager.clearFocus() }
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(16.dp)
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = localized("forget_text_title"),
                style = regularPrimaryTextStyle().copy(fontSize = 24.sp)
            )
            HeightSpacer(12.dp)
            // background comes before padding, so the coloured rounded box includes the 8dp inset
            // around the text.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = AppTheme.currentColors().tipsBackground, shape = medium)
                    .padding(8.dp),
                text = localized("forget_text_tips"),
                style = semiBoldOnSurfaceTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
            )
            HeightSpacer(32.dp)

            // LayoutContent gets its view model from koinViewModel() on its own rather than
            // receiving this page's model parameter.
            LayoutContent()

        }
    }
}

@Composable
fun LayoutContent(model: ForgetPasswordSettingViewModel = koinViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the fields, the icons and the button.
    val viewState by model.uiState.collectAsStateWithLifecycle()

    // Both requesters are remembered so they keep their identity across recompositions. The first
    // field receives the second one as nextFocusRequester, which links the two fields.
    val passwordFocusRequester = remember { FocusRequester() }
    val reEnterPasswordFocusRequester = remember { FocusRequester() }

    // These flags are updated by onFocusChanged and decide whether each field's rule tips are
    // composed at all.
    var isFocusPassword by remember { mutableStateOf(false) }
    var isFocusReEnterPassword by remember { mutableStateOf(false) }

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The two tip references are constrained only while their tip list is composed.
        val (textFieldPassword, textFieldRePassword, iGroupTipPassword, iGroupTipRePassword, button) = createRefs()

        // Modifier order matters: the shaped background is drawn first, then the 16dp horizontal
        // padding insets the content inside it, and onFocusChanged mirrors the field's focus into
        // isFocusPassword.
        AppTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().textFieldBackground, medium)
                .padding(horizontal = 16.dp)
                .onFocusChanged { isFocusPassword = it.isFocused },
            modifierTrailing = Modifier
                .constrainAs(textFieldPassword) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            value = viewState.password,
            onValueChange = { value ->
                model.dispatch(ForgetPasswordSettingViewModel.UiAction.ChangePassword(value))
            },
            visualTransformation = if (viewState.isHidePassword) PasswordVisualTransformation() else VisualTransformation.None,
            focusRequester = passwordFocusRequester,
            nextFocusRequester = reEnterPasswordFocusRequester,
            keyboardType = KeyboardType.Password,
            hint = localized("forget_edit_hint_password"),
            textStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            hintStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            trailing = {
                WidthSpacer(10.dp)
                Icon(
                    modifier = Modifier.noRippleClickable {
                        // This flips only isHidePassword. The icon and the visualTransformation
                        // both read that flag, so they change together.
                        model.dispatch(ForgetPasswordSettingViewModel.UiAction.ToggleHidePassword)
                    },
                    painter = if (viewState.isHidePassword) painterResource(id = R.drawable.ic_password_hide) else painterResource(
                        id = R.drawable.ic_password_show
                    ),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint
                )
            },
            contentPadding = 8.dp,
            formatter = { value ->
                if (value.isNotEmpty()) ""
                else localized("forget_edit_error_password")
            }
        )

        AppTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().textFieldBackground, medium)
                .padding(horizontal = 16.dp)
                .onFocusChanged { isFocusReEnterPassword = it.isFocused },
            modifierTrailing = Modifier
                .constrainAs(textFieldRePassword) {
                    // The second field is anchored 24dp below the first field itself and not below
                    // its tip list. The tips are linked 4dp below the first field, so showing them
                    // does not move this field down.
                    top.linkTo(textFieldPassword.bottom, 24.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            value = viewState.rePassword,
            onValueChange = { value ->
                model.dispatch(ForgetPasswordSettingViewModel.UiAction.ChangeRePassword(value))
            },
            visualTransformation = if (viewState.isHideRePassword) PasswordVisualTransformation() else VisualTransformation.None,
            focusRequester = reEnterPasswordFocusRequester,
            keyboardType = KeyboardType.Password,
            hint = localized("forget_edit_hint_password_again"),
            textStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            hintStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            trailing = {
                WidthSpacer(10.dp)
                Icon(
                    modifier = Modifier.noRippleClickable {
                        // This toggle is independent of the first field, so each field can be
                        // shown or hidden on its own.
                        model.dispatch(ForgetPasswordSettingViewModel.UiAction.ToggleHideRePassword)
                    },
                    painter = if (viewState.isHideRePassword) painterResource(id = R.drawable.ic_password_hide) else painterResource(
                        id = R.drawable.ic_password_show
                    ),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint
                )
            },
            contentPadding = 8.dp,
            formatter = { value ->
                if (value.isNotEmpty()) ""
                else localized("forget_edit_error_password_again")
            }
        )

        // The button's enabled state is worked out on every recomposition from the current state
        // snapshot; recompositions come from changes to viewState above.
        val formState = model.uiState.value
        // For example, a password of "   " is blank, so the button stays disabled.
        val isPassWordValid = formState.password.isNotBlank()
        // This is an exact, case-sensitive comparison with no trimming: "abc" against "abc"
        // passes, while "abc" against "Abc" or "abc " fails.
        val isRePassWordValid = formState.rePassword == formState.password
        // The button checks only that the password is non-blank and that both entries match, not
        // the three rules shown in the tips. So "abc" typed twice enables it even though the
        // length rule is unmet.
        val isFormCorrect = isPassWordValid && isRePassWordValid

        // padding is applied after fillMaxWidth and constrainAs, so the 49dp insets the button
        // inside its full-width slot rather than narrowing the constraint.
        AppButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .constrainAs(button) {
                    // The button sits 32dp below the second field, so a tip list shown under that
                    // field can overlap the gap.
                    top.linkTo(textFieldRePassword.bottom, 32.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = 49.dp),
            enabled = isFormCorrect,
            isLoading = viewState.isLoading,
            text = localized("common_confirm"),
            onClick = {
                model.dispatch(ForgetPasswordSettingViewModel.UiAction.Submit)
            }
        )

        // Each pair is (whether the rule is met, its label). matches() must cover the whole
        // string, so ".*[a-z]+.*" is true when at least one ASCII lowercase letter appears
        // anywhere; "[A-Z]" works the same for uppercase. For example, "abc" meets only the
        // lowercase rule, while "Abcdefg1" (8 chars) meets all three.
        if (isFocusPassword) {
            ItemTextFieldTips(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(iGroupTipPassword) {
                        top.linkTo(textFieldPassword.bottom, 4.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                tips = listOf(
                    Pair(
                        viewState.password.length in 8..20,
                        localized("common_password_rule_1")
                    ),
                    Pair(
                        viewState.password.matches(".*[a-z]+.*".toRegex()),
                        localized("common_password_rule_2")
                    ),
                    Pair(
                        viewState.password.matches(".*[A-Z]+.*".toRegex()),
                        localized("common_password_rule_3")
                    )
                )
            )
        }

        // This applies the same three checks to the re-entered value. It is shown only while the
        // second field has focus, so at most one tip list is visible at a time.
        if (isFocusReEnterPassword) {
            ItemTextFieldTips(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(iGroupTipRePassword) {
                        top.linkTo(textFieldRePassword.bottom, 4.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                tips = listOf(
                    Pair(
                        viewState.rePassword.length in 8..20,
                        localized("common_password_rule_1")
                    ),
                    Pair(
                        viewState.rePassword.matches(".*[a-z]+.*".toRegex()),
                        localized("common_password_rule_2")
                    ),
                    Pair(
                        viewState.rePassword.matches(".*[A-Z]+.*".toRegex()),
                        localized("common_password_rule_3")
                    )
                )
            )
        }
    }
}
