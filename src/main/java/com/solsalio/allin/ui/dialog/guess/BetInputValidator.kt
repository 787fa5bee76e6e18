package com.solsalio.allin.ui.dialog.guess

import androidx.compose.runtime.MutableState
import com.solsalio.allin.utils.ext.isNumeric

/**
 * Takes what is typed into one of the convert dialog's two amount rows (0 the cost, 1 the amount
 * acquired; both show the same amount): digits with at most one decimal point, or nothing.
 */
class BetInputValidator(private val amount: MutableState<String>, private val row: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isEmpty() || isNumeric(text, false)) amount.value = text
    }
}
