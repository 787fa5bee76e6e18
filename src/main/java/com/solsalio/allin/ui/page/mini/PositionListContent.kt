/*
 * Fills a lazy list with one item per pending position, each rendered by PositionItemContent with
 * the capture controller, context, activity, dialog state and view model. A header block built
 * from PositionHeaderContent is added after the items.
 */
package com.solsalio.allin.ui.page.mini

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.fragment.app.FragmentActivity
import dev.shreyaspatil.capturable.controller.CaptureController

class PositionListContent(
  val viewState: MutableState<MiniFuturesViewModel.ViewState>,
  val captureController: CaptureController,
  val context: Context,
  val activity: FragmentActivity,
  val dialogState: MutableState<Boolean>,
  val viewModel: MiniFuturesViewModel,
) : (LazyListScope) -> Unit {
  override operator fun invoke(lazyListScope: LazyListScope) {
    // The list is read once, so the item count, the content type and the item content all refer to
    // the same pendingPositionList.
    val positions = viewState.value.pendingPositionList
    val size = positions.size
    val contentType = PositionItemKey(positions)
    val itemContent =
      PositionItemContent(
        positions,
        captureController,
        context,
        activity,
        dialogState,
        viewModel,
      )
    // The item count and PositionItemKey come from the same list as the item content, so an index
    // never runs past what the content can render.
    lazyListScope.c(size, null, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
    val header = PositionHeaderContent(viewState)
    // The header lambda is registered after the items, with 3 passed as the final argument.
    LazyListScope.a(
      lazyListScope,
      ComposableLambdaImpl(-967767756, header, true),
      3,
    )
  }
}
