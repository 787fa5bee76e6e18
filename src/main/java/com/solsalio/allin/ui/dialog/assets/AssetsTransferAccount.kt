/*
 * Shows a bottom sheet that lists the transfer accounts held in the shared AssetsHelper state, one
 * row per entry. Tapping a row hands that entry's type to the caller's callback and then closes
 * the sheet. The row whose type matches the given selection is marked. The list is read live from
 * the state flow, so it redraws if the state changes while the sheet is open.
 */
package com.solsalio.allin.ui.dialog.assets

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat

/**
 * The selectedType comparison ignores case, so "spot" and "SPOT" both mark the same row.
 */
fun showAssetsTransferAccountBottomSheetDialog(
    context: Context,
    selectedType: String,
    onSelect: (String) -> Unit
) {
    // The content lambda gets the dialog itself, so each row's click handler can dismiss the
    // sheet.
    val dialog = IBottomSheetDialog(context) { dialog ->
        val state by AssetsHelper.state.collectAsStateWithLifecycle()
        // The interop connection passes Compose scrolling to the host view's nested scrolling, so
        // scrolling the list works with the sheet's own drag handling.
        Column(
            Modifier
                .fillMaxWidth()
                .nestedScroll(rememberNestedScrollInteropConnection())
        ) {
            // Each entry takes a 36dp row plus a 16dp spacer, which is 52dp. Capped at 300dp,
            // about 5.7 entries show before the list scrolls.
            LazyColumn(Modifier.fillMaxWidth().heightIn(max = 300.dp)) {
                // Rows follow the iteration order of the transferConfig map's values and are keyed
                // by position.
                items(state.transferConfig.values.toList()) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .clickable {
                                // The callback runs before dismiss, so the caller gets the choice
                                // while the sheet is still showing.
                                onSelect(item.type)
                                dialog.dismiss()
                            }
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Any item.to value outside the six listed cases passes an empty string
                        // into the formatted label.
                        Text(
                            text = "asset_transfer_dialog_text_account_".localizedFormat(
                                when (item.to) {
                                    "SPOT" -> "asset_text_account_spot".localized
                                    "FUNDING" -> "asset_text_account_funding".localized
                                    "FUTURES" -> "asset_text_account_futures".localized
                                    "GUESS" -> "asset_text_account_guess".localized
                                    "OPTIONS" -> "asset_text_account_flash_option".localized
                                    "MINIFUTURES" -> "asset_text_account_mini_futures".localized
                                    else -> ""
                                }
                            ),
                            style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                        )
                        // Check mark on the currently selected account
                        if (selectedType.equals(item.type, true)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_select),
                                contentDescription = null,
                                tint = AppTheme.currentColors.selectedIconTint
                            )
                        }
                    }
                    // The spacer sits outside the clickable row, so the gap between entries does
                    // not respond to taps.
                    HeightSpacer(16.dp)
                }
            }
        }
    }
    dialog.show()
}
