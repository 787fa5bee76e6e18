/*
 * Acts as one function object whose kind picks its job on the spot page: kind 0 fills a lazy list,
 * kind 1 builds a chart view, kind 2 applies a pushed balance to the assets state, and any other
 * kind picks the ticker for a load request. Each kind casts its argument, source and holder to the
 * types it expects, so the kind must match the objects passed in.
 */
package com.solsalio.allin.ui.page.spot

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.net.ws.event.SpotWebSocketViewEvent
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.kline.KLineView

class SpotAssetListLambda(
    val kind: Int,
    val source: Any,
    val holder: Any
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val listScope = p1 as LazyListScope
                val stateHolder = source as MutableState<SpotViewModel.ViewState>

                // Items show in call order: the current-assets header, then the order header, then
                // the other-assets section.
                listScope.item(content = currentAssetsHeaderLambda)

                listScope.item(
                    content = LayoutOrderHeader(stateHolder)
                )

                // With other markets hidden nothing more is added, so the list ends at the order
                // header.
                when (stateHolder.value.isHideOtherMarket) {
                    true -> Unit
                    else -> {
                        val assetsState: State<AssetsHelper.ViewState> =
                            holder as MutableState<AssetsHelper.ViewState>
                        val tickerData = stateHolder.value.tickerData
                        val quoteAsset = tickerData?.to ?: ""
                        val baseAsset = tickerData?.frm ?: ""
                        // Assets other than the current pair's coins that have a positive balance
                        val otherAssets = assetsState.value.spotAssets.filter { asset ->
                            asset.coinName !in listOf(quoteAsset, baseAsset) && asset.total > 0
                        }
                        // Example: for the pair BTC/USDT with balances BTC 1, USDT 50, ETH 2 and
                        // XRP 0, only ETH passes, giving one header and one row; with no match the
                        // section and its header are left out.
                        if (otherAssets.isNotEmpty()) {
                            listScope.item(content = otherAssetsHeaderLambda)
                            listScope.items(
                                count = otherAssets.size,
                                contentType = SpotAssetContentType(otherAssets),
                                itemContent = SpotAssetItem(stateHolder, otherAssets)
                            )
                        }
                        Unit
                    }
                }
            }
            1 -> {
                val context = p1 as Context
                val viewModel = holder as SpotViewModel
                val kData =
                    (source as Pair<Int, List<SpotKline>>).second.map { it.kData }
                KLineView(context).apply {
                    setKLineData(kData)
                    isLoading = false
                    // The listener hands further data requests to the view model.
                    setOnRequestDataListListener(KLineRequestListener(viewModel))
                }
            }
            2 -> {
                val state = p1 as AssetsHelper.ViewState
                val updatedAsset = (source as SpotWebSocketViewEvent.UserAsset).data
                // The matching asset's fields are written in place on the object found in the
                // incoming state's list; with no matching symbol the copy is returned unchanged.
                state.copy().also {
                    val asset =
                        state.spotAssets.find { updatedAsset.symbol == it.symbol }
                    if (asset != null) {
                        asset.available = updatedAsset.available
                        asset.freeze = updatedAsset.freeze
                        asset.total = updatedAsset.total
                        // For USDT itself the USDT-valued fields take its plain amounts.
                        when (asset.coinName == "USDT") {
                            true -> {
                                asset.availableUsdt = updatedAsset.available
                                asset.freezeUsdt = updatedAsset.freeze
                                asset.totalUsdt = updatedAsset.total
                            }
                            else -> {
                                // The push carries the coin's own USDT values, whatever pair the
                                // page shows.
                                asset.availableUsdt = updatedAsset.availableUsdt
                                asset.freezeUsdt = updatedAsset.freezeUsdt
                                asset.totalUsdt = updatedAsset.totalUsdt
                            }
                        }
                    }
                }
            }
            else -> {
                val viewState = p1 as SpotViewModel.ViewState
                val symbol = (source as SpotViewModel.UiAction.LoadData).symbol
                val tickers =
                    (holder as SpotHelper.ViewState).tickers

                viewState.copy(
                    tickerData = when {
                        // An explicit symbol wins: a matching ticker is saved as the selected
                        // symbol, while no match leaves the ticker null and the saved symbol as it
                        // was.
                        symbol.isNotEmpty() -> {
                            tickers.find { it.symbol == symbol }?.also { selected ->
                                AppConfig.Pref.selectedSymbol = selected.symbol
                            }
                        }
                        // Otherwise the saved symbol is tried, then the first ticker; an empty
                        // ticker list yields null.
                        AppConfig.Pref.selectedSymbol.isNotEmpty() -> {
                            tickers.find { it.symbol == AppConfig.Pref.selectedSymbol }
                                ?: tickers.firstOrNull()
                        }
                        else -> {
                            tickers.firstOrNull()
                        }
                    }
                )
            }
        }
    }
}
