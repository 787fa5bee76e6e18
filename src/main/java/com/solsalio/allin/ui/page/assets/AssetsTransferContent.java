/*
 * Captures two strings and four untyped arguments for one of two composables, chosen by id and
 * rendered when invoked with a Composer. Id 0 calls AssetSummaryItem and reads the third to fifth
 * arguments as strings and the sixth as a Function0 callback. Any other id calls
 * AssetsTransferPage and reads them as a NavHostController, Context, FocusManager and
 * AssetsTransferViewModel.
 */
package com.solsalio.allin.ui.page.assets;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferPageKt;
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AssetsTransferContent implements Function2 {
    public final int id;
    public final String firstText;
    public final String secondText;
    /**
     * The four Object fields get their types only from the branch that reads them. A value of
     * another type fails with ClassCastException when invoke runs, not at construction.
     */
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;

    /**
     * The seventh parameter is ignored; the last one becomes the id.
     */
    public AssetsTransferContent(String str, String str2, Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.id = i2;
        this.firstText = str;
        this.secondText = str2;
        this.thirdArg = obj;
        this.fourthArg = obj2;
        this.fifthArg = obj3;
        this.sixthArg = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AssetsPageKt.AssetSummaryItem(this.firstText, this.secondText, (String) this.thirdArg, (String) this.fourthArg, (String) this.fifthArg, (Function0) this.sixthArg, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                AssetsTransferPageKt.AssetsTransferPage(this.firstText, this.secondText, (NavHostController) this.thirdArg, (Context) this.fourthArg, (FocusManager) this.fifthArg, (AssetsTransferViewModel) this.sixthArg, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
