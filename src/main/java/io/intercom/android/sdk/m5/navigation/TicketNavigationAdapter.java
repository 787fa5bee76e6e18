/*
 * Shares one function class between two unrelated one-argument callbacks by storing their captures
 * as untyped objects and casting them per case. Case 0 opens ticket creation for a chosen
 * TicketType using a NavHostController and a ConversationViewModel. Other indices observe a
 * lifecycle for a tickets list using a LifecycleOwner, LazyPagingItems and the
 * DisposableEffectScope passed in.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavHostController;
import androidx.paging.compose.LazyPagingItems;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.m5.conversation.ConversationViewModel;

import kotlin.jvm.functions.Function1;

public final class TicketNavigationAdapter implements Function1 {
    public final int caseIndex;
    /**
     * Its type depends on caseIndex: NavHostController for 0, LifecycleOwner otherwise.
     * secondCapture follows the same split, ConversationViewModel or LazyPagingItems. A wrong
     * pairing fails only when invoke runs.
     */
    public final Object firstCapture;
    public final Object secondCapture;

    public TicketNavigationAdapter(int i, Object first, Object second) {
        this.caseIndex = i;
        this.firstCapture = first;
        this.secondCapture = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        Object first = this.firstCapture;
        Object second = this.secondCapture;
        switch (i) {
            case 0:
                TicketType ticketType = (TicketType) obj;
                return ConversationDestinationKt$conversationDestination$11.openCreateTicket((NavHostController) first, (ConversationViewModel) second, ticketType);
            default:
                return TicketsDestinationKt$ticketsDestination$7.observeLifecycle((LifecycleOwner) first, (LazyPagingItems) second, (DisposableEffectScope) obj);
        }
    }
}
