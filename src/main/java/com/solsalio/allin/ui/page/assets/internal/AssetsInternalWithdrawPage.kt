/*
 * Renders an internal-transfer withdrawal form for the token named by uiType, with a scrollable
 * input area above a fixed bar that shows the net receive amount, the fee and a submit button.
 * Both composables resolve the same ViewModel and read the shared AssetsHelper state, where the
 * withdraw config supplies the token's decimals, internal fee and minimum payout. User edits flow
 * only one way: each field sends a UiAction to the ViewModel, and the fields and the button's
 * enabled check read back from the state it emits. Data loading is requested once, when the page
 * enters composition.
 */
package com.solsalio.allin.ui.page.assets.internal

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.area.showAreaSearchBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel.UiAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.RoundedShape
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.AddItemButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formart
import com.solsalio.allin.utils.ext.isEmail
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.noClickScaleable
import com.solsalio.allin.utils.ext.toDoubleOrZero

import org.koin.androidx.compose.koinViewModel

/**
 * Builds the page around a scroll area and a bottom bar. The AssetPayToken is looked up on every
 * recomposition from the current withdraw config. Until that config holds a token whose tokenName
 * equals uiType, the figures fall back to 4 decimals and a fee of 0.
 */
@Composable
fun AssetsInternalWithdrawPage(
    uiType: String,
    navController: NavHostController = LocalNavController.current,
    viewModel: AssetsInternalWithdrawViewModel = koinViewModel()
) {

    val assetsState by AssetsHelper.state.collectAsStateWithLifecycle()
    // The State holder is kept, not just its delegated value, because the holder object itself is
    // passed to the confirm navigator below.
    val viewsStateHolder = viewModel.state.collectAsStateWithLifecycle()
    val viewsState by viewsStateHolder
    val configs = assetsState.withdrawConfig
    // This takes the first token whose name matches uiType exactly. It is null both while the
    // config is unloaded and when no token matches, so every use below supplies its own default.
    val assetPayToken: AssetPayToken? = configs?.token?.firstOrNull { it.tokenName == uiType }

    // The Unit key runs LoadData once per entry into composition, not on each recomposition. It
    // runs again if the page leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.onAction(UiAction.LoadData)
    }

    AppScaffold(
        "asset_withdraw_text_title".localizedFormat(uiType),
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // weight(1f) gives the scroll area all the height left over by the bottom row. The
                // bar therefore stays pinned at the bottom while the form scrolls.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(
                            rememberScrollState(0),
                            reverseScrolling = false
                        )
                        .padding(horizontal = 16.dp)
                ) {

                    HeightSpacer(30f)

                    LayoutContent(uiType)
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.Start
                    ) {

                        Text(
                            text = "asset_withdraw_detail_text_receive_amount".localized(),
                            style = semiBoldSecondaryTextStyle.copy(fontSize = 14.sp)
                        )

                        HeightSpacer(4f)

                        // The net amount is the typed amount minus the internal payOutFee, clamped
                        // at zero. For example, "10.5" with a fee of 0.5 gives 10.0. "0.3" with
                        // the same fee gives -0.2, which is shown as 0.0. The result is formatted
                        // with the token's decimals and followed by the token name.
                        Text(
                            (viewsState.amount.toDoubleOrZero() -
                                    (assetPayToken?.internalWithdraw?.payOutFee ?: 0.0))
                                .coerceAtLeast(0.0)
                                .formart(decimals = assetPayToken?.decimals ?: 4) + " " + uiType,
                            style = regularPrimaryTextStyle.copy(fontSize = 18.sp)
                        )

                        HeightSpacer(6f)

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // When the token or its internalWithdraw config is absent, the
                            // fee falls back to 0, as in the receive amount above.
                            Text(
                                (assetPayToken?.internalWithdraw?.payOutFee ?: 0.0)
                                    .formart(decimals = assetPayToken?.decimals ?: 4),
                                style = semiBoldPrimaryTextStyle.copy(fontSize = 12.sp)
                            )

                            WidthSpacer(6f)

                            Text(
                                "asset_internal_Withdraw_text_transaction_fees".localized(),
                                style = semiBoldSecondaryTextStyle.copy(fontSize = 12.sp)
                            )
                        }

                    }

                    WidthSpacer(12f)

                    // On click, the confirmation page opens with the account, its type and, for a
                    // mobile number, the country. Without a config, nothing opens.
                    AppButton(
                        text = "asset_withdraw_detail_btn_withdraw".localized(),
                        modifier = Modifier
                            .width(136.dp)
                            .height(40.dp),
                        enabled = run {
                            // This reads the ViewModel state's current value directly, alongside
                            // the collected viewsState that drives recomposition of this page.
                            val state = viewModel.state.value
                            // 0: UID, 1: email, 2: mobile number
                            val accountValid = when (state.accountType) {
                                // A UID only has to be non-empty here, with no digit check. The
                                // UID field does not restrict its characters either, since its
                                // input filter accepts anything when the type is not 2.
                                0 -> state.account.isNotEmpty()
                                // The email tab is the only type whose account text is checked for
                                // format, through isEmail.
                                1 -> state.account.isEmail()
                                // A mobile number only needs to be non-empty. The country code is
                                // not part of this check, so the button can be enabled before any
                                // country is chosen.
                                2 -> state.account.isNotEmpty()
                                else -> false
                            }
                            // The amount must be above zero and at most the balance, with the
                            // balance allowed exactly. With a balance of 3, "3" enables the
                            // button, while "3.01" and "0" disable it. The leastPayOut minimum is
                            // not checked here; it only appears in the hint and the tips.
                            accountValid &&
                                    state.amount.toDoubleOrZero() > 0.0 &&
                                    state.amount.toDoubleOrZero() <= getTokenBalance(uiType)
                        },
                        // Opens the confirm page for an internal transfer to the typed account; the
                        // internal fee comes off the amount, never below zero. Without a token it
                        // does not navigate.
                        onClick = WithdrawConfirmNavigator(assetPayToken, navController, viewsStateHolder)
                    )

                }
            }
        }
    )

}

