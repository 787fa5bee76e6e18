/*
 * Called with a LazyListScope, this fills the spot ticker list from the current ticker snapshot.
 * Kind 0 keeps tickers whose isMemeExt is false, and any other kind keeps those where it is true.
 * The ticker list is filtered by a case-insensitive match of searchText against each ticker's to
 * field. It then goes through four sorts in order: pair, transactions, last price, change. Each
 * sort is chosen by a MutableState holding -1 or 1, and any other value leaves the order as it is.
 * Because sortedWith is stable, the last active sort decides the order, and earlier ones only
 * break its ties.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.solsalio.allin.ui.helper.SpotHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Fills the spot ticker list: kind 0 shows regular tickers, any other kind the meme tickers.
 */
class SpotListBuilder(
    val pairSort: MutableState<Int>,
    val txnSort: MutableState<Int>,
    val priceSort: MutableState<Int>,
    val changeSort: MutableState<Int>,
    val spotViewState: MutableState<SpotHelper.ViewState>,
    val searchText: String,
    val toggle: MutableState<Boolean>,
    val sheet: BottomSheetDialog,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * All state values are read once during this call, so a later change takes effect only when
     * the builder is invoked again.
     */
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        when (kind) {
            0 -> {

                // The header receives the same four sort states that the sorting below reads.
                val header = MarketSortLambda(
                       pairSort = pairSort,
                       txnSort = txnSort,
                       priceSort = priceSort,
                       changeSort = changeSort
                )

                scope.d(ComposableLambdaImpl(-1948432339, header, true))

                // Only tickers with isMemeExt false stay in the regular list.
                val data = spotViewState.value.tickers.current().items.filter { !it.isMemeExt }

                // An empty searchText keeps every ticker; "btc" matches a to of "BTC/USDT".
                val items = data.filter { if(searchText.isNotEmpty()) it.to.contains(searchText, ignoreCase = true) else true }.let { list ->

                    val items = when(pairSort.value){
                        -1 -> list.sortedWith(MarketPairDescending())
                        // For pair, -1 selects the descending comparator, while for transactions,
                        // price and change, -1 selects the ascending one.
                        1 -> list.sortedWith(MarketPairAscending())
                        else -> list
                    }

                    // Example: with txnSort 1 and changeSort -1, rows end up ordered by change
                    // ascending, and rows with equal change keep their transaction order.
                    val items2 = when(txnSort.value){
                        -1 -> items.sortedWith(MarketTxnAscending())
                        1 -> items.sortedWith(MarketTxnDescending())
                        else -> items
                    }

                    val items3 = when(priceSort.value){
                        -1 -> items2.sortedWith(MarketLastPriceAscending())
                        1 -> items2.sortedWith(MarketLastPriceDescending())
                        else -> items2
                    }

                     // This when is the last expression of let, so its result becomes items.
                     when(changeSort.value){
                        -1 -> items3.sortedWith(MarketChangeAscending())
                        1 -> items3.sortedWith(MarketChangeDescending())
                        else -> items3
                    }
                }

                // The item count and the MarketItemsFirst argument both come from the same
                // filtered and sorted items, and each row's content also receives toggle and
                // sheet.
                scope.items(
                    items.size,
                    null,
                    MarketItemsFirst( items ),
                    ComposableLambdaImpl(-632812321, MarketItemsSecond( items, toggle, sheet ), true)
                )

                // The search block gets the view state and the searchText that was used to filter
                // the rows above.
                val lambda = MarketSearchLambda(
                       spotViewState = spotViewState,
                       searchText = searchText
                )

                LazyListScope.a(scope, ComposableLambdaImpl(1113708729, lambda, true), 3)
            }
            else -> {

                // The meme branch follows the same steps with the Memes comparators, and -1 also
                // selects descending for pair only.
                val header = MemesSortLambda(
                       pairSort = pairSort,
                       txnSort = txnSort,
                       priceSort = priceSort,
                       changeSort = changeSort
                )

                scope.d(ComposableLambdaImpl(-1232647214, header, true))

                // Only tickers with isMemeExt true are kept here.
                val data = spotViewState.value.tickers.current().items.filter { it.isMemeExt }

                val items = data.filter { if(searchText.isNotEmpty()) it.to.contains(searchText, ignoreCase = true) else true }.let { list ->

                    val items1 = when(pairSort.value){
                        -1 -> list.sortedWith(MemesPairDescending())
                        1 -> list.sortedWith(MemesPairAscending())
                        else -> list
                    }

                    val items2 = when(txnSort.value){
                        -1 -> items1.sortedWith(MemesTxnAscending())
                        1 -> items1.sortedWith(MemesTxnDescending())
                        else -> items1
                    }

                    val items3 = when(priceSort.value){
                        -1 -> items2.sortedWith(MemesPriceAscending())
                        1 -> items2.sortedWith(MemesPriceDescending())
                        else -> items2
                    }

                    when(changeSort.value){
                        -1 -> items3.sortedWith(MemesChangeAscending())
                        1 -> items3.sortedWith(MemesChangeDescending())
                        else -> items3
                    }
                }

                // The row content uses the same group key, -632812321, as the regular branch.
                scope.items(
                    items.size,
                    null,
                    MemesItemsFirst( items ),
                    ComposableLambdaImpl(-632812321, MemesItemsSecond( items, toggle, sheet ), true)
                )

                val lambda = MemesSearchLambda(
                       spotViewState = spotViewState,
                       searchText = searchText
                )

                LazyListScope.a(scope, ComposableLambdaImpl(-1272415802, lambda, true), 3)
            }
        }
        // The list is built as a side effect on scope, so the return value is always Unit.
        return Unit
    }
}
