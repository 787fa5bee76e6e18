/*
 * Lists the announcement titles held by the home view model, sorted by id, one text row each in a
 * padded, spaced lazy column. The page reads the shared view state and asks for a refresh when it
 * opens, so rows appear or change as that reload lands.
 */
package com.solsalio.allin.ui.page.home.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.utils.ext.localized
import org.koin.androidx.compose.koinViewModel

/** The announcements that the home notice bar cycles through, in the bar's order (by id). */
@Composable
fun NoticeDetailPage(viewModel: HomeViewModel = koinViewModel()) {
    // Collection pauses while the lifecycle is below started, so a page in the background takes no
    // updates.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    // Keyed on Unit, the refresh runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    // The sort runs on each recomposition; sortedBy is stable, so announcements with equal ids
    // keep their arrival order.
    val notices = state.announcements.sortedBy { it.id }.map { it.title }
    AppScaffold(title = localized("notice_text_title")) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // An empty list becomes one row with the default notice text, so the page never
            // renders blank.
            items(notices.ifEmpty { listOf(localized("home_text_notice")) }) { title ->
                Text(text = title, style = regularPrimaryTextStyle().copy(fontSize = 14.sp))
            }
        }
    }
}
