@file:JvmName("SpacerKt")

package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Takes all leftover row width, split with other weighted children, pushing later items to the
 * end.
 */
@Composable
fun RowScope.WeightedRowSpacer() = Spacer(modifier = Modifier.weight(1f, fill = true))

@Composable
fun ColumnScope.FillColumnSpacer() = Spacer(modifier = Modifier.weight(1f))

/**
 * e.g. 8.dp leaves 8 dp of room.
 */
@Composable
fun WidthSpacer(width: Dp) = Spacer(modifier = Modifier.width(width))

@Composable
fun HeightSpacer(height: Dp) = Spacer(modifier = Modifier.height(height))
