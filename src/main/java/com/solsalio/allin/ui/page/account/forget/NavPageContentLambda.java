/*
 * Holds four untyped slots plus a view model. When invoked with a Composer and a boxed Integer, it
 * casts the slots to the argument types of one page or panel function chosen by kind and calls it
 * with flags from updateChangedFlags(1). Kinds 0 to 10 each name one function, and any other value
 * falls through to SpotDetailPage. The caller must fill the slots with exactly the types the
 * chosen case casts to, and the order in which a case passes them differs between kinds. Every
 * branch returns Unit.
 */
package com.solsalio.allin.ui.page.account.forget;

import android.content.Context;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.data.AssetWithdrawAddress;
import com.solsalio.allin.data.FuturesPositionHistory;
import com.solsalio.allin.ui.page.account.register.RegisterPageKt;
import com.solsalio.allin.ui.page.account.register.RegisterViewModel;
import com.solsalio.allin.ui.page.assets.account.AssetsAccountPageKt;
import com.solsalio.allin.ui.page.assets.account.AssetsAccountViewModel;
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailPageKt;
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel;
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchPageKt;
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel;
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel;
import com.solsalio.allin.ui.page.futures.FuturesPageKt;
import com.solsalio.allin.ui.page.futures.FuturesViewModel;
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailPageKt;
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel;
import com.solsalio.allin.ui.page.mini.MiniFuturesPageKt;
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel;
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderPageKt;
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel;
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailPageKt;
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel;
import com.solsalio.allin.ui.page.spot.detail.SpotDetailPageKt;
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel;
import com.valnotec.base.BaseViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavPageContentLambda implements Function2 {
    public final int kind;
    /**
     * Per kind this slot holds a SoftwareKeyboardController (0, 1), String (2, 7, default),
     * AssetPayToken (3), ScrollState (4), AssetWithdrawAddress (5), Modifier (6), Context (8, 10)
     * or FragmentActivity (9).
     */
    public final Object first;
    /**
     * Despite its name, kind 4 reads this slot as a List and kind 10 as a FuturesPositionHistory;
     * every other kind casts it to NavHostController.
     */
    public final Object navController;
    /**
     * Holds a FocusManager (0, 1, 5, 8), Context (2, 3, 6, 9), Function1 (4), LifecycleOwner (7,
     * default) or FragmentActivity (10).
     */
    public final Object extra;
    /**
     * Stored as BaseViewModel and downcast in each case to that page's own view model type; a
     * mismatch throws ClassCastException.
     */
    public final BaseViewModel viewModel;

    /**
     * Types the navController argument as NavHostController, so it suits the kinds whose case
     * casts that slot to NavHostController.
     */
    public NavPageContentLambda(Object first, NavHostController navController, Object extra, BaseViewModel viewModel, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.navController = navController;
        this.extra = extra;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0 to 10 match exactly; negative kinds and kinds 11 or above all run the
        // SpotDetailPage branch.
        switch (this.kind) {
            case 0:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The getClass call above throws NullPointerException for a null Integer. The
                    // flags passed on are always updateChangedFlags(1), not taken from that
                    // Integer.
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    FocusManager focusManager = (FocusManager) this.extra;
                    ForgetPasswordViewModel viewModel = (ForgetPasswordViewModel) this.viewModel;
                    // Arguments go navController, first, extra, then the view model; kind 1 uses
                    // the same shape with a RegisterViewModel.
                    ForgetPasswordPageKt.forgetPasswordPage((NavHostController) this.navController, (SoftwareKeyboardController) this.first, focusManager, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 1:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    FocusManager focusManager = (FocusManager) this.extra;
                    RegisterViewModel viewModel = (RegisterViewModel) this.viewModel;
                    RegisterPageKt.RegisterPage((NavHostController) this.navController, (SoftwareKeyboardController) this.first, focusManager, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 2:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    // Kinds 2, 3, 5, 6, 7 and the default pass first, then navController, then
                    // extra. Here first is a String and extra a Context.
                    String value = (String) this.first;
                    Context context = (Context) this.extra;
                    AssetsAccountViewModel viewModel = (AssetsAccountViewModel) this.viewModel;
                    AssetsAccountPageKt.AssetsAccountPage(value, (NavHostController) this.navController, context, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 3:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    AssetPayToken assetPayToken = (AssetPayToken) this.first;
                    Context context = (Context) this.extra;
                    AssetsDepositDetailViewModel viewModel = (AssetsDepositDetailViewModel) this.viewModel;
                    AssetsDepositDetailPageKt.LayoutContent(assetPayToken, (NavHostController) this.navController, context, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 4:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    // This case reads the navController slot as a List and passes it before first.
                    // An instance built with a NavHostController in that slot fails here with
                    // ClassCastException.
                    List list = (List) this.navController;
                    Function1 callback = (Function1) this.extra;
                    AssetsCoinSearchViewModel viewModel = (AssetsCoinSearchViewModel) this.viewModel;
                    AssetsCoinSearchPageKt.LayoutCoinList(list, (ScrollState) this.first, callback, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 5:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    AssetWithdrawAddress assetWithdrawAddressVO = (AssetWithdrawAddress) this.first;
                    FocusManager focusManager = (FocusManager) this.extra;
                    AssetsWithdrawAddressViewModel viewModel = (AssetsWithdrawAddressViewModel) this.viewModel;
                    AssetsWithdrawAddressPageKt.AssetsWithdrawAddressPage(assetWithdrawAddressVO, (NavHostController) this.navController, focusManager, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 6:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    Context context = (Context) this.extra;
                    FuturesViewModel viewModel = (FuturesViewModel) this.viewModel;
                    FuturesPageKt.FuturesTradePanel((Modifier) this.first, (NavHostController) this.navController, context, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 7:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    String value = (String) this.first;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) this.extra;
                    FuturesDetailViewModel viewModel = (FuturesDetailViewModel) this.viewModel;
                    FuturesDetailPageKt.FuturesDetailPage(value, (NavHostController) this.navController, lifecycleOwner, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 8:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    FocusManager focusManager = (FocusManager) this.extra;
                    MiniFuturesViewModel viewModel = (MiniFuturesViewModel) this.viewModel;
                    // Kinds 8 and 9 put navController before first. Here first holds a Context; in
                    // kind 9 it holds a FragmentActivity.
                    MiniFuturesPageKt.LayoutTrade((NavHostController) this.navController, (Context) this.first, focusManager, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 9:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    Context context = (Context) this.extra;
                    MiniFuturesOrderViewModel viewModel = (MiniFuturesOrderViewModel) this.viewModel;
                    MiniFuturesOrderPageKt.MiniFuturesOrderPage((NavHostController) this.navController, (FragmentActivity) this.first, context, viewModel, composer, i);
                    return Unit.INSTANCE; }
            case 10:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    // In this case no slot is a NavHostController. The navController slot carries
                    // the FuturesPositionHistory, first carries a Context, and extra carries a
                    // FragmentActivity.
                    FuturesPositionHistory futuresPositionHistory = (FuturesPositionHistory) this.navController;
                    FragmentActivity fragmentActivity = (FragmentActivity) this.extra;
                    MiniFuturesOrderDetailViewModel viewModel = (MiniFuturesOrderDetailViewModel) this.viewModel;
                    MiniFuturesOrderDetailPageKt.PositionSummary(futuresPositionHistory, (Context) this.first, fragmentActivity, viewModel, composer, i);
                    return Unit.INSTANCE; }
            // Catch-all branch. It expects the same slot types as kind 7 but calls SpotDetailPage
            // with a SpotDetailViewModel.
            default:
                { Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int i = RecomposeScopeImplKt.updateChangedFlags(1);
                    String value = (String) this.first;
                    LifecycleOwner lifecycleOwner = (LifecycleOwner) this.extra;
                    SpotDetailViewModel viewModel = (SpotDetailViewModel) this.viewModel;
                    SpotDetailPageKt.SpotDetailPage(value, (NavHostController) this.navController, lifecycleOwner, viewModel, composer, i);
                    return Unit.INSTANCE; }
        }
    }

    /**
     * Sets the same fields as the other constructor, but with the first two arguments swapped and
     * navController typed Object. That lets kinds 4 and 10 store a List or a
     * FuturesPositionHistory in that slot.
     */
    public NavPageContentLambda(Object navController, Object first, Object extra, BaseViewModel viewModel, int flags, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.first = first;
        this.extra = extra;
        this.viewModel = viewModel;
    }
}
