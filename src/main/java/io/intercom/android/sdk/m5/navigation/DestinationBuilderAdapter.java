/*
 * Collects thirty navigation configuration callbacks behind one Kotlin one-argument function,
 * picked by caseIndex. Some entries fill in a NavOptionsBuilder or a PopUpToBuilder while a route
 * is navigated to. The rest build enter, exit, pop-enter or pop-exit transitions from an
 * AnimatedContentTransitionScope, for the conversation, help center, messages and ticket detail
 * screens and for the shared Intercom transitions. The only state is the final index, so two
 * instances with the same index behave identically.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

public final class DestinationBuilderAdapter implements Function1 {
    /**
     * 0–1 are conversation nav options and pop-up. 2–7 are home-screen nav options and pop-up for
     * conversation, messages and tickets. 8–11 are messages-screen pop-up and nav options. 12–25
     * are screen transitions. 26–28 are ticket detail options and transitions.
     */
    public final int caseIndex;

    public DestinationBuilderAdapter(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to the type the chosen callback needs, so callers must pair each
        // index with the matching builder or scope. For example, index 3 given a NavOptionsBuilder
        // instead of a PopUpToBuilder throws ClassCastException.
        switch (caseIndex) {
            case 0:
                // Nav-options entries receive the builder in use while navigating, and their
                // return value is handed straight back to the caller.
                return ConversationDestinationKt$conversationDestination$11.configureNavOptions((NavOptionsBuilder) obj);
            case 1:
                return ConversationDestinationKt$conversationDestination$11.configurePopUpTo((PopUpToBuilder) obj);
            case 2:
                return HomeScreenDestinationKt$homeScreen$1.conversationNavOptions((NavOptionsBuilder) obj);
            case 3:
                return HomeScreenDestinationKt$homeScreen$1.conversationPopUpTo((PopUpToBuilder) obj);
            case 4:
                return HomeScreenDestinationKt$homeScreen$1.messagesNavOptions((NavOptionsBuilder) obj);
            case 5:
                return HomeScreenDestinationKt$homeScreen$1.messagesPopUpTo((PopUpToBuilder) obj);
            case 6:
                return HomeScreenDestinationKt$homeScreen$1.ticketsNavOptions((NavOptionsBuilder) obj);
            case 7:
                return HomeScreenDestinationKt$homeScreen$1.ticketsPopUpTo((PopUpToBuilder) obj);
            case 8:
                return MessagesDestinationKt$messagesDestination$7.conversationPopUpTo((PopUpToBuilder) obj);
            case 9:
                return MessagesDestinationKt$messagesDestination$7.newConversationPopUpTo((PopUpToBuilder) obj);
            case 10:
                return MessagesDestinationKt$messagesDestination$7.conversationNavOptions((NavOptionsBuilder) obj);
            case 11:
                return MessagesDestinationKt$messagesDestination$7.newConversationNavOptions((NavOptionsBuilder) obj);
            case 12:
                return ConversationDestinationKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 13:
                return ConversationDestinationKt.exitTransition((AnimatedContentTransitionScope) obj);
            case 14:
                return ConversationDestinationKt.popEnterTransition((AnimatedContentTransitionScope) obj);
            case 15:
                return ConversationDestinationKt.popExitTransition((AnimatedContentTransitionScope) obj);
            case 16:
                return HelpCenterDestinationKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 17:
                return HelpCenterDestinationKt.exitTransition((AnimatedContentTransitionScope) obj);
            case 18:
                return HelpCenterDestinationKt.popEnterTransition((AnimatedContentTransitionScope) obj);
            case 19:
                return HelpCenterDestinationKt.popExitTransition((AnimatedContentTransitionScope) obj);
            case 20:
                return IntercomTransitionsKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 21:
                return IntercomTransitionsKt.exitTransition((AnimatedContentTransitionScope) obj);
            case 22:
                return MessagesDestinationKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 23:
                return MessagesDestinationKt.exitTransition((AnimatedContentTransitionScope) obj);
            case 24:
                return MessagesDestinationKt.popEnterTransition((AnimatedContentTransitionScope) obj);
            case 25:
                return MessagesDestinationKt.popExitTransition((AnimatedContentTransitionScope) obj);
            case 26:
                return TicketDetailDestinationKt.configureNavOptions((NavOptionsBuilder) obj);
            case 27:
                return TicketDetailDestinationKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 28:
                return TicketDetailDestinationKt.exitTransition((AnimatedContentTransitionScope) obj);
            // The default branch catches every index above 28 and every negative one. An
            // out-of-range index therefore yields the ticket detail pop-enter transition instead
            // of failing.
            default:
                return TicketDetailDestinationKt.popEnterTransition((AnimatedContentTransitionScope) obj);
        }
    }
}
