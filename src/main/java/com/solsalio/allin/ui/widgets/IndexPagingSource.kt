/*
 * Adapts a suspend loader into a page-numbered Paging source and a flow of pages cached in the
 * caller's scope; the Pager's factory builds a fresh source each time paging refreshes.
 */
package com.solsalio.allin.ui.widgets

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class IndexPagingSource<T : Any>(
    private val loader: suspend (LoadParams<Int>) -> List<T>
) : PagingSource<Int, T>() {

    /**
     * Returning null makes a refresh start again from the first page instead of near the last
     * viewed position.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            val next = loader(params)
            // A missing key counts as page 1, so key 3 gives prevKey 2 and nextKey 4, page 1 has
            // no previous page, and an empty result ends forward paging.
            LoadResult.Page(
                data = next,
                prevKey = if ((params.key ?: 1) <= 1) null else (params.key ?: 1) - 1,
                nextKey = if (next.isEmpty()) null else (params.key ?: 1) + 1
            )
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    companion object {
        fun <T : Any> createPagingFlow(
            scope: CoroutineScope,
            loader: suspend (LoadParams<Int>) -> List<T>
        ): Flow<PagingData<T>> = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                IndexPagingSource(loader)
            }
        ).flow.cachedIn(scope)
    }
}
