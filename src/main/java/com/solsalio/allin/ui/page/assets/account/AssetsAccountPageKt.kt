/*
 * Shows one asset account screen, chosen by an account-type string, with a balance header above a
 * list of tokens. AssetsAccountPage and AssetsAccountBalance both collect the shared AssetsHelper
 * and ConfigHelper state flows, so a hide toggle or a currency change shows up in both at once.
 * The page draws its title and header, then, for FUNDING and SPOT only, one row per token whose
 * deposit button runs AssetsAccountDepositNav. The header chooses its buttons from the account
 * type and sends each one to CoinSearchNavigator or AccountNavAction. ItemAssetInfo lays out
 * label/value pairs two to a row.
 */
package com.solsalio.allin.ui.page.assets.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.assets.CoinSearchNavigator
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.FillSpacer
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.click
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.formatDecimal
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Builds the account page for assetType, a key such as "SPOT" or "FUNDING". The same key picks the
 * title, the header buttons and which token list is shown.
 */
@Composable
fun AssetsAccountPage(
    assetType: String,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
    viewModel: AssetsAccountViewModel = koinViewModel(),
) {
    // The hide flag is read from this shared state, so it is the same one the header's eye icon
    // toggles.
    val state by AssetsHelper.state.collectAsStateWithLifecycle()
    val configState by ConfigHelper.state.collectAsStateWithLifecycle()

    val con = viewModel.state.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    // A key that no branch matches gives an empty title. For example, "OPTIONS" maps to the flash
    // option label.
    val title = when (assetType) {
        "GUESS" -> "asset_text_account_guess".localized
        "FUTURES" -> "asset_text_account_futures".localized
        "MINIFUTURES" -> "asset_text_account_mini_futures".localized
        "SPOT" -> "asset_text_account_spot".localized
        "FUNDING" -> "asset_text_account_funding".localized
        "OPTIONS" -> "asset_text_account_flash_option".localized
        else -> ""
    }
    AppScaffold(title = title) {
        // The rows are emitted with forEach inside a scrolling Column, so every row is composed at
        // once instead of lazily.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState)
        ) {
            // The header takes the same navController, so its buttons and the row buttons navigate
            // on one graph.
            AssetsAccountBalance(assetType, context, navController)
            // The crypto / amount header of each account's token list.
            when (assetType) {
                "FUNDING" -> assetAccountRowLambdaFirst()
                "SPOT" -> assetAccountRowLambdaSecond()
            }
            // Every token row gets a Deposit button. The funding and spot accounts list their
            // tokens; the other accounts list none.
            when (assetType) {
                "FUNDING" -> state.fundingAssets
                "SPOT" -> state.spotAssets.map { it.assetInfo }
                else -> emptyList()
            }.forEach { info ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight pushes the amount and the button to the right edge, and a null
                    // token name shows as blank.
                    Text(
                        text = info.tokenName.orEmpty(),
                        modifier = Modifier.weight(1f),
                        style = mediumPrimaryTextStyle()
                    )
                    // While assets are hidden the amount becomes five asterisks; otherwise
                    // formatDecimal formats total using the price of the configured currency rate.
                    Text(
                        text = if (state.isHideAssetInfo) "*".repeat(5)
                        else formatDecimal(info.total, price = configState.currencyRate.price),
                        style = regularPrimaryTextStyle()
                    )
                    WidthSpacer(8.dp)
                    // AssetsAccountDepositNav is itself a () -> Unit, so it is passed as the click
                    // handler directly. It builds a route from this row's token name, so each row
                    // opens deposit for its own token.
                    AppButton(
                        text = "asset_account_btn_deposit".localized,
                        modifier = Modifier.height(32.dp),
                        contentColor = AppTheme.colors.primaryButtonContent,
                        backgroundColor = AppTheme.colors.primaryButtonBackground,
                        onClick = AssetsAccountDepositNav(navController, info)
                    )
                }
            }
        }
    }
}

/**
 * Lays out label/value pairs in a FlowRow limited to two items per row. Each cell has weight 1f,
 * so the cells in a row share its width equally.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ItemAssetInfo(
    list: List<Pair<String, String>>,
) {
    // Two label/value cells per row
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        maxItemsInEachRow = 2
    ) {
        // Each Pair is unpacked as label first, value second; the label uses the smaller font.
        list.forEach { (label, value) ->
            Column(modifier = Modifier.weight(1f)) {
                Text(text = label, style = regularPrimaryTextStyle().copy(fontSize = 12.sp))
                Text(text = value, style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))
            }
        }
    }
}

/**
 * Draws the estimated total, the hide toggle and the action buttons for one account type. It looks
 * up that account's total by matching assetType against each entry's account field.
 */
