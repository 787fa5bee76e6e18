/*
 * Renders a fixed-length code entry as a row of boxes. CodeTextField wraps a BasicTextField whose
 * decoration is replaced by CodeBoxes, so the real field only takes keystrokes and focus and draws
 * nothing itself. User edits are cut to maxLength and reported through onValueChange, and the
 * caller must pass the new string back as code before it shows. CodeBoxes draws one box per
 * position, picks each border from focus and error state, and blinks a cursor in the box at index
 * code.length.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme

/**
 * Used as a raw pixel width in drawRect's Size, not as dp.
 */
val CursorWidth = 2f

/**
 * 限长的基础输入框，同时展示几个数字的框框 ui 组件
 *
 * code: 验证码
 * modifier：修饰
 * enabled：是否激活
 * error：是否错误状态
 * maxLength：可以输入的最大长度
 * boxWidth：单个格子的宽度
 * boxHeight：单个格子的高度
 * spacing：格子之间的间距
 * placeholder：非空时，已输入的字符以它代替显示
 */
@Composable
fun CodeTextField(
    code: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    textColor: Color = Color.Unspecified,
    maxLength: Int = 6,
    boxWidth: Float,
    boxHeight: Float,
    spacing: Float,
    shape: Shape,
    backgroundColor: Color = Color.Unspecified,
    borderStroke: BorderStroke,
    focusedBorderStroke: BorderStroke = BorderStroke(1.dp, AppTheme.currentColors.borderFocus),
    errorBorderStroke: BorderStroke = BorderStroke(1.dp, AppTheme.currentColors.outline),
    enabled: Boolean = true,
    error: Boolean = false,
    textStyle: TextStyle,
    arrangement: Arrangement.HorizontalOrVertical,
    options: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    actions: KeyboardActions = KeyboardActions.Default,
    placeholder: String = "",
) {
    // Set from onFocusChanged and read by CodeBoxes to choose the highlighted border and whether
    // the cursor blinks.
    val focused = remember {mutableStateOf(false)}
    // Rebuilt on every recomposition with the selection collapsed at the end, so the caret always
    // follows the last character; for code "123" it is TextRange(3).
    val value = TextFieldValue(code, TextRange(code.length))
    // 输入框当前接受的内容，每次重组时与 code 同步
    val inputCode = remember { mutableStateOf(code) }
    // Without this sync a stale value could suppress real input: if inputCode held "1" and the
    // caller cleared code to "", typing "1" again would match the stale value and skip the
    // callback.
    inputCode.value = code
    //拦截用户的键盘输入: the text is cut to maxLength characters, and only text that changed after
    // that reaches onValueChange, so typing past the limit leaves the state and callback untouched.
    val inputHandler: (TextFieldValue) -> Unit = remember(onValueChange) {
        { newValue ->
            val input = newValue.text.take(maxLength)
            // The comparison also drops edits that leave the text unchanged, such as caret or
            // composition updates, so onValueChange fires only on real text changes.
            if (inputCode.value != input) {
                inputCode.value = input
                onValueChange(input)
            }
        }
    }
    // The decorationBox never calls its inner text lambda, so the field's own text and caret are
    // never drawn. The caller's modifier goes to the Row inside CodeBoxes, while the text field
    // itself gets only the focus modifier.
    BasicTextField(
        value = value,
        onValueChange = inputHandler,
        modifier = Modifier.onFocusChanged { focused.value = it.isFocused },
        enabled = enabled,
        readOnly = false,
        keyboardOptions = options,
        keyboardActions = actions,
        singleLine = true,
        cursorBrush = SolidColor(AppTheme.currentColors.primary),
        decorationBox =
            @Composable { _: @Composable () -> Unit ->
                CodeBoxes(
                    code = value.text,
                    modifier = modifier,
                    textColor = textColor,
                    focused = focused.value,
                    error = error,
                    maxLength = maxLength,
                    boxWidth = boxWidth,
                    boxHeight = boxHeight,
                    spacing = spacing,
                    shape = shape,
                    backgroundColor = backgroundColor,
                    borderStroke = borderStroke,
                    focusedBorderStroke = focusedBorderStroke,
                    errorBorderStroke = errorBorderStroke,
                    textStyle = textStyle,
                    cursorBrush = SolidColor(AppTheme.currentColors.primary),
                    arrangement = arrangement,
                    placeholder = placeholder
                )
            })
}


/**
 * Draws maxLength boxes, each showing the character at its own index. When code already has
 * maxLength characters, no index equals code.length, so no box gets the focused border or the
 * cursor.
 */
