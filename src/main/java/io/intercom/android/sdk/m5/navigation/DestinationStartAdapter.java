/*
 * Binds a navigation controller and its hosting activity into a no-argument back action for one of
 * four destinations: conversation, help center, messages or tickets. invoke reads the captured
 * pair and hands both to that destination's navigateBack, then returns its result. No state
 * changes here; any effect on the back stack or the activity happens inside the called helper.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.activity.ComponentActivity;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class DestinationStartAdapter implements Function0 {
    /**
     * 0 selects conversation, 1 help center and 2 messages. Any other value, including a negative
     * one, selects tickets.
     */
    public final int caseIndex;
    public final NavHostController navController;
    public final ComponentActivity activity;

    public DestinationStartAdapter(NavHostController navHostController, ComponentActivity componentActivity, int i) {
        this.caseIndex = i;
        this.navController = navHostController;
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        ComponentActivity componentActivity = this.activity;
        NavHostController navHostController = this.navController;
        switch (i) {
            case 0:
                return ConversationDestinationKt$conversationDestination$11.navigateBack(navHostController, componentActivity);
            case 1:
                return HelpCenterDestinationKt$helpCenterDestination$7.navigateBack(navHostController, componentActivity);
            case 2:
                return MessagesDestinationKt$messagesDestination$7.navigateBack(navHostController, componentActivity);
            default:
                return TicketsDestinationKt$ticketsDestination$7.navigateBack(navHostController, componentActivity);
        }
    }
}
