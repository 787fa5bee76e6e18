/*
 * Draws the shared empty-state and footer rows for Paging 3 lists, and adds paged items to a lazy
 * list scope. PagingFooter reads the load states of the LazyPagingItems it is given and chooses
 * EmptyState, FooterText or nothing, so it belongs after the rows that addPagingItems emits.
 * EmptyState and FooterText are plain layouts that hold no state; every decision comes from the
 * LazyPagingItems passed in.
 */
package com.solsalio.allin.ui.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.utils.ext._r

/**
 * Draws a centered column with a 98 dp image above one line of 12 sp text in the secondary color,
 * padded 30 dp at top and bottom.
 */
@Composable
fun EmptyState(
    text: String = "common_no_order_yet"._r,
    @DrawableRes imageRes: Int = R.drawable.common_ic_nodata,
    tips: String? = null,
    message: String? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.size(98.dp),
            contentScale = ContentScale.Crop
        )
        // The first non-null value wins, checked as tips, then message, then text; for example,
        // tips = null with message = "x" shows "x".
        Text(
            text = tips ?: message ?: text,
            modifier = Modifier.padding(top = 8.dp),
            color = AppTheme.currentColors.textSecondary,
            fontSize = 12.sp
        )
    }
}

/**
 * Draws a full-width row with 16 dp vertical padding that shows one centered line of 12 sp text in
 * the secondary text color.
 */
@Composable
fun FooterText(content: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = content,
            color = AppTheme.currentColors.textSecondary,
            fontSize = 12.sp
        )
    }
}

/**
 * Paging 列表通用的空状态与底部加载提示
 */
@Composable
fun PagingFooter(
    lazyPagingItems: LazyPagingItems<*>,
    showFooter: Boolean = true,
    @DrawableRes emptyImageRes: Int = R.drawable.common_ic_nodata,
    emptyText: String = "common_no_order_yet"._r,
    loadingText: String = "common_loading"._r,
    loadedText: String = "common_all_loaded"._r,
    @DrawableRes errorImageRes: Int = R.drawable.common_ic_nodata,
    errorText: String = "common_no_order_yet"._r,
    onRetry: () -> Unit = {}
) {
    val isLock = lazyPagingItems.loadState.refresh is LoadState.Loading
    // The branches are tried in order and at most one row is drawn. The empty states come first
    // and ignore showFooter: they apply when a refresh has finished or failed with zero items. The
    // append footers come after and need showFooter to be true. A refresh still loading with no
    // append activity draws nothing.
    if (lazyPagingItems.loadState.refresh is LoadState.NotLoading && lazyPagingItems.itemCount == 0) {
        EmptyState(emptyText, emptyImageRes)
    } else if (lazyPagingItems.loadState.refresh is LoadState.Error && lazyPagingItems.itemCount == 0) {
        EmptyState(errorText, errorImageRes)
    } else if (lazyPagingItems.loadState.append is LoadState.Loading && showFooter) {
        FooterText(content = loadingText)
    } else if (lazyPagingItems.loadState.append is LoadState.NotLoading && lazyPagingItems.loadState.append.endOfPaginationReached && showFooter && lazyPagingItems.itemCount > 0) {
        FooterText(content = loadedText)
    } else if (lazyPagingItems.loadState.append is LoadState.Error && showFooter) {
        FooterText(content = errorText)
    }
}
/**
 * Compares refresh with the LoadState.Loading object, so this is true only while the first page is
 * loading or reloading, not during appends.
 */
fun LazyPagingItems<*>.isLoading():Boolean{
    return loadState.refresh == LoadState.Loading
}

inline fun <T : Any> LazyListScope.addPagingItems(
    items: LazyPagingItems<T>,
    noinline itemContent: @Composable LazyItemScope.(T) -> Unit
) {
    // Reading items[index] tells the paging library which position is on screen, which can trigger
    // more page loads. A null slot, meaning a placeholder not yet loaded, renders nothing.
    items(
        count = items.itemCount,
        key = items.itemKey(),
        contentType = items.itemContentType()
    ) { index ->
        items[index]?.let { itemContent(it) }
    }
}

/** The same as [isLoading]: the first page is (re)loading. */
fun LazyPagingItems<*>.isRefresh(): Boolean = isLoading()

/** The lazy-list key of the footer item under a paged list. */
const val PAGING_FOOTER_KEY = "paging_footer"

/** [PagingFooter] written on the items, as in `items.PagingFooter()`. */
@Composable
fun LazyPagingItems<*>.PagingFooter() = PagingFooter(this)

/** [addPagingItems] under the name pages call it by: `items(pagingItems) { item -> … }`. */
fun <T : Any> LazyListScope.items(items: LazyPagingItems<T>, itemContent: @Composable LazyItemScope.(T) -> Unit) =
    addPagingItems(items, itemContent)
