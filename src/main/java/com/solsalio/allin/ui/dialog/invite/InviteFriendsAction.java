/*
 * Hands one of two newly built block objects, together with the stored scope, to BuildersKt.c when
 * invoked as a Kotlin no-argument callback. The actionId fixed in the constructor picks the block
 * class, and each block receives the stored capture controller and activity.
 */
package com.solsalio.allin.ui.dialog.invite;

import androidx.fragment.app.FragmentActivity;

import dev.shreyaspatil.capturable.controller.CaptureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class InviteFriendsAction implements Function0 {
    // Selects which of the two capture actions runs
    public final int actionId;
    public final CoroutineScope scope;
    public final CaptureController captureController;
    public final FragmentActivity fragmentActivity;

    public InviteFriendsAction(CoroutineScope scope, CaptureController captureController, FragmentActivity fragmentActivity, int actionId) {
        this.actionId = actionId;
        this.scope = scope;
        this.captureController = captureController;
        this.fragmentActivity = fragmentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // A new block object is built on every call, so repeated invocations never reuse
                // one.
                BuildersKt.c(scope, null, null, new InviteFriendsKt$showInviteFriendsBottomSheetDialog$1$1$2$1$1$1$1(captureController, fragmentActivity, null), 3);
                return Unit.INSTANCE;
            default:
                // Only 0 selects the first block; every other id, negatives included, reaches this
                // branch.
                BuildersKt.c(scope, null, null, new InviteFriendsKt$showInviteFriendsBottomSheetDialog$1$1$2$1$3$1$1(captureController, fragmentActivity, null), 3);
                return Unit.INSTANCE;
        }
    }
}
