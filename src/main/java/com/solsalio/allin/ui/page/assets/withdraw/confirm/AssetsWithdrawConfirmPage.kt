/*
 * Renders the withdrawal confirmation screen for an AssetWithdrawData and turns the user's
 * confirmation into a verified submission. AssetsWithdrawConfirmPage reads loading state and
 * one-shot result events from AssetsWithdrawConfirmViewModel. It draws the amount and a list of
 * label/value rows, then on confirm gathers security codes through a bottom sheet before handing a
 * VerifyCode to ConfirmCodeSubmitter. When the view model emits a Result, the page navigates to
 * the bill detail route with the returned id. ConfirmMenuItem draws each row, picking a coin,
 * network or plain layout from flags the page derives by comparing the row's label.
 */
package com.solsalio.allin.ui.page.assets.withdraw.confirm

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.data.AssetWithdrawData
import com.solsalio.allin.data.VerifyCode
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.verify.showSecurityVerifyBottomSheetDialog
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSurfaceTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.small
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.formatDecimal
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Defaults come from composition locals and Koin, so callers normally pass only data, while
 * previews or tests can inject their own controller, context or view model.
 */
@Composable
fun AssetsWithdrawConfirmPage(
    data: AssetWithdrawData,
    controller: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    model: AssetsWithdrawConfirmViewModel = koinViewModel<AssetsWithdrawConfirmViewModel>()
) {
    // Collection pauses while the lifecycle is below started, and the state keeps its last value
    // meanwhile, so the button's loading flag shows the latest state seen while visible.
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on Unit, the collector starts once when the page enters composition and is cancelled
    // when it leaves, so events are only acted on while this page is shown.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            when (event) {
                is AssetsWithdrawConfirmViewModel.ViewEvent.Result -> {
                    val id = event.id
                    // The id carried by the Result event becomes the argument of the bill detail
                    // route, and the trailing flag is passed through to navTo as is.
                    controller.navTo("assets_withdraw_bill_detail", id, true)
                }
            }
        }
    }

    AppScaffold(
        title = translate("asset_withdraw_confirm_text_title")
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives the details all the height left over by the button area below,
            // which keeps the confirm button pinned to the bottom of the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            ) {
                32f.HeightSpacer()

                // The headline uses actualAmount, while the amount row further down uses amount,
                // so the two figures can differ; both are formatted with the token's decimals and
                // followed by the token name.
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = "-" + formatDecimal(
                        data.actualAmount,
                        0,
                        data.assetPayToken.decimals,
                        false
                    ) + " " + data.assetPayToken.tokenName,
                    style = regularPrimaryTextStyle().copy(fontSize = 28.sp)
                )

                32f.HeightSpacer()

                // Rows are label/value pairs in display order; the internal branch shows coin,
                // recipient UID, amount and fee, and the other branch shows type, network,
                // address, amount and fee.
                val list = arrayListOf<Pair<String, String>>().apply {
                    if (data.isInternalWithdraw) {
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_coin"),
                                data.assetPayToken.tokenName
                            )
                        )
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_account_uid"),
                                data.toUserAccount
                            )
                        )
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_withdrawal_amount"),
                                formatDecimal(
                                    data.amount,
                                    0,
                                    data.assetPayToken.decimals,
                                    false
                                ) + " " + data.assetPayToken.tokenName
                            )
                        )
                        // When internalWithdraw is null the fee falls back to 0.0, so the row
                        // still renders a zero fee formatted with the token's decimals.
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_withdrawal_fees"),
                                "${
                                    formatDecimal(
                                        data.assetPayToken.internalWithdraw?.payOutFee ?: 0.0,
                                        0,
                                        data.assetPayToken.decimals,
                                        false
                                    )
                                } ${data.assetPayToken.tokenName}"
                            )
                        )
                    } else {
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_type"),
                                translate("asset_withdraw_confirm_menu_text_withdrawal")
                            )
                        )
                        // curNetworkIndex must be a valid index into chain or indexing throws
                        // during composition; the protocol is appended in parentheses only when
                        // non-empty, e.g. network "ETH" with protocol "ERC20" gives "ETH(ERC20)",
                        // and an empty protocol gives just "ETH".
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_network"),
                                data.assetPayToken.chain[data.curNetworkIndex].network +
                                        if (data.assetPayToken.chain[data.curNetworkIndex].protocol.isNotEmpty()) "(${data.assetPayToken.chain[data.curNetworkIndex].protocol})" else ""
                            )
                        )
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_address"),
                                data.address
                            )
                        )
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_withdrawal_amount"),
                                formatDecimal(
                                    data.amount,
                                    0,
                                    data.assetPayToken.decimals,
                                    false
                                ) + " " + data.assetPayToken.tokenName
                            )
                        )
                        // Here the fee is read directly from the selected chain entry, with no
                        // null fallback like the internal branch has.
                        add(
                            Pair(
                                translate("asset_withdraw_confirm_menu_text_withdrawal_fees"),
                                formatDecimal(
                                    data.assetPayToken.chain[data.curNetworkIndex].payOutFee,
                                    0,
                                    data.assetPayToken.decimals,
                                    false
                                ) + " " + data.assetPayToken.tokenName
                            )
                        )
                    }
                }
                // Row kind is chosen by comparing each label with freshly translated keys, so the
                // coin layout applies only to the internal branch's first row and the network
                // layout only to the external network row; changing a key in one place but not the
                // other silently drops the special styling.
                list.forEach {
                    ConfirmMenuItem(
                        item = it,
                        isCoin = it.first == translate("asset_withdraw_confirm_menu_text_coin"),
                        isNetwork = it.first == translate("asset_withdraw_confirm_menu_text_network")
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp, horizontal = 75.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // The button's loading state follows the view model's state. Each tap asks for the
                // security codes, and the codes submit the withdrawal.
                AppButton(
                    text = translate("common_confirm"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    isLoading = state.isLoading,
                    onClick = {
                        // The dialog hands over the email or phone code first, then the Google code when
                        // one is bound; the withdrawal is submitted once all of them have arrived.
                        val user = UserHelper.state.value.user
                        val codes = mutableListOf<String>()
                        showSecurityVerifyBottomSheetDialog(context, 6) { code ->
                            codes.add(code)
                            // The code list is created anew on every tap, so codes from an
                            // abandoned attempt never mix in. The needed count is one, plus one
                            // when googleAuthCodeState is 1; with Google bound the first callback
                            // only stores its code and the second submits, and the equality check
                            // keeps any later callback from submitting again.
                            if (codes.size == 1 + (if (user?.googleAuthCodeState == 1) 1 else 0)) {
                                // The first code is routed by emailAuthState: 1 sends it as the
                                // email code and 0 as the phone code, leaving the other field
                                // empty; the Google slot is codes[1], or empty when only one code
                                // was needed. For example, codes ["123456","654321"] with
                                // emailAuthState 1 give VerifyCode("123456", "", "654321").
                                val emailCode = if (user?.emailAuthState == 1) codes[0] else ""
                                val phoneCode = if (user?.emailAuthState == 0) codes[0] else ""
                                // A new ConfirmCodeSubmitter is built around the view model and
                                // data and invoked once with the assembled codes.
                                ConfirmCodeSubmitter(model, data)(VerifyCode(emailCode, phoneCode, codes.getOrElse(1) { "" }))
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one 42dp-high row with the label on the left; the flags pick how the value is shown, and
 * the network layout wins if both flags are true.
 */
@Composable
fun ConfirmMenuItem(item: Pair<String, String>, isCoin: Boolean, isNetwork: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.first,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )

        item.second.let {
            if (isNetwork) {
                // WeightedRowSpacer pushes the value to the row's end, where it is drawn as a chip
                // with the theme's tag background and small shape.
                WeightedRowSpacer()
                Text(
                    text = it,
                    modifier = Modifier
                        .background(AppTheme.currentColors().tagBackground, small)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = mediumSurfaceTextStyle().copy(fontSize = 14.sp)
                )
            } else if (isCoin) {
                WeightedRowSpacer()
                // The AsyncImage is the later child in the Box, so it draws over the shimmering
                // circle of the same 14dp size and the shimmer shows until the image is drawn over
                // it.
                Box(contentAlignment = Alignment.TopStart) {
                    Spacer(
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape)
                            .placeholder(
                                visible = true,
                                highlight = PlaceholderHighlight.shimmer(),
                                color = AppTheme.currentColors().placeholder
                            )
                    )
                    // The image URL is looked up from the value text, which for the coin row is
                    // the token name.
                    AsyncImage(
                        model = it.findCoinImageUrl(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                            .clip(CircleShape),
                    )
                }
                4f.WidthSpacer()
                Text(
                    text = it,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp)
                )
            } else {
                // Plain values keep at least 30dp from the label and take all the remaining width,
                // end-aligned, so long values such as addresses stay within the space left after
                // the label instead of pushing it aside.
                30f.WidthSpacer()
                Text(
                    modifier = Modifier.weight(1f),
                    text = it,
                    style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
                )
            }
        }
    }
}
