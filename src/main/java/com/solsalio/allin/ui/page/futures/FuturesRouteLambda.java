/*
 * Lets one class redraw the DepthRowItem composable of three pages, chosen by type: 0 for the
 * futures page, 1 for the futures detail page and any other type for the spot page. The stored
 * BaseViewModel is cast to the chosen page's view model type, so the type and view model must
 * match or the cast throws ClassCastException. The pair, side flag, maximum amount, index and
 * precision are passed through unchanged.
 */
package com.solsalio.allin.ui.page.futures;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.ui.page.futures.detail.FuturesDetailPageKt;
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel;
import com.solsalio.allin.ui.page.spot.SpotPageKt;
import com.solsalio.allin.ui.page.spot.SpotViewModel;
import com.valnotec.base.BaseViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FuturesRouteLambda implements Function2 {
    public final int type;
    public final Pair pair;
    public final boolean isBuy;
    public final double maxAmount;
    public final int index;
    public final int precision;
    public final BaseViewModel viewModel;
    public final int changed;

    public FuturesRouteLambda(Pair pair, boolean z, double d, int i, int i2, BaseViewModel baseViewModel, int i3, int i4) {
        this.type = i4;
        this.pair = pair;
        this.isBuy = z;
        this.maxAmount = d;
        this.index = i;
        this.precision = i2;
        this.viewModel = baseViewModel;
        this.changed = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored changed flags have their lowest bit set before updateChangedFlags, computed
        // once for whichever branch runs. For example, a stored value of 6 becomes 7.
        int iA = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.type) {
            case 0:
                FuturesViewModel viewModel = (FuturesViewModel) this.viewModel;
                FuturesPageKt.DepthRowItem(this.pair, this.isBuy, this.maxAmount, this.index, this.precision, viewModel, composer, iA);
                return Unit.INSTANCE;
            case 1:
                FuturesDetailViewModel viewModel2 = (FuturesDetailViewModel) this.viewModel;
                FuturesDetailPageKt.DepthRowItem(this.pair, this.isBuy, this.maxAmount, this.index, this.precision, viewModel2, composer, iA);
                return Unit.INSTANCE;
            default:
                SpotViewModel viewModel3 = (SpotViewModel) this.viewModel;
                SpotPageKt.DepthRowItem(this.pair, this.isBuy, this.maxAmount, this.index, this.precision, viewModel3, composer, iA);
                return Unit.INSTANCE;
        }
    }
}
