/*
 * Wraps a vote click in a login check. invoke builds a GuessVoteAction from the captured context,
 * topic, both MutableStates and view model, tagged 0 or 1 by variant, and passes it to
 * ConfigExtKt.navigateIfLoggedIn along with the navigation controller and true. The vote action is
 * only handed over here, not run, so whether it runs is decided by navigateIfLoggedIn. All fields
 * are set once in the constructor and read on each invoke.
 */
package com.solsalio.allin.ui.page.guess.detail;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.GuessTopic;
import com.solsalio.allin.utils.ext.ConfigExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click action that runs a vote action of the given variant through the navigation check. */
public final class GuessDetailConfigAction implements Function0 {
    /**
     * Selects the vote action variant: 0 yields a GuessVoteAction with variant 0, and every other
     * value, not only 1, yields variant 1.
     */
    public final int variant;

    public final NavHostController navController;
    public final Context context;
    public final GuessTopic topic;
    public final MutableState selectedState;
    public final MutableState otherState;
    public final GuessDetailViewModel viewModel;

    public GuessDetailConfigAction(NavHostController controller, Context context, GuessTopic topic, MutableState selectedState, MutableState otherState, GuessDetailViewModel viewModel, int i1) {
        this.variant = i1;
        this.navController = controller;
        this.context = context;
        this.topic = topic;
        this.selectedState = selectedState;
        this.otherState = otherState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // The two branches differ only in the variant given to GuessVoteAction, and a new vote
        // action is built on each invoke.
        switch (this.variant) {
            case 0: {
                MutableState otherState = this.otherState;
                GuessDetailViewModel viewModel = this.viewModel;
                NavHostController controller = this.navController;
                Context context = this.context;
                GuessTopic topic = this.topic;
                MutableState selectedState = this.selectedState;
                GuessVoteAction voteAction = new GuessVoteAction(context, topic, selectedState, otherState, viewModel, 0);
                // The controller and the true flag are passed through as they are, with the
                // freshly built vote action as the callback.
                ConfigExtKt.navigateIfLoggedIn(controller, true, voteAction);
                return Unit.INSTANCE;
            }
            default: {
                MutableState otherState = this.otherState;
                GuessDetailViewModel viewModel = this.viewModel;
                NavHostController controller = this.navController;
                Context context = this.context;
                GuessTopic topic = this.topic;
                MutableState selectedState = this.selectedState;
                GuessVoteAction voteAction = new GuessVoteAction(context, topic, selectedState, otherState, viewModel, 1);
                ConfigExtKt.navigateIfLoggedIn(controller, true, voteAction);
                return Unit.INSTANCE;
            }
        }
    }
}
