/*
 * Lays out the registration screen inside a ConstraintLayout scope that the caller supplies,
 * drawing from state holders handed in at construction. invoke() stacks the elements in one
 * vertical column, each linked to the bottom of the one before. The tab pager shows a RegisterForm
 * per page. The same tabState flag that those forms receive decides whether the password rules
 * appear. The agreement checkbox and the submit button only forward taps to the view model, and
 * what is drawn is read back from the shared view state on each recomposition.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AnnotatedText
import com.solsalio.allin.ui.widgets.Button
import com.solsalio.allin.ui.widgets.HorizontalSpacer
import com.solsalio.allin.ui.widgets.PasswordRule
import com.solsalio.allin.ui.widgets.TabPage
import com.solsalio.allin.utils.ext.clickableSingle
import com.solsalio.allin.utils.ext.isValid
import com.solsalio.allin.utils.ext.isValidEmail
import com.solsalio.allin.utils.ext.localized

/**
 * Bundles the screen's state holders, view model and navigation so invoke() can draw into the
 * given constraint scope. It keeps no state of its own beyond these references.
 */
internal class RegisterConstraintContent(
    private val dirtyState: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val onClose: () -> Unit,
    private val viewModel: RegisterViewModel,
    private val tabState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val tabs: List<String>,
    private val pagerState: PagerState,
    private val viewStateHolder: MutableState<RegisterViewModel.ViewState>,
) {
    @Composable
    operator fun invoke() {
        // Marks the constraint content as read so the layout re-measures on recomposition
        dirtyState.value = Unit
        with(constraintScope) {
            // Each of the eight references is bound below through constrainAs. Following the top
            // links gives the order header, title, content, invite, agreement, submit, footer,
            // with extra hanging off content.
            val (header, title, content, invite, agreement, submit, extra, footer) = createRefs()
            Text(
                text = localized(key = "register_text_title"),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                    },
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp),
            )
            Text(
                text = localized(key = "register_text_subtitle"),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .constrainAs(title) {
                        top.linkTo(header.bottom)
                    },
                style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .constrainAs(content) {
                        top.linkTo(title.bottom)
                    },
            ) {
                // Every page renders a RegisterForm that gets the same tabState which gates the
                // password rules further down this method.
                TabPage(
                    tabs = tabs,
                    pagerState = pagerState,
                    scrollableTabs = false,
                    indicatorColor = AppTheme.currentColors().accent,
                    userScrollEnabled = true,
                ) { page ->
                    RegisterForm(page = page, tabState = tabState)
                }
            }

            // The invite input is anchored to the bottom of the tab content, the same edge the
            // password rules use.
            InviteCodeInput(
                Modifier.constrainAs(invite) {
                    top.linkTo(content.bottom)
                },
                null
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1f)
                    .constrainAs(agreement) {
                        top.linkTo(invite.bottom)
                    }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable follows agreementChecked in viewStateHolder, and tapping only calls
                // onCheckClick. The icon therefore changes only once that state value changes.
                Icon(
                    painter = painterResource(
                        id = if (viewStateHolder.value.agreementChecked) {
                            R.drawable.ic_check_box_checked
                        } else {
                            R.drawable.ic_check_box
                        }
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.clickableSingle {
                        viewModel.onCheckClick()
                    }
                )
                HorizontalSpacer(4.dp)
                // Tapping the link text opens a support article through OpenSupportArticle, using
                // this screen's navController.
                AnnotatedText(
                    annotatedTextBeforeUrl = localized(key = "register_text_agreement_title"),
                    url = localized(key = "register_text_agreement_content"),
                    onClick = {
                        OpenSupportArticle(navController).invoke(0)
                    }
                )
            }

            // The enabled flag reads viewModel.viewState, while the other parts of the screen read
            // viewStateHolder. It needs a non-empty account, a password passing isValid, a
            // non-empty confirmPassword and a ticked agreement. In email mode the account must
            // also pass isValidEmail. For example, account "12345" enables the button when
            // emailMode is false, but the same input is checked by isValidEmail once emailMode is
            // true.
            Button(
                text = localized(key = "register_btn_submit"),
                onClick = {
                    viewModel.onSubmit()
                },
                enabled = viewModel.viewState.value.let { state ->
                    state.account.isNotEmpty() && state.password.isValid() && state.confirmPassword.isNotEmpty() && state.agreementChecked
                            && ((state.emailMode && state.account.isValidEmail()) || (!state.emailMode && state.account.isNotEmpty()))
                },
                progressDoing = viewStateHolder.value.submitting,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(44.dp)
                    .constrainAs(submit) {
                        top.linkTo(agreement.bottom)
                    }
                    .padding(horizontal = 45.dp),
                cornerRadius = 8.dp,
            )

            // Password rules are shown only while the flag shared with the tab content is set
            if (tabState.value) {
                // The list is rebuilt from the current password on every recomposition, as
                // (passed, label) pairs in the order length, lowercase, uppercase. The length
                // range 8..20 is inclusive. For example, "Secret1" has length 7 and gives (false,
                // rule 1), (true, rule 2), (true, rule 3). contains with these patterns succeeds
                // as soon as one character of that case appears anywhere.
                var passwordChecks =
                    buildList<Pair<Boolean, String>> {
                        var password = viewStateHolder.value.password
                        var len = password.length
                        add(element = (len in 8..20) to localized(key = "common_password_rule_1"))
                        add(
                            element = password.contains(regex = Regex(".*[a-z]+.*")) to localized(key = "common_password_rule_2")
                        )
                        add(
                            element = password.contains(regex = Regex(".*[A-Z]+.*")) to localized(key = "common_password_rule_3")
                        )
                    }
                // The rules are linked to content.bottom, the same anchor as the invite input, so
                // both start at the same vertical position.
                PasswordRule(
                    passwordChecks = passwordChecks,
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f)
                        .constrainAs(extra) {
                            top.linkTo(content.bottom)
                        }
                        .padding(horizontal = 16.dp)
                )
            }

            // Tapping anywhere in the footer row pops the back stack and returns to the previous
            // destination.
            Row(
                modifier = Modifier
                    .constrainAs(footer) {
                        top.linkTo(submit.bottom)
                    }
                    .clickableSingle {
                        navController.popBackStack()
                    }
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = localized(key = "register_text_have_account"),
                    style = mediumSecondaryTextStyle().copy(fontSize = 14.sp),
                )
                HorizontalSpacer(8.dp)
                Text(
                    text = localized(key = "register_text_login"),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            }
        }
    }
}
