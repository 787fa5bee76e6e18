/*
 * Turns a home-screen selection into navigation through a captured NavHostController. Each case
 * expects a different argument: an article id string, a Conversation, a TicketType or a ticket id
 * string.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.navigation.NavHostController;

import io.intercom.android.sdk.blocks.lib.models.TicketType;
import io.intercom.android.sdk.models.Conversation;

import kotlin.jvm.functions.Function1;

public final class HomeNavigationAdapter implements Function1 {
    public final int caseIndex;
    public final NavHostController navController;

    public HomeNavigationAdapter(NavHostController navHostController, int i) {
        this.caseIndex = i;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 0 and the default both cast to String. Swapping their indices still compiles and
        // runs, but opens an article where a ticket detail was meant, or the reverse.
        switch (this.caseIndex) {
            case 0:
                return HomeScreenDestinationKt$homeScreen$1.navigateToArticle(this.navController, (String) obj);
            case 1:
                return HomeScreenDestinationKt$homeScreen$1.navigateToConversation(this.navController, (Conversation) obj);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.navigateToCreateTicket(this.navController, (TicketType) obj);
            default:
                return HomeScreenDestinationKt$homeScreen$1.navigateToTicketDetail(this.navController, (String) obj);
        }
    }
}
