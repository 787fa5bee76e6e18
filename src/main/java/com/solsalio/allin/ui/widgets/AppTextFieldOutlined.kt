package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * An [AppTextFieldSimple] whose frame comes from the caller's modifier. [textStyle] draws the
 * placeholder and [onTextStyle] the typed text. An edit reaches [onValueChange] only when
 * [inputFilter] accepts the new text. [inputType] 3 is an amount and opens the decimal keypad;
 * any other value the text keyboard. The trailing content sits [iconSpacing] after the text.
 */
@Composable
fun AppTextFieldOutlined(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    inputType: Int = 0,
    placeholder: String = "",
    textStyle: TextStyle,
    onTextStyle: TextStyle = textStyle,
    trailingIcon: (@Composable () -> Unit)? = null,
    iconSpacing: Dp = 0.dp,
    inputFilter: (String) -> Boolean = { true },
) {
    AppTextFieldSimple(
        value = value,
        onValueChange = { if (inputFilter(it)) onValueChange(it) },
        modifier = modifier,
        keyboardType = if (inputType == 3) KeyboardType.Decimal else KeyboardType.Text,
        placeholder = placeholder,
        placeholderStyle = textStyle,
        textStyle = onTextStyle,
        trailingIcon = trailingIcon?.let { trailing ->
            {
                Spacer(Modifier.width(iconSpacing))
                trailing()
            }
        },
    )
}
