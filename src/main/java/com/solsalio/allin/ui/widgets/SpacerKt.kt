@file:JvmName("SpacerKt")

package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Takes all leftover row width, split with other weighted children, pushing later items to the
 * end.
 */
@Composable
fun RowScope.WeightedRowSpacer() = Spacer(modifier = Modifier.weight(1f, fill = true))

@Composable
fun ColumnScope.FillColumnSpacer() = Spacer(modifier = Modifier.weight(1f))

/**
 * e.g. 8.dp leaves 8 dp of room. Some callers name the room `value` or `space`.
 */
@Composable
fun WidthSpacer(width: Dp = 0.dp, value: Dp? = null, space: Dp? = null) = Spacer(modifier = Modifier.width(value ?: space ?: width))

@Composable
fun HeightSpacer(height: Dp = 0.dp, value: Dp? = null, space: Dp? = null) = Spacer(modifier = Modifier.height(value ?: space ?: height))

/** The room given as a plain number of dp, e.g. 8f or 8. */
@Composable
fun WidthSpacer(width: Float = 0f, value: Float? = null, space: Float? = null) = WidthSpacer((value ?: space ?: width).dp)

@Composable
fun HeightSpacer(height: Float = 0f, value: Float? = null, space: Float? = null) = HeightSpacer((value ?: space ?: height).dp)

@Composable
fun WidthSpacer(width: Int) = WidthSpacer(width.dp)

@Composable
fun HeightSpacer(height: Int) = HeightSpacer(height.dp)

// The same spacers written on the room: `8.dp.HeightSpacer()`, `8f.WidthSpacer()`, `5f.H`, `8.dp.heightSpace`.
@Composable
fun Dp.WidthSpacer() = WidthSpacer(this)

@Composable
fun Dp.HeightSpacer() = HeightSpacer(this)

@Composable
fun Float.WidthSpacer() = WidthSpacer(this.dp)

@Composable
fun Float.HeightSpacer() = HeightSpacer(this.dp)

val Float.W: Unit @Composable get() = WidthSpacer(this.dp)
val Float.H: Unit @Composable get() = HeightSpacer(this.dp)
val Dp.widthSpace: Unit @Composable get() = WidthSpacer(this)
val Dp.heightSpace: Unit @Composable get() = HeightSpacer(this)

/** Room on both axes, for a spacer that may sit in a row or a column. */
@Composable
fun Dp.Spacer() = Spacer(modifier = Modifier.size(this))

// Other names callers use for these spacers.
@Composable
fun VerticalSpacer(dimens: Dp) = HeightSpacer(dimens)

@Composable
fun HorizontalSpacer(dimens: Dp) = WidthSpacer(dimens)

@Composable
fun SpacerHeight(height: Dp) = HeightSpacer(height)

@Composable
fun SpacerWidth(width: Dp) = WidthSpacer(width)

@Composable
fun VSpacer(height: Dp) = HeightSpacer(height)

@Composable
fun HSpacer(width: Dp) = WidthSpacer(width)

@Composable
fun RowScope.WeightSpacer() = WeightedRowSpacer()

@Composable
fun RowScope.SpacerWeight() = WeightedRowSpacer()

@Composable
fun RowScope.FillSpacer() = WeightedRowSpacer()
