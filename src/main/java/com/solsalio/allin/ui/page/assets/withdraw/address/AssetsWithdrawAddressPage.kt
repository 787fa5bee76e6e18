/*
 * Builds a form screen that adds an address when the passed address has id 0 and otherwise edits
 * one; the title, the button label and the trash action all switch on that id. The page sends
 * InitData once, then fills the form from the view model's state, falling back to the passed
 * address for the coin. Other destinations send results back through the current back-stack
 * entry's saved state: the coin search writes "coinName" and the QR scanner writes "qr_result".
 * The page observes both keys and forwards them to the view model. Saving goes through the view
 * model, and its Result event pops this screen.
 */
package com.solsalio.allin.ui.page.assets.withdraw.address

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.FieldShape
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.navigateBack
import com.solsalio.allin.utils.ext.runEffectOnceWhen
import com.solsalio.allin.utils.ext.translate
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.compose.koinViewModel

/**
 * The defaults come from composition locals and Koin, so callers normally pass only the address;
 * id 0 marks a new entry.
 */
@Composable
fun AssetsWithdrawAddressPage(
    address: AssetWithdrawAddress,
    controller: NavHostController = LocalNavController.current,
    manager: FocusManager = LocalFocusManager.current,
    model: AssetsWithdrawAddressViewModel = koinViewModel()
){
    // The page reads only isLoading from this collected state; the enabled check reads the state's
    // current value directly.
    val state by model.state.collectAsStateWithLifecycle()

    // Seeds the view model with the passed address so the form fields, which read the model's
    // state, start from its values.
    runEffectOnceWhen { model.onAction(AssetsWithdrawAddressViewModel.UiAction.InitData(address)) }

    // The key is Unit, so this collector starts once when the page enters composition. Result is
    // the only event it handles, and that event navigates back.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            when (event){
                is AssetsWithdrawAddressViewModel.ViewEvent.Result -> controller.navigateBack()
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // If there is no current back-stack entry, the handle is null and nothing is observed. The
    // observers are removed in onDispose so that a restart of this effect does not leave duplicate
    // observers behind.
    DisposableEffect(lifecycleOwner) {
        val handle = controller.currentBackStackEntry?.savedStateHandle
        val coinData = handle?.getLiveData<String>("coinName")
        // LiveData redelivers its latest value to any new observer, so the value is reset to null
        // after use; otherwise a coin picked earlier would be applied again.
        val coinObserver = Observer<String?> { if (it != null) { model.onCoinSelected(it); coinData?.value = null } }
        coinData?.observe(lifecycleOwner, coinObserver)

        val qrData = handle?.getLiveData<String>("qr_result")
        // The scanner's text goes to onAddressReader and is cleared the same way, so one scan
        // fills the address once.
        val qrObserver = Observer<String?> { if (it != null) { model.onAddressReader(it); qrData?.value = null } }
        qrData?.observe(lifecycleOwner, qrObserver)

        onDispose {
            coinData?.removeObserver(coinObserver)
            qrData?.removeObserver(qrObserver)
        }
    }


    // An id of 0L selects the "add" title and hides the trash action; any other id shows the
    // "modify" title with the trash icon.
    AppScaffold(
        title = translate(if (address.id == 0L) "asset_withdraw_address_text_address_add" else"asset_withdraw_address_text_address_modify"),
        actions = {
            if (address.id != 0L) IconAction(R.drawable.ic_trash, AppTheme.currentColors().secondary, onClick = {})
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            LayoutContent(address)
            HeightSpacer(42f)
            // The button is enabled only when the address exists, its address text is non-empty,
            // addressError is empty and the network is non-empty. For example, address "abc" with
            // an empty network stays disabled until a network is picked.
            AppButton(text = translate(if (address.id == 0L) "common_save" else "common_confirm"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                enabled = model.state.value.address != null && model.state.value.address!!.address.isNotEmpty() && model.state.value.addressError.isEmpty() && model.state.value.address!!.network.isNotEmpty(),
                isLoading = state.isLoading,
            ) {
                // Focus is cleared first, so the address field's onFocusChanged callback reaches
                // the view model before DoSave is sent.
                manager.clearFocus()
                model.onAction(AssetsWithdrawAddressViewModel.UiAction.DoSave)
            }
        }
    }

}

/**
 * The coin list comes from AssetsHelper's shared state, and the form values come from the view
 * model's state.
 */
@Composable
private fun LayoutContent(address: AssetWithdrawAddress, controller: NavHostController = LocalNavController.current, context: Context = LocalContext.current, activity: AppCompatActivity = activityLocal.current, model: AssetsWithdrawAddressViewModel = koinViewModel()){
    val state by AssetsHelper.state.collectAsStateWithLifecycle()
    val state1 by model.state.collectAsStateWithLifecycle()
    val addressRequester = remember { FocusRequester() }
    val noteRequester = remember { FocusRequester() }

    Column(modifier = Modifier
        .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        HeightSpacer(30f)
        Text(text = translate("asset_withdraw_address_text_crypto"), style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp))
        HeightSpacer(8f)
        // The click does nothing until withdrawConfig is loaded. Each token is mapped to an
        // AssetCoin for the search list, and the hot list is passed alongside.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(FieldShape)
            .background(AppTheme.currentColors().surface, FieldShape)
            .clickable {
                // The coin search (type 1) hands the picked coin back under "coinName".
                state.withdrawConfig?.let { config ->
                    controller.navTo(
                        "assets_coin_search",
                        config.token.map { AssetCoin(it.tokenImageUrl, it.tokenName, it.tokenWholeName) },
                        config.hot,
                        1
                    )
                }
            }
            .padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically,
        ) {
            //币种图片
            Box {
                // The shimmer is always on; the image below is drawn over it in the same Box, so
                // the shimmer shows only until the image paints.
                Spacer(
                    Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .placeholder(visible = true, color = AppTheme.currentColors().placeholder, highlight = PlaceholderHighlight.shimmer())
                )
                // Before the model's state holds an address, the coin of the passed address is
                // used to look up the image.
                AsyncImage(
                    model = (state1.address?.coin ?: address.coin).findCoinImageUrl(), contentDescription = null,
                    modifier = Modifier.size(20.dp).clip(CircleShape),
                )
            }
            WidthSpacer(6f)
            //币种名称
            Text(text = state1.address?.coin ?: address.coin, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
            WeightedRowSpacer()
            //箭头
            Icon(painterResource(R.drawable.ic_recharge_arrow), null, tint = AppTheme.currentColors().secondary)
        }
        HeightSpacer(4f)
        //收款地址
        Text(text = translate("asset_withdraw_address_text_address"), style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp))
        HeightSpacer(8f)
        // The text shows empty while the model has no address. Every edit goes to
        // onAddressChanged, and the field shows addressError as a tooltip; that same error keeps
        // the save button disabled.
        AppTextField(
            value = state1.address?.address.orEmpty(),
            onValueChange = model::onAddressChanged,
            singleLine = false,
            focusRequester = addressRequester,
            placeholder = translate("asset_withdraw_address_edit_hint_address"),
            trailing = {
                WidthSpacer(10f)
                Icon(
                    painterResource(R.drawable.ic_scan), null,
                    modifier = Modifier.appClickable {
                        // The camera permission is asked through the host activity. Only a grant
                        // opens "scan", and the scanned text comes back through "qr_result". A
                        // denial does nothing.
                        RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe { granted ->
                            if (granted) controller.navTo("scan")
                        }
                    },
                    tint = AppTheme.currentColors().tertiary
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .background(AppTheme.currentColors().surface, FieldShape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .onFocusChanged(model::onAddressFocusChanged),
            trailingSpacing = 8.dp,
            errorTooltip = state1.addressError
        )
        HeightSpacer(24f)
        Text(text = translate("asset_withdraw_address_text_withdraw_network"), style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp))
        HeightSpacer(8f)
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(FieldShape)
            .background(AppTheme.currentColors().surface, FieldShape)
            .clickable {
                // Both the helper's state and the form state are passed as they are at click time,
                // so the view model picks the networks without reading the UI.
                model.onAction(AssetsWithdrawAddressViewModel.UiAction.SelectNetwork(state, state1))
            }
            .padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or empty network shows the prompt. Otherwise the label is coin, a dash, then
            // network; for example coin "USDT" and network "TRC20" show "USDT-TRC20".
            Text(text = if (state1.address?.network.isNullOrEmpty()) translate("asset_withdraw_address_text_select_network")
            else "${state1.address?.coin}-${state1.address?.network}", style = if (state1.address?.network.isNullOrEmpty()) semiBoldSecondaryTextStyle().copy(fontSize = 16.sp) else mediumPrimaryTextStyle().copy(fontSize = 16.sp))
            Icon(painterResource(R.drawable.ic_more), null, tint = AppTheme.currentColors().primary)
        }

        HeightSpacer(24f)
        //备注
        Text(text = translate("asset_withdraw_address_text_note"), style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp))
        HeightSpacer(8f)
        // The remark is optional: the save button's enabled check does not look at it, and each
        // edit goes to onRemarkChanged.
        AppTextField(
            value = state1.address?.remark.orEmpty(),
            onValueChange = model::onRemarkChanged,
            focusRequester = noteRequester,
            placeholder = translate("asset_withdraw_address_edit_hint_note"),
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(AppTheme.currentColors().surface, FieldShape)
                .padding(horizontal = 16.dp),
            trailingSpacing = 8.dp,
        )
    }
}
