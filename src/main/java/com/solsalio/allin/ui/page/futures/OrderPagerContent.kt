/*
 * Draws one pager page as a fixed-height LazyColumn whose items come from an OrderItemLambda built
 * for that page. The outer ScrollState decides whether the inner list takes scroll gestures.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.ui.page.futures.FuturesViewModel.ViewState
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Holds the shared screen dependencies so each page only needs its index.
 */
class OrderPagerContent(
    private val scrollState: ScrollState,
    private val viewModel: FuturesViewModel,
    private val state: MutableState<ViewState>,
    private val context: Context,
    private val expandedState: MutableState<Boolean>,
    private val captureController: CaptureController,
    private val activity: FragmentActivity,
) {

    /**
     * Extension on PagerScope so a pager can use it as page content; page is the index being
     * composed.
     */
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // A fixed height keeps the LazyColumn bounded even when it sits under an outer scroll
        // container.
        val modifier = Modifier
            .fillMaxWidth()
            .height(700.dp)

        // Keyed on every input, so the content lambda is rebuilt only when the page or a
        // dependency changes, not on each recomposition.
        val content = remember(page, viewModel, state, context, expandedState, captureController, activity) {
            OrderItemLambda(page = page,
                viewModel = viewModel,
                context = context,
                state = state,
                captureController = captureController,
                activity = activity,
                expandedState = expandedState
            )
        }

        // The list only scrolls once the outer scroll has reached its end.
        LazyColumn(modifier = modifier,
            userScrollEnabled = scrollState.value == scrollState.maxValue,
            content = content
        )
    }
}
