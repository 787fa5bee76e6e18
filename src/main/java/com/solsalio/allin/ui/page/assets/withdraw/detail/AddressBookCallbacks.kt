package com.solsalio.allin.ui.page.assets.withdraw.detail

import android.content.Context
import androidx.navigation.NavHostController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solsalio.allin.data.AssetWithdrawAddress
import com.solsalio.allin.ui.dialog.assets.showAssetsWithdrawAddressDeleteBottomSheetDialog
import com.solsalio.allin.utils.ext.navTo

/**
 * The address book's delete icon (an id: asks to confirm, then deletes) and its add button (null:
 * opens the address page with a new address of the coin and network).
 */
class AddressDeleteCallback(
    private val viewModel: AssetsWithdrawDetailViewModel,
    private val context: Context,
    private val controller: NavHostController,
    private val coin: String,
    private val network: String
) : (Long?) -> Unit {
    override fun invoke(id: Long?) {
        if (id == null) controller.navTo("assets_withdraw_address", AssetWithdrawAddress(0, coin, network, "", ""))
        else showAssetsWithdrawAddressDeleteBottomSheetDialog(context) { sheet -> DeleteAddressAction(viewModel, id, sheet).invoke() }
    }
}

/** The address book's edit icon: opens the address page with the saved address, and closes the book. */
class AddressEditCallback(
    private val controller: NavHostController,
    private val addresses: List<AssetWithdrawAddress>
) : (BottomSheetDialog, Long) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, id: Long) {
        val address = addresses.firstOrNull { it.id == id } ?: return
        dialog.dismiss()
        controller.navTo("assets_withdraw_address", address)
    }
}

/** A picked saved address goes into the address field. */
class AddressPickCallback(private val viewModel: AssetsWithdrawDetailViewModel) : (String) -> Unit {
    override fun invoke(address: String) = viewModel.dispatch(AssetsWithdrawDetailViewModel.UiAction.AddressChanged(address))
}
