/*
 * RegisterContent draws the form from snapshots of the view model's state and sends every tap and
 * edit back through RegisterViewModel, so nothing on screen changes until that state does.
 * keepFocus belongs to the caller: the email and phone tabs receive it, and this layout reads it
 * to show or hide the password rules. The slot composables fill single parts of the tab forms.
 * handlePageChange and handleRegisterEffects are plain calls the page makes itself. The first
 * reads the pager's page at the time of the call, and the second runs until its coroutine is
 * cancelled.
 */
package com.solsalio.allin.ui.page.account.register

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AddItemButton
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.ItemTextFieldTips
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.noRippleClick
import com.solsalio.allin.utils.ext.toJson
import kotlinx.coroutines.flow.collect

/**
 * The register form: title, the email and phone tabs, the invitation code, the agreement, the
 * submit button and the way back to login. The password rules show while a password field has
 * the focus.
 */
@Composable
fun RegisterContent(
    fm: FocusManager,
    model: RegisterViewModel,
    nav: NavHostController,
    tabs: List<String>,
    pagerState: PagerState,
    state: State<RegisterViewModel.ViewState>,
    keepFocus: MutableState<Boolean>
) {
    // The whole form scrolls as one column, so when the rules list appears under the tabs it
    // pushes the rest down.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            // Tapping outside the fields clears the focus.
            .noRippleClick { fm.clearFocus() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeightSpacer(70.dp)
        Text(
            text = localized("register_text_title"),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
        )
        HeightSpacer(4.dp)
        Text(
            text = localized("register_text_subtitle"),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        HeightSpacer(32.dp)
        // Tabs are fixed, the pager can still be swiped; page 0 is the email form.
        TabPager(
            tabs = tabs,
            pagerState = pagerState,
            indicatorColor = AppTheme.currentColors().indicator,
            anyTabFillWidth = true,
            content = { page ->
                if (page == 0) LayoutEmailContent(keepFocus, model) else LayoutPhoneContent(keepFocus, model = model)
            }
        )
        // Each pair is (rule met, label), in rule order 1 to 3.
        if (keepFocus.value) {
            // The rules are recomputed on every recomposition from the current password: length 8
            // to 20 inclusive, at least one lowercase and one uppercase ASCII letter. For example,
            // "Abcdefgh" meets all three, "abcdefgh" misses rule 3, and "Ab1" misses rule 1.
            val password = state.value.password
            ItemTextFieldTips(
                listOf(
                    (password.length in 8..20) to localized("common_password_rule_1"),
                    password.matches(".*[a-z]+.*".toRegex()) to localized("common_password_rule_2"),
                    password.matches(".*[A-Z]+.*".toRegex()) to localized("common_password_rule_3")
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
        }
        // LayoutInvite gets a plain Modifier and the view model, and it sits between the rules and
        // the agreement row.
        LayoutInvite(Modifier, model)
        HeightSpacer(20.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the checkbox drawable's own colours. The tap only calls
            // onCheckClick, and the icon flips once isCheckedAgreement changes in the state.
            Icon(
                painter = painterResource(
                    if (state.value.isCheckedAgreement) R.drawable.common_check_bg_on else R.drawable.common_check_bg_off
                ),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.noRippleClick { model.onCheckClick() }
            )
            WidthSpacer(4.dp)
            Text(
                text = localized("register_text_agreement_title"),
                style = mediumSecondaryTextStyle().copy(fontSize = 12.sp)
            )
            // Only the agreement text opens the support article action, which is built on the nav
            // controller and called with 0. The title beside it does nothing on tap.
            Text(
                text = localized("register_text_agreement_content"),
                style = mediumSurfaceTextStyle().copy(fontSize = 12.sp),
                modifier = Modifier.noRippleClick { OpenSupportArticle(nav).invoke(0) }
            )
        }
        HeightSpacer(24.dp)
        // Enabled once the account and the password are given, the password meets the three
        // rules and the agreement is ticked; in email mode the account must be an address.
        val value = state.value
        // The password checks here are written out again instead of being shared with the rules
        // list, so a rule change has to be made in both places. In email mode, an account that
        // isEmail rejects keeps the button disabled even with a valid password and a ticked box;
        // in phone mode, isEmail is not consulted.
        val password = value.password
        // The click only calls onSubmit, and the spinner follows isLoading.
        AppButton(
            text = localized("register_btn_submit"),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 45.dp),
            enabled = value.account.isNotEmpty() && password.length in 8..20 &&
                    password.matches(".*[a-z]+.*".toRegex()) && password.matches(".*[A-Z]+.*".toRegex()) &&
                    value.isCheckedAgreement && (!value.isEmail || value.account.isEmail()),
            loading = value.isLoading,
            onClick = { model.onSubmit() }
        )
        HeightSpacer(32.dp)
        // popBackStack returns to the entry below this page instead of opening a new login page.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .noRippleClick { nav.popBackStack() }
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localized("register_text_have_account"),
                style = mediumSecondaryTextStyle().copy(fontSize = 14.sp)
            )
            WidthSpacer(8.dp)
            Text(
                text = localized("register_text_login"),
                style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
            )
        }
    }
}

