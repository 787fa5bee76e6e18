/*
 * Adapts one of seven composable calls to Compose's two-argument lambda shape, so that five stored
 * arguments can be passed again whenever Compose re-runs that scope. The first constructor fixes
 * mode 6, the scrolling top bar. The second takes the mode from the caller, and that mode picks
 * both the callee and the type each untyped field is cast to. Callers must store values in the
 * order the chosen callee expects, or the casts in invoke throw ClassCastException.
 */
package com.solsalio.allin.ui.dialog.assets;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.AssetPayToken;
import com.solsalio.allin.data.AssetWithdrawAddress;
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel;
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel;
import com.solsalio.allin.ui.page.futures.FuturesPageKt;
import com.solsalio.allin.ui.page.futures.FuturesViewModel;
import com.solsalio.allin.ui.page.mini.MiniFuturesPageKt;
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel;
import com.solsalio.allin.ui.page.spot.SpotPageKt;
import com.solsalio.allin.ui.page.spot.SpotViewModel;
import com.solsalio.allin.ui.widgets.TopBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that recomposes one of several screens; the mode picks which one.
 */
public final class AssetsRouteContent implements Function2 {
    /**
     * Picks the branch in invoke. Only 0 to 5 match a case; any other value, including the 6 set
     * by the first constructor, falls through to the top bar call.
     */
    public final int mode;
    /**
     * The five payload fields have no fixed meaning. For example, data is an AssetWithdrawAddress
     * in modes 0 and 1, an AssetPayToken in mode 2, a ScrollState in modes 3 to 5 and a
     * LazyListState for the top bar.
     */
    public final Object data;
    public final Object context;
    public final Object handler;
    public final Object navState;
    public final Object viewModel;

    /**
     * The title goes into navState and the list state into data because the fallback call reads
     * navState first as its String and data second as its LazyListState; the last argument is not
     * kept.
     */
    public AssetsRouteContent(String title, LazyListState listState, Modifier.Companion modifier, Function2 firstContent, Function2 secondContent, int flags) {
        this.mode = 6;
        this.navState = title;
        this.data = listState;
        this.context = modifier;
        this.handler = firstContent;
        this.viewModel = secondContent;
    }

    /**
     * The mode must be 0 to 5 to reach a page call; any other value makes invoke cast the fields
     * as top bar arguments instead.
     */
    public AssetsRouteContent(Object data, Object navState, Object context, Object handler, Object viewModel, int flags, int mode) {
        this.mode = mode;
        this.data = data;
        this.navState = navState;
        this.context = context;
        this.handler = handler;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer)composerArg;
                // Each branch ignores changedArg and derives fresh flags from a fixed constant
                // through updateChangedFlags on every call.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsWithdrawAddressKt.addressItem((AssetWithdrawAddress)this.data, (String)this.navState, (Function0)this.context, (Function0)this.handler, (Function0)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                AssetsWithdrawAddressPageKt.LayoutContent((AssetWithdrawAddress)this.data, (NavHostController)this.navState, (Context)this.context, (AppCompatActivity)this.handler, (AssetsWithdrawAddressViewModel)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Mode 2 swaps the order of the last two objects compared with mode 1, reading the
                // AppCompatActivity from context and the Context from handler.
                AssetsWithdrawDetailPageKt.LayoutContent((AssetPayToken)this.data, (NavHostController)this.navState, (AppCompatActivity)this.context, (Context)this.handler, (AssetsWithdrawDetailViewModel)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                FuturesPageKt.LayoutOrder((ScrollState)this.data, (NavHostController)this.navState, (FragmentActivity)this.context, (Context)this.handler, (FuturesViewModel)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                MiniFuturesPageKt.PositionsSection((ScrollState)this.data, (NavHostController)this.navState, (Context)this.context, (FragmentActivity)this.handler, (MiniFuturesViewModel)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Mode 5 is the only page branch that reads navState as a LazyListState; its
                // NavHostController sits in context and its Context in handler.
                SpotPageKt.orderTabs((ScrollState)this.data, (LazyListState)this.navState, (NavHostController)this.context, (Context)this.handler, (SpotViewModel)this.viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
        // Reached for mode 6 and for any other value that matched no case.
        Composer composer = (Composer)composerArg;
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3073);
        TopBarKt.ScrollingTopBar((String)this.navState, (LazyListState)this.data, (Modifier.Companion)this.context, (Function2)this.handler, (Function2)this.viewModel, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
