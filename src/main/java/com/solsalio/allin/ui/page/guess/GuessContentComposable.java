/*
 * Adapts two unrelated composable calls to one Compose content lambda, with the mode choosing
 * which call runs and how the six stored Object slots are cast. Mode 0 draws a guess topic item
 * through GuessPageKt.TopicItem; any other mode forwards to CreateTicketContentScreenKt.b from the
 * Intercom SDK and returns its result. The slot types differ per mode, so the constructor
 * arguments must match the chosen mode or invoke throws ClassCastException.
 */
package com.solsalio.allin.ui.page.guess;

import android.content.Context;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import com.solsalio.allin.data.GuessTopic;

import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GuessContentComposable implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Extra flags: in mode 0 they are merged with 1 before updateChangedFlags, in the other mode
     * passed through unchanged as a separate argument beside the caller's changed value.
     */
    public final int flags;

    public GuessContentComposable(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth,
            int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // The second argument is ignored here; the changed value comes only from the
                // stored flags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NavHostController navController = (NavHostController) this.fifth;
                GuessViewModel viewModel = (GuessViewModel) this.sixth;
                GuessPageKt.TopicItem((BoxWithConstraintsScope) this.first, (MutableState) this.second,
                        (GuessTopic) this.third, (Context) this.fourth, navController, viewModel, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                // Here the caller's second argument must be a non-null Integer, unboxed as the
                // changed value.
                int changed = (Integer) obj2;
                return CreateTicketContentScreenKt.b((CreateTicketViewModel.CreateTicketFormUiState) this.first,
                        (Function0) this.second, (Function0) this.third, (Function0) this.fourth,
                        (Function1) this.fifth, (Function1) this.sixth, this.flags, composer, changed);
            }
        }
    }
}
