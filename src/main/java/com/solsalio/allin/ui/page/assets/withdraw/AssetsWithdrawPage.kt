/*
 * Renders the first step of a withdrawal for one token: a read-only row with the token's icon and
 * name, and a tappable row that opens network selection. It collects AssetsHelper.state and
 * mirrors the withdraw config's token list into a remembered State. Both the icon lookup and
 * TokenNetworkAction use that State. The action is handed the State object rather than a snapshot
 * of the list, so it refers to the same holder that later recompositions update. The page calls no
 * view model itself; choosing a network is left to TokenNetworkAction, which gets 1 as its last
 * argument.
 */
package com.solsalio.allin.ui.page.assets.withdraw

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.page.assets.deposit.TokenNetworkAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun AssetsWithdrawPage(
    tokenName: String,
    controller: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so while
    // the page is in the background the value stays at the last one collected.
    val viewState = AssetsHelper.state.collectAsStateWithLifecycle()

    // remember has no key, so this is the same state object across recompositions, and its value
    // is refreshed from each withdrawConfig. The same state object is handed to the network action
    // below.
    val tokenList = remember {
        // This initial value is computed only on the first composition. The apply below overwrites
        // it on every recomposition, so a null withdrawConfig makes the state hold null.
        mutableStateOf(viewState.value.withdrawConfig?.token)
    }.apply { value = viewState.value.withdrawConfig?.token }

    AppScaffold(title = localizedFormat("asset_withdraw_text_title", tokenName)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(30.dp)
            Text(
                localized("asset_withdraw_text_crypto"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // This token row has no clickable modifier, unlike the network row below, so it only
            // displays the token.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(AppTheme.currentColors().inputBackground(), medium)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The Box draws its children in order, so the always-visible shimmer circle sits
                // beneath the image. Wherever the image has not drawn, for example while it loads,
                // the shimmer stays visible.
                Box(contentAlignment = Alignment.TopStart) {
                    Spacer(
                        modifier = Modifier
                            .size(20.dp)
                            .clip(CircleShape)
                            .placeholder(
                                visible = true,
                                color = AppTheme.currentColors().placeholderColor(),
                                highlight = PlaceholderHighlight.shimmer()
                            )
                    )
                    // Finds the token whose tokenName equals the page argument, then builds the
                    // icon URL from that name with findCoinImageUrl. No match or a null list gives
                    // a null model.
                    AsyncImage(
                        model = tokenList.value?.firstOrNull { it.tokenName == tokenName }?.tokenName?.findCoinImageUrl(),
                        modifier = Modifier
                            .size(20.dp)
                            .clip(CircleShape), contentDescription = null
                    )
                }
                WidthSpacer(6.dp)
                Text(
                    text = tokenName,
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )
            }
            HeightSpacer(24.dp)
            Text(
                localized("asset_withdraw_text_withdraw_network"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8.dp)
            // clip comes before clickable, so the press indication is cut to the same rounded
            // medium shape as the background.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(medium)
                    .background(AppTheme.currentColors().inputBackground(), medium)
                    .clickable(
                        onClick = remember(tokenName, context, controller) {
                            // The action is remembered per tokenName, context and controller.
                            // tokenList needs no key because it is the same State object on every
                            // composition, and its value is refreshed above.
                            TokenNetworkAction(tokenList, tokenName, context, controller, 1)
                        }
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is always the fixed prompt; this row never shows a chosen network.
                Text(
                    text = localized("asset_withdraw_text_select_network"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp)
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint()
                )
            }
        }
    }
}
