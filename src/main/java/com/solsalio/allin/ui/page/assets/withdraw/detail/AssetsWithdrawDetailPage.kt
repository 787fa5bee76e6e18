/*
 * Renders the withdraw form for one token: the destination address, the network picked from
 * token.chain, the amount, and the amount received after that network's fee.
 * AssetsWithdrawDetailPage collects the view model's state and sends it InitData with the token
 * and index. It also routes scan results, stored on the current back-stack entry, into the
 * address. LayoutContent draws the form and turns each edit or tap into a UiAction dispatched to a
 * view model it obtains through koinViewModel. The fee, receive amount, network label and minimum
 * are all read from token.chain at state.value.chainIndex, so that index must stay within the
 * list's range.
 */
package com.solsalio.allin.ui.page.assets.withdraw.detail

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.ui.page.assets.internal.WithdrawConfirmNavigator
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.MediumShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.runEffectOnceWhen
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the page shell: a scrolling form above a fixed bottom bar that shows the receive amount,
 * the fee and the withdraw button. The token and index are handed to the view model only through
 * InitData. The controller and the view model default to the composition's nav controller and a
 * Koin-provided view model, so callers normally pass only index and token.
 */
@Composable
fun AssetsWithdrawDetailPage(
    index: Int,
    token: AssetPayToken,
    controller: NavHostController = LocalNavController.current,
    model: AssetsWithdrawDetailViewModel = koinViewModel()
) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the page, updating the fee and receive amount.
    val state = model.state.collectAsStateWithLifecycle()
    // The result is read from the current back-stack entry under the key "qr_result", so any
    // screen returning a scan must set that same key on this entry. If there is no current entry,
    // the chain yields null and no observer is registered.
    val qrResult = controller.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("qr_result")
    if (qrResult != null) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // One observer is registered while this page is in composition and removed when it
        // leaves. A delivered result is cleared once applied so it is not replayed on return.
        DisposableEffect(qrResult, lifecycleOwner) {
            // Null values are skipped, including the null written right after a result is applied,
            // so the reset never dispatches an empty address.
            val observer = Observer<String?> {
                if (it != null) {
                    model.dispatch(AssetsWithdrawDetailViewModel.UiAction.AddressChanged(it))
                    qrResult.value = null
                }
            }
            // LiveData hands its latest value to an observer when it becomes active, so a result
            // set while the scanner was on top arrives once this page is back in the foreground.
            qrResult.observe(lifecycleOwner, observer)
            onDispose { qrResult.removeObserver(observer) }
        }
    }
    // Initial data reaches the view model only through this dispatch. Until it is applied, the
    // fields render whatever the starting state holds.
    runEffectOnceWhen {
        model.dispatch(AssetsWithdrawDetailViewModel.UiAction.InitData(token, index))
    }
    AppScaffold(
        title = localizedFormat("asset_withdraw_detail_text_title", token.tokenName)
    ) {
        // The outer column fills the scaffold body. The form takes the leftover height through
        // weight, which keeps the bottom bar pinned below it while the form scrolls.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight comes before verticalScroll, so the scroll container receives a bounded
            // height. The horizontal padding is applied inside the scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeightSpacer(30f)
                LayoutContent(token)
            }
            // The bottom bar splits into a summary column, which takes all the width the fixed
            // 136dp button leaves, and the button itself.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f, fill = true),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = localized("asset_withdraw_detail_text_receive_amount"),
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                    )
                    HeightSpacer(4f)
                    // Receive amount is the typed amount minus the selected chain's payOutFee,
                    // clamped at zero. Typed 5 with fee 1.5 shows 3.5; typed 1 with fee 1.5 gives
                    // -0.5, which is shown as 0. The result is formatted with the token's decimals
                    // and followed by its name.
                    Text(
                        text = formatDecimal(
                            (state.value.amount.toDoubleOrZero() - token.chain[state.value.chainIndex].payOutFee).let { if (it < 0) 0.0 else it },
                            decimals = token.decimals
                        ) + " ${token.tokenName}",
                        style = regularPrimaryTextStyle().copy(fontSize = 18.sp)
                    )
                    HeightSpacer(6f)
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = localized("asset_withdraw_detail_text_network_fee"),
                            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                        )
                        WidthSpacer(6f)
                        // The fee shown is that of the network currently selected through
                        // chainIndex, formatted with the same decimals as the receive amount.
                        Text(
                            text = formatDecimal(
                                token.chain[state.value.chainIndex].payOutFee,
                                decimals = token.decimals
                            ) + " ${token.tokenName}",
                            style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                        )
                    }
                }

                WidthSpacer(12f)
                // The enable check reads model.state.value directly instead of the collected
                // state.
                AppButton(
                    text = localized("asset_withdraw_detail_btn_withdraw"),
                    modifier = Modifier
                        .width(136.dp)
                        .height(40.dp),
                    enabled = model.state.value.let {
                        // All of these must hold: the address is non-empty, there is no address
                        // error, the amount after fee is above zero, and the typed amount is no
                        // more than the balance. The typed amount must also reach the chain's
                        // leastPayOut. Amount 11, fee 1, balance 10 fails. With no
                        // token, the fee and minimum count as 0 and the balance as 0, so the
                        // button stays disabled.
                        it.address.isNotEmpty() && it.errorMessage.isEmpty() &&
                                it.amount.toDoubleOrZero() - (it.token?.chain?.get(it.chainIndex)?.payOutFee ?: 0.0) > 0.0 &&
                                it.amount.toDoubleOrZero() <=
                                (it.token?.tokenName?.let { name -> getTokenBalance(name) } ?: 0.0) &&
                                it.amount.toDoubleOrZero() >= (it.token?.chain?.get(it.chainIndex)?.leastPayOut ?: 0.0)
                    },
                    // Opens the confirm page with the typed address and amount; the chosen
                    // network's fee comes off the amount, never below zero.
                    onClick = WithdrawConfirmNavigator(controller, token, state)
                )
            }
        }
    }
}

