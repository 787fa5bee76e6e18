/*
 * Wraps a sheet-hiding call as a no-argument Kotlin function so it can be handed to UI code as a
 * callback. The captured scope and mutable state go to one of two hideSheet helpers, chosen by
 * caseIndex.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class CreateTicketStateAdapter implements Function0 {
    /**
     * 0 selects the hideSheet of the outer createTicketDestination block. Any other value selects
     * the one nested inside it.
     */
    public final int caseIndex;
    public final CoroutineScope scope;
    public final MutableState state;

    public CreateTicketStateAdapter(CoroutineScope coroutineScope, MutableState mutableState, int i) {
        this.caseIndex = i;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        switch (this.caseIndex) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4.hideSheet(this.scope, mutableState);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.hideSheet(this.scope, mutableState);
        }
    }
}
