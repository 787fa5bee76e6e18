/*
 * Shows a bottom-sheet dialog for picking a futures leverage from a fixed list of level strings.
 * The dialog keeps its own selected level, seeded from curLeverage. The user changes it with the
 * minus/plus steppers or with LeverageSlider, which draws the levels as evenly spaced dots and
 * maps taps and drags back to a level through stateSetter. The maximum shown below the slider is
 * looked up in the collected view state's market limits for the selected leverage. The choice
 * reaches the listener only when confirm is pressed, just before the dialog is dismissed.
 */
package com.solsalio.allin.ui.dialog.trades.futures

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.dialog.IBottomSheetDialog
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.hintTextStyle
import com.solsalio.allin.ui.theme.inputShape
import com.solsalio.allin.ui.theme.stepperTextStyle
import com.solsalio.allin.ui.theme.tipsShape
import com.solsalio.allin.ui.theme.tipsTextStyle
import com.solsalio.allin.ui.theme.titleTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppTextField
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.clickableWithoutRipple
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.localizedFormat
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Holds no selection of its own: the highlighted position comes from where currentLeverage sits in
 * levels, and gestures only report a level string through stateSetter, so the caller must pass the
 * new value back in for the drawing to move.
 */
@Composable
fun LeverageSlider(
    currentLeverage: String,
    stateSetter: (String) -> Unit,
    levels: List<String>,
    modifier: Modifier = Modifier,
    strokeWidth: Dp = 2.dp,
    trackHeight: Dp = 5.dp,
    thumbRadius: Dp = 8.dp,
    trackColor: Color = AppTheme.colors.sliderTrack,
    activeColor: Color = AppTheme.colors.sliderActive
) {
    // Converted once with the current density and used as the radius of every level dot in the
    // Canvas below.
    val trackHeightPx = with(LocalDensity.current) { trackHeight.toPx() }
    var trackWidthPx by remember { mutableStateOf(0f) }
    var sliderWidthInDp by remember { mutableStateOf(0.dp) }

    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // Picks the highest level whose position is at or before the touch, so it
                    // rounds down rather than to the nearest level. With five levels at 0, 0.25,
                    // 0.5, 0.75 and 1, a tap at 0.6 of the width selects index 2. Index 0 always
                    // matches, so a level is found whenever levels is not empty.
                    detectTapGestures(onPress = { offset ->
                        // Highest level whose position lies at or before the touch point
                        val tappedLevel = (offset.x / size.width).toDouble().coerceIn(0.0..1.0).let { normalized ->
                            levels.reversed().firstOrNull { normalized >= levels.indexOf(it) / (levels.size - 1f).coerceAtLeast(1f) }
                        }
                        tappedLevel?.let(stateSetter)
                    })
                }.pointerInput(Unit) {
                    // Uses the same round-down mapping as the tap handler. onDrag fires on every
                    // pointer move, so stateSetter can be called many times in a row with the same
                    // level while the finger stays between two dots.
                    detectDragGestures(
                        onDragStart = {},
                        onDragEnd = {},
                        onDragCancel = {},
                        onDrag = { change, _ ->
                            val draggedLevel = (change.position.x / size.width).toDouble().coerceIn(0.0..1.0).let { normalized ->
                                levels.reversed().firstOrNull { normalized >= levels.indexOf(it) / (levels.size - 1f).coerceAtLeast(1f) }
                            }
                            draggedLevel?.let(stateSetter)
                        }
                    )
                },
            verticalArrangement = Arrangement.Center
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp),
            ) {
                trackWidthPx = size.width
                sliderWidthInDp = size.width.toDp()
                val centerY = size.height / 2
                // The step count is raised to at least 1 so a single-level list does not divide by
                // zero. In that case its one dot is drawn at x 0.
                val stepCount = (levels.size - 1).coerceAtLeast(1)
                // With a width of 400px, five levels and the current level at index 3, activeX is
                // 400 * 3 / 4 = 300. A current value missing from levels gives indexOf -1, which
                // is raised to 0, so the active line has zero length.
                val activeX = size.width * levels.indexOf(currentLeverage).coerceAtLeast(0) / stepCount
                drawLine(trackColor, Offset(0f, centerY), Offset(size.width, centerY), strokeWidth.toPx())
                drawLine(activeColor, Offset(0f, centerY), Offset(activeX, centerY), strokeWidth.toPx())
                levels.forEachIndexed { index, _ ->
                    val x = size.width * index / stepCount
                    // Dots at or left of activeX take the active color. In the 400px example the
                    // dots sit at 0, 100, 200, 300 and 400, so the first four are active and the
                    // last one is not.
                    drawCircle(if (x <= activeX) activeColor else trackColor, trackHeightPx, Offset(x, centerY))
                }
            }
        }
    }
}


