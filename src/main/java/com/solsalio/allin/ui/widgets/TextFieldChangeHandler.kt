/*
 * Either applies a text field edit to shared state or passes that state and both callbacks to a
 * lazy list builder. The two public constructors differ only in parameter order, and that order
 * sets variant: text first gives 1, onTextChanged first gives 0.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt

public class TextFieldChangeHandler private constructor(
    // 0 handles text field changes, any other value builds a lazy list.
    val variant: Int,
    val text: MutableState<String>,
    val onTextChanged: (String) -> Unit,
    val textTransform: (String) -> String
) : Function1<Any, Any> {

    constructor(
        text: MutableState<String>,
        onTextChanged: (String) -> Unit,
        textTransform: (String) -> String
    ) : this(1, text, onTextChanged, textTransform)

    constructor(
        onTextChanged: (String) -> Unit,
        textTransform: (String) -> String,
        text: MutableState<String>
    ) : this(0, text, onTextChanged, textTransform)

    public override fun invoke(p1: Any): Any {
        if (this.variant != 0) {
            return HelpCenterCollectionDetailsScreenKt.c(
                this.text,
                this.onTextChanged,
                this.textTransform,
                (p1 as LazyListScope)
            )
        }
        // Only the plain text is used, and selection and composition are dropped. onTextChanged
        // sees the raw text, but text stores the transformed result, so an uppercasing transform
        // on "ab" reports "ab" and stores "AB".
        var value: String = (p1 as TextFieldValue).annotatedString.text
        this.onTextChanged.invoke(value)
        value = this.textTransform.invoke(value)
        this.text.value = value
        return Unit
    }
}
