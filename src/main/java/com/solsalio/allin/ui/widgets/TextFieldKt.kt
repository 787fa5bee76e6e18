/*
 * Compose input widgets built on BasicTextField, plus small helpers drawn beside or below them.
 * Both AppTextField overloads remember three pieces of state: whether the field has focus, whether
 * it has ever had focus, and a formatted copy of the text. From these they pick the border colour
 * and decide whether to show that copy as a caption once the user leaves the field. The caller
 * owns the text: edits go out through onValueChange, and the field shows only the value passed
 * back in. CodeTextField is a preset of the String overload with a numeric keyboard and an
 * optional Get Code action, while AddItemButton, CountryCodeButton and ItemTextFieldTips draw a
 * tappable label row and a flag-coloured checklist.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.utils.ext.debounceClick

/**
 * Field over a TextFieldValue, so the caller also controls selection and composition. The field
 * itself shows value as given; textFormatter only shapes the copy used for the border colour and
 * the caption under the field. spacing is the corner radius shared by the clip and the border, not
 * a gap.
 */
@Composable
fun AppTextField(
    value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, singleLine: Boolean = true, enabled: Boolean = true, focusRequester: FocusRequester?, nextFocusRequester: FocusRequester? = null, keyboardType: KeyboardType,
    visualTransformation: VisualTransformation = VisualTransformation.None, hint: String, hintStyle: TextStyle, textStyle: TextStyle, contentAlignment: Alignment = Alignment.CenterStart, leadIcon: @Composable () -> Unit = {}, tailIcon: @Composable () -> Unit = {}, spacing: Dp, modifier: Modifier, textFormatter: (String) -> String =  {
        it
    }
    ) {
    // Both are used only by the Done action, which hides the soft keyboard and then clears focus;
    // losing focus turns isFocused false and can reveal the caption.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Used only when focusRequester is null, so the focusRequester modifier always has a requester
    // to attach to.
    val defaultFocusRequester = remember { FocusRequester() }
    val isFocused = remember {
        mutableStateOf(false)
    }
    // Set to true on the first focus and never reset, so the coloured border and caption stay off
    // for a field the user has not visited, even if it starts with text.
    val everFocused = remember {
        mutableStateOf(false)
    }
    // Remembered without a key and written only from edits made in this field, so a new value set
    // by the caller without an edit is not reflected here until the next edit.
    val currentText = remember {
        mutableStateOf(textFormatter(value.text))
    }
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // Focus wins, so a focused field is primary even when empty. When unfocused, the secondary
        // colour needs both formatted text and a past focus; for example, a prefilled field that
        // was never touched gets Color.Unspecified.
        val color = when {
            isFocused.value -> AppTheme.currentColors().primary
            else -> {
                if (currentText.value.isNotEmpty() && everFocused.value) {
                     AppTheme.currentColors().textSecondary
                } else {
                    Color.Unspecified
                }
            }
        }
        // Order matters here. Clip and border come before the caller's modifier, so any padding in
        // it falls inside the border and any background is cut to the rounded corners.
        BasicTextField(
            value = value,
            onValueChange = { next ->
                currentText.value = textFormatter(next.text)
                onValueChange(next)
            },
            modifier = Modifier
                .clip(RoundedCornerShape(spacing))
                .border(1.dp,color, RoundedCornerShape(spacing))
                .then(modifier)
                .focusRequester(focusRequester?:defaultFocusRequester)
                .onFocusChanged {
                    // isFocused follows every change both ways, while everFocused only ever moves
                    // from false to true.
                    isFocused.value = it.isFocused
                    if (it.isFocused) everFocused.value = true
                },
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                // Next while another field follows, Done on the last one
                imeAction = if (nextFocusRequester != null) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    softwareKeyboardController?.hide()
                    focusManager.clearFocus()
                },
                onNext = {
                    nextFocusRequester?.requestFocus()
                }
            ),
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(AppTheme.currentColors().primary),
            decorationBox = { coreTextField ->
                Box(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        leadIcon()

                        // Zero width plus weight lets the icons keep their measured width while
                        // this box takes whatever width is left.
                        Box(
                            modifier = Modifier.width(0.dp).weight(1f, fill = true),
                            contentAlignment = contentAlignment
                        ) {
                            // The hint tests the raw value, not the formatted copy. It is drawn
                            // beneath the core field in the same box and disappears once a
                            // character is in the value.
                            if (value.text.isEmpty() && hint.isNotEmpty()) {
                                Text(
                                    text = hint,
                                    style = hintStyle
                                )
                            }
                            SelectionContainer {
                                coreTextField()
                            }
                        }

                        tailIcon()
                    }
                }
            }
        )

        // The caption appears only after the user has focused and then left a non-empty field, and
        // hides again on refocus. It shows the formatted copy. For example, a formatter adding
        // thousands separators gives a caption of 12,000 while the field still holds 12000.
        AnimatedVisibility(currentText.value.isNotEmpty() && !isFocused.value && everFocused.value) {
            Column(verticalArrangement = Arrangement.Top) {
                5f.H
                Text(
                    text = currentText.value,
                    style = hintStyle.copy(color = AppTheme.currentColors().textSecondary)
                )
            }
        }
    }
}

