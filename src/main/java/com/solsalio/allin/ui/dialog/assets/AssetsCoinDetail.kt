/*
 * Builds and immediately shows a bottom sheet for one asset: a title with the token name, two
 * equal-width cards for the balance and the frozen balance, a divider, and a row of up to three
 * action buttons. The three Boolean flags decide which actions are drawn. Each action dismisses
 * the sheet and then calls its own callback. All figures shown come from the passed assetInfo; the
 * collected helper state is not read for display.
 */
package com.solsalio.allin.ui.dialog.assets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetInfo
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumLarge
import com.solsalio.allin.ui.theme.mediumTertiaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.onClick

/**
 * Callers choose the visible actions with the show flags and supply one callback per action; a
 * callback whose flag is false is never invoked.
 */
fun showAssetsCoinDetailBottomSheetDialog(
    context: Context,
    assetInfo: AssetInfo,
    showDeposit: Boolean,
    showWithdraw: Boolean,
    showTransfer: Boolean,
    onDepositClick: () -> Unit,
    onWithdrawClick: () -> Unit,
    onTransferClick: () -> Unit,
) {
    // The content lambda receives the sheet handle, which the click handlers below use to close
    // it; the dialog is built here and shown by the trailing show() call.
    IBottomSheetDialog(
        context = context
    ) { sheet ->
        // Keeps the asset state flow collected while the sheet is shown
        AssetsHelper.state.collectAsStateWithLifecycle()
        // Horizontal padding of 16dp applies to every child, so the cards, the divider and the
        // action row all share the same side margins.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shows the token name from assetInfo as the sheet's heading.
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 16.sp),
                text = assetInfo.tokenName
            )
            HeightSpacer(12.dp)
            // Both cards use weight(1f), so after the 10dp gap each takes half of the remaining
            // width whatever the length of its numbers.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The modifier order matters: the background is drawn before padding(10.dp), so
                // the colored card includes the 10dp inner margin around the texts.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = AppTheme.currentColors.cardBackground,
                            shape = mediumLarge
                        )
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Labels are looked up by key through localized(), so the wording comes from
                    // the app's localization tables rather than from this code.
                    Text(
                        style = mediumTertiaryTextStyle()
                            .copy(fontSize = 12.sp),
                        text = "asset_coin_dialog_text_balance".localized()
                    )
                    HeightSpacer(8.dp)
                    // The balance is passed through formatDecimal before display, and the frozen
                    // balance in the second card is formatted the same way.
                    Text(
                        style = regularPrimaryTextStyle()
                            .copy(fontSize = 16.sp),
                        text = assetInfo.balance.formatDecimal()
                    )
                }
                WidthSpacer(10.dp)
                // This second card is built the same way as the first and shows the frozen
                // balance.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            color = AppTheme.currentColors.cardBackground,
                            shape = mediumLarge
                        )
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        style = mediumTertiaryTextStyle()
                            .copy(fontSize = 12.sp),
                        text = "asset_coin_dialog_text_freeze".localized()
                    )
                    HeightSpacer(8.dp)
                    Text(
                        style = regularPrimaryTextStyle()
                            .copy(fontSize = 16.sp),
                        text = assetInfo.frozenBalance.formatDecimal()
                    )
                }
            }
            // Acts as a divider. Padding comes before height, so the line is 1dp tall with 24dp of
            // empty space above and below it, 49dp in all, and the background paints only the 1dp
            // line.
            Spacer(
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(
                        color = AppTheme.currentColors.divider,
                        shape = RectangleShape
                    )
            )
            // Only the actions whose flags are true are placed in this row, and each takes weight
            // 1f. For example, with only withdraw and transfer shown, each takes half the width;
            // with all three shown, each takes a third.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // When a flag is false, no column is emitted at all, so the remaining actions
                // widen instead of leaving a gap.
                if (showDeposit) {
                    Column(
                        modifier = Modifier
                            .weight(1F)
                            .onClick {
                                // The sheet is closed before the callback runs. All three actions
                                // follow this same order, so a callback always starts with the
                                // sheet already asked to close.
                                sheet.dismiss()
                                onDepositClick()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Color.Unspecified leaves the drawable's own colors untouched, and
                        // contentDescription is null because the text label below names the
                        // action.
                        Icon(
                            painterResource(id = R.drawable.icon_assets_coin_deposit),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        HeightSpacer(4.dp)
                        Text(
                            style = semiBoldPrimaryTextStyle()
                                .copy(fontSize = 14.sp),
                            text = "asset_coin_dialog_text_deposit".localized()
                        )
                    }
                }
                // The withdraw action mirrors the deposit action, with its own icon, label key and
                // callback.
                if (showWithdraw) {
                    Column(
                        modifier = Modifier
                            .weight(1F)
                            .onClick {
                                sheet.dismiss()
                                onWithdrawClick()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painterResource(id = R.drawable.icon_assets_coin_withdraw),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        HeightSpacer(4.dp)
                        Text(
                            style = semiBoldPrimaryTextStyle()
                                .copy(fontSize = 14.sp),
                            text = "asset_coin_dialog_text_withdraw".localized()
                        )
                    }
                }
                // The transfer action follows the same pattern; being last, it sits at the right
                // end of the row whenever it is shown.
                if (showTransfer) {
                    Column(
                        modifier = Modifier
                            .weight(1F)
                            .onClick {
                                sheet.dismiss()
                                onTransferClick()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painterResource(id = R.drawable.icon_assets_coin_transfer),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        HeightSpacer(4.dp)
                        Text(
                            style = semiBoldPrimaryTextStyle()
                                .copy(fontSize = 14.sp),
                            text = "asset_coin_dialog_text_transfer".localized()
                        )
                    }
                }
            }
        }
    }.show()
}
