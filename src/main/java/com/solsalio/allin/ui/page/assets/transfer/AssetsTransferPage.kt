/*
 * Builds the transfer screen from two state flows: the shared assets state from AssetsHelper and
 * the page's own view-model state. On first composition it pushes the starting coin and then the
 * direction into the view model. After that, every edit goes back through viewModel.onAction,
 * directly or through small action objects that are handed the view model or the State holders
 * themselves rather than plain values. The direction string is split into a source and a
 * destination account. The source picks the balance lookup for the available amount, and that
 * amount both fills the max button and caps the confirm button. A coin picked on the search page
 * comes back through the current back stack entry's saved state.
 */
package com.solsalio.allin.ui.page.assets.transfer

import android.content.Context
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.dialog.assets.showAssetsTransferAccountBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.helper.getFuturesAvailable
import com.solsalio.allin.ui.helper.getIsolatedFuturesAvailable
import com.solsalio.allin.ui.helper.getSpotAvailable
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.toDoubleOrZero
import com.solsalio.allin.utils.formatDecimal
import org.koin.androidx.compose.koinViewModel

/**
 * 划转: moves one coin between two accounts of the user. transferType names both accounts,
 * e.g. "FUNDING_SPOT"; coinName is the coin picked first.
 */
@Composable
fun AssetsTransferPage(
    transferType: String,
    coinName: String,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
    viewModel: AssetsTransferViewModel = koinViewModel()
) {
    // The holder is kept as well as the delegated value, because the click actions below are given
    // the State object itself, while `assetsState` is only the value read in this composition.
    val assetsStateHolder = AssetsHelper.state.collectAsStateWithLifecycle()
    val assetsState by assetsStateHolder
    // `stateHolder` goes to TransferAccountAction and AssetsTransferNavigationAction; `state` is
    // the snapshot this composition draws from.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    val state by stateHolder

    // The coin goes in first, so the type change below keeps it when the new direction offers it.
    LaunchedEffect(Unit) {
        viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeCoinName(coinName))
        viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(transferType))
    }

    // The coin search (type 1) hands the picked coin back under "coinName". One remembered
    // observer: a new one each recomposition would get the entry's coinName again and clear the amount.
    val coinObserver = remember(viewModel) { Observer<String>(AssetsTransferInputAction(viewModel, 0)) }
    // getLiveData returns the same LiveData for one key, and observing it again with the same
    // observer and owner adds no second registration, so running this on every recomposition keeps
    // a single subscription. With no current entry, nothing is observed.
    navController.currentBackStackEntry?.savedStateHandle
        ?.getLiveData<String>("coinName")
        ?.observe(LocalLifecycleOwner.current, coinObserver)

    // Worked example: "FUNDING_SPOT" gives from "FUNDING" and to "SPOT", and "SPOT_MINIFUTURES"
    // gives to "MINIFUTURES". A type without '_' puts the whole string on both sides.
    val from = state.transferType.substringBefore('_')
    val to = state.transferType.substringAfterLast('_')
    // What the source account holds of the coin; the accounts without a lookup count as empty.
    val available = when (from) {
        "FUNDING" -> getTokenBalance(state.coinName)
        "SPOT" -> state.coinName.getSpotAvailable()
        "FUTURES" -> state.coinName.getFuturesAvailable()
        "MINIFUTURES" -> state.coinName.getIsolatedFuturesAvailable()
        "GUESS" -> assetsState.guessBalance
        else -> 0.0
    }

    AppScaffold(title = localized("asset_transfer_text_title")) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(24.dp)
            // Card with both accounts; the weighted column takes all the width the swap icon
            // leaves.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.currentColors().cardBackground, medium)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    TransferAccountRow(localized("asset_transfer_text_from"), from) {
                        // The only difference between the two rows' calls is the last argument: 0
                        // from the source row, 1 from the destination row.
                        TransferAccountAction(context, stateHolder, viewModel, 0).invoke()
                    }
                    HeightSpacer(16.dp)
                    TransferAccountRow(localized("asset_transfer_text_to"), to) {
                        TransferAccountAction(context, stateHolder, viewModel, 1).invoke()
                    }
                }
                // Gap between the account column and the swap icon, whose angle comes from
                // state.rotationAngle.
                WidthSpacer(12.dp)
                // An empty type turns the current direction round.
                Icon(
                    painter = painterResource(R.drawable.icon_transfer),
                    contentDescription = null,
                    tint = AppTheme.currentColors().primary,
                    modifier = Modifier
                        .rotate(state.rotationAngle)
                        .clickableNoRipple {
                            viewModel.onAction(AssetsTransferViewModel.UiAction.ChangeTransferType(""))
                        }
                )
            }
            HeightSpacer(24.dp)
            Text(
                text = localized("asset_transfer_text_coin"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // clip comes before background and clickable, so the ripple is cut to the same rounded
            // shape. padding comes after clickable, so the whole 48 dp row, padding included,
            // takes the tap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(medium)
                    .background(AppTheme.currentColors().cardBackground, medium)
                    // The coins offered are those the current direction can move.
                    .clickable { AssetsTransferNavigationAction(assetsStateHolder, stateHolder, navController, 0).invoke() }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The current coin's image, looked up by its name and shown as a 20 dp circle.
                AsyncImage(
                    model = state.coinName.findCoinImageUrl(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                )
                WidthSpacer(6.dp)
                // The name shown here is also the one every balance lookup above uses.
                Text(text = state.coinName, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
                WeightedRowSpacer()
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint
                )
            }
            HeightSpacer(24.dp)
            Text(
                text = localized("asset_transfer_text_amount"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // Each keystroke goes to AssetsTransferInputAction built with 1. The same class is
            // built with 0 for the coin coming back from the search page.
            AppTextFieldSimple(
                value = state.amount,
                onValueChange = AssetsTransferInputAction(viewModel, 1),
                keyboardType = KeyboardType.Decimal,
                hint = localized("asset_transfer_edit_hint_amount"),
                trailingIcon = {
                    Text(
                        text = localized("asset_transfer_text_max"),
                        style = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                        modifier = Modifier.clickableNoRipple {
                            viewModel.onAction(
                                AssetsTransferViewModel.UiAction.ChangeAmount(available.formatDecimal(grouping = false))
                            )
                        }
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.currentColors().cardBackground, medium)
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(10.dp)
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = localized("asset_transfer_text_available"),
                    style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
                )
                // Shows the same figure that caps the confirm button. A source without a lookup
                // shows zero here, and the button stays disabled.
                Text(
                    text = "${available.formatDecimal()} ${state.coinName}",
                    style = semiBoldPrimaryTextStyle().copy(fontSize = 12.sp)
                )
            }
            HeightSpacer(40.dp)
            // Enabled only for 0 < amount ≤ available. With available 5.0, "5" passes, while
            // "5.01" and "" (read as 0) do not.
            AppButton(
                text = localized("common_confirm"),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                enabled = state.amount.toDoubleOrZero() > 0.0 && state.amount.toDoubleOrZero() <= available,
                isLoading = state.isLoading,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.onAction(AssetsTransferViewModel.UiAction.Submit)
                }
            )
        }
    }
}

/**
 * One side of the transfer: its label and the account it names; tapping it picks another
 * direction.
 */
@Composable
private fun TransferAccountRow(label: String, account: String, onClick: () -> Unit) {
    // Each row is one tap target: label, account name and arrow all sit inside the same clickable
    // Row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, style = semiBoldTertiaryTextStyle().copy(fontSize = 14.sp))
        WidthSpacer(12.dp)
        // Known codes map to localized names; any other code is shown as it stands. OPTIONS has a
        // name here but no balance lookup on the page, so as a source it shows zero available.
        Text(
            text = when (account) {
                "SPOT" -> localized("asset_text_account_spot")
                "FUNDING" -> localized("asset_text_account_funding")
                "FUTURES" -> localized("asset_text_account_futures")
                "GUESS" -> localized("asset_text_account_guess")
                "OPTIONS" -> localized("asset_text_account_flash_option")
                "MINIFUTURES" -> localized("asset_text_account_mini_futures")
                else -> account
            },
            style = mediumPrimaryTextStyle().copy(fontSize = 16.sp),
            modifier = Modifier.weight(1f)
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = AppTheme.currentColors().iconTint
        )
    }
}