/**
 * String overload with wider defaults. hint and hintStyle default to placeholder and
 * placeholderStyle, and trailing defaults to footer, so a caller passing only footer gets it in
 * the trailing slot. modifierTrailing styles the outer Column holding the field, caption and error
 * line; modifier styles the field itself.
 */
@Composable
fun AppTextField(
    value: String, onValueChange: (String) -> Unit,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    focusRequester: FocusRequester? = null,
    nextFocusRequester: FocusRequester? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: String = "", placeholderStyle: TextStyle = regularSecondaryTextStyle().copy(fontSize = 16.sp), textStyle: TextStyle = regularPrimaryTextStyle().copy(fontSize = 16.sp),
    showBorder: Boolean = true,
    contentAlignment: Alignment = Alignment.CenterStart,
    decoration: @Composable () -> Unit = {},
    footer: @Composable () -> Unit = {}, hint: String = placeholder, hintStyle: TextStyle = placeholderStyle, trailingSpacing: Dp = 0.dp, trailing: @Composable () -> Unit = footer,
    spacing: Dp = 0.dp,
    modifier: Modifier = Modifier, modifierTrailing:Modifier = Modifier,suffix:String = "",
    formatter: (String) -> String =  {
        it
    },
    // Horizontal padding inside the field, around the text and its decoration and trailing content.
    contentPadding: Dp = 0.dp,
    // Shown under the field in the negative colour while not empty.
    errorTooltip: String = "",
    // An edit reaches onValueChange only when this accepts the new text.
    inputFilter: (String) -> Boolean = { true },
    ) {

    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val defaultFocusRequester = remember { FocusRequester() }
    val isFocused = remember {
        mutableStateOf(false)
    }
    val everFocused = remember {
        mutableStateOf(false)
    }
    // Starts from formatter(value) and is then kept in step by the effect below, not by
    // onValueChange.
    val currentText = remember {
        mutableStateOf(formatter(value))
    }
    // Restarts whenever value or suffix changes, so text replaced by the caller also reaches the
    // caption. suffix serves only as a key: changing it re-runs formatter on the same value. A new
    // formatter alone does not trigger it. The write lands after the composition that brought the
    // new value.
    LaunchedEffect(value,suffix) {
        currentText.value = formatter(value)
    }
    Column(
        modifier = modifierTrailing,
        verticalArrangement = Arrangement.Top,
    ) {
        // showBorder false is checked first, so such a field never gets the primary border even
        // while focused. The filled colour here is textTertiary, unlike textSecondary in the
        // TextFieldValue overload.
        val color = when {
            !showBorder -> Color.Unspecified
            isFocused.value -> AppTheme.currentColors().primary
            currentText.value.isNotEmpty() && everFocused.value -> AppTheme.currentColors().textTertiary
            else -> Color.Unspecified
        }
        // A rejected edit never reaches the caller, and because value is controlled, the field
        // keeps showing the previous text. For example, a filter of it.length <= 6 makes a seventh
        // typed digit vanish.
        BasicTextField(
            value = value,
            onValueChange = { if (inputFilter(it)) onValueChange(it) },
            modifier = Modifier
                .clip(RoundedCornerShape(spacing))
                .border(1.dp,color, RoundedCornerShape(spacing))
                .then(modifier)
                .focusRequester(focusRequester?:defaultFocusRequester)
                .onFocusChanged {
                    // Focus handling matches the other overload; clearing focus from Done also
                    // counts as leaving the field for the caption.
                    isFocused.value = it.isFocused
                    if (it.isFocused) everFocused.value = true
                },
            enabled = enabled,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                // Next while another field follows, Done on the last one
                imeAction = if (nextFocusRequester != null) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    softwareKeyboardController?.hide()
                    focusManager.clearFocus()
                },
                onNext = {
                    nextFocusRequester?.requestFocus()
                }
            ),
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(AppTheme.currentColors().primary),
            decorationBox = { coreTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = contentPadding),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    decoration()

                    // Unlike the other overload there is no zero width here; weight alone shares
                    // the row with decoration, the spacer and trailing.
                    Box(
                        modifier = Modifier.weight(1f, fill = true),
                        contentAlignment = contentAlignment
                    ) {
                        if (value.isEmpty() && hint.isNotEmpty()) {
                            Text(
                                text = hint,
                                style = hintStyle
                            )
                        }
                        SelectionContainer {
                            coreTextField()
                        }
                    }

                    // The spacer is laid out even when trailing draws nothing, so a non-zero
                    // trailingSpacing still narrows the text area.
                    Spacer(Modifier.width(trailingSpacing)); trailing()
                }
            }
        )
        // Same showing rule as the other overload, but currentText here follows value through the
        // effect above.
        AnimatedVisibility(currentText.value.isNotEmpty() && !isFocused.value && everFocused.value) {
            Column(verticalArrangement = Arrangement.Top) {
                5f.H
                Text(
                    text = currentText.value,
                    style = hintStyle.copy(color = AppTheme.currentColors().textSecondary)
                )
            }
        }
        // Placed after the caption, so when both show, the error line is lowest. It is drawn with
        // hintStyle at 12sp.
        if (errorTooltip.isNotEmpty()) {
            5f.H
            Text(text = errorTooltip, style = hintStyle.copy(color = AppTheme.currentColors().negative, fontSize = 12.sp))
        }
    }
}

