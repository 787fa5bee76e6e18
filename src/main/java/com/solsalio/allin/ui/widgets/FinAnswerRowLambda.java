/*
 * Stores the arguments for one of two composable calls and replays that call when Compose invokes
 * this object with a Composer and a changed-flags Integer. The constructor used fixes kind: the
 * first targets TextFieldKt.CodeTextField and the second FinAnswerRowKt.a. The shared fields hold
 * different types in each case and are cast back in invoke.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;
import io.intercom.android.sdk.models.AiAnswerInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Two Function2 lambdas in one class.
// `kind` selects which composable to invoke.
public final class FinAnswerRowLambda implements Function2 {
    public final int kind;
    public final String question;
    /**
     * Holds a Function1 for kind 0 and a Modifier for kind 1, which is why it is typed Object.
     */
    public final Object modifier;
    public final String id;
    public final boolean isSelected;
    public final Object payload;
    /**
     * Kind 0 keeps a FocusRequester here and kind 1 a Long; secondaryExtra likewise holds a
     * FocusRequester or an AiAnswerInfo.
     */
    public final Object extra;
    public final Object secondaryExtra;
    public final Function0 onClick;
    public final int changedBits1;
    public final int changedBits2;

    /**
     * Sets kind 0. Here payload is a String, passed back to CodeTextField as its fifth argument.
     */
    public FinAnswerRowLambda(String question, Function1 modifier, String id, boolean isSelected, String payload, FocusRequester extra, FocusRequester secondaryExtra, Function0 onClick, int changedBits1, int changedBits2) {
        this.kind = 0; this.question = question; this.modifier = modifier; this.id = id; this.isSelected = isSelected; this.payload = payload; this.extra = extra; this.secondaryExtra = secondaryExtra; this.onClick = onClick; this.changedBits1 = changedBits1; this.changedBits2 = changedBits2; }

    /**
     * Sets kind 1. The List payload becomes the first argument of FinAnswerRowKt.a.
     */
    public FinAnswerRowLambda(List payload, String question, Modifier modifier, String id, Long extra, AiAnswerInfo secondaryExtra, boolean isSelected, Function0 onClick, int changedBits1, int changedBits2) {
        this.kind = 1; this.payload = payload; this.question = question; this.modifier = modifier; this.id = id; this.extra = extra; this.secondaryExtra = secondaryExtra; this.isSelected = isSelected; this.onClick = onClick; this.changedBits1 = changedBits1; this.changedBits2 = changedBits2; }

    @Override
    public Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                // CodeTextField content
                Composer c = (Composer) a;
                // Bit 0 of changedBits1 is set before updateChangedFlags so the replay counts as
                // forced; changedBits2 is passed unchanged.
                int flags = ((Integer) b).intValue();
                TextFieldKt.CodeTextField(question, (Function1) modifier, id, isSelected, (String) payload, (FocusRequester) extra, (FocusRequester) secondaryExtra, onClick, c, RecomposeScopeImplKt.updateChangedFlags(changedBits1 | 1), changedBits2);
                return Unit.INSTANCE;
            }
            default: {
                // FinAnswerRow content
                Composer c = (Composer) a;
                // Both stored masks go through raw here, and the incoming Integer is forwarded as
                // the final argument.
                int flags = ((Integer) b).intValue();
                return FinAnswerRowKt.a((List) payload, question, (Modifier) modifier, id, (Long) extra, (AiAnswerInfo) secondaryExtra, isSelected, onClick, changedBits1, changedBits2, c, flags);
            }
        }
    }
}
