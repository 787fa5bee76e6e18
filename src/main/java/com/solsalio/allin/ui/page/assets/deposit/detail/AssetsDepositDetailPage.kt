/*
 * Shows one token's deposit address on the selected chain. On first composition it sends InitData
 * with the token and starting network index, then renders from the view model's state:
 * curNetworkIndex picks the chain and depositAddress supplies the address. Picking a chain in the
 * network sheet sends ChangeNetworkIndex, and the more/less link toggles isShowMoreDetail. The
 * card holding the QR code, network and address is capturable, and Save and Share capture it to a
 * bitmap that saveCapture hands to ShareHelper. InfoRow lays out the label and value rows below
 * the card.
 */
package com.solsalio.allin.ui.page.assets.deposit.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.ui.dialog.assets.showAssetsContractAddressBottomSheetDialog
import com.solsalio.allin.ui.dialog.assets.showAssetsPayNetworkBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ShareHelper
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.solsalio.allin.utils.ext.runEffectOnceWhen
import com.solsalio.allin.utils.ext.toast
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.qr.QrCoder
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * 充币地址: the deposit address of one token on the chosen chain, as text and QR code, with the
 * chain's deposit terms. The address card can be saved or shared as an image.
 */
@Composable
fun AssetsDepositDetailPage(
    curNetworkIndex: Int,
    assetPayToken: AssetPayToken,
    activity: FragmentActivity = activityLocal.current as FragmentActivity,
    viewModel: AssetsDepositDetailViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Collected with the lifecycle, so state updates pause while the page is below the started
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The controller ties the capturable card to saveCapture and is remembered across
    // recompositions.
    val captureController = rememberCaptureController()
    // Scope tied to this composition; a capture started from a button is cancelled when the page
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Indexed by state.curNetworkIndex, not the parameter, so the page follows a chain picked in
    // the network sheet.
    val chain = assetPayToken.chain[state.curNetworkIndex]
    // Empty until the state holds a deposit address, so the text and the copied value are empty
    // until then.
    val address = state.depositAddress?.address.orEmpty()
    // The code is drawn again only when the address changes.
    val qrBitmap = remember(address) { QrCoder.generateQrBitmap(address)?.asImageBitmap() }

    // Runs once rather than on each recomposition, so a state change does not send InitData again.
    runEffectOnceWhen {
        viewModel.onAction(AssetsDepositDetailViewModel.UiAction.InitData(assetPayToken, curNetworkIndex))
    }

    AppScaffold(title = localizedFormat("asset_deposit_detail_text_title", assetPayToken.tokenName)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Only this weighted column scrolls, so the Save and Share row stays fixed at the
            // bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                HeightSpacer(24.dp)
                // The captured image holds the code, the network and the address.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .capturable(captureController)
                        .background(AppTheme.currentColors().cardBackground, medium)
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // If QrCoder returns null, no image is drawn and the card shows only the
                    // network and the address.
                    qrBitmap?.let {
                        Image(bitmap = it, contentDescription = null, modifier = Modifier.size(160.dp))
                    }
                    HeightSpacer(16.dp)
                    Text(
                        text = chain.network,
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
                    )
                    HeightSpacer(8.dp)
                    Text(
                        text = address,
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.Center)
                    )
                }
                HeightSpacer(24.dp)
                Text(
                    text = localized("asset_deposit_detail_text_network"),
                    style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                )
                HeightSpacer(8.dp)
                // Another chain asks for that chain's address.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(AppTheme.currentColors().cardBackground, medium)
                        .clickable {
                            // The sheet opens at the current index; the index it returns is sent
                            // with the token so the view model switches chains.
                            showAssetsPayNetworkBottomSheetDialog(context, true, assetPayToken, state.curNetworkIndex) {
                                viewModel.onAction(AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex(assetPayToken, it))
                            }
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Example: network "Ethereum" with protocol "ERC20" reads "Ethereum(ERC20)";
                    // an empty protocol shows "Ethereum" alone.
                    Text(
                        text = chain.network + if (chain.protocol.isNotEmpty()) "(${chain.protocol})" else "",
                        style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                    )
                    WeightedRowSpacer()
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        tint = AppTheme.currentColors().iconTint
                    )
                }
                HeightSpacer(16.dp)
                // Tapping the address row copies the current address and confirms with a toast.
                InfoRow(localized("asset_deposit_detail_text_address") to address) {
                    address.copyToClipboard()
                    toast(localized("common_copied"))
                }
                // The minimum deposit is formatted to at most the token's decimals, followed by
                // the token name.
                InfoRow(
                    localized("asset_deposit_detail_text_minimum") to
                        "${chain.leastPayIn.formatDecimal(maxDecimals = assetPayToken.decimals)} ${assetPayToken.tokenName}"
                )
                InfoRow(
                    localized("asset_deposit_detail_text_confirmations") to "${chain.confirmTimes}"
                )
                // The rest of the terms show once the user asks for them.
                if (state.isShowMoreDetail) {
                    // The contract address row opens a sheet showing chain.contractAddress.
                    InfoRow(localized("asset_deposit_detail_text_contract_address") to chain.contractAddress) {
                        showAssetsContractAddressBottomSheetDialog(context, chain.contractAddress)
                    }
                }
                // The same link reads "less" while the extra terms are shown and "more" otherwise.
                Text(
                    text = localized(
                        if (state.isShowMoreDetail) "asset_deposit_detail_text_less" else "asset_deposit_detail_text_more"
                    ),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp),
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .clickable { viewModel.onAction(AssetsDepositDetailViewModel.UiAction.ToggleShowMoreDetail) }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Saves the card image without sharing.
                AppButton(
                    text = localized("common_save"),
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    onClick = { scope.launch { saveCapture(captureController, activity, false) } }
                )
                WidthSpacer(8.dp)
                // Saves the card image and then shares it.
                AppButton(
                    text = localized("common_share"),
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    onClick = { scope.launch { saveCapture(captureController, activity, true) } }
                )
            }
        }
    }
}

/**
 * A label with its value on the right; with onClick the row can be tapped.
 */
@Composable
fun InfoRow(item: Pair<String, String>, onClick: (() -> Unit)? = null) {
    // The clickable modifier is added only when onClick is given, so other rows take no taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.first, style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp))
        WidthSpacer(30.dp)
        // The value fills the width left after the label and the 30 dp gap, aligned to the end, so
        // long values such as addresses wrap inside that space.
        Text(
            text = item.second,
            modifier = Modifier.weight(1f),
            style = mediumPrimaryTextStyle().copy(fontSize = 14.sp, textAlign = TextAlign.End)
        )
    }
}

/** Saves the captured address card to the gallery, and shares it after saving when share is set. */
private suspend fun saveCapture(
    captureController: dev.shreyaspatil.capturable.controller.CaptureController,
    activity: FragmentActivity,
    share: Boolean
) {
    // Awaiting the capture means saving starts only after the card has been drawn to a bitmap; the
    // ImageBitmap is converted to an Android Bitmap for ShareHelper.
    val bitmap = captureController.captureAsync().await()
    ShareHelper.saveBitmap(bitmap.asAndroidBitmap(), activity, share)
}
