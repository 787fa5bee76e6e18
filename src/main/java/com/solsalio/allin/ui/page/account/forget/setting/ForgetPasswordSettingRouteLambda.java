/*
 * Re-invokes one of several composables with arguments captured at construction, serving as the
 * Composer-and-int callback Compose calls to redraw a scope. caseId chooses the target: the
 * forget-password settings page, the security verify page, the verify code page, the withdraw
 * confirm page, a futures history row, or one of two helpers. The four Object fields are untyped
 * slots whose meaning depends on caseId, and invoke casts them to the types that branch needs. A
 * constructor caller must therefore pair each caseId with matching argument types, or the cast
 * throws ClassCastException.
 */
package com.solsalio.allin.ui.page.account.forget.setting;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.AssetWithdrawData;
import com.solsalio.allin.data.FuturesPositionHistory;
import com.solsalio.allin.data.VerifyData;
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyPageKt;
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel;
import com.solsalio.allin.ui.page.account.verify.VerifyCodePageKt;
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel;
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmPageKt;
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel;
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderPageKt;

import dev.shreyaspatil.capturable.controller.CaptureController;

import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionsScreenKt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForgetPasswordSettingRouteLambda implements Function2 {
    public final Object payload;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object viewModel;
    /**
     * Change bits recorded when the lambda was built; cases 0 to 4 add bit 1 before use, while
     * case 5 and default pass them unchanged.
     */
    public final int changedFlags;
    public final int caseId;

    /**
     * Argument order differs from field order: the first int is changedFlags and the second is
     * caseId, so swapping them would select the wrong branch.
     */
    public ForgetPasswordSettingRouteLambda(int i, int i2, Object obj, Object obj2, Object obj3, Object obj4) {
        this.caseId = i2;
        this.payload = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.viewModel = obj4;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
            {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored flags get bit 1 set before updateChangedFlags processes them; for
                // example, stored 6 becomes 7, while stored 7 stays 7.
                int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Object obj3 = this.viewModel;
                ForgetPasswordSettingPageKt.ForgetPasswordSettingPage((VerifyData) this.payload, (FocusManager) this.secondArg, (NavHostController) this.thirdArg, (ForgetPasswordSettingViewModel) obj3, composer, a);
                return Unit.INSTANCE;
            }
            case 1:
            {
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Object obj4 = this.viewModel;
                SecurityVerifyPageKt.SecurityVerifyPage((VerifyData) this.payload, (String) this.secondArg, (NavHostController) this.thirdArg, (SecurityVerifyViewModel) obj4, composer2, a2);
                return Unit.INSTANCE;
            }
            case 2:
            {
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Object obj5 = this.viewModel;
                VerifyCodePageKt.VerifyCodePage((VerifyData) this.payload, (Context) this.secondArg, (NavHostController) this.thirdArg, (VerifyCodeViewModel) obj5, composer3, a3);
                return Unit.INSTANCE;
            }
            case 3:
            {
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Object obj6 = this.viewModel;
                // Unlike the other page cases, the NavHostController comes from thirdArg ahead of
                // the Context from secondArg, because the withdraw confirm page takes them in that
                // order.
                AssetsWithdrawConfirmPageKt.AssetsWithdrawConfirmPage((AssetWithdrawData) this.payload, (NavHostController) this.thirdArg, (Context) this.secondArg, (AssetsWithdrawConfirmViewModel) obj6, composer4, a4);
                return Unit.INSTANCE;
            }
            case 4:
            {
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int a5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Object obj7 = this.viewModel;
                // Here both thirdArg and viewModel hold Function0 callbacks rather than a
                // navigation controller and a view model, so the field names do not describe this
                // case.
                MiniFuturesOrderPageKt.HistoryRow((FuturesPositionHistory) this.payload, (CaptureController) this.secondArg, (Function0) this.thirdArg, (Function0) obj7, composer5, a5);
                return Unit.INSTANCE;
            }
            case 5:
            {
                Composer composer6 = (Composer) obj;
                // Case 5 and default return whatever the helper returns instead of Unit, passing
                // changedFlags without the added bit and forwarding the incoming int as well.
                return HelpCenterCollectionsScreenKt.a((HelpCenterViewModel) this.payload, (List) this.secondArg, (Function1) this.thirdArg, (Function1) this.viewModel, this.changedFlags, composer6, ((Integer) obj2).intValue());
            }
            default:
            {
                Composer composer7 = (Composer) obj;
                return FileUploadErrorComponentKt.a((String) this.payload, (Answer.MediaAnswer.FileUploadError) this.secondArg, (Function0) this.thirdArg, (Function0) this.viewModel, this.changedFlags, composer7, ((Integer) obj2).intValue());
            }
        }
    }

    // Withdraw confirm page content (case 3)
    public ForgetPasswordSettingRouteLambda(AssetWithdrawData payload, NavHostController thirdArg, Context secondArg, AssetsWithdrawConfirmViewModel viewModel, int changedFlags) {
        // Fixes caseId at 3 so invoke takes the withdraw confirm branch; each parameter goes into
        // the slot that branch casts from, keeping the Context in secondArg and the controller in
        // thirdArg.
        this.caseId = 3;
        this.payload = payload;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }
}