/**
 * This is the form body: the account-type tabs, the account field, the amount field with a Max
 * shortcut, the available balance and the tips text. It resolves its ViewModel through
 * koinViewModel with the same default owner as the page, and looks up the token in the same way as
 * the page does.
 */
@Composable
fun LayoutContent(
    uiType: String,
    context: Context = LocalContext.current,
    viewModel: AssetsInternalWithdrawViewModel = koinViewModel()
) {

    val assetsState by AssetsHelper.state.collectAsStateWithLifecycle()
    val viewsState by viewModel.state.collectAsStateWithLifecycle()
    // Both focus requesters are remembered so that they survive recomposition. The account field
    // hands focus to the amount field as its next target.
    val rootFocusRequester = remember { FocusRequester() }
    val bottomFocusRequester = remember { FocusRequester() }

    val configs = assetsState.withdrawConfig
    val assetPayToken: AssetPayToken? = configs?.token?.firstOrNull { it.tokenName == uiType }

    Column {

        Text(
            "asset_internal_withdraw_text_account_type".localized(),
            style = semiBoldTertiaryTextStyle.copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        // Account type tabs: 0 = UID, 1 = email, 2 = mobile number
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each tab compares its fixed index with accountType to pick its selected or
            // unselected colours. A tap builds an InternalWithdrawAccountTypeAction for that index
            // and invokes it at once.
            Text(
                "UID",
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedShape)
                    .background(
                        if (viewsState.accountType == 0) AppTheme.currentColors.selectedBackground else AppTheme.currentColors.inputBackground,
                        shape = RoundedShape
                    )
                    .clickable { InternalWithdrawAccountTypeAction(viewModel, 0).invoke() }
                    .padding(vertical = 14.dp),
                style = semiBoldPrimaryTextStyle.copy(
                    color = if (viewsState.accountType == 0) AppTheme.currentColors.selectedText else AppTheme.currentColors.secondaryText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )

            WidthSpacer(8f)

            Text(
                "asset_internal_withdraw_text_email".localized(),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedShape)
                    .background(
                        if (viewsState.accountType == 1) AppTheme.currentColors.selectedBackground else AppTheme.currentColors.inputBackground,
                        shape = RoundedShape
                    )
                    .clickable { InternalWithdrawAccountTypeAction(viewModel, 1).invoke() }
                    .padding(vertical = 14.dp),
                style = semiBoldPrimaryTextStyle.copy(
                    color = if (viewsState.accountType == 1) AppTheme.currentColors.selectedText else AppTheme.currentColors.secondaryText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )

            WidthSpacer(8f)

            Text(
                "asset_internal_withdraw_text_mobile".localized(),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedShape)
                    .background(
                        if (viewsState.accountType == 2) AppTheme.currentColors.selectedBackground else AppTheme.currentColors.inputBackground,
                        shape = RoundedShape
                    )
                    .clickable { InternalWithdrawAccountTypeAction(viewModel, 2).invoke() }
                    .padding(vertical = 14.dp),
                style = semiBoldPrimaryTextStyle.copy(
                    color = if (viewsState.accountType == 2) AppTheme.currentColors.selectedText else AppTheme.currentColors.secondaryText,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            )
        }

        HeightSpacer(24f)

        Text(
            "asset_internal_withdraw_text_account_name".localized(),
            style = semiBoldTertiaryTextStyle.copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        // leftAmount holds the account text, not an amount, and it is passed as the account
        // field's value.
        val leftAmount = viewsState.account

        // An accountType outside 0 to 2 gets an empty hint here and a Text keyboard below,
        // matching the false result in the button's enabled check.
        val hint =
            when (viewsState.accountType) {
                0 -> "asset_internal_withdraw_text_enter_your_uid".localized()
                1 -> "asset_internal_withdraw_text_enter_your_email".localized()
                2 -> "asset_internal_withdraw_text_enter_your_phone".localized()
                else -> ""
            }

        val keyboardType: KeyboardType =
            when (viewsState.accountType) {
                0 -> KeyboardType.Number
                1 -> KeyboardType.Email
                2 -> KeyboardType.Phone
                else -> KeyboardType.Text
            }

        // Edits to the account field go straight to ChangeAccount. The field shows whatever
        // account the ViewModel state holds, so switching tabs keeps the same text under the new
        // type.
        AppTextField(
            value = leftAmount,
            onValueChange = {
                viewModel.onAction(UiAction.ChangeAccount(it))
            },
            focusRequester = rootFocusRequester,
            nextFocusRequester = bottomFocusRequester,
            keyboardType = keyboardType,
            hint = hint,
            decoration = {
                // Only the mobile number shows the country code selector
                if (viewsState.accountType == 2) {
                    // This shows an empty label until a country is chosen. Tapping it opens the
                    // country picker over the loaded country list.
                    AddItemButton(viewsState.country?.code ?: "", onClick = {
                        showAreaSearchBottomSheetDialog(context, viewsState.countryList, { viewModel.onAction(UiAction.ChangeCountry(it)) })
                    })
                }
            },
            spacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    AppTheme.currentColors.inputBackground,
                    shape = RoundedShape
                )
                .padding(horizontal = 16.dp),
            inputFilter = { input ->
                viewsState.accountType != 2 || input.all { it.isDigit() }
            }
        )

        HeightSpacer(24f)

        Text(
            "asset_internal_withdraw_text_withdrawal_amount".localized(),
            style = semiBoldTertiaryTextStyle.copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        AppTextField(
            value = viewsState.amount,
            onValueChange = {
                viewModel.onAction(UiAction.ChangeAmount(it))
            },
            focusRequester = bottomFocusRequester,
            keyboardType = KeyboardType.Number,
            hint = "asset_internal_withdraw_text_not_less_than_".localizedFormat(
                assetPayToken?.internalWithdraw?.leastPayOut ?: 0,
                uiType
            ),
            trailing = {
                WidthSpacer(16f)
                Text(
                    uiType,
                    style = mediumPrimaryTextStyle.copy(fontSize = 16.sp)
                )
                WidthSpacer(10f)
                Text(
                    "asset_internal_withdraw_text_max".localized(),
                    style = mediumSurfaceTextStyle.copy(fontSize = 16.sp),
                    modifier = Modifier.noClickScaleable {
                        // Max writes the raw balance as a Double string into the amount through
                        // the same ChangeAmount action that typing uses.
                        viewModel.onAction(UiAction.ChangeAmount(getTokenBalance(uiType).toString()))
                    }
                )
            },
            spacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    AppTheme.currentColors.inputBackground,
                    shape = RoundedShape
                )
                .padding(horizontal = 16.dp),
            inputFilter = { input ->
                input.substringAfter('.', "").length <= (assetPayToken?.decimals ?: 4)
            }
        )

        HeightSpacer(10f)

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                "asset_internal_withdraw_text_available".localized(),
                style = semiBoldTertiaryTextStyle.copy(fontSize = 12.sp)
            )

            // The same balance that caps the button's amount check is shown here with the token's
            // decimals.
            Text(
                getTokenBalance(uiType).formart(decimals = assetPayToken?.decimals ?: 4) + " " + uiType,
                style = semiBoldPrimaryTextStyle.copy(fontSize = 12.sp)
            )
        }

        HeightSpacer(43f)

        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors.divider, RectangleShape)
        )

        HeightSpacer(24f)

        // The tips repeat the minimum payout and token name used in the amount hint, with the same
        // fallback of 0.
        Text(
            "asset_internal_withdraw_tips_content_".localizedFormat(
                assetPayToken?.internalWithdraw?.leastPayOut ?: 0,
                uiType
            ),
            style = semiBoldTertiaryTextStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
        )
    }
}
