/*
 * A no-argument callback whose action is picked by the type code given at construction. Type 0
 * treats the target as a FlashOrderViewModel and starts its onAction coroutine in the view model's
 * scope through safeLaunch. Any other type treats the target as a Boolean MutableState and flips
 * it.
 */
package com.solsalio.allin.ui.page.flash.order;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlashOrderActionLambda implements Function0 {
    public final int type;
    public final Object target;

    public FlashOrderActionLambda(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                FlashOrderViewModel flashOrderViewModel = (FlashOrderViewModel) this.target;
                LaunchExtKt.safeLaunch(ViewModelKt.getViewModelScope(flashOrderViewModel), null, null, null, null,
                        new FlashOrderViewModel$onAction$1(flashOrderViewModel, null), 31);
                return Unit.INSTANCE;
            default:
                MutableState mutableState = (MutableState) this.target;
                // Reads and writes the same state object, so each call inverts the current value;
                // a null value fails when it is unboxed.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
        }
    }
}
