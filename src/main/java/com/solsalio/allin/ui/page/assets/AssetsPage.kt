/*
 * Builds the assets screen as one swipe-to-refresh column that scrolls vertically. It holds a
 * header with the estimated total, a hide toggle and action buttons, then a two-tab pager with
 * per-account balances and per-coin holdings. AssetsPage only reads the loading flag from
 * AssetsViewModel. The header and tabs read the shared AssetsHelper and ConfigHelper state flows,
 * so a toggle sent to AssetsHelper reaches every section that reads the hide flag. Amounts are
 * formatted with the ConfigHelper currency rate, and all of them become five asterisks while the
 * hide flag is set.
 */
package com.solsalio.allin.ui.page.assets

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalMainPageNavController
import com.solsalio.allin.ui.common.LocalMainNavController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppSwipeRefresh
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.dialog.assets.showAssetsCoinDetailBottomSheetDialog
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.noRippleClickable
import com.solsalio.allin.utils.ext.runEffectOnceWhen
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import org.koin.androidx.compose.koinViewModel
import kotlinx.coroutines.launch

@Composable
fun AssetsPage(model: AssetsViewModel = koinViewModel()) {
    // Only isLoading is read from the view-model state; every amount below comes from the helper
    // flows, not from this state.
    val state by model.state.collectAsStateWithLifecycle()
    // Hoisted here so the coin list tab can compare the outer scroll position with its maximum.
    val scrollState = rememberScrollState()

    // The first load uses the same parameterless onAction call as pull-to-refresh, so both take
    // one path through the view model.
    runEffectOnceWhen {
        model.onAction()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        // The refresh indicator shows exactly while state.isLoading is true; the gesture itself
        // only calls onAction and does not set the flag here.
        AppSwipeRefresh(
            isRefreshing = state.isLoading,
            onRefresh = { model.onAction() }
        ) {
            // Header and tabs share this single scroll container, so the header scrolls away as
            // the tab content moves up.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                LayoutHeader()
                LayoutAssets(scrollState)
            }
        }
    }
}

@Composable
fun LayoutHeader(
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current
) {
    // Both helper states are collected with lifecycle awareness, so updates stop while the screen
    // is below STARTED and resume after.
    val commonRepo by ConfigHelper.state.collectAsStateWithLifecycle()
    // Kept as the State object as well as through the delegate below, so CoinSearchNavigator
    // receives the State itself rather than a value read at composition time.
    val assetsState = AssetsHelper.state.collectAsStateWithLifecycle()
    val assetsRepo by assetsState
    // Toggle actions are launched in this composition-bound scope, which is cancelled when the
    // header leaves composition.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 30.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "asset_text_est_total".localized(),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            WidthSpacer(4.dp)
            // The drawable follows the current hide flag. Tapping it sends ToggleHideAssetInfo,
            // and the new flag comes back through AssetsHelper.state to both the header and the
            // tabs.
            Icon(
                painter = painterResource(
                    if (assetsRepo.isHideAssetInfo) R.drawable.ic_hidden else R.drawable.ic_show
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .noRippleClickable {
                        scope.launch {
                            AssetsHelper.onAction(AssetsHelper.UiAction.ToggleHideAssetInfo)
                        }
                    },
                tint = AppTheme.currentColors().textSecondary
            )
            WeightedRowSpacer()
            // AssetsNavigator builds this click handler from the controller and index 0; the
            // transfer button uses the same class with index 1.
            Icon(
                painter = painterResource(id = R.drawable.guide_history),
                contentDescription = null,
                modifier = Modifier.noRippleClickable(onClick = AssetsNavigator(controller, 0)),
                tint = AppTheme.currentColors().textPrimary
            )
        }
        HeightSpacer(6.dp)
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // Only the first totalAsset entry counts. If assets, totalAsset or its first entry is
            // missing, the let is skipped and "0.00" is shown. Otherwise total is formatted with
            // the arguments 2 and 2 and the current rate's price.
            val total = assetsRepo.assets?.totalAsset?.firstOrNull()?.let {
                it.total.formatDecimal(2, 2, rate = commonRepo.currencyRate.price)
            } ?: "0.00"
            // When hidden, "*".repeat(5) always yields "*****", so the shown length does not
            // depend on the amount.
            Text(
                text = if (assetsRepo.isHideAssetInfo) "*".repeat(5) else total,
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            WidthSpacer(4.dp)
            Row(
                modifier = Modifier.padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The symbol comes from the same currencyRate whose price went into the total, so
                // number and unit change together.
                Text(
                    text = commonRepo.currencyRate.symbol,
                    style = regularSecondaryTextStyle().copy(fontSize = 16.sp)
                )
            }
        }
        HeightSpacer(20.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Deposit and withdraw open the coin search of their config, and do nothing until that
            // config is non-null. Transfer always navigates.
            AppButton(
                text = "asset_btn_deposit".localized(),
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                backgroundColor = AppTheme.currentColors().primary,
                textColor = AppTheme.currentColors().onPrimary,
                onClick = CoinSearchNavigator(assetsState, controller, 0)
            )
            WidthSpacer(8.dp)
            AppButton(
                text = "asset_btn_withdraw".localized(),
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                backgroundColor = AppTheme.currentColors().cardBackground,
                textColor = AppTheme.currentColors().textPrimary,
                onClick = CoinSearchNavigator(assetsState, controller, 1)
            )
            WidthSpacer(8.dp)
            AppButton(
                text = "asset_btn_transfer".localized(),
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                backgroundColor = AppTheme.currentColors().cardBackground,
                textColor = AppTheme.currentColors().textPrimary,
                onClick = AssetsNavigator(controller, 1)
            )
        }
    }
}

