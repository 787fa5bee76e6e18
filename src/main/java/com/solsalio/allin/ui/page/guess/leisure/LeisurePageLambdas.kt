/*
 * Holds composable item lambdas for a lazy list. One draws the project cover image, scaled to fill
 * the width, with ComingSoon layered over it; the other adds a fixed-height spacer.
 */
package com.solsalio.allin.ui.page.guess.leisure

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.solsalio.allin.R
import com.solsalio.allin.ui.widgets.HeightSpacer
import coil.compose.AsyncImage

object LeisurePageLambdas {
    val imageItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        Box {
            AsyncImage(
                model = R.mipmap.project_cover,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Declared after the image in the Box, so it is drawn on top of the cover.
            ComingSoon()
        }
    }

    val spacerItemLambda: @Composable (LazyItemScope.() -> Unit) = {
        HeightSpacer(50)
    }
}
