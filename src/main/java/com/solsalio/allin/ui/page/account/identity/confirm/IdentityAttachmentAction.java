/*
 * Runs one of two attachment-related actions chosen by caseId, and the meaning of target depends
 * on that choice. Case 0 treats target as the confirm view model and opens the security verify
 * bottom sheet with a callback carrying that view model and the four strings. Other cases treat
 * target as a BlockAttachment and return the result of a helper given the context and the same
 * strings. A caseId that does not match target's type throws ClassCastException at the cast.
 */
package com.solsalio.allin.ui.page.account.identity.confirm;

import android.content.Context;

import com.solsalio.allin.ui.dialog.verify.SecurityVerifyKt;

import io.intercom.android.sdk.blocks.lib.models.BlockAttachment;
import io.intercom.android.sdk.survey.block.PdfAttachmentBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IdentityAttachmentAction implements Function0 {
    public final Context context;
    public final Object target;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final int caseId;

    public IdentityAttachmentAction(Context context, Object obj, String str, String str2, String str3, String str4, int i) {
        this.caseId = i;
        this.context = context;
        this.target = obj;
        this.firstText = str;
        this.secondText = str2;
        this.thirdText = str3;
        this.fourthText = str4;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
            {
                androidx.navigation.internal.g verifyCallback = new androidx.navigation.internal.g((IdentityVerificationConfirmViewModel) this.target, this.firstText, this.secondText, this.thirdText, this.fourthText, 2);
                SecurityVerifyKt.showSecurityVerifyBottomSheetDialog(this.context, 10, verifyCallback);
                return Unit.INSTANCE;
            }
            default:
            {
                BlockAttachment blockAttachment = (BlockAttachment) this.target;
                // Returns the helper's result directly instead of Unit.
                return PdfAttachmentBlockKt.a(this.context, blockAttachment, this.firstText, this.secondText, this.thirdText, this.fourthText);
            }
        }
    }
}
