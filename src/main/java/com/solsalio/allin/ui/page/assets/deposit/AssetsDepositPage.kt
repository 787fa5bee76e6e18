/*
 * Renders the deposit screen for one token: a row with the token's coin icon and name, and a
 * tappable row that opens the network picker. Token data comes from AssetsHelper.state. Its
 * depositConfig token list is mirrored into one MutableState that both the icon lookup and the
 * click action read. Tapping the network row runs a TokenNetworkAction in mode 0. That action does
 * nothing while the list is null or holds no token whose name equals tokenName.
 */
package com.solsalio.allin.ui.page.assets.deposit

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
import androidx.compose.runtime.getValue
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
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.MediumRoundedCornerShape
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.placeholder.PlaceholderHighlight

@Composable
fun AssetsDepositPage(
    tokenName: String,
    navController: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current
) {
    // Collected with the lifecycle, so updates pause while the screen is below the started state.
    // A null depositConfig leaves the token list null.
    val state by AssetsHelper.state.collectAsStateWithLifecycle()
    // remember has no keys, so this is the same MutableState across recompositions, and its value
    // is refreshed from each emission of AssetsHelper.state. The same MutableState is shared with the
    // click action, which reads its value at tap time.
    val tokenListState = remember { mutableStateOf(state.depositConfig?.token) }
        .apply { value = state.depositConfig?.token }
    AppScaffold(
        title = localized("asset_deposit_text_title", tokenName),
    ) {
        Column(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(30f)
            Text(
                text = localized("asset_deposit_text_crypto"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8f)
            // Display-only row with no click handler; it shows the tokenName argument itself, not
            // a value read from the list.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp)
                    .background(
                        color = AppTheme.currentColors.surface,
                        shape = MediumRoundedCornerShape
                    )
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Box draws its children in order, so the AsyncImage sits on top of the shimmering
                // placeholder circle, which has the same 20dp size and circular clip.
                Box {
                    // The placeholder is always visible; it only shows through where the image
                    // above it draws nothing.
                    Spacer(Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .placeholder(
                            visible = true,
                            color = AppTheme.currentColors.placeholder,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                    )
                    // Looks up the matching token and passes its name to findCoinImageUrl. The
                    // matched name equals tokenName, so the lookup only decides whether a model
                    // exists at all. For example, tokenName "USDT" with a null list, or a list
                    // without "USDT", gives a null model, leaving just the shimmer.
                    AsyncImage(
                        model = tokenListState.value?.find { it.tokenName == tokenName }?.tokenName?.let { name ->
                            name.findCoinImageUrl()
                        },
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .clip(CircleShape)
                    )
                }
                WidthSpacer(6f)
                Text(
                    text = tokenName,
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )
            }
            HeightSpacer(24f)
            Text(
                text = localized("asset_deposit_text_deposit_network"),
                style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
            )
            HeightSpacer(8f)
            // clip comes before background and clickable, so the press indication is clipped to
            // the same rounded shape as the background.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp)
                    .clip(MediumRoundedCornerShape)
                    .background(
                        color = AppTheme.currentColors.surface,
                        shape = MediumRoundedCornerShape
                    )
                    .clickable(
                        onClick = remember(tokenName, context, navController) {
                            // mode = 0 makes the action open the picker with the true flag and a
                            // NavigateAssetDetail of type 0.
                            TokenNetworkAction(
                                tokensState = tokenListState,
                                tokenName = tokenName,
                                context = context,
                                navController = navController,
                                mode = 0
                            )
                        }
                    )
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The label is always the generic prompt text; this row never displays a chosen
                // network.
                Text(
                    text = localized("asset_deposit_text_select_network"),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp)
                )
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24),
                    contentDescription = null,
                    tint = AppTheme.currentColors.icon
                )
            }
        }

    }

}
