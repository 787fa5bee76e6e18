/*
 * Draws Compose sliders whose track is a row of evenly spaced ring markers on a 14 dp canvas: one
 * snaps to the entries of an integer list, and two move continuously, one over 0 to a maximum and
 * one over 0 to 1. Tap and drag detectors turn the touch x position into a value and pass it to
 * the caller's callback; each slider draws from the value parameter it is given, so it only moves
 * when the caller passes the new value back. The continuous sliders save the thumb's x offset in
 * dp while drawing, and a percentage bubble uses that offset while a press or drag is in progress.
 * drawPoints draws each marker, and the PointSlider overloads forward to the sliders.
 */
package com.solsalio.allin.ui.widgets

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext.isLoggedIn
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Draws one marker per list entry and fills every marker up to the entry whose string form equals
 * value. For example, with list [1, 5, 10], value "5" and a width of 300 px, the markers sit at 0,
 * 150 and 300 px, and the first two are filled.
 */
@Composable
fun MiniLeverageSlider(
    value: String, onValueChange: (Int) -> Unit,
    list: List<Int>,
    modifier: Modifier = Modifier,
    pointRadius: Float = 4f,
    strokeWidth: Float = 5f,
    offsetBy: Float = 8f,
    color: Color = AppTheme.currentColors().primary,
    unSelectedTrackColor: Color = Color(0xFFEDEDED)
) {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }
    var px by remember { mutableStateOf(0f) }
    // Holds the selected marker's x position in dp, rewritten on every draw.
    val dp = remember { mutableStateOf(Dp(0f)) }

    // Index of the list entry whose point lies closest to the given x position
    fun getNearestIndex(tapX: Float, width: Int): Int {
        // Picks the index with the smallest distance between tapX and its marker position. For
        // example, with 3 entries, a width of 300 and tapX 200, the distances are 200, 50 and 100,
        // so index 1 wins. An empty list gives null, and the elvis operator turns that into 0.
        return list.indices.minByOrNull { index ->
            abs(tapX - index / (list.size - 1f) * width)
        } ?: 0
    }

    Box(modifier) {
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(list) {
                    // onPress fires when the finger goes down, so the value changes on touch
                    // rather than on release. getOrNull skips the callback when the list is empty.
                    detectTapGestures(
                        onPress = { offset ->
                            val snappedIndex = getNearestIndex(offset.x, size.width)
                            list.getOrNull(snappedIndex)?.let(onValueChange)
                        },
                    )
                }
                .pointerInput(list) {
                    // Every drag movement snaps to the nearest entry, so the callback can receive
                    // the same value many times during one drag.
                    detectDragGestures(
                        onDragStart = {
                        },
                        onDragEnd = {
                        },
                        onDragCancel = {
                        },
                        onDrag = { change, _ ->
                            val snappedIndex =
                                getNearestIndex(change.position.x, size.width)
                            list.getOrNull(snappedIndex)?.let(onValueChange)
                        }
                    )
                }
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
            ) {
                val centerY = size.height / 2
                // When value matches no entry this is -1: no marker is filled and the selected x
                // falls back to 0.
                val selectedIndex = list.indexOfFirst { it.toString() == value }
                val x = if (list.size > 1 && selectedIndex >= 0) {
                    selectedIndex / (list.size - 1f) * size.width
                } else {
                    0f
                }
                px = x
                dp.value = x.toDp()
                // Markers are spread from 0 to the full width. A single entry is drawn at x 0,
                // which avoids dividing by zero.
                list.indices.forEach { index ->
                    drawPoints(
                        strokeWidth.dp.toPx(),
                        pointRadius.dp.toPx(),
                        if (list.size > 1) index / (list.size - 1f) * size.width else 0f,
                        centerY,
                        index <= selectedIndex,
                        color
                    )
                }
            }
        }
    }

}


/**
 * value runs from 0 to maxValue, and the callback receives the touch fraction times maxValue. For
 * example, on a 400 px width, a tap at x 100 gives 0.25, and with maxValue 80 the callback gets
 * 20.
 */
