/*
 * Draws text with its regex matches in a highlight style and reports which match was tapped. The
 * whole string gets the base style first. The match ranges are then layered on top, and the same
 * ranges, keyed by match order, are checked by the click handler.
 */
package com.solsalio.allin.ui.widgets

import android.text.SpannableString
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumFontFamily
import com.solsalio.allin.ui.theme.regularFontFamily
import java.util.regex.Pattern

@Composable
fun highlightMatches(
    text: String,
    regex: String,
    style: SpanStyle = SpanStyle(
        color = AppTheme.currentColors.normalTextColor(),
        fontSize = 14.sp,
        fontFamily = regularFontFamily
    ),
    highlightStyle: SpanStyle = SpanStyle(
        color = AppTheme.currentColors.highlightTextColor(),
        fontSize = 14.sp,
        fontFamily = mediumFontFamily,
        fontWeight = FontWeight.Medium
    ),
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    modifier: Modifier = Modifier,
    callback: (index: Int) -> Unit,
) {

    // This map is filled while the annotated string is built, so it is complete before any click
    // reads it. Keys are match positions counted from 0.
    val matchIndexMap = mutableMapOf<Int, IntRange>()

    val builder = buildAnnotatedString {
        withStyle(style = style) {
            append(text)
        }
        val spannableString = SpannableString.valueOf(text)

        val indexList = mutableListOf<IntRange>()
        val pattern = Pattern.compile(regex).matcher(spannableString)
        while (pattern.find()) {
            // The range's last value is the match's exclusive end. For "pay 10 and 20" with regex
            // \d+, this gives 4..6 and 11..13.
            indexList.add(pattern.start()..pattern.end())
        }

        indexList.forEachIndexed { i, intRange ->
            matchIndexMap[i] = intRange
            // addStyle treats end as exclusive, so passing last covers only the matched
            // characters. An empty match adds no visible style.
            addStyle(
                style = highlightStyle, start = intRange.first, end = intRange.last
            )
        }

    }


    // In the example, a tap at offset 5 calls back with 0, while offset 6 falls outside every
    // range. Empty matches are never reported.
    ClickableText(
        text = builder,
        modifier = modifier,
        style = TextStyle(
            textAlign = textAlign, lineHeight = lineHeight
        ),
        onClick = remember(matchIndexMap, callback) {
            { offset: Int ->
                // Reports the index of the match containing the clicked offset
                matchIndexMap.forEach { (index, range) ->
                    if (offset in range.first until range.last) callback(index)
                }
            }
        }
    )

}
