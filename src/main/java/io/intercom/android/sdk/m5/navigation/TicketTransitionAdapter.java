/*
 * Gathers ten ticket-related navigation callbacks behind one one-argument function selected by
 * caseIndex. They cover the ticket detail pop-up configuration, its pop-exit and secondary
 * transitions, and the tickets list's four transitions. Index 0 takes a PopUpToBuilder; every
 * other index takes an AnimatedContentTransitionScope.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

public final class TicketTransitionAdapter implements Function1 {
    public final int caseIndex;

    public TicketTransitionAdapter(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ticket detail's nav options and primary enter, exit and pop-enter transitions are served
        // by DestinationBuilderAdapter indices 26, 27, 28 and its default. Its pop-up
        // configuration and pop-exit sit here at 0 and 1.
        switch (this.caseIndex) {
            case 0:
                return TicketDetailDestinationKt.configurePopUpTo((PopUpToBuilder) obj);
            case 1:
                return TicketDetailDestinationKt.popExitTransition((AnimatedContentTransitionScope) obj);
            case 2:
                return TicketDetailDestinationKt.secondaryEnterTransition((AnimatedContentTransitionScope) obj);
            case 3:
                return TicketDetailDestinationKt.secondaryExitTransition((AnimatedContentTransitionScope) obj);
            case 4:
                return TicketDetailDestinationKt.secondaryPopEnterTransition((AnimatedContentTransitionScope) obj);
            case 5:
                return TicketDetailDestinationKt.secondaryPopExitTransition((AnimatedContentTransitionScope) obj);
            case 6:
                return TicketsDestinationKt.enterTransition((AnimatedContentTransitionScope) obj);
            case 7:
                return TicketsDestinationKt.exitTransition((AnimatedContentTransitionScope) obj);
            case 8:
                return TicketsDestinationKt.popEnterTransition((AnimatedContentTransitionScope) obj);
            // Any index outside 0–8, including a negative one, yields the tickets pop-exit
            // transition.
            default:
                return TicketsDestinationKt.popExitTransition((AnimatedContentTransitionScope) obj);
        }
    }
}
