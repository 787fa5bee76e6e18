/*
 * Holds two composable lambdas as singletons: one renders HomePage with all three arguments null,
 * and the other draws a string inside animated content as a single line that is cut with an
 * ellipsis.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnitKt
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle

object ComposableSingletonsHomePageKt {
    val homePageContent: @Composable () -> Unit = {
        HomePage(null, null, null)
    }

    val animatedTextContent: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        val style = semiBoldPrimaryTextStyle().copy(fontSize = TextUnitKt.c(12))
        Text(
            text,
            SizeKt.d(Modifier, 1.0F),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )
    }
}
