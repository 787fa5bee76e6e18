/*
 * Builds the Compose content for two bottom sheets used when withdrawing assets: a picker that
 * lists saved withdrawal addresses, and a confirmation sheet for deleting one.
 * showAssetsWithdrawAddressBottomSheetDialog wraps each AssetWithdrawAddress in per-item lambdas
 * that turn its id or address string into calls on the caller's callbacks. It then renders each
 * entry through addressItem, which only reports taps through three no-argument lambdas. Picking or
 * deleting an entry dismisses the sheet after the callback runs, while editing hands the open
 * dialog to the callback instead. Both show functions build their sheet and call show() on it
 * right away.
 */
package com.solsalio.allin.ui.dialog.assets

import android.content.Context
import androidx.compose.foundation.border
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressDeleteCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressEditCallback
import com.solsalio.allin.ui.page.assets.withdraw.detail.AddressPickCallback
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.bodyTextStyle
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.EmptyState
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.appClickable
import com.solsalio.allin.utils.ext.convertString

/**
 * Renders one saved address as a bordered card: a "coin-network" header with delete and edit
 * icons, then the address text, then the remark. It holds no state of its own. The card gets the
 * selected border only when selectedAddress equals address.address, so passing null, or an address
 * not in the list, leaves every card with the normal border.
 */
@Composable
fun addressItem(
    address: AssetWithdrawAddress,
    selectedAddress: String?,
    onDeleteRequest: () -> Unit,
    onEditRequest: () -> Unit,
    onAddressPicked: () -> Unit,
) {
    // clip comes before border and clickable so the click ripple stays inside the medium shape.
    // padding comes after clickable, so the whole card, inner spacing included, is the tap target
    // for picking.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(medium)
            .border(
                width = 1.dp,
                color = if (selectedAddress == address.address) {
                    AppTheme.currentColors.selectedBorder
                } else {
                    AppTheme.currentColors.border
                },
                shape = medium
            )
            .clickable { onAddressPicked() }
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "${address.coin}-${address.network}",
                style = titleTextStyle.copy(fontSize = 16.sp)
            )
            WeightedRowSpacer()
            Icon(
                painter = painterResource(id = R.drawable.ic_cms_delete),
                contentDescription = null,
                modifier = Modifier.appClickable { onDeleteRequest() },
                tint = AppTheme.currentColors.iconTint
            )
            WidthSpacer(width = 8f)
            Icon(
                painter = painterResource(id = R.drawable.ic_cms_edit),
                contentDescription = null,
                modifier = Modifier.appClickable { onEditRequest() },
                tint = AppTheme.currentColors.iconTint
            )
        }
        HeightSpacer(height = 12f)
        Text(
            text = address.address,
            modifier = Modifier.fillMaxWidth(),
            style = bodyTextStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
        )
        // The remark text and its 4-unit spacer are both skipped when remark is empty, so such a
        // card ends right after the address text.
        if (address.remark.isNotEmpty()) {
            HeightSpacer(height = 4f)
            Text(
                text = address.remark,
                modifier = Modifier.fillMaxWidth(),
                style = bodyTextStyle.copy(fontSize = 12.sp, lineHeight = 16.sp)
            )
        }
    }
}

/**
 * Shows the address picker for addressList and highlights the card whose address equals
 * selectedAddress. The callbacks receive plain values rather than the item: delete gets
 * address.id, edit gets the dialog and address.id, and pick gets the address string.
 */
fun showAssetsWithdrawAddressBottomSheetDialog(
    context: Context,
    addressList: List<AssetWithdrawAddress>,
    selectedAddress: String?,
    onDeleteRequest: AddressDeleteCallback,
    onEditRequest: AddressEditCallback,
    onAddressPicked: AddressPickCallback
) {
    // The column attaches a nested-scroll interop connection, so scrolling in the address list is
    // reported to the view-based sheet around this Compose content instead of being handled by the
    // list alone.
    IBottomSheetDialog(context) { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .nestedScroll(connection = rememberNestedScrollInteropConnection())
        ) {
            Text(
                text = "asset_withdraw_address_dialog_text_title".convertString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = titleTextStyle.copy(fontSize = 16.sp)
            )
            HeightSpacer(height = 12f)
            // heightIn(max = 308.dp) lets the list wrap short content and makes it scroll once
            // cards plus their 12dp gaps pass 308dp. For example, three cards of 100dp each need
            // 3*100 + 2*12 = 324dp, so the list scrolls.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 308.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each lambda is remembered with its callback, the address and the dialog as keys.
                // Recomposition reuses the same instance and builds a new one only when one of
                // those keys changes.
                items(addressList) { address ->
                    val onDelete = remember(onDeleteRequest, address, dialog) {
                        {
                            // The id is reported before dismiss(), so the callback runs while the
                            // picker is still showing.
                            onDeleteRequest.invoke(address.id)
                            dialog.dismiss()
                        }
                    }
                    val onEdit = remember(onEditRequest, dialog, address) {
                        {
                            // Edit does not dismiss. The dialog is passed along so the callback
                            // decides whether to close the sheet or keep it open.
                            onEditRequest.invoke(dialog, address.id)
                        }
                    }
                    val onPick = remember(onAddressPicked, address, dialog) {
                        {
                            // Picking passes address.address, the same value that selectedAddress
                            // is compared against, and then closes the sheet.
                            onAddressPicked.invoke(address.address)
                            dialog.dismiss()
                        }
                    }
                    addressItem(
                        address = address,
                        selectedAddress = selectedAddress,
                        onDeleteRequest = onDelete,
                        onEditRequest = onEdit,
                        onAddressPicked = onPick
                    )
                }
                // Placeholder shown when there are no saved addresses
                item {
                    // This trailing item is emitted for every list, but when addressList has
                    // entries it draws nothing.
                    if (addressList.isEmpty()) {
                        EmptyState(text = "asset_withdraw_address_dialog_text_no_address".convertString())
                    }
                }
            }
            HeightSpacer(height = 24f)
            // The add button sits below the list and outside its 308dp limit, so it stays visible
            // however many addresses there are.
            AppButton(
                text = "asset_withdraw_address_dialog_btn_add_address".convertString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                textColor = AppTheme.currentColors.buttonText,
                contentColor = AppTheme.currentColors.buttonContent,
                onClick = remember(onDeleteRequest, dialog) {
                    {
                        onDeleteRequest.invoke(null)
                        dialog.dismiss()
                    }
                },
                fontSize = 14.sp
            )
        }
    }.show()
}

/**
 * Shows a confirmation sheet for deleting an address. Confirm only passes the open dialog to
 * deleteAction and does not dismiss it here, so closing the sheet is left to deleteAction.
 */
fun showAssetsWithdrawAddressDeleteBottomSheetDialog(
    context: Context,
    deleteAction: (com.google.android.material.bottomsheet.BottomSheetDialog) -> Unit
) {
    IBottomSheetDialog(context) { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = "asset_withdraw_delete_address_dialog_text_title".convertString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp),
                style = titleTextStyle.copy(fontSize = 16.sp)
            )
            HeightSpacer(height = 12f)
            Text(
                text = "asset_withdraw_delete_address_dialog_text_content".convertString(),
                style = bodyTextStyle.copy(fontSize = 14.sp, lineHeight = 16.sp)
            )
            HeightSpacer(height = 24f)
            // The confirm handler is remembered, keyed on deleteAction and dialog, so it stays the
            // same instance across recompositions.
            AppButton(
                text = "common_confirm".convertString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 59.dp),
                onClick = remember(deleteAction, dialog) { { deleteAction.invoke(dialog) } }
            )
        }
    }.show()
}
