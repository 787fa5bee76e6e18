/*
 * An immutable value that groups two radii, x and y coordinates, a fill flag and a color.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.ui.graphics.Color

data class Point (val radius: Float, val innerRadius: Float, val x: Float, val y: Float, val isFill: Boolean, val color: Color)
