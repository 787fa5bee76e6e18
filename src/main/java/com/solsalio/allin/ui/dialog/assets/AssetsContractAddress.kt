/*
 * Shows a bottom sheet that presents a token contract address and lets the user copy it. The
 * single function builds the sheet content inside IBottomSheetDialog and shows it at once. The
 * content lambda receives the dialog itself, so the confirm button can close it. Tapping the
 * address row passes the address to copyToClipboard, and the sheet stays open afterwards.
 */
package com.solsalio.allin.ui.dialog.assets

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.getStringByKey

/**
 * Needs a Context to build the dialog. contractAddress is shown as given, with no formatting, and
 * the same string is what gets copied.
 */
fun showAssetsContractAddressBottomSheetDialog(
    context: Context,
    contractAddress: String
) {
    IBottomSheetDialog(
        context = context,
        content = { dialog ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    text = getStringByKey(key = "asset_deposit_contract_address_dialog_text_title"),
                    modifier = Modifier.padding(vertical = 12.dp),
                    style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                HeightSpacer(value = 12.dp)
                // Background is applied before padding, so the tinted rounded box extends 8dp
                // around the message text on every side.
                Text(
                    text = getStringByKey(key = "asset_deposit_contract_address_dialog_text_content"),
                    modifier = Modifier
                        .background(AppTheme.currentColors.background, medium)
                        .padding(8.dp),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                )
                HeightSpacer(value = 22.dp)
                // clip comes before clickable so the press ripple stays inside the rounded shape.
                // padding comes after clickable, so the whole 10dp margin is part of the tap
                // target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(medium)
                        .background(AppTheme.currentColors.background, medium)
                        .clickable {
                            contractAddress.copyToClipboard()
                        }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the address all the width left after the spacer and icon,
                    // so a long address wraps instead of pushing the copy icon out of the row.
                    Text(
                        text = contractAddress,
                        modifier = Modifier.weight(1f),
                        style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
                    )
                    WidthSpacer(value = 20.dp)
                    Icon(
                        painter = painterResource(id = R.drawable.icon_copy),
                        contentDescription = null,
                        tint = AppTheme.currentColors.icon
                    )
                }
                HeightSpacer(value = 24.dp)
                // The 60dp horizontal padding narrows the button within the full width. Its click
                // only dismisses the dialog; nothing is copied or saved there.
                AppButton(
                    text = getStringByKey(key = "common_confirm"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 60.dp),
                    onClick = { dialog.dismiss() }
                )
            }
        }
    ).show()
}
