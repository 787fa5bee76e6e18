/*
 * Builds the modify-password form inside a ConstraintLayout scope that the caller supplies, so
 * invoke must run from composable code inside that layout. Field text and hidden flags are read
 * from viewStateCompose. Edits and the submit click go out through the view model's change
 * handlers and submit. The new and confirm fields write their focus into newPasswordFocused and
 * confirmPasswordFocused through FocusedStateUpdater, and the same composition reads those flags
 * back to decide whether the rule tips show. Layout runs top to bottom: the Column is pinned to
 * the parent top, each label links to the bottom of the element above it, each field sits 8dp
 * under its label, and the button follows the confirm field.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.ItemTextFieldTips
import com.solsalio.allin.utils.ext.isValidPassword
import com.solsalio.allin.utils.ext.localized

/**
 * Content of the modify-password ConstraintLayout: the three password fields,
 * the submit button and the password rule tips shown while a field is focused.
 */
class ConstraintLayoutContent(
    val trigger: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onSubmit: () -> Unit,
    val viewModel: ModifyPasswordViewModel,
    val currentPasswordFocusRequester: FocusRequester,
    val newPasswordFocusRequester: FocusRequester,
    val newPasswordFocused: MutableState<Boolean>,
    val confirmPasswordFocused: MutableState<Boolean>,
    val confirmPasswordFocusRequester: FocusRequester,
    val viewStateCompose: MutableState<ModifyPasswordViewModel.ViewState>,
) {

    @Composable
    operator fun invoke() {

        trigger.value = Unit
        // with(scope) is what gives createRefs and constrainAs their receiver, so all layout
        // references below belong to the caller's ConstraintLayout.
        with(scope) {
            // Eight references are created on every composition. rulePwdNew and rulePwdCfm are
            // bound by constrainAs only while their field is focused, so they stay unused
            // otherwise.
            val (col, lblPwNew, pwdNew, lblPwCfm, pwdCfm, rulePwdNew, rulePwdCfm, submit) = createRefs()

            // The current-password label and field sit in a plain Column pinned to the parent's
            // top, start and end. The rest of the form chains off the bottom of col rather than
            // off the field itself.
            Column(
                modifier = Modifier.constrainAs(col, ParentAnchors),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = "modify_password_text_password_cur".localized(),
                    style = semiBoldTertiaryTextStyle().copy(
                        fontSize = 12.sp,
                    ),
                )
                HeightSpacer(8.dp)
                // This field sets no onFocusChanged and no otherModifier, so it never shows rule
                // tips and is positioned only by the surrounding Column.
                AppTextFieldSimple(
                    value = viewStateCompose.value.currentPassword,
                    onValueChange = { viewModel.onCurrentChange(it) },
                    focusRequester = confirmPasswordFocusRequester,
                    focusRequesterNext = currentPasswordFocusRequester,
                    keyboardType = KeyboardType.Password,
                    visualTransformation = run VisualTransformation@{
                        // The masking is recomputed on every recomposition from the hidden flag.
                        // With currentPasswordHidden true, "abc" draws as three mask characters;
                        // with it false, the raw text shows.
                        if (viewStateCompose.value.currentPasswordHidden) {
                            return@VisualTransformation PasswordVisualTransformation()
                        } else {
                            return@VisualTransformation VisualTransformation.None
                        }
                    },
                    hint = "modify_password_edit_hint_password_cur".localized(),
                    hintStyle = semiBoldSecondaryTextStyle().copy(
                        fontSize = 16.sp,
                    ),
                    textStyle = semiBoldPrimaryTextStyle().copy(
                        fontSize = 16.sp,
                    ),
                    trailingIcon = {},
                    spacing = 8.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(AppTheme.currentColors().inputBackground, medium)
                        .padding(horizontal = 16.dp)
                ) {
                }
            }

            "modify_password_text_password_new".localized().let {
                // Only top and start are linked, so the label keeps its own text width and sits
                // flush left directly under col with no margin.
                Text(
                    modifier = Modifier.constrainAs(lblPwNew) {
                        top.linkTo(col.bottom)
                        start.linkTo(parent.start)
                    },
                    text = it,
                    style = semiBoldTertiaryTextStyle().copy(
                        fontSize = 12.sp,
                    ),
                )
            }

            // Two modifiers are passed here: onFocusChanged feeds newPasswordFocused, which gates
            // the tips further down, and otherModifier carries the ConstraintLayout placement 8dp
            // below lblPwNew.
            AppTextFieldSimple(
                value = viewStateCompose.value.newPassword,
                onValueChange = { viewModel.onNewChange(it) },
                focusRequester = currentPasswordFocusRequester,
                focusRequesterNext = newPasswordFocusRequester,
                keyboardType = KeyboardType.Password,
                visualTransformation = run VisualTransformation@{
                    // Same hide/show choice as the current field, driven by newPasswordHidden.
                    if (viewStateCompose.value.newPasswordHidden) {
                        return@VisualTransformation PasswordVisualTransformation()
                    } else {
                        return@VisualTransformation VisualTransformation.None
                    }
                },
                hint = "modify_password_edit_hint_password_new".localized(),
                hintStyle = semiBoldSecondaryTextStyle().copy(
                    fontSize = 16.sp,
                ),
                textStyle = semiBoldPrimaryTextStyle().copy(
                    fontSize = 16.sp,
                ),
                trailingIcon = {},
                spacing = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.currentColors().inputBackground, medium)
                    .padding(horizontal = 16.dp)
                    .onFocusChanged(FocusedStateUpdater(newPasswordFocused)),
                otherModifier = Modifier.constrainAs(pwdNew, ConfirmAnchors(lblPwNew))
            ) {
            }

            "modify_password_text_password_confirm".localized().let {
                Text(
                    modifier = Modifier.constrainAs(lblPwCfm) {
                        // The label links to pwdNew.bottom, not to the tips, so its position is
                        // the same whether the new-password tips are showing or not.
                        top.linkTo(pwdNew.bottom)
                        start.linkTo(parent.start)
                    },
                    text = it,
                    style = semiBoldTertiaryTextStyle().copy(
                        fontSize = 12.sp,
                    ),
                )
            }
            // 确认密码
            AppTextFieldSimple(
                value = viewStateCompose.value.confirmPassword,
                onValueChange = { viewModel.onConfirmChange(it) },
                focusRequester = newPasswordFocusRequester,
                keyboardType = KeyboardType.Password,
                visualTransformation = run VisualTransformation@{
                    // The mask follows confirmPasswordHidden independently of the other two
                    // fields.
                    if (viewStateCompose.value.confirmPasswordHidden) {
                        return@VisualTransformation PasswordVisualTransformation()
                    } else {
                        return@VisualTransformation VisualTransformation.None
                    }
                },
                hint = "modify_password_edit_hint_password_confirm".localized(),
                hintStyle = semiBoldSecondaryTextStyle().copy(
                    fontSize = 16.sp,
                ),
                textStyle = semiBoldPrimaryTextStyle().copy(
                    fontSize = 16.sp,
                ),
                trailingIcon = {},
                spacing = 8.dp,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.currentColors().inputBackground, medium)
                    .padding(horizontal = 16.dp)
                    .onFocusChanged(FocusedStateUpdater(confirmPasswordFocused)),
                otherModifier = Modifier.constrainAs(pwdCfm, ConfirmAnchors(lblPwCfm))
            ) {
            }
            // The button is placed directly below the confirm field and stretched between the
            // parent edges by the constraints together with fillMaxWidth.
            AppButton(
                text = "common_submit".localized(),
                onClick = { viewModel.submit() },
                ready = viewModel.viewState.value.let {
                    // Readiness is computed from viewModel.viewState, not viewStateCompose. All
                    // three checks must pass: for example, current "x" with new "Abcdefgh" and
                    // confirm "Abcdefg" gives false on the equality check, whatever
                    // isValidPassword returns.
                    it.currentPassword.isNotEmpty() && it.newPassword.isValidPassword() && it.confirmPassword == it.newPassword
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .constrainAs(submit) {
                        // Only pwdCfm anchors the button, and nothing links to rulePwdCfm, so the
                        // tips appearing does not move the button.
                        top.linkTo(pwdCfm.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            )

            // The tips exist only while the new field has focus. Each pair is (passed, rule text).
            // For "abcDEF12": length 8 is in 8..20, one lowercase letter, one uppercase letter, so
            // all three pass. For "abc": length fails, lowercase passes, uppercase fails.
            if (newPasswordFocused.value) {
                ItemTextFieldTips(
                    listOf(
                        (viewStateCompose.value.newPassword.length in (8..20)) to "common_password_rule_1".localized(),
                        viewStateCompose.value.newPassword.matches(".*[a-z]+.*".toRegex()) to "common_password_rule_2".localized(),
                        viewStateCompose.value.newPassword.matches(".*[A-Z]+.*".toRegex()) to "common_password_rule_3".localized(),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(rulePwdNew) {
                            // The tips top-link to the field's bottom, the same anchor lblPwCfm
                            // uses, and no other element links to rulePwdCfm or rulePwdNew, so the
                            // tips are laid out over what sits below rather than pushing it down.
                            top.linkTo(pwdNew.bottom)
                            start.linkTo(parent.start)
                        }
                )
            }
            // The confirm tips check the confirm value against the same three rules on its own.
            // Whether it equals the new password is only checked by the button's readiness.
            if (confirmPasswordFocused.value) {
                ItemTextFieldTips(
                    listOf(
                        (viewStateCompose.value.confirmPassword.length in (8..20)) to "common_password_rule_1".localized(),
                        viewStateCompose.value.confirmPassword.matches(".*[a-z]+.*".toRegex()) to "common_password_rule_2".localized(),
                        viewStateCompose.value.confirmPassword.matches(".*[A-Z]+.*".toRegex()) to "common_password_rule_3".localized(),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(rulePwdCfm) {
                            top.linkTo(pwdCfm.bottom)
                            start.linkTo(parent.start)
                        }
                )
            }
        }
    }
}