@Composable
fun CodeBoxes(
    code: String,
    modifier: Modifier,
    textColor: Color,
    focused: Boolean,
    error: Boolean,
    maxLength: Int,
    boxWidth: Float,
    boxHeight: Float,
    spacing: Float,
    shape: Shape,
    backgroundColor: Color,
    borderStroke: BorderStroke,
    focusedBorderStroke: BorderStroke,
    errorBorderStroke: BorderStroke = BorderStroke(1.dp, AppTheme.currentColors.outline),
    textStyle: TextStyle,
    cursorBrush: SolidColor,
    arrangement: Arrangement.HorizontalOrVertical,
    placeholder: String,
){
    Row(modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top){
        for (i in 0 until maxLength) {
            // Spacers go only between boxes, so maxLength 6 with spacing 8 adds five 8dp gaps, on
            // top of whatever the arrangement adds.
            if (spacing > 0 && i != 0){
                Spacer(Modifier.width(spacing.dp))
            }
            // For code "12" only box 2 is active, the first empty slot.
            val isInputActive = i == code.length
            // The background is painted in the shape before clipping, and the border is added
            // after it, so the stroke is drawn on the clipped box.
            val digitBackgroundModifier = Modifier
                .background(backgroundColor, shape)
                .clip(shape)
            // Focus on the active box outranks error, so in the error state the focused active box
            // still shows focusedBorderStroke while the others show errorBorderStroke.
            val stroke = if (focused && isInputActive){
                focusedBorderStroke
            }else if (error){
                errorBorderStroke
            }else{
                borderStroke
            }
            val digitModifier = digitBackgroundModifier
                .border(stroke, shape)
                .size(boxWidth.dp, boxHeight.dp)

            Box(
                modifier = digitModifier,
                contentAlignment = Alignment.Center,

            ){
                val digit = code.getOrNull(i)?.toString() ?: ""
                // With placeholder "•" and code "12", boxes 0 and 1 show "•" and the remaining
                // boxes stay blank.
                val content = if (placeholder.isNotEmpty() && digit.isNotEmpty()){
                    placeholder
                }else{
                    digit
                }
                // Each box keeps its own rect, filled from the Text layout's caret at offset 0. It
                // gives the cursor's position and the line height.
                var cursorRect by remember{mutableStateOf(Rect.Zero)}

                var blinkingCursorModifier: Modifier = Modifier
                // 只在获得焦点时的当前输入格里显示闪烁光标
                if (focused && isInputActive) {
                    // composed keeps the Animatable and LaunchedEffect tied to the active box
                    // only. When the active index moves, the old box drops them and the new box
                    // starts again at full alpha.
                    blinkingCursorModifier = blinkingCursorModifier.composed {
                        val alpha = remember { Animatable(1f) }

                        // An unspecified brush color returns a plain Modifier, so no cursor is
                        // drawn.
                        if (cursorBrush.value == Color.Unspecified) return@composed Modifier

                        LaunchedEffect(cursorBrush) {
                            alpha.animateTo(
                                targetValue = 0f,
                                animationSpec = infiniteRepeatable(
                                    animation = keyframes {
                                        // With a 1000 ms period, alpha holds 1 through 499 ms,
                                        // jumps to 0 at 500 and holds through 999, then repeats.
                                        // This gives a hard on/off blink rather than a fade.
                                        durationMillis = CursorAnimationDuration
                                        1f at 0
                                        1f at CursorVisibleDurationMillis - 1
                                        0f at CursorVisibleDurationMillis
                                        0f at CursorAnimationDuration - 1
                                    })
                            )
                        }
                        // Drawn behind the text at the start of this box's content. For an empty
                        // active box that is the start of the empty line, CursorWidth pixels wide
                        // and one line tall.
                        drawBehind {
                            drawRect(cursorBrush,
                                topLeft = cursorRect.topLeft,
                                size = Size(CursorWidth, cursorRect.height),
                                alpha = alpha.value)
                        }

                    }
                }
                Text(
                    content, modifier = blinkingCursorModifier,
                    color = textColor,
                    style = textStyle,
                    onTextLayout = { cursorRect = it.getCursorRect(0) }
                )

            }
        }
    }
}
/**
 * One full blink cycle in milliseconds; the visible half is derived from it below.
 */
private const val CursorAnimationDuration = 1000
private const val CursorVisibleDurationMillis = CursorAnimationDuration / 2
