/*
 * Button action that starts a coroutine in the given scope for the security verification sheet,
 * handing it the type and two mutable states. Mode 0 and any other mode launch different coroutine
 * bodies with the same inputs.
 */
package com.solsalio.allin.ui.dialog.verify;

import androidx.compose.runtime.MutableState;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchVerifyAction implements Function0 {

    public final int mode;

    public final CoroutineScope scope;

    /**
     * Copied into the coroutine body unchanged, next to the two states.
     */
    public final int type;

    public final MutableState firstState;

    public final MutableState secondState;

    public LaunchVerifyAction(CoroutineScope coroutineScope, int i2, MutableState mutableState, MutableState mutableState2, int i3) {
        this.mode = i3;
        this.scope = coroutineScope;
        this.type = i2;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // launchSafely returns without waiting, so invoke finishes before the coroutine
                // does. The last constructor argument, null, fills the continuation slot that a
                // suspend lambda takes when it is created.
                LaunchExtKt.launchSafely$default(this.scope, null, null, null, null, new SecurityVerifyKt$showSecurityVerifyBottomSheetDialog$1$1$2$1$1(this.type, this.firstState, this.secondState, null), 31);
                return Unit.INSTANCE;
            default:
                LaunchExtKt.launchSafely$default(this.scope, null, null, null, null, new SecurityVerifyKt$showSecurityVerifyBottomSheetDialog$1$1$4$1$1(this.type, this.firstState, this.secondState, null), 31);
                return Unit.INSTANCE;
        }
    }
}