/**
 * Draws the form body. Typing in either field dispatches AddressChanged or AmountChanged. Three
 * icons next to the address open the address book, paste, or request the camera before scanning.
 * The network row dispatches NetworkClicked, and MAX dispatches MaximumClicked. The address
 * field's focus changes are reported to the view model, and its error message is written straight
 * back into the collected state.
 */
@Composable
private fun LayoutContent(
    token: AssetPayToken,
    controller: NavHostController = LocalNavController.current,
    activity: AppCompatActivity = activityLocal.current as AppCompatActivity,
    context: Context = LocalContext.current,
    model: AssetsWithdrawDetailViewModel = koinViewModel()
) {
    // the collected state is written back when the address field clears its error
    val state = model.state.collectAsStateWithLifecycle() as MutableState<AssetsWithdrawDetailViewModel.ViewState>
    // chainItem is read again on every recomposition. After the network changes, the label, the
    // amount hint and the minimum-amount note all follow the new chainIndex.
    val chainItem = token.chain[state.value.chainIndex]

    // remember keeps one FocusRequester per field across recompositions, so each field stays bound
    // to the same requester.
    val focusRequesterAddress = remember { FocusRequester() }
    val focusRequesterAmount = remember { FocusRequester() }


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = localized("asset_withdraw_detail_text_address"),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        // Multi-line address field. Its text always comes from state.value.address, so edits show
        // only after the dispatched AddressChanged updates the state.
        AppTextFieldSimple(
            value = state.value.address,
            onValueChange = {
                model.dispatch(AssetsWithdrawDetailViewModel.UiAction.AddressChanged(it))
            },
            singleLine = false,
            focusRequester = focusRequesterAddress,
            hint = localized("asset_withdraw_detail_edit_hint_address"),
            trailingIcon = {
                WidthSpacer(10f)
                // The address book of the selected network: pick, add, edit or delete an address.
                Icon(
                    painter = painterResource(R.drawable.ic_add_to_list),
                    contentDescription = localized("asset_withdraw_address_dialog_text_title"),
                    modifier = Modifier.appClickable(onClick = {
                        model.dispatch(AssetsWithdrawDetailViewModel.UiAction.AddressBookClicked(context, controller))
                    }), tint = AppTheme.currentColors().iconTint()
                )
                WidthSpacer(10f)
                Icon(
                    painter = painterResource(R.drawable.ic_paste_23),
                    contentDescription = null,
                    modifier = Modifier.appClickable(onClick = {
                        model.dispatch(
                            AssetsWithdrawDetailViewModel.UiAction.PasteAddressClicked(
                                context,
                                controller, state
                            )
                        )
                    }), tint = AppTheme.currentColors().iconTint()
                )

                WidthSpacer(10f)

                Icon(
                    painter = painterResource(R.drawable.ic_scan_23),
                    contentDescription = null,
                    modifier = Modifier.appClickable(onClick = {
                        RxPermissions(activity)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(ScanResultConsumer(controller))
                    }), tint = AppTheme.currentColors().iconTint()
                )
            },
            spacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(AppTheme.currentColors().fieldBackground(), MediumShape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .onFocusChanged {
                    // Both gaining and losing focus are dispatched, with the boolean telling the
                    // view model which one happened.
                    model.dispatch(AssetsWithdrawDetailViewModel.UiAction.AddressFocusChanged(it.isFocused))
                },
            errMessage = state.value.errorMessage,
            handleErrorMessage = {
                state.value = state.value.copy(
                    errorMessage = it
                )
            }

        )

        HeightSpacer(24f)

        Text(
            text = localized("asset_withdraw_detail_text_withdraw_network"),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        // The whole 48dp row is the tap target for choosing a network. clip comes before clickable
        // so the press ripple stays inside MediumShape. The token and the collected state go with
        // the action.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(MediumShape)
                .background(AppTheme.currentColors().fieldBackground(), MediumShape)
                .clickable(onClick = {
                    model.dispatch(
                        AssetsWithdrawDetailViewModel.UiAction.NetworkClicked(
                            context, token, state
                        )
                    )
                })
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label joins the network and its protocol, adding the protocol in parentheses
            // only when it is non-empty. Network N1 with protocol P shows "N1(P)"; with an empty
            // protocol it shows just "N1".
            Text(
                text = chainItem.network + (if (chainItem.protocol.isNotEmpty()) "(${chainItem.protocol})" else ""),
                style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
            )

            Icon(
                painter = painterResource(R.drawable.ic_enter_24),
                contentDescription = null,
                tint = AppTheme.currentColors().arrowTint()
            )

        }

        HeightSpacer(24f)

        Text(
            text = localized("asset_withdraw_detail_text_withdraw_amount"),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
        )

        HeightSpacer(8f)

        // Amount field with a number keyboard. Its hint shows the selected chain's leastPayOut and
        // the token name. The text comes from state.value.amount and changes only through
        // AmountChanged or MaximumClicked. Its handleErrorMessage does nothing, so no error state
        // is written back for this field.
        AppTextFieldSimple(
            value = state.value.amount,
            onValueChange = {
                model.dispatch(AssetsWithdrawDetailViewModel.UiAction.AmountChanged(it))
            },
            focusRequester = focusRequesterAmount,
            keyboardType = KeyboardType.Number,
            hint = localizedFormat(
                "asset_withdraw_detail_edit_hint_amount",
                formatDecimal(
                    chainItem.leastPayOut
                ),
                token.tokenName
            ),
            trailingIcon = {
                WidthSpacer(10f)
                Text(
                    text = localized("asset_withdraw_detail_text_max"),
                    modifier = Modifier.appClickable(onClick = {
                        model.dispatch(
                            AssetsWithdrawDetailViewModel.UiAction.MaximumClicked(
                                token
                            )
                        )
                    }), style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
            },
            spacing = 8.dp,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().fieldBackground(), MediumShape)
                .padding(horizontal = 16.dp),
            handleErrorMessage = {})

        HeightSpacer(10f)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The available row pairs a label with the balance returned by getTokenBalance for
            // this token's name, formatted with the token's decimals.
            Text(
                text = localized("asset_withdraw_detail_text_available"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )

            // The same getTokenBalance source caps the typed amount in the button's enable check.
            Text(
                text = "${
                    formatDecimal(
                        getTokenBalance(token.tokenName),
                        decimals = token.decimals
                    )
                } ${token.tokenName}",
                style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
            )
        }

        HeightSpacer(42f)

        // A 1dp full-width divider separates the input fields from the explanatory notes below.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppTheme.currentColors().dividerColor(), RectangleShape)
        )

        HeightSpacer(24f)

        Text(
            text = localized("asset_withdraw_detail_text_illustrate_1"),
            modifier = Modifier.fillMaxWidth(),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
        )

        HeightSpacer(6f)

        // The second note is formatted with the selected chain's leastPayOut and the token name,
        // so it changes when the network changes.
        Text(
            text = localizedFormat(
                "asset_withdraw_detail_text_illustrate_2",
                chainItem.leastPayOut,
                token.tokenName
            ),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
        )

        HeightSpacer(6f)

        Text(
            text = localized("asset_withdraw_detail_text_illustrate_3"),
            modifier = Modifier.fillMaxWidth(),
            style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
        )

    }
}
