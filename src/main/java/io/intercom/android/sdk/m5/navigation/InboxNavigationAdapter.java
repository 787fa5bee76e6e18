/*
 * Routes an inbox list click to the matching detail screen, passing a captured boolean and
 * NavHostController along with the clicked item.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.navigation.NavHostController;

import io.intercom.android.sdk.m5.inbox.states.InboxUiEffects;

import kotlin.jvm.functions.Function1;

public final class InboxNavigationAdapter implements Function1 {
    public final int caseIndex;
    /**
     * Forwarded unchanged as the first argument of both navigation helpers; what it controls is
     * decided there.
     */
    public final boolean flag;
    public final NavHostController navController;

    public InboxNavigationAdapter(boolean flag, NavHostController navHostController, int i) {
        this.caseIndex = i;
        this.flag = flag;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        boolean flag = this.flag;
        NavHostController navHostController = this.navController;
        // Case 0 expects an InboxUiEffects.NavigateToConversation from the messages inbox. Any
        // other index expects a ticket id String from the tickets list. A mismatched type throws
        // ClassCastException.
        switch (i) {
            case 0:
                InboxUiEffects.NavigateToConversation navigateToConversation = (InboxUiEffects.NavigateToConversation) obj;
                return MessagesDestinationKt$messagesDestination$7.navigateToConversation(flag, navHostController, navigateToConversation);
            default:
                String str = (String) obj;
                return TicketsDestinationKt$ticketsDestination$7.navigateToTicketDetail(flag, navHostController, str);
        }
    }
}
