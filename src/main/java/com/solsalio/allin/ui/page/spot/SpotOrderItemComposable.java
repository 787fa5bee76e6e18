/*
 * Shares one Function2 type between two recompose targets: a spot order row and a numeric rating
 * question from the Intercom survey SDK. The constructor used fixes variant, and subject and
 * callback are cast back to the types that constructor stored; primaryInt and secondaryInt keep
 * their order in both calls, so swapping them in either constructor would swap them in the call.
 */
package com.solsalio.allin.ui.page.spot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solsalio.allin.data.SpotOrder;

import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SpotOrderItemComposable implements Function2 {
    // 0 recomposes a spot order item, 1 a numeric rating question
    public final int variant;
    public final Object callback;
    public final int changedFlags;
    public final int primaryInt;
    public final int secondaryInt;
    public final Object subject;

    public SpotOrderItemComposable(int i, int i2, SurveyData.Step.Question.QuestionData.QuestionSubType questionSubType, Answer answer, int i3) {
        this.variant = 1;
        this.primaryInt = i;
        this.secondaryInt = i2;
        this.subject = questionSubType;
        this.callback = answer;
        this.changedFlags = i3;
    }

    public SpotOrderItemComposable(SpotOrder spotOrder, int i, int i2, Function0 function0, int i3) {
        this.variant = 0;
        this.subject = spotOrder;
        this.primaryInt = i;
        this.secondaryInt = i2;
        this.callback = function0;
        this.changedFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // ORs 1 into the stored changed flags to force the row to recompose; the Int
                // argument is unboxed and otherwise ignored.
                SpotPageKt.orderItem((SpotOrder) this.subject, this.primaryInt, this.secondaryInt, (Function0) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                // Returns the result of NumericRatingQuestionKt.b directly rather than Unit,
                // passing the stored flags as given and the Int argument unboxed as its last
                // value.
                return NumericRatingQuestionKt.b(this.primaryInt, this.secondaryInt, (SurveyData.Step.Question.QuestionData.QuestionSubType) this.subject, (Answer) this.callback, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
