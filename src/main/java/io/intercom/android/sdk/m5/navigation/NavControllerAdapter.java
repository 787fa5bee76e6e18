/*
 * Packages argument-free navigation actions that need only the captured NavHostController. They
 * move on from a conversation; open messages, help center, tickets, a new conversation or search
 * from home; go back from home; and start a new conversation from messages.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavControllerAdapter implements Function0 {
    /**
     * 0 is the conversation next-screen action. 1–6 are the home actions in the order messages,
     * help center, tickets, new conversation, search, back. Any other value, negative or above 6,
     * selects the messages new-conversation action.
     */
    public final int caseIndex;
    public final NavHostController navController;

    public NavControllerAdapter(NavHostController navHostController, int i) {
        this.caseIndex = i;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.navigateToNextScreen(navController);
            case 1:
                return HomeScreenDestinationKt$homeScreen$1.navigateToMessages(navController);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.navigateToHelpCenter(navController);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.navigateToTickets(navController);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.navigateToNewConversation(navController);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.navigateToSearch(navController);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.navigateBack(navController);
            default:
                return MessagesDestinationKt$messagesDestination$7.navigateToNewConversation(navController);
        }
    }
}
