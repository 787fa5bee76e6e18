/*
 * Renders one pager page. It maps the pager's page number onto a topic index and scales the card
 * by how far this page is from the current scroll position. A click hands the view state, nav
 * controller and index to FuturesDeferredAction. Until the topic list has entries, the page shows
 * a shimmer placeholder in place of TopicItem and clicks stay disabled.
 */
package com.solsalio.allin.ui.page.guess

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.futures.FuturesDeferredAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.largeMedium
import com.solsalio.allin.ui.widgets.ShimmerView
import com.solsalio.allin.utils.ext.enabledClick
import kotlin.math.abs

@OptIn(
    ExperimentalFoundationApi::class
)
@Composable
internal fun PagerScope.LayoutContentPage(
    page: Int,
    pagerState: PagerState,
    navController: NavHostController,
    viewState: MutableState<GuessViewModel.ViewState>,
    configState: MutableState<ConfigHelper.ViewState>,
    selectedState: MutableState<Boolean>
) {
    // With 4 topics, page 5002 gives realPage 2 and index 2, while page 4999 gives realPage -1,
    // which floorMod wraps to index 3.
    val realPage = page - 5000
    val index = if (viewState.value.topicList.isNotEmpty()) {
        Math.floorMod(realPage, viewState.value.topicList.size)
    } else {
        // With an empty list the index may be negative, but the enabled check below then turns
        // clicks off and the shimmer branch never reads it.
        realPage
    }

    // With current page 5000 at fraction 0.3, page 5001 gets an offset of 0.7, and the current
    // page itself gets 0.3.
    val pageOffset = abs((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction)

    // Keyed on the offset, so a new layer action is built each time scrolling changes this page's
    // distance.
    val scaleLayerAction = remember(key1 = pageOffset) {
        ScaleLayerAction(pageOffset)
    }

    val mod = Modifier
        .graphicsLayer(block = scaleLayerAction)
        .fillMaxSize()

    Card(
        modifier = mod.enabledClick(
            defSpaceTime = 2,
            onClick = remember(navController, viewState, index) {
                FuturesDeferredAction(
                    viewState,
                    navController,
                    index
                )
            },
            enabled = index >= 0 && viewState.value.topicList.size > index
        ),
        shape = largeMedium,
        backgroundColor = if (configState.value.isDarkTheme) {
            AppTheme.currentColors().darkCardBackground
        } else {
            AppTheme.currentColors().cardBackground
        }
    ) {
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize()
        ) {
            if (viewState.value.topicList.isNotEmpty()) {
                TopicItem(
                    selectedState = selectedState,
                    topicItem = viewState.value.topicList[index],
                )
            } else {
                ShimmerView(
                    height = maxHeight,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
