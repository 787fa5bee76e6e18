/*
 * Shows the guess rules as one localized block of text under a localized title, inside the app
 * scaffold.
 */
package com.solsalio.allin.ui.page.guess.rule

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.utils.ext.localized

/** The guess rules that the guess home's rule icon opens: a title and the rules text. */
@Composable
fun GuessRulePage() {
    // Both strings are looked up by key each time the page composes.
    AppScaffold(title = localized("guess_rule_text_title")) {
        // The padding comes after verticalScroll, so it belongs to the scrolled content and
        // scrolls away with the text instead of framing a fixed viewport.
        Text(
            text = localized("guess_rule_text_content"),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
        )
    }
}
