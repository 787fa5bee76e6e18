/*
 * Holds one of two deferred actions for the withdraw detail page, chosen by kind when invoked.
 * Kind 0 asks the target activity for camera permission and hands each result, on the main thread,
 * to a handler built around the navigation controller in payload. Any other kind fills the amount
 * of the target view model with the payload token's balance. The target and payload types must
 * match the kind, or the casts throw ClassCastException.
 */
package com.solsalio.allin.ui.page.assets.withdraw.detail;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavHostController;

import autodispose2.AutoDispose;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.ui.helper.AssetsHelperKt;
import com.solsalio.allin.utils.NumberFormaterKt;
import com.solsalio.allin.utils.ext.ExtensionsKt;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WithdrawDetailDeferredAction implements Function0 {

    /**
     * 0 selects the camera permission path; every other value selects the balance path.
     */
    public final int kind;

    public final Object target;

    public final Object payload;

    public WithdrawDetailDeferredAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // The permission result stream is moved to the main thread so the handler that
                    // uses the navigation controller runs there.
                    Observable observeOn = new RxPermissions((AppCompatActivity) this.target).a(new String[]{"android.permission.CAMERA"}).observeOn(AndroidSchedulers.mainThread());
                    AssetsWithdrawDetailPageKt$LayoutContent$1$3$2$1$1 assetsWithdrawDetailPageKt$LayoutContent$1$3$2$1$1 = new AssetsWithdrawDetailPageKt$LayoutContent$1$3$2$1$1((NavHostController) this.payload);
                    // Only the onNext slot gets the handler; error, completion and after-terminate
                    // get the empty consumer and empty actions from Functions.
                    ObservableDoOnEach doOnEach = new ObservableDoOnEach<>(observeOn, assetsWithdrawDetailPageKt$LayoutContent$1$3$2$1$1, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    AppCompatActivity it = (AppCompatActivity) this.target;
                    // Bind the permission request to the activity lifecycle until ON_DESTROY
                    ExtensionsKt.subscribeSafely(((ObservableSubscribeProxy) AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(it, Lifecycle.Event.ON_DESTROY)).apply(doOnEach)));
                    break;
                }
            default:
                {
                    AssetsWithdrawDetailViewModel assetsWithdrawDetailViewModel = (AssetsWithdrawDetailViewModel) this.target;
                    Object object = this.payload;
                    AssetPayToken it2 = (AssetPayToken) object;
                    // The balance is looked up by token name and formatted to the token's own
                    // decimal count before it is sent as a ChangeAmount action.
                    String addressBalance = AssetsHelperKt.getTokenBalance(it2.getTokenName());
                    AssetsWithdrawDetailViewModel.UiAction.ChangeAmount changeAmount = new AssetsWithdrawDetailViewModel.UiAction.ChangeAmount(NumberFormaterKt.formatDecimal$default(addressBalance, 0, it2.getDecimals(), false, 0.0d, 53));
                    assetsWithdrawDetailViewModel.onAction(changeAmount);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