@Composable
fun AssetsAccountBalance(
    assetType: String,
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current
) {
    val configState by ConfigHelper.state.collectAsStateWithLifecycle()
    // The State object is kept as well as its delegated value because CoinSearchNavigator takes
    // the State itself.
    val assetsState = AssetsHelper.state.collectAsStateWithLifecycle()
    val state by assetsState
    // AssetsHelper.onAction is called inside a coroutine from this scope, which belongs to this
    // composable.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 30.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "asset_account_text_est_total".localized,
                style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            WidthSpacer(4.dp)
            // The icon shows the eye that matches the action a tap would take: an open eye while
            // amounts are hidden.
            Icon(
                painter = painterResource(id = if (state.isHideAssetInfo) R.drawable.ic_eye_open else R.drawable.ic_eye_close),
                contentDescription = null,
                tint = AppTheme.colors.iconTint,
                modifier = Modifier.size(20.dp).click {
                    // Toggling goes through the shared helper instead of local state, so the page
                    // rows also mask or unmask.
                    scope.launch { AssetsHelper.onAction(AssetsHelper.UiAction.ToggleHideAssetInfo) }
                }
            )
            FillSpacer()
            // The bill shortcut is shown only for the funding and spot accounts.
            if (listOf("FUNDING", "SPOT").contains(assetType)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_flash_option),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.click(onClick = AccountNavAction(navController, assetType, AccountNavAction.BILL))
                )
            }
        }
        HeightSpacer(6.dp)
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // The total comes from the accountAsset entry whose account equals assetType. A null
            // assets, a null list or no matching entry all fall back to "0.00"; for example,
            // "GUESS" with no "GUESS" entry shows "0.00".
            Text(
                text = if (state.isHideAssetInfo) "*".repeat(5) else state.assets?.accountAsset?.find { it.account == assetType }
                    ?.let {
                        formatDecimal(it.total, price = configState.currencyRate.price)
                    } ?: "0.00",
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            WidthSpacer(4.dp)
            Row(
                modifier = Modifier.padding(bottom = 5.dp).click {
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The symbol comes from the same currency rate whose price formatted the total, so
                // the figure and its unit match.
                Text(
                    text = configState.currencyRate.symbol,
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
            }
        }
        HeightSpacer(20.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Deposit and withdraw appear only for FUNDING and SPOT, each with a trailing spacer
            // so the transfer button stays apart from them.
            if (listOf("FUNDING", "SPOT").contains(assetType)) {
                AppButton(
                    text = "asset_account_btn_deposit".localized,
                    modifier = Modifier.weight(1f).height(42.dp),
                    contentColor = AppTheme.colors.primaryButtonContent,
                    backgroundColor = AppTheme.colors.primaryButtonBackground,
                ) {
                    // Deposit and withdraw pick the token first, in the coin search of their config.
                    CoinSearchNavigator(assetsState, navController, 0).invoke()
                }
                WidthSpacer(8.dp)
                AppButton(
                    text = "asset_account_btn_withdraw".localized,
                    modifier = Modifier.weight(1f).height(42.dp),
                    contentColor = AppTheme.colors.secondaryButtonContent,
                    backgroundColor = AppTheme.colors.secondaryButtonBackground,
                ) {
                    // Same navigator as deposit, but with 1 in place of 0 as the third argument.
                    CoinSearchNavigator(assetsState, navController, 1).invoke()
                }
                WidthSpacer(8.dp)
            }
            // Transfer is shown for every account type. Because all buttons take weight 1f,
            // FUNDING and SPOT get three equal buttons, the futures and options types get two, and
            // any other type gets transfer alone.
            AppButton(
                text = "asset_account_btn_transfer".localized,
                modifier = Modifier.weight(1f).height(42.dp),
                contentColor = AppTheme.colors.secondaryButtonContent,
                backgroundColor = AppTheme.colors.secondaryButtonBackground,
            ) {
                AccountNavAction(navController, assetType, AccountNavAction.TRANSFER).invoke()
            }
            // Only the futures, mini futures and options accounts get history, which opens the
            // contract bill rather than the bill shown for funding and spot.
            if (listOf("FUTURES", "OPTIONS", "MINIFUTURES").contains(assetType)) {
                WidthSpacer(8.dp)
                AppButton(
                    text = "asset_account_btn_history".localized,
                    modifier = Modifier.weight(1f).height(42.dp),
                    contentColor = AppTheme.colors.secondaryButtonContent,
                    backgroundColor = AppTheme.colors.secondaryButtonBackground,
                ) {
                    AccountNavAction(navController, assetType, AccountNavAction.CONTRACT_BILL).invoke()
                }
            }
        }
    }
}
