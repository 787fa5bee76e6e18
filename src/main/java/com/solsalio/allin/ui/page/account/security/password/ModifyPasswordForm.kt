/*
 * Compose pieces of the password form: a field label, a password field, an SMS code field and a
 * countdown button. Both fields delegate to the private FormTextField, which draws a 48dp
 * single-line BasicTextField on the input background with a placeholder and an optional trailing
 * slot. The callers choose the keyboard type, the IME action and the visual transformation. The
 * fields keep no state of their own: the value comes in and edits leave through onValueChange, so
 * the caller, such as ModifyPasswordViewModel, holds the text and any limits on it.
 */
package com.solsalio.allin.ui.page.account.security.password

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.semiBoldAccentTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldTertiaryTextStyle
import com.solsalio.allin.utils.ext.localized

/** The small label above a field of the form. */
@Composable
fun FormLabel(label: String, modifier: Modifier = Modifier) {
    // Tertiary semibold text at 12sp.
    Text(
        text = label,
        modifier = modifier,
        style = semiBoldTertiaryTextStyle().copy(fontSize = 12.sp)
    )
}

/** A password field: masked unless visible, with the eye that switches it at the end. */
@Composable
fun FormPasswordTextField(
    value: String,
    placeholder: String,
    visible: Boolean,
    onVisibleChange: () -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onNext: () -> Unit = {},
) {
    // Uses the password keyboard with a Next action that calls onNext. When visible is false,
    // PasswordVisualTransformation masks the characters on screen while value itself stays plain.
    FormTextField(
        value = value,
        placeholder = placeholder,
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Next,
        onIme = onNext,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        modifier = modifier,
    ) {
        // The eye goes into the trailing slot. Tapping it only calls onVisibleChange, so the
        // caller must flip visible itself for the icon and the masking to change.
        Icon(
            painter = painterResource(if (visible) R.drawable.ic_password_show else R.drawable.ic_password_hide),
            contentDescription = null,
            tint = AppTheme.currentColors.iconTint,
            modifier = Modifier
                .size(20.dp)
                .clickable(onClick = onVisibleChange)
        )
    }
}

/** The field for the code sent by SMS; Done submits the form. */
@Composable
fun FormPhoneCodeTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDone: () -> Unit = {},
) {
    // There is no placeholder and no length limit here. ModifyPasswordViewModel.setPhoneCode drops
    // values longer than six characters, so a seventh digit typed here never reaches the field.
    FormTextField(
        value = value,
        placeholder = "",
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done,
        onIme = onDone,
        visualTransformation = VisualTransformation.None,
        modifier = modifier,
    )
}

/**
 * "Get code" followed by the running countdown; it can be tapped only while no countdown runs.
 */
@Composable
fun CountdownButton(modifier: Modifier = Modifier, countdown: String, onClick: () -> Unit) {
    // Clicks are enabled only while countdown is empty. With countdown "(42" plus the seconds unit
    // plus ")", the text is the get-code label followed by that and nothing happens on tap. Once
    // the view model resets it to "", the button is tappable again.
    Box(
        modifier = modifier
            .height(48.dp)
            .clickable(enabled = countdown.isEmpty(), onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The accent style marks the tappable state and the secondary style the waiting one.
        Text(
            text = localized("common_get_code") + countdown,
            style = if (countdown.isEmpty()) semiBoldAccentTextStyle().copy(fontSize = 14.sp)
            else semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
    }
}

@Composable
private fun FormTextField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onIme: () -> Unit,
    visualTransformation: VisualTransformation,
    modifier: Modifier,
    trailing: @Composable () -> Unit = {},
) {
    // onNext and onDone both call onIme, and the keyboard offers only the imeAction passed in, so
    // each field gets one callback for its one key.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(AppTheme.currentColors.inputBackground, medium),
        singleLine = true,
        textStyle = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp),
        cursorBrush = SolidColor(AppTheme.currentColors.textPrimary),
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onNext = { onIme() }, onDone = { onIme() }),
        decorationBox = { inner ->
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width left after the 8dp gap and the trailing
                // content.
                Box(modifier = Modifier.weight(1f)) {
                    // The placeholder shows while the field is empty.
                    if (value.isEmpty()) {
                        // The check uses the raw value, so a masked password still hides the
                        // placeholder. The placeholder is drawn before inner, so the cursor sits
                        // on top of it.
                        Text(placeholder, style = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp))
                    }
                    // BasicTextField draws and edits its text only where the decoration box calls
                    // inner, so it must be called here.
                    inner()
                }
                // The 8dp gap is there even when trailing is empty, as in the code field.
                Box(modifier = Modifier.width(8.dp))
                trailing()
            }
        }
    )
}
