/*
 * Adapts two ticket-form callbacks that each take one argument into a Kotlin one-argument function
 * bound to a captured view model. invoke casts its argument to the type the chosen callback
 * expects.
 */
package io.intercom.android.sdk.m5.navigation;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlin.jvm.functions.Function1;

public final class CreateTicketViewModelAdapter implements Function1 {
    public final int caseIndex;
    public final CreateTicketViewModel viewModel;

    public CreateTicketViewModelAdapter(CreateTicketViewModel createTicketViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = createTicketViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        CreateTicketViewModel createTicketViewModel = this.viewModel;
        // Case 0 expects a String answer. Any other index expects an AnswerClickData. An argument
        // of the wrong type throws ClassCastException at the cast.
        switch (this.caseIndex) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4.onAnswerUpdated(createTicketViewModel, (String) obj);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4.onAnswerClick((AnswerClickData) obj, createTicketViewModel);
        }
    }
}
