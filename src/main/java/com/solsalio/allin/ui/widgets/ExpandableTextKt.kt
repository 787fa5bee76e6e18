/*
 * Shows a string that switches between a 150-character preview and the full text when tapped. A
 * remembered flag holds the state, and each tap flips it. The flip recomposes the widget and
 * rebuilds the annotated string, which ends in a more or hide label drawn in the theme highlight
 * color.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext.clickableNoRipple
import com.solsalio.allin.utils.ext.localized

@Composable
fun ExpandableText(
    text: String,
    style: TextStyle,
) {

    // The flag starts false, so the text first shows collapsed, and remember keeps it across
    // recompositions.
    var expanded by remember {
        mutableStateOf(false)
    }
    val extraPadding by animateFloatAsState(
        targetValue = if (expanded) 1f else 0f,
    )
    // Collapsed text shows only the first 150 characters
    val rawText = if (expanded) text else text.take(150)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val annotatedString = buildAnnotatedString {
            append(rawText)
            // For a 200-character text, the collapsed view shows 150 characters plus the more
            // label, and the expanded view shows all 200 plus the hide label. Text of exactly 150
            // characters gets no label.
            if (text.length > 150) {
                if (!expanded) {
                    withStyle(style = SpanStyle(color = AppTheme.colors.highlight)) {
                        append("common_more_".localized())
                    }
                } else {
                    withStyle(style = SpanStyle(color = AppTheme.colors.highlight)) {
                        append("common_hide".localized())
                    }
                }
            }
        }
        Text(
            text = annotatedString,
            style = style,
            modifier = Modifier.clickableNoRipple {
                // The whole text is the tap target, not only the label, and tapping short text
                // still flips the flag with no visible change.
                expanded = !expanded
            }
        )
    }
}
