/*
 * A callable whose single argument is handled according to `kind`. Kinds 0 and 1 load candle data
 * into a `KLineView` and then apply the chart's display settings. Any other kind handles an
 * `AssetCoin` picked from the coin search: it reports the pick to the search view model, then,
 * depending on `variety`, either returns the coin name to the previous screen or builds a deposit
 * or withdraw route. The constructor values are untyped and are cast differently in each branch,
 * so the caller must pass the types that the chosen `kind` expects; a mismatch throws
 * `ClassCastException`.
 */
package com.solsalio.allin.ui.page.futures.detail

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.protobuf.a_2
import androidx.navigation.NavHostController
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.common.showPairMenuBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.navigateBackWithResult
import com.solsalio.allin.utils.ext.toJson
import com.solsalio.allin.utils.ext.toNumber
import com.solsalio.kline.KData
import com.solsalio.kline.KLineView
import kotlin.jvm.internal.Ref

/**
 * For kinds 0 and 1, `variety` is passed to `setFixed`, `target` is the show type, `context` is
 * the main indicator name and `deputyImg` is the sub-indicator name. For other kinds these slots
 * hold the search view model, the nav controller, an Android `Context` and an asset view-state
 * holder.
 */
class FuturesDetailMultiLambda(
    private val variety: Int,
    val kind: Int,
    private val payload: Any?,
    private val target: Any?,
    private val context: Any?,
    private val deputyImg: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Only the `Pair` part of this generic cast is checked at runtime, so a list of
                // the wrong element type fails later, when its rows are read.
                payload as Pair<Int, List<List<String>>>
                // These casts sit outside `runCatching`, so a wrong argument type throws out of
                // `invoke` instead of being swallowed.
                val klineView = p1 as KLineView
                val showType = target as String
                val mainImg = context as String
                val deputyImg = this.deputyImg as String
                // Failures while applying the data are swallowed
                runCatching {
                    // Mode 0 replaces the view's list with flag false and mode 2 does the same
                    // with flag true. Mode 1 rebuilds only the newest candle. Any other mode loads
                    // no data but still applies the settings below.
                    when (payload.first) {
                        0 -> {
                            klineView.setDataList(payload.second.map {
                                // Each row needs at least seven strings. Index 0 is multiplied by
                                // 1000, so "60" becomes 60000. A shorter row throws inside
                                // `runCatching`, which also skips every settings step after it.
                                KData(it[0].toLong() * 1000, it[1].toNumber(), it[2].toNumber(), it[3].toNumber(), it[4].toNumber(), it[5].toNumber(), it[6].toNumber())
                            }, false)
                        }

                        1 -> {
                            // `last()` throws on an empty list, and because it is swallowed, the
                            // display settings below are not applied either.
                            val last = payload.second.last()
                            klineView.updateLastData(
                                KData(last[0].toLong() * 1000, last[1].toNumber(), last[2].toNumber(), last[3].toNumber(), last[4].toNumber(), last[5].toNumber(), last[6].toNumber())
                            )
                        }

                        2 -> {
                            // This branch builds the same rows as mode 0 and differs only in
                            // passing true to `setDataList`.
                            klineView.setDataList(payload.second.map {
                                KData(it[0].toLong() * 1000, it[1].toNumber(), it[2].toNumber(), it[3].toNumber(), it[4].toNumber(), it[5].toNumber(), it[6].toNumber())
                            }, true)
                        }
                    }
                    klineView.setFixed(variety)
                    // Only the exact string "Line" turns instant mode on; any other value,
                    // including an empty one, turns it off.
                    klineView.setShowInstant(showType == "Line")
                    // A name outside these three leaves the current main type unchanged, yet the
                    // line after it still shows the main indicator whenever the name is non-empty.
                    when (mainImg) {
                        "MA" -> klineView.setMainImgType(0)
                        "EMA" -> klineView.setMainImgType(1)
                        "BOLL" -> klineView.setMainImgType(2)
                    }
                    klineView.mainImgShow = mainImg.isNotEmpty()
                    if (deputyImg.isNotEmpty()) {
                        // An unrecognised non-empty name falls back to type 1, the same as "MACD".
                        // An empty name leaves the type as it was and hides the sub-indicator
                        // chart.
                        klineView.setDeputyImgType(
                            when (deputyImg) {
                                "MACD" -> 1
                                "KDJ" -> 2
                                "RSI" -> 3
                                else -> 1
                            }
                        )
                    }
                    klineView.setDeputyPicShow(deputyImg.isNotEmpty())
                }
            }

            1 -> {
                // Items here already carry a `kData` value, so no string parsing is needed, unlike
                // kind 0.
                payload as Pair<Int, List<SpotKline>>
                val klineView = p1 as KLineView
                val showType = target as String
                val mainImg = context as String
                val deputyImg = this.deputyImg as String
                // Failures while applying the data are swallowed
                runCatching {
                    when (payload.first) {
                        0 -> {
                            // The list is replaced only when the view's last time differs from the
                            // last incoming time. If both are empty, both sides
                            // are null and nothing changes. An empty payload over a non-empty view
                            // sets an empty list.
                            if (klineView.totalDataList.lastOrNull()?.time != payload.second.lastOrNull()?.kData?.time) {
                                klineView.setDataList(payload.second.map { it.kData }, false)
                            }
                        }

                        1 -> {
                            // If the list is empty this throws and is swallowed, so the settings
                            // below are skipped.
                            klineView.updateLastData(payload.second.last().kData)
                        }

                        2 -> {
                            klineView.setDataList(payload.second.map { it.kData }, true)
                        }
                    }
                    // From here on the display settings follow the same rules as kind 0.
                    klineView.setFixed(variety)
                    klineView.setShowInstant(showType == "Line")
                    when (mainImg) {
                        "MA" -> klineView.setMainImgType(0)
                        "EMA" -> klineView.setMainImgType(1)
                        "BOLL" -> klineView.setMainImgType(2)
                    }
                    klineView.mainImgShow = mainImg.isNotEmpty()
                    if (deputyImg.isNotEmpty()) {
                        klineView.setDeputyImgType(
                            when (deputyImg) {
                                "MACD" -> 1
                                "KDJ" -> 2
                                "RSI" -> 3
                                else -> 1
                            }
                        )
                    }
                    klineView.setDeputyPicShow(deputyImg.isNotEmpty())
                }
            }

            else -> {
                // This cast and the ones that follow are not wrapped in `runCatching`, so a
                // mismatch throws.
                p1 as AssetCoin
                (payload as AssetsCoinSearchViewModel)
                    .onAction(AssetsCoinSearchViewModel.UiAction.DoSelected(p1.coinName))
                val navCtrl = target as NavHostController
                // The selection action above is sent for every `variety`. A `variety` other than
                // 1, 2 or 3 does nothing more.
                when (variety) {
                    1 -> {
                        // The coin name is handed back to the previous screen under the key
                        // "coinName".
                        navigateBackWithResult(navCtrl, mapOf("coinName" to p1.coinName))
                    }

                    2 -> {
                        val args = arrayOf<Any?>(p1.coinName)
                        val value = ConfigHelper.viewState.value
                        val builder = StringBuilder()
                        // `ref.element` stays null unless `routes` contains "assets_deposit", in
                        // which case it takes the first entry of `routeList`, or null if that list
                        // is empty.
                        val ref = Ref.ObjectRef<Any?>()
                        val route = "assets_deposit"
                        if (routes.contains("assets_deposit")) {
                            ref.element = value.routeList.firstOrNull()
                        }
                        // Arguments are appended as path segments
                        val arg = args[0]
                        // Parcelable and List arguments are turned into JSON and URI-encoded; any
                        // other value is passed as it is.
                        if (arg is Parcelable) {
                            a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                        } else if (arg is List<*>) {
                            a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                        } else {
                            a_2.u(arrayOf<Any?>(arg), 1, "/%s", builder)
                        }
                        a_2.t(ref, true, navCtrl, a_2.m(route, builder))
                    }

                    3 -> {
                        // Only the current value of this state is read, once, at the moment of
                        // selection.
                        val state = (deputyImg as MutableState<AssetsHelper.ViewState>).value
                        // The result is null when there is no withdraw config, no token list, no
                        // token whose name matches the coin, or a matching token with no
                        // `internalWithdraw`; each of these goes straight to the withdraw route.
                        val inWdInfo = state.withdrawConfig?.token?.find { p1.coinName == it.tokenName }?.internalWithdraw
                        if (inWdInfo == null) {
                            val args = arrayOf<Any?>(p1.coinName)
                            val value = ConfigHelper.viewState.value
                            val builder = StringBuilder()
                            val ref = Ref.ObjectRef<Any?>()
                            val route = "assets_withdraw"
                            // As with deposit, the first `routeList` entry is used only when
                            // `routes` lists "assets_withdraw".
                            if (routes.contains("assets_withdraw")) {
                                ref.element = value.routeList.firstOrNull()
                            }
                            // Arguments are appended as path segments
                            val arg = args[0]
                            if (arg is Parcelable) {
                                a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                            } else if (arg is List<*>) {
                                a_2.u(arrayOf<Any?>(Uri.encode(arg.toJson())), 1, "/%s", builder)
                            } else {
                                a_2.u(arrayOf<Any?>(arg), 1, "/%s", builder)
                            }
                            a_2.t(ref, true, navCtrl, a_2.m(route, builder))
                        } else {
                            val title1 = localized("asset_coin_search_text_on_chain_withdrawal")
                            val content1 = localized("asset_coin_search_text_on_chain_withdrawal_content")
                            val title2 = localized("asset_coin_search_text_internal_transfer")
                            val content2 = localized("asset_coin_search_text_internal_transfer_content")
                            // The menu pairs are each a title with its content, and on-chain
                            // withdrawal is listed before internal transfer.
                            val data = listOf(title1 to content1, title2 to content2)
                            val title = localized("asset_coin_search_text_select_withdrawal_type")
                            (context as Context).showPairMenuBottomSheetDialog(title, data, coil.compose.f(data, 2, navCtrl, p1))
                        }
                    }
                }
            }
        }
    }
}