/**
 * The listener is called only from the confirm button. Other paths that close the dialog, if any,
 * do not report a value.
 */
fun showFuturesLeverageBottomSheetDialog(
    context: Context,
    symbol: String?,
    curLeverage: String,
    levels: List<String>,
    viewState: StateFlow<FuturesViewModel.ViewState>,
    listener: (String) -> Unit
) {
    IBottomSheetDialog(
        context,
        content = { dialog ->

            val state by viewState.collectAsStateWithLifecycle()
            val curLeverageState = remember { mutableStateOf(curLeverage) }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
            ) {
                Text(text = "futures_leverage_dialog_text_title".localizedFormat(symbol), modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 14.dp), style = titleTextStyle().copy(fontSize = 16.sp))
                HeightSpacer(24.dp)

                // Disabled and given an empty onValueChange, so it only displays the level with an
                // X suffix. The value changes only through the steppers and the slider.
                AppTextField(
                    value = "${curLeverageState.value}X",
                    onValueChange = {},
                    enabled = false,
                    textStyle = titleTextStyle().copy(fontSize = 18.sp, textAlign = TextAlign.Center),
                    contentAlignment = Alignment.Center,
                    decoration = {
                        Text(
                            text = "-",
                            modifier = Modifier
                                .clickableWithoutRipple {
                                    // indexOf returns -1 when the value is not in levels, and the
                                    // first level has nothing below it, so in both cases a press
                                    // does nothing.
                                    val index = levels.indexOf(curLeverageState.value)
                                    if (index > 0) curLeverageState.value = levels[index - 1]
                                }
                                .padding(10.dp),
                            style = stepperTextStyle().copy(fontSize = 16.sp)
                        )
                    },
                    trailing = {
                        Text(
                            text = "+",
                            modifier = Modifier
                                .clickableWithoutRipple {
                                    val index = levels.indexOf(curLeverageState.value)
                                    // The check stops at the last level and also ignores presses
                                    // when the current value is not found in levels.
                                    if (index >= 0 && index < levels.size - 1) curLeverageState.value = levels[index + 1]
                                }
                                .padding(10.dp),
                            style = stepperTextStyle().copy(fontSize = 16.sp)
                        )
                    },
                    contentPadding = 6.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(AppTheme.colors.inputBackground, inputShape)
                )
                HeightSpacer(12.dp)

                // The slider writes into the same state the steppers use, so the text field and
                // the slider always show the same level.
                LeverageSlider(currentLeverage = curLeverageState.value,
                    stateSetter = { curLeverageState.value = it },
                    levels = levels,
                    modifier = Modifier.fillMaxWidth()
                )
                HeightSpacer(32.dp)

                // Levels must be plain integer strings, because the selected one is converted with
                // toInt on every recomposition.
                val leverage = curLeverageState.value.toInt()
                Text(
                    text = "futures_leverage_dialog_text_max".localizedFormat(state.marketConfig?.limits?.firstOrNull {
                        it[1].toInt() == leverage
                    }?.firstOrNull() ?: "0.0", state.marketConfig?.money),
                    style = hintTextStyle().copy(fontSize = 12.sp)
                )

                HeightSpacer(16.dp)
                Text(
                    text = "futures_leverage_dialog_text_tips".localized(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.tipsBackground, tipsShape)
                        .padding(8.dp),
                    style = tipsTextStyle().copy(fontSize = 14.sp, lineHeight = 18.sp)
                )
                HeightSpacer(24.dp)
                // Hands the selected level to the listener first, then dismisses the dialog.
                AppButton(
                    text = "common_confirm".localized(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 59.dp),
                    onClick = {
                        listener(curLeverageState.value)
                        dialog.dismiss()
                    }
                )
            }
        }).show()
}
