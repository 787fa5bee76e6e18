/*
 * Shows one route row with the measured round-trip time to the app's host, taken from
 * RoutingViewModel. A measurement starts once when the page enters composition and again on each
 * tap of the scan icon in the top bar. Each new ViewState recomposes the page. The raw ping string
 * is turned into two values: a colour band from its rounded number and a display text that tells
 * an unfinished run from a failed one.
 */
package com.solsalio.allin.ui.page.account.mine.setting.routing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.IconAction
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.formatStringRes
import com.solsalio.allin.utils.ext.hasContent
import com.solsalio.allin.utils.ext.stringRes
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel

@Composable
fun RoutingPage(viewModel: RoutingViewModel = koinViewModel()) {
    // The flow is collected only while the lifecycle is at least STARTED, so updates that arrive
    // while the page is hidden are picked up when it returns.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // With the constant Unit key, this effect runs once per entry into composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.runPing()
    }

    AppScaffold(
        title = stringRes("routing_text_title"),
        topBar = {
            IconAction(
                iconRes = R.drawable.ic_scan,
                tint = AppTheme.currentColors().iconTint,
                onClick = { viewModel.runPing() },
            )
        },
    ) {
        // An empty string, or one that hasContent rejects in non-strict mode, becomes null here.
        val ping: String? = if (state.ping.isNotEmpty()) {
            if (state.ping.hasContent(isStrictMode = false)) {
                state.ping
            } else null
        } else {
            null
        }
        // Null or non-numeric text maps to -1, which falls to the error colour. For example,
        // "23.4" rounds to 23 and gets the success colour, "150.7" rounds to 151 and gets the
        // warning colour, and anything above 320 gets the error colour.
        val rounded = ping?.toDoubleOrNull()?.roundToInt() ?: -1
        val pingColor = when (rounded) {
            in 0..90 -> AppTheme.currentColors().successColor
            in 91..320 -> AppTheme.currentColors().warningColor
            else -> AppTheme.currentColors().errorColor
        }
        // The ellipsis shows only before the first result arrives. runPing never clears ping, so a
        // rerun keeps showing the last value until the new one replaces it.
        val pingText = when {
            state.ping.isEmpty() -> "..."
            // Text equal to the localized failure string is shown as is. Any other value is read
            // as milliseconds, so "23.4" becomes "23ms"; one that is no number shows the failure text.
            state.ping == stringRes("common_failure") -> stringRes("common_failure")
            else -> state.ping.toDoubleOrNull()?.let { "${it.roundToInt()}ms" } ?: stringRes("common_failure")
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(height = 15)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The route number is fixed at "1".
                Text(
                    text = formatStringRes("routing_text_routing_", "1"),
                    style = regularPrimaryTextStyle().copy(fontSize = 14.sp),
                )
                WidthSpacer(width = 16f)
                Text(
                    text = pingText,
                    style = mediumPrimaryTextStyle().copy(
                        color = pingColor,
                        fontSize = 14.sp,
                    ),
                )
                WeightedRowSpacer()
                // With a null contentDescription, screen readers skip the arrow, and the row
                // itself has no click handler.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = AppTheme.currentColors().iconTint,
                )
            }
        }
    }
}
