package com.solsalio.allin.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * The drawable [file] drawn at [width] by [height], untinted and without a content description.
 */
@Composable
fun IconImage(@DrawableRes file: Int, width: Dp, height: Dp, modifier: Modifier = Modifier) {
    Image(painter = painterResource(id = file), contentDescription = null, modifier = modifier.size(width, height))
}
