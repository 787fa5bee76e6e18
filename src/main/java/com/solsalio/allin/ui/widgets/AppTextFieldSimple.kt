/*
 * Builds a text input on BasicTextField with optional leading and trailing slots, a placeholder
 * drawn under the typed text, and an error line after the field. The field keeps no text of its
 * own: every edit first clears any shown error through handleErrorMessage, then hands the text,
 * cut to maxLength, back to the caller, who must pass it in again as value. Focus wiring uses the
 * caller's requester or an internal one, and the keyboard action depends on whether a next
 * requester exists.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularTertiaryTextStyle

/**
 * A plain one-line input: no border and no copy below, unlike [AppTextField]. The caller's
 * modifier gives the background and padding; [spacing] rounds the corners. The hint shows while
 * the value is empty (callers name it `hint` or `placeholder`). Input past [maxLength] characters
 * is cut off. Next moves focus to [nextFocusRequester] when there is one; Done hides the keyboard.
 */
@Composable
fun AppTextFieldSimple(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester? = null,
    nextFocusRequester: FocusRequester? = null,
    hint: String = "",
    hintStyle: TextStyle = regularTertiaryTextStyle().copy(fontSize = 14.sp),
    textStyle: TextStyle = regularPrimaryTextStyle().copy(fontSize = 14.sp),
    placeholder: String = hint,
    placeholderStyle: TextStyle = hintStyle,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    spacing: Dp = 0.dp,
    maxLength: Int = Int.MAX_VALUE,
    onFocusChanged: (FocusState) -> Unit = {},
    // Horizontal padding inside the field, around the text and its icons.
    contentPadding: Dp = 0.dp,
    // Shown under the field while not empty; an edit hands "" to handleErrorMessage to clear it.
    errMessage: String = "",
    handleErrorMessage: (String) -> Unit = {},
) {
    // The keyboard controller from the composition local may be null, hence the safe call in
    // onDone.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Remembered so one requester survives recompositions; it is attached only when the caller
    // passes no focusRequester.
    val defaultFocusRequester = remember { FocusRequester() }
    // clip comes before the caller's modifier, so a background set there is drawn inside the
    // rounded corners. With maxLength 6, pasting "1234567890" hands "123456" to onValueChange.
    BasicTextField(
        value = value,
        onValueChange = {
            if (errMessage.isNotEmpty()) handleErrorMessage("")
            onValueChange(it.take(maxLength))
        },
        modifier = Modifier
            .clip(RoundedCornerShape(spacing))
            .then(modifier)
            .focusRequester(focusRequester ?: defaultFocusRequester)
            .onFocusChanged(onFocusChanged),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = if (nextFocusRequester != null) ImeAction.Next else ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                softwareKeyboardController?.hide()
                focusManager.clearFocus()
            },
            onNext = { nextFocusRequester?.requestFocus() }
        ),
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(AppTheme.currentColors().primary),
        decorationBox = { coreTextField ->
            Row(modifier = Modifier.padding(horizontal = contentPadding), verticalAlignment = Alignment.CenterVertically) {
                // The leading slot comes first, and the box after it takes all the width the icons
                // leave through weight(1f).
                leadingIcon?.invoke()
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn before coreTextField, so the cursor lies on top of
                    // it; it disappears with the first typed character.
                    if (value.isEmpty() && placeholder.isNotEmpty()) {
                        Text(text = placeholder, style = placeholderStyle)
                    }
                    // coreTextField draws the editable text and cursor; without this call nothing
                    // typed would show.
                    coreTextField()
                }
                // Trailing content follows the weighted box, so it stays at the end edge however
                // long the text is.
                trailingIcon?.invoke()
            }
        }
    )
    // The error line is a sibling emitted after the field, so where it lands depends on the
    // caller's layout.
    if (errMessage.isNotEmpty()) {
        // It reuses the placeholder style, recoloured to the theme's negative colour at 12sp.
        Text(text = errMessage, style = placeholderStyle.copy(color = AppTheme.currentColors().negative, fontSize = 12.sp))
    }
}
