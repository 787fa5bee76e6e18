/*
 * Deletes a stored withdraw address from a bottom sheet: invoking it sends a DeleteAddress action
 * for the captured id to the detail view model and then closes the sheet.
 */
package com.solsalio.allin.ui.page.assets.withdraw.detail;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAddressAction implements Function0 {

    public final AssetsWithdrawDetailViewModel viewModel;
    public final long addressId;
    public final BottomSheetDialog sheet;

    public DeleteAddressAction(AssetsWithdrawDetailViewModel assetsWithdrawDetailViewModel, long j, BottomSheetDialog bottomSheetDialog) {
        this.viewModel = assetsWithdrawDetailViewModel;
        this.addressId = j;
        this.sheet = bottomSheetDialog;
    }

    @Override
    public final Object invoke() {
        AssetsWithdrawDetailViewModel.UiAction.DeleteAddress deleteAddress = new AssetsWithdrawDetailViewModel.UiAction.DeleteAddress(this.addressId);
        // The action is dispatched before the sheet is dismissed, so the delete request goes out
        // even though the sheet closes right after.
        this.viewModel.dispatch(deleteAddress);
        this.sheet.dismiss();
        return Unit.INSTANCE;
    }
}
