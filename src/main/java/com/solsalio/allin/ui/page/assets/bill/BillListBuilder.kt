/*
 * Fills a LazyListScope with one of four paged bill lists, chosen by type. The instance is itself
 * a (LazyListScope) -> Unit, so it can be handed straight to a lazy list's content. Each branch
 * adds its paging items with a row builder that receives homeNavController, then adds one trailing
 * item built from the same paging items.
 */
package com.solsalio.allin.ui.page.assets.bill

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.solsalio.allin.ui.widgets.addPagingItems

// 按 type 向列表添加对应的分页账单，并在末尾追加一项
internal class  BillListBuilder(
    private val type :  Int,
    private val homeNavController: NavHostController,
    private val appSwap : LazyPagingItems<AppSwapBill>,
    private  val contractSwap: LazyPagingItems<FuturesSwapBill> ,
    private  val copyTradeSwap: LazyPagingItems<CopyTradeSwapBill> ,
    private val tradeSwap : LazyPagingItems<TradeSwapBill>
) : (LazyListScope) -> Unit {
    override fun invoke(scope : LazyListScope) {
        // Only types 0 to 3 add anything; any other type leaves the list empty, trailing item
        // included.
        when (type) {
            0 -> {
                scope.addPagingItems(appSwap ,
                AssetsBillPageItem1(homeNavController)
                )

                 // This is added after the paged rows, so this single item always sits at the end
                 // of the list.
                 scope.item {
                    AssetsBillPageItem2(appSwap)
                }

            }
            1 -> {
                scope.addPagingItems(contractSwap, AssetsBillPageItem3(homeNavController))
                scope.item {
                    AssetsBillPageItem4(contractSwap)
                }
            }
            2 -> {
                scope.addPagingItems(copyTradeSwap, AssetsBillPageItem5(homeNavController))
                scope.item {
                    AssetsBillPageItem6(copyTradeSwap)
                }
            }
            3 -> {
                scope.addPagingItems(tradeSwap, AssetsBillPageItem7(homeNavController))
                scope.item {
                    AssetsBillPageItem8(tradeSwap)
                 }
            }
        }



    }


}