@Composable
fun Slider(
    value: Double, onValueChange: (Double) -> Unit,
    maxValue: Double,
    modifier: Modifier = Modifier,
    pointRadius: Float = 2f,
    strokeWidth: Float = 6f,
    offsetBy: Float = 7f,
    color: Color = AppTheme.currentColors().primary
) {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }
    // Records the last touch fraction; drawing uses value instead.
    var fraction by remember { mutableStateOf(0.0) }
    var px by remember { mutableStateOf(0f) }
    val dp = remember { mutableStateOf(Dp(0f)) }
    // Only changes the bubble's alpha, so the hidden bubble still keeps its place in the layout.
    var show by remember { mutableStateOf(false) }
    Log.e("TAG", "Slider:" + value + " - " + maxValue + " ")
    Box(modifier) {
        // Subtracting 20 dp centres the 40 dp wide bubble over the thumb. The y offset lifts it by
        // 4 × offsetBy dp, which is 28 dp with the default.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = dp.value - 20.dp, y = (-4 * offsetBy).dp)
                .alpha(if (show) 1f else 0f),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_expand_history),
                contentDescription = null,
                modifier = Modifier.size(width = 40.dp, height = 25.dp),
                colorFilter = ColorFilter.tint(color)
            )
            // A maxValue of 0 shows 0% instead of dividing by zero. For example, value 20 with
            // maxValue 80 shows 25%.
            Text(
                text = "${if (maxValue == 0.0) 0 else (value / maxValue * 100).roundToInt()}%",
                modifier = Modifier.offset(y = 1.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(maxValue) {
                    detectTapGestures(
                        onPress = { offset ->
                            if (isLoggedIn()) {
                                val tapFraction =
                                    (offset.x / size.width).toDouble().coerceIn(0.0..1.0)
                                fraction = tapFraction
                                onValueChange.invoke(tapFraction * maxValue)
                            }
                            show = true
                        },
                        onTap = {
                            show = false
                        }
                    )
                }
                .pointerInput(maxValue) {
                    // The bubble is visible from drag start until the drag ends or is cancelled.
                    detectDragGestures(
                        onDragStart = {
                            show = true
                        },
                        onDragEnd = {
                            show = false
                        },
                        onDragCancel = {
                            show = false
                        },
                        onDrag = { change, _ ->
                            if (isLoggedIn()) {
                                val dragFraction =
                                    (change.position.x / size.width).toDouble().coerceIn(0.0..1.0)
                                fraction = dragFraction
                                onValueChange.invoke(dragFraction * maxValue)
                            }
                        }
                    )
                }
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
            ) {
                val centerY = size.height / 2
                // A value above maxValue pins the thumb at the right end, and a maxValue of 0
                // keeps it at the left.
                val progress =
                    if (maxValue == 0.0) 0f else (value / maxValue).toFloat().coerceIn(0f, 1f)
                val x = progress * size.width
                px = x
                // This saved offset is read by the bubble's offset modifier, so the bubble follows
                // the drawn thumb position.
                dp.value = x.toDp()
                // Five markers at 0, 25, 50, 75 and 100 % of the width; a marker is filled when it
                // lies at or left of the thumb. For example, width 400 and x 100 fill the markers
                // at 0 and 100.
                for (step in 0..4) {
                    val pointX = step / 4f * size.width
                    drawPoints(
                        strokeWidthPx,
                        pointRadius.dp.toPx(),
                        pointX,
                        centerY,
                        pointX <= x,
                        color
                    )
                }
            }
        }
    }

}

/**
 * Here value is itself a fraction from 0 to 1, and the callback receives the clamped touch
 * fraction without any scaling.
 */
@Composable
fun Slider(
    value: Double,
    onValueChange: (Double) -> Unit,
    modifier: Modifier = Modifier,
    pointRadius: Float = 2f,
    strokeWidth: Float = 6f,
    offsetBy: Float = 7f,
    color: Color = AppTheme.currentColors().primary
) {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }

    var px by remember { mutableStateOf(0f) }
    val dp = remember { mutableStateOf(Dp(0f)) }
    var show by remember { mutableStateOf(false) }
    Log.e("TAG", "Slider:" + value + " ")
    Box(modifier) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = dp.value - 20.dp, y = (-4 * offsetBy).dp)
                .alpha(if (show) 1f else 0f),
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_expand_history),
                contentDescription = null,
                modifier = Modifier.size(width = 40.dp, height = 25.dp),
                colorFilter = ColorFilter.tint(color)
            )
            // For example, a value of 0.375 is shown as 38%.
            Text(
                text = "${(100 * value).roundToInt()}%",
                modifier = Modifier.offset(y = 1.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress = { offset ->
                            if (isLoggedIn()) {
                                onValueChange.invoke(
                                    (offset.x / size.width).toDouble().coerceIn(0.0..1.0)
                                )
                            }
                            show = true
                        },
                        onTap = {
                            show = false
                        }
                    )
                }
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = {
                            show = true
                        },
                        onDragEnd = {
                            show = false
                        },
                        onDragCancel = {
                            show = false
                        },
                        onDrag = { change, _ ->
                            if (isLoggedIn()) {
                                onValueChange.invoke(
                                    (change.position.x / size.width).toDouble().coerceIn(0.0..1.0)
                                )
                            }
                        }
                    )
                }
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
            ) {
                val centerY = size.height / 2
                // A value outside 0..1 is clamped to an end. For example, 0.5 on a 400 px width
                // puts the thumb at 200.
                val x = value.toFloat().coerceIn(0f, 1f) * size.width
                px = x
                dp.value = x.toDp()
                for (step in 0..4) {
                    val pointX = step / 4f * size.width
                    drawPoints(
                        strokeWidthPx,
                        pointRadius.dp.toPx(),
                        pointX,
                        centerY,
                        pointX <= x,
                        color
                    )
                }
            }
        }
    }

}

/**
 * Draws a filled circle in the accent colour, or light grey when not selected, then a white circle
 * of innerRadius on top of it. This order leaves a ring whose thickness is radius minus
 * innerRadius, and swapping the two calls would cover the white centre.
 */
fun DrawScope.drawPoints(
    radius: Float,
    innerRadius: Float,
    x: Float,
    y: Float,
    selected: Boolean,
    color: Color
) {
    drawCircle(
        if (selected) color else Color(0xFFEDEDED),
        radius,
        Offset(x, y)
    )
    drawCircle(
        Color.White,
        innerRadius,
        Offset(x, y)
    )
}

/** [drawPoints] under the name the futures slider calls it by. */
fun DrawScope.drawSliderPoints(radius: Float, innerRadius: Float, x: Float, y: Float, isFill: Boolean, color: Color) =
    drawPoints(radius, innerRadius, x, y, isFill, color)

// PointSlider, as pages call the two sliders: a leverage slider snapping to the entries of
// pointList, and an amount slider from 0 to max.
@Composable
fun PointSlider(initialValue: String, onValueChangeFinished: (Int) -> Unit, pointList: List<Int>, modifier: Modifier = Modifier) =
    MiniLeverageSlider(initialValue, onValueChangeFinished, pointList, modifier)

/**
 * Forwards to the max-scaled Slider, so value runs from 0 to max and the callback receives the
 * touch fraction times max. The styling parameters take Slider's defaults.
 */
@Composable
fun PointSlider(value: Double, onValueChange: (Double) -> Unit, max: Double, modifier: Modifier = Modifier) =
    Slider(value, onValueChange, max, modifier)
