/*
 * Turns a picked chain position into a network change: the Integer index is looked up in the
 * token's chain list, and that chain's network is sent to the address view model as a
 * ChangeNetwork action.
 */
package com.solsalio.allin.ui.page.assets.withdraw.address;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.data.AssetPayTokenChain;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddressNetworkSelection implements Function1 {

    public final AssetsWithdrawAddressViewModel viewModel;
    public final AssetPayToken token;

    public AddressNetworkSelection(AssetsWithdrawAddressViewModel assetsWithdrawAddressViewModel, AssetPayToken assetPayToken) {
        this.viewModel = assetsWithdrawAddressViewModel;
        this.token = assetPayToken;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a boxed Integer indexing the token's chain list; for example, 1
        // selects the second chain.
        int it = (Integer) p0;
        viewModel.onAction(new AssetsWithdrawAddressViewModel.UiAction.ChangeNetwork(((AssetPayTokenChain) this.token.getChain().get(it)).getNetwork()));
        return Unit.INSTANCE;
    }
}
