/*
 * Passes one argument on to onAction, with variant choosing how the argument is cast and where it
 * goes. Variant 0 hands a String straight to onAction and returns Unit. Variants 1 to 3 pass a
 * String, and variant 4 a List, to outside helpers together with onAction and return whatever the
 * helper returns. Any other variant treats the argument as a Throwable.
 */
package com.solsalio.allin.ui.widgets

import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.text.LongTextQuestionKt
import io.intercom.android.sdk.survey.ui.questiontype.text.ShortTextQuestionKt
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt

class QuestionActionHandler(
    private val onAction: (Any?) -> Any?,
    // Selects which of the handled call sites this instance serves.
    val variant: Int
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        when (this.variant) {
            0 -> {
                onAction(p1 as String)
                return Unit
            }

            1 -> {
                return SingleChoiceQuestionKt.b(p1 as String, onAction)
            }

            2 -> {
                return LongTextQuestionKt.e(p1 as String, onAction)
            }

            3 -> {
                return ShortTextQuestionKt.g(p1 as String, onAction)
            }

            4 -> {
                return MediaPickerButtonKt.f(p1 as List<*>, onAction)
            }

            else -> {
                // Builds a copy of the exception; the copy is kept only if its message still matches.
                val original = p1 as Throwable
                // A throw from onAction or a failed cast gives null. The copy is also kept when
                // its message equals the original's toString().
                return runCatching {
                    val copy = onAction(original) as Throwable
                    if (original.message != copy.message && copy.message != original.toString()) {
                        null
                    } else {
                        copy
                    }
                }.getOrNull()
            }
        }
    }
}