/**
 * Tab 0 shows four fixed account rows, and any other index shows the coin list. It reads the same
 * helper flows as the header, so the hide flag and the currency rate apply here too.
 */
@Composable
fun LayoutAssets(
    scrollState: ScrollState,
    controller: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current
) {
    val assetsRepo by AssetsHelper.state.collectAsStateWithLifecycle()
    val commonRepo by ConfigHelper.state.collectAsStateWithLifecycle()

    TabPager(
        tabs = listOf("asset_pager_account".localized(), "asset_pager_assets".localized())
    ) { index ->
        when (index) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    HeightSpacer(2.dp)
                    // Rebuilt on every recomposition. Each entry looks up its account by exact
                    // code, for example "SPOT", and takes the first match. It shows "0.0" when
                    // assets, accountAsset or the match is missing. The dark-theme flag picks
                    // between two ids for each row.
                    val accountAssets = listOf(
                        AccountAsset(
                            "asset_text_account_funding".localized(),
                            if (commonRepo.isDarkTheme) 2131231025 else 2131231024,
                            if (assetsRepo.isHideAssetInfo) "*".repeat(5) else
                                assetsRepo.assets?.accountAsset?.firstOrNull { it.account == "FUNDING" }?.let {
                                    // totalUsdt is formatted here rather than a native balance,
                                    // with the same 2, 2 arguments and rate price as the header
                                    // total.
                                    it.totalUsdt.formatDecimal(2, 2, rate = commonRepo.currencyRate.price)
                                } ?: "0.0",
                            "FUNDING"
                        ),
                        AccountAsset(
                            "asset_text_account_spot".localized(),
                            if (commonRepo.isDarkTheme) 2131231033 else 2131231032,
                            if (assetsRepo.isHideAssetInfo) "*".repeat(5) else
                                assetsRepo.assets?.accountAsset?.firstOrNull { it.account == "SPOT" }?.let {
                                    it.totalUsdt.formatDecimal(2, 2, rate = commonRepo.currencyRate.price)
                                } ?: "0.0",
                            "SPOT"
                        ),
                        AccountAsset(
                            "asset_text_account_futures".localized(),
                            if (commonRepo.isDarkTheme) 2131231027 else 2131231026,
                            if (assetsRepo.isHideAssetInfo) "*".repeat(5) else
                                assetsRepo.assets?.accountAsset?.firstOrNull { it.account == "FUTURES" }?.let {
                                    it.totalUsdt.formatDecimal(2, 2, rate = commonRepo.currencyRate.price)
                                } ?: "0.0",
                            "FUTURES"
                        ),
                        AccountAsset(
                            "asset_text_account_guess".localized(),
                            if (commonRepo.isDarkTheme) 2131231029 else 2131231028,
                            if (assetsRepo.isHideAssetInfo) "*".repeat(5) else
                                assetsRepo.assets?.accountAsset?.firstOrNull { it.account == "GUESS" }?.let {
                                    it.totalUsdt.formatDecimal(2, 2, rate = commonRepo.currencyRate.price)
                                } ?: "0.0",
                            "GUESS"
                        )
                    )
                    // An account's page is a destination of the main page's own graph.
                    accountAssets.forEach {
                        // Passing this controller explicitly overrides AccountAssetItem's default
                        // of LocalMainNavController.
                        AccountAssetItem(asset = it, controller = LocalMainPageNavController.current)
                    }
                }
            }
            else -> {
                // A lazy list inside a verticalScroll parent needs a bounded height, because
                // Compose rejects infinite height constraints for it; the fixed 700.dp provides
                // that bound.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(700.dp),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    // the list only scrolls once the outer page has been scrolled to its end
                    userScrollEnabled = scrollState.value == scrollState.maxValue
                ) {
                    // Each coin row below opens a detail sheet whose flags are worked out at tap
                    // time. canDeposit needs the token in depositConfig with at least one chain
                    // where isPayIn == 1. canWithdraw needs a chain where isPayOut == 1 in
                    // withdrawConfig. canTransfer needs the token name under "FUNDING_FUTURES" or
                    // "FUNDING_SPOT" in transferConfig. A null config or a missing token gives
                    // false.
                    item { AssetsPageItem() }
                    // The highest totalUsdt comes first. The sort runs again on every
                    // recomposition of this tab.
                    items(assetsRepo.assets?.coinAsset.orEmpty().sortedByDescending { it.totalUsdt }) { info ->
                        CoinItem(
                            imgUrl = info.tokenName.findCoinImageUrl(),
                            coinName = info.tokenName,
                            coinWholeName = info.tokenWholeName,
                            balance = if (assetsRepo.isHideAssetInfo) "*".repeat(5) else info.total.formatDecimal(),
                            balanceUsdt = if (assetsRepo.isHideAssetInfo) "*".repeat(5) else
                                info.totalUsdt.formatDecimal(rate = commonRepo.currencyRate.price),
                            onClick = {
                                val canDeposit = assetsRepo.depositConfig?.token
                                    ?.firstOrNull { it.tokenName == info.tokenName }
                                    ?.chain?.firstOrNull { it.isPayIn == 1 } != null
                                val canWithdraw = assetsRepo.withdrawConfig?.token
                                    ?.firstOrNull { it.tokenName == info.tokenName }
                                    ?.chain?.firstOrNull { it.isPayOut == 1 } != null
                                val canTransfer = assetsRepo.transferConfig["FUNDING_FUTURES"]?.token
                                    ?.firstOrNull { it.name == info.tokenName } != null ||
                                    assetsRepo.transferConfig["FUNDING_SPOT"]?.token
                                        ?.firstOrNull { it.name == info.tokenName } != null
                                showAssetsCoinDetailBottomSheetDialog(
                                    context,
                                    info,
                                    canDeposit,
                                    canWithdraw,
                                    canTransfer,
                                    { controller.navTo("assets_deposit", info.tokenName) },
                                    { controller.navTo("assets_withdraw", info.tokenName) },
                                    {
                                        // The source pair prefers futures: a token listed under
                                        // both pairs, or only under FUNDING_FUTURES, gives
                                        // "FUNDING_FUTURES". A token listed only under
                                        // FUNDING_SPOT gives "FUNDING_SPOT".
                                        val fromAccount = if (assetsRepo.transferConfig["FUNDING_FUTURES"]?.token
                                                ?.firstOrNull { it.name == info.tokenName } == null
                                        ) "FUNDING_SPOT" else "FUNDING_FUTURES"
                                        // Deposit and withdraw pass only the token name, while
                                        // transfer passes the chosen pair before the token name.
                                        controller.navTo("assets_transfer", fromAccount, info.tokenName)
                                    }
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one coin row: icon, short and full name on the left, balance and converted value on the
 * right. The caller supplies already masked or formatted strings and the tap handler.
 */
@Composable
fun CoinItem(
    imgUrl: String?,
    coinName: String,
    coinWholeName: String,
    balance: String,
    balanceUsdt: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the tap area includes the padded edges of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick.invoke() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Aligned to the top so the icon lines up with the coin name line rather than the centre
        // of the two-line text.
        Box(
            modifier = Modifier.align(Alignment.Top)
        ) {
            // The placeholder is always visible, so the shimmer circle stays underneath and shows
            // whenever the image is loading or draws nothing, for example when imgUrl is null.
            Spacer(
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .placeholder(
                        visible = true,
                        color = AppTheme.currentColors().cardBackground,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            // Drawn after the placeholder so it covers the shimmer once loaded; both use the same
            // 20.dp circle clip, so their edges match.
            AsyncImage(
                model = imgUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clip(CircleShape)
            )
        }
        WidthSpacer(8.dp)
        Column {
            Text(text = coinName, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
            HeightSpacer(4.dp)
            Text(text = coinWholeName, style = regularTertiaryTextStyle().copy(fontSize = 12.sp))
        }
        WeightedRowSpacer()
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Text(text = balance, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
            HeightSpacer(4.dp)
            // The converted value always gets the "≈" prefix, even when it is masked, giving
            // "≈*****".
            Text(text = "≈" + balanceUsdt, style = regularTertiaryTextStyle().copy(fontSize = 12.sp))
        }
    }
}

/**
 * Shows one account row and opens that account's page on tap. Its default controller is
 * LocalMainNavController, but the asset tab passes the main page's controller instead.
 */
@Composable
fun AccountAssetItem(asset: AccountAsset, controller: NavHostController = LocalMainNavController.current) {
    // Observed as state, so the click guard reads the destination current at the last
    // recomposition.
    val currentEntry by controller.currentBackStackEntryAsState()
    val currentDestination = currentEntry?.destination

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable {
                // Navigates unless the current route already starts with "assets_account", so
                // repeated taps do not stack account pages. A null entry or route makes the check
                // not true, so navigation proceeds.
                if (currentDestination?.route?.startsWith("assets_account") != true) {
                    controller.navTo("assets_account", asset.navArgument)
                }
            }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colours, unlike the arrow icon below, which
        // is tinted textSecondary.
        Icon(painter = painterResource(id = asset.res), contentDescription = null, tint = Color.Unspecified)
        WidthSpacer(12.dp)
        Text(text = asset.account, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
        WeightedRowSpacer()
        Text(text = asset.balance, style = regularSecondaryTextStyle().copy(fontSize = 16.sp))
        Icon(
            painter = painterResource(id = R.drawable.mine_enter),
            contentDescription = null,
            tint = AppTheme.currentColors().textSecondary
        )
    }
}