/**
 * Numeric code field. The Get Code action only exists when onDoneClick is non-null.
 */
@Composable
fun CodeTextField(text: String, onTextChange: (String) -> Unit, hint: String, showClear: Boolean, sendText: String, focusRequester: FocusRequester, nextFocusRequester: FocusRequester? = null, onDoneClick: (()->Unit)? = null) {
    // footer is forwarded as trailing, so the Get Code label sits at the right end of the 48dp
    // row. An 8dp spacing rounds the clip and border. The caller modifier is applied inside them,
    // so the input background fills the rounded shape and the 16dp padding keeps the text off the
    // edge. With nextFocusRequester null the keyboard offers Done.
    AppTextField(
        value = text,
        onValueChange = onTextChange,
        focusRequester = focusRequester,
        nextFocusRequester = nextFocusRequester,
        keyboardType = KeyboardType.Number,
        placeholder = hint,
        footer = {
            if (onDoneClick != null) {
                16f.H
                // sendText is appended to the label. The action is clickable and primary-coloured
                // only when showClear is true and sendText is empty. Any non-empty sendText greys it
                // out and blocks clicks, even with showClear true.
                Text("Get Code$sendText", style = semiBoldPrimaryTextStyle().copy(
                    color = if (showClear && sendText.isEmpty()) AppTheme.currentColors().primary else AppTheme.currentColors().textTertiary,fontSize = 14.sp
                ),modifier = Modifier.debounceClick({ onDoneClick() },showClear && sendText.isEmpty()))
            }
        },
        spacing = 8.dp,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(AppTheme.currentColors().inputBackground, medium)
            .padding(horizontal = 16.dp)
    )
}

/**
 * Tappable row with a plus-prefixed label, an arrow and a thin vertical bar; the whole row takes
 * the debounced click.
 */
@Composable
fun AddItemButton(text: String, onClick:() -> Unit) {
    Row(
        modifier = Modifier
            .debounceClick({ onClick() }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "+$text", style = regularPrimaryTextStyle().copy(fontSize = 16.sp)
        )
        4f.W
        // A null contentDescription marks the arrow as decorative for accessibility services.
        Icon(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null,tint = AppTheme.currentColors().iconTint)
        8f.W
        // A 1dp by 18dp bar in the divider colour, drawn after the arrow and before the trailing
        // gap.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .height(18.dp)
                .background(AppTheme.currentColors().divider, shape = RectangleShape)
        )
        10f.W
    }
}

/**
 * Checklist card. Each pair's first value picks the colour of both the dot and the text, primary
 * when true and textTertiary when false; the second value is the line's text.
 */
@Composable
fun ItemTextFieldTips(tips: List<Pair<Boolean,String>>,modifier: Modifier) {
    Surface(
        modifier = modifier,
        shape = medium,
        color = AppTheme.currentColors().cardBackground
    ) {
        // Rows are spaced 10dp apart, so three tips give two 10dp gaps. An empty list still draws
        // the card with its 12dp top and bottom padding, 24dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            tips.forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // An 8dp circle in the same colour as the text, so the row reads as met or
                    // unmet at a glance.
                    Spacer(
                        modifier = Modifier
                            .size(8.dp)
                            .background(
                                color = if (item.first) AppTheme.currentColors().primary else  AppTheme.currentColors().textTertiary,
                                shape = CircleShape
                            )
                    )
                    10f.W
                    Text(
                        text = item.second, style = mediumPrimaryTextStyle().copy(
                            color = if (item.first) AppTheme.currentColors().primary else  AppTheme.currentColors().textTertiary,
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
    }
}

/** The country calling-code picker in front of a phone field: [AddItemButton] with the code. */
@Composable
fun CountryCodeButton(code: String, onClick: () -> Unit) = AddItemButton(code, onClick)
