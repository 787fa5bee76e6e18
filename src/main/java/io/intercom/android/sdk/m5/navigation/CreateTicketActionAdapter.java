/*
 * Wraps one of three attachment actions of the ticket-creation screen as a no-argument Kotlin
 * function: taking a photo, picking media, or picking a file. The constructor captures the view
 * model, the clicked answer's data, a coroutine scope and a mutable state. invoke passes all four,
 * in that order, to the action that caseIndex selects and returns that action's result.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class CreateTicketActionAdapter implements Function0 {
    /**
     * Selects the action in invoke: 0 takes a photo, 1 picks media, and any other value, including
     * a negative one, picks a file.
     */
    public final int caseIndex;
    public final CreateTicketViewModel viewModel;
    public final AnswerClickData answerData;
    public final CoroutineScope scope;
    public final MutableState state;

    public CreateTicketActionAdapter(CreateTicketViewModel viewModel, AnswerClickData answerData, CoroutineScope coroutineScope, MutableState mutableState, int i) {
        this.caseIndex = i;
        this.viewModel = viewModel;
        this.answerData = answerData;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.takePhoto(this.viewModel, this.answerData, this.scope, this.state);
            case 1:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.pickMedia(this.viewModel, this.answerData, this.scope, this.state);
            default:
                return CreateTicketDestinationKt$createTicketDestination$4$2$2.pickFile(this.viewModel, this.answerData, this.scope, this.state);
        }
    }
}
