package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
 * width is in dp; e.g. 8f gives 8.dp.
 */
@Composable
fun WidthSpacer(width: Float) = Spacer(modifier = Modifier.width(width.dp))

@Composable
fun HeightSpacer(height: Float) = Spacer(modifier = Modifier.height(height.dp))