/** The dial code in front of the phone number; a tap opens the country sheet. */
@Composable
fun PhoneContextSlot(context: Context, state: State<RegisterViewModel.ViewState>, model: RegisterViewModel) {
    // An empty code shows until a country is chosen.
    AddItemButton(state.value.country?.code ?: "") {
        // The list is read from the state at tap time, so countries loaded after the first
        // composition are offered. A pick goes out as ChangeCountry, and the button shows that
        // country's code once the state holds it.
        showAreaSearchBottomSheetDialog(context, state.value.countryList) {
            model.onAction(RegisterViewModel.UiAction.ChangeCountry(it))
        }
    }
}

/** The eye behind the phone tab's password: open while the text shows, a tap toggles it. */
@Composable
fun PhoneValidateSlot(model: RegisterViewModel, state: State<RegisterViewModel.ViewState>) {
    WidthSpacer(10.dp)
    // passwordHidden true draws the closed eye. The tap calls setShowNewPwd, and the icon follows
    // the state that call changes.
    Icon(
        painter = painterResource(if (state.value.passwordHidden) R.drawable.ic_eye_off else R.drawable.ic_eye_open),
        contentDescription = null,
        tint = AppTheme.currentColors().iconTint,
        modifier = Modifier.noRippleClick { model.setShowNewPwd() }
    )
}

/** The optional invitation code field. */
@Composable
fun InviteSlot(model: RegisterViewModel, focusRequester: FocusRequester, state: State<RegisterViewModel.ViewState>) {
    Column {
        HeightSpacer(14.dp)
        // The field shows state.value.inviteCode, so a typed character appears only once
        // ChangeInviteCode has put it into the state. focusRequester is the caller's.
        AppTextFieldSimple(
            value = state.value.inviteCode,
            onValueChange = { model.onAction(RegisterViewModel.UiAction.ChangeInviteCode(it)) },
            focusRequester = focusRequester,
            hint = localized("register_edit_hint_invite"),
            hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp),
            textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().inputBackground, medium)
                .padding(horizontal = 16.dp)
        )
    }
}

/** Page 0 selects email mode, any other page phone mode; the keyboard and focus are dropped. */
fun handlePageChange(
    model: RegisterViewModel,
    pagerState: PagerState,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    // currentPage is read at call time: page 0 gives true and selects email mode, and page 1 or
    // any later page gives false.
    model.onAction(RegisterViewModel.UiAction.ToggleRegisterMode(pagerState.currentPage == 0))
    // hide is skipped when there is no keyboard controller.
    keyboardController?.hide()
    // With force set to false, focus is cleared without overriding a node that has captured it.
    focusManager.clearFocus(false)
}

/**
 * Loads the countries, then follows the view model's events for as long as the page is
 * composed: a verify result opens the code page with the entries.
 */
suspend fun handleRegisterEffects(model: RegisterViewModel, navController: NavHostController) {
    // InitData is dispatched before the event loop starts; onAction returns first, and only then
    // does collect subscribe.
    model.onAction(RegisterViewModel.UiAction.InitData)
    // collect suspends for as long as the flow runs, so this function returns only if the flow
    // completes or throws, or ends when its coroutine is cancelled. Nothing placed after it in the
    // same coroutine runs meanwhile.
    model.events.collect { event ->
        when (event) {
            is RegisterViewModel.ViewEvent.VerifyResult ->
                navController.navigate("verify_code/${Uri.encode(event.payload.toJson())}") {
                    // The payload goes into one route segment as URI-encoded JSON. launchSingleTop
                    // keeps a second verify_code entry from stacking when that route is already on
                    // top, e.g. after a repeated result.
                    launchSingleTop = true
                }
        }
    }
}
