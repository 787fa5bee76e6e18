/*
 * Validates a text-field edit before storing it in state, with rules chosen by type and the shared
 * selectedType. Types 0 and 1 share the same branches and differ only in whether a minus sign is
 * refused when selectedType is 2. Any other type accepts numeric or empty text and resets
 * selectedType to -1. Rejected edits leave state unchanged.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import androidx.compose.runtime.MutableState
import com.solsalio.allin.utils.ext.digitCount
import com.solsalio.allin.utils.ext.isNumeric

class NumericInputFilter(
    private val maxLength: Int,
    private val selectedType: MutableState<Int>,
    private val state: MutableState<String>,
    private val type: Int
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (type) {
            0 -> {
                when(selectedType.value) {
                    1 -> {
                        when {
                            (!isNumeric(text,false) || text.contains("-")) -> {
                                // Non-numeric or minus-containing text is dropped, except that
                                // emptying the field clears the state.
                                if (text.isEmpty()) state.value = ""
                            }
                            // Accepted only while digitCount stays within maxLength; with
                            // maxLength 4, a text whose digitCount is 5 is ignored and the
                            // previous value stays.
                            selectedType.value == 1 && digitCount(text) <= maxLength -> state.value = text
                            selectedType.value == 2 && (isNumeric(text, false) && !text.contains("-") && digitCount(
                                        text
                                    ) <= maxLength || text.isEmpty()) -> state.value =
                                text
                        }
                    }
                    else -> {
                        when {
                            selectedType.value == 1 && digitCount(text) <= maxLength -> state.value = text
                            // For selectedType 2, empty text is always accepted so the field can
                            // be cleared; selectedType values other than 1 and 2 accept nothing.
                            selectedType.value == 2 && (isNumeric(text, false) && !text.contains("-") && digitCount(text) <= maxLength || text.isEmpty()) -> state.value = text
                        }
                    }
                }
            }
            1 -> {
                when(selectedType.value) {
                    1 -> {
                        when {
                            (!isNumeric(text,false) || text.contains("-")) -> {
                                if (text.isEmpty()) state.value = ""
                            }
                            selectedType.value == 1 && digitCount(text) <= maxLength -> state.value = text
                            selectedType.value == 2 && (isNumeric(text, false)&& digitCount(
                                        text
                                    ) <= maxLength || text.isEmpty()) -> state.value =
                                text
                        }
                    }
                    else -> {
                        when {
                            selectedType.value == 1 && digitCount(text) <= maxLength -> state.value = text
                            // Unlike type 0, a minus sign is not refused here, so text containing
                            // one passes whenever isNumeric accepts it.
                            selectedType.value == 2 && (isNumeric(text, false) && digitCount(text) <= maxLength || text.isEmpty()) -> state.value = text
                        }
                    }
                }
            }
            else -> {
                if (isNumeric(text, false) && digitCount(text) <= maxLength || text.isEmpty()) {
                    // Any accepted edit for other types sets selectedType to -1.
                    selectedType.value = -1
                    state.value= text
                }
            }
        }
    }
}
