/*
 * Implements one Function1 whose behaviour is picked by caseIndex. The two captured values, first
 * and second, and the call argument p0 are cast to whatever types the selected branch expects. The
 * branches do several kinds of work: they build navigation options, rewrite back stack entries,
 * register disposable effects that keep navigation lifecycle and transitions in step, fill
 * currency lists and sheets, produce reducer-style ViewState copies for several view models,
 * filter amount input, decode a QR code from an image, and build or update K-line charts. The
 * caller must pair each caseIndex with first, second and p0 of the matching types, or the casts
 * throw ClassCastException. Every index outside 0 to 25 falls through to the last branch.
 */
package app.ui.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.AssetPayToken
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.GuessTopicData
import com.solsalio.allin.data.SpotKline
import com.solsalio.allin.data.Wins
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.net.ws.event.MiniFuturesWebSocketViewEvent
import com.solsalio.allin.ui.dialog.assets.AssetsCurrencyItem
import com.solsalio.allin.ui.dialog.assets.AssetsCurrencyTitle
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.helper.getTokenBalance
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.futures.FuturesKLineRequestListener
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailKLineRequestListener
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailKLineRequestListener
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.utils.ext.decimalPlaces
import com.solsalio.allin.utils.ext.isValidAmount
import com.solsalio.allin.utils.ext.setBackResult
import com.solsalio.allin.utils.ext.toDoubleValue
import com.solsalio.allin.utils.ext.translate
import com.solsalio.allin.utils.ext.translateWithArgs
import com.solsalio.kline.KData
import com.solsalio.kline.KLineView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt
import kotlin.math.roundToInt
import kotlinx.coroutines.android.HandlerContext

// Callback shared by several screens; [caseIndex] selects which one runs.
class DispatchLambda(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * The result is the value of the selected branch. It can be Unit, null from case 2, a new
     * ViewState copy, a KLineView, a validation String or whatever the called action returns, so
     * callers must know which branch they configured before using it.
     */
    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0 cancels a Runnable that was posted to the HandlerContext's handler but
                // has not run yet. Handler.removeCallbacks does nothing if that Runnable is not
                // queued.
                first as HandlerContext
                second as Runnable
                first.handler.removeCallbacks(second)
            }

            1 -> {
                // Case 1 configures a navigate call. Setting enter and exit to 0 turns off the
                // transition animations.
                p0 as NavOptionsBuilder
                p0.anim {
                    enter = 0
                    exit = 0
                }
                // The pop only happens when first is a NavGraph and no graph in its hierarchy
                // equals the parent of the current destination, that is, when navigation leaves
                // the current graph.
                if (first is NavGraph) {
                    val navController = second as NavController
                    if (first.hierarchy.none { it == navController.currentDestination?.parent }) {
                        // Walks from the root graph into each nested graph's start node until it
                        // reaches a node that is not a graph, or until findNode returns null. For
                        // example, root → graph home → destination feed yields the sequence root,
                        // home, feed, and last() is feed.
                        val startDestination =
                            generateSequence<NavDestination>(navController.graph) {
                                if (it is NavGraph) it.findNode(it.startDestinationId) else null
                            }.last()
                        // With saveState set to true, the popped entries keep their saved state so
                        // it can be restored later.
                        p0.popUpTo(startDestination.id) {
                            saveState = true
                        }
                    }
                }
                // Returns Unit because the options builder result is not used.
                Unit
            }

            2 -> {
                // Case 2 passes the entry's destination, its arguments and the NavOptions in
                // second to c on the navigator in first. It returns null right away if the entry
                // has no destination.
                p0 as NavBackStackEntry
                val destination: NavDestination = p0.destination ?: return null
                val arguments = p0.arguments
                val newDestination =
                    (first as Navigator<NavDestination>).c(destination, arguments, (second as NavOptions))

                newDestination?.let {
                    // If c returns null, the result is null. If it returns the same destination,
                    // the existing entry is reused. Otherwise the navigator's state creates a new
                    // entry with the destination's default arguments merged into the old ones.
                    if (newDestination == destination) {
                        p0
                    } else {
                        (first as Navigator<NavDestination>).state.createBackStackEntry(
                            newDestination,
                            newDestination.addInDefaultArgs(p0.arguments)
                        )
                    }
                }
            }

            3 -> {
                // Case 3 reads visibleEntries.value only when disposal runs, so it marks the list
                // current at that moment as transition-complete, not the list present when the
                // effect started.
                p0 as DisposableEffectScope
                val visibleEntries = first as State<List<NavBackStackEntry>>
                val composeNavigator = second as ComposeNavigator
                p0.onDispose {
                    visibleEntries.value.forEach { entry ->
                        composeNavigator.onTransitionComplete(entry)
                    }
                }
            }

            4 -> {
                // Case 4 moves the controller's lifecycle observer to the new owner only when the
                // owner changed. It removes the observer from the old owner first so the observer
                // is never attached to both.
                p0 as DisposableEffectScope
                val controller = first as NavHostController
                val lifecycleOwner = second as LifecycleOwner
                val navController = controller.impl
                if (lifecycleOwner != navController.lifecycleOwner) {
                    navController.lifecycleOwner?.lifecycle?.removeObserver(navController.lifecycleObserver)
                    navController.lifecycleOwner = lifecycleOwner
                    lifecycleOwner.lifecycle.addObserver(navController.lifecycleObserver)
                }
                // The dispose block is empty, so the observer stays on the latest owner after the
                // effect leaves.
                p0.onDispose { }
            }

            5 -> {
                // Case 5 adds one fixed title item, then one row per entry in the config state's
                // currencyRateList as read at this call. Every row gets the same
                // BottomSheetDialog.
                p0 as LazyListScope
                p0.item {
                    AssetsCurrencyTitle()
                }
                val currencyRateList =
                    (first as MutableState<ConfigHelper.ViewState>).value.currencyRateList
                val bottomSheetDialog = second as BottomSheetDialog
                p0.items(currencyRateList) { currencyRate ->
                    AssetsCurrencyItem(currencyRate, bottomSheetDialog)
                }
            }

            6 -> {
                // Case 6 hands the picked string to the callback in first before dismissing the
                // sheet in second, so the callback runs while the sheet is still shown.
                p0 as String
                (first as (String) -> Unit).invoke(p0)
                (second as BottomSheetDialog).dismiss()
            }

            7 -> {
                // Case 7 builds the Google auth setting state from InitData. isEmailCode is true
                // only when codeMap has the key "EMAIL", and code comes from second.
                p0 as GoogleAuthSettingViewModel.ViewState
                val statePartOfAction =
                    (first as GoogleAuthSettingViewModel.UiAction.InitData).googleAuthSettingParam
                p0.copy(
                    isEmailCode = statePartOfAction.codeMap.containsKey("EMAIL"),
                    code = second as String,
                    googleAuthData = statePartOfAction.googleAuthData,
                    token = statePartOfAction.token
                )
            }

            8 -> {
                // Case 8 stores the whole list from second as countries. It picks the country
                // whose iso equals the saved country code, using "GB" when that pref is empty.
                // country is null when nothing matches.
                p0 as SecurityVerifyViewModel.ViewState
                val statePartOfAction = (first as SecurityVerifyViewModel.UiAction.InitData).param
                p0.copy(
                    param = statePartOfAction,
                    country = (second as List<Country>).firstOrNull {
                        it.iso == AppConfig.Pref.countryIso
                            .ifEmpty { "GB" }
                    },
                    countries = second as List<Country>
                )
            }

            9 -> {
                // Case 9: p0 is the chosen network index, and it is sent together with the token
                // in second.
                p0 as Int
                (first as AssetsDepositDetailViewModel).onAction(
                    AssetsDepositDetailViewModel.UiAction.ChangeNetworkIndex(
                        networkToken = second as AssetPayToken,
                        index = p0
                    )
                )
            }

            10 -> {
                // Case 10 drops the input only when it is non-empty and fails either
                // isValidAmount(false) or the decimal limit. The limit is the token's decimals, or
                // 4 when first is null. Example with decimals 2: "1.23" passes, "1.234" is
                // dropped, and "" always passes so the field can be cleared.
                p0 as String
                if (!((p0.isValidAmount(false)) && (p0.decimalPlaces() <= (((first as AssetPayToken?)?.decimals
                        ?: 4))))
                    && !p0.isEmpty()
                ) return Unit
                (second as AssetsInternalWithdrawViewModel).onAction(
                    AssetsInternalWithdrawViewModel.UiAction.ChangeAmount(
                        amount = p0
                    )
                )
            }

            11 -> {
                p0 as String
                // Case 11 returns a message, or "" when the input is acceptable. The balance check
                // comes first. Example: balance 50 and leastPayOut 10 give "60" → insufficient
                // balance, "5" → not-less-than message, "20" → "".
                if (p0.toDoubleValue() > (first as String).getTokenBalance()) {
                    translate("asset_internal_withdraw_text_insufficient_available_balance")
                } else if (p0.toDoubleValue() <
                    ((second as AssetPayToken?)?.internalWithdraw?.leastPayOut
                    ?: 0.0)) {
                    // When leastPayOut is missing, the minimum check compares against 0.0, so it
                    // never fires for non-negative input. The message argument in that case is the
                    // Int 0.
                    translateWithArgs(
                        "asset_internal_withdraw_text_not_less_than_",
                        (second as AssetPayToken?)?.internalWithdraw?.leastPayOut ?: 0,
                        (first as String)
                    )
                } else ""
            }

            12 -> {
                p0 as AssetsTransferViewModel.ViewState
                // Case 12 compares the part before "_" of the new transfer type with the same part
                // of the type the view model holds now. substringBefore returns the whole string
                // when there is no "_".
                val transferTypeFrom = (first as String).substringBefore(delimiter = "_")
                val transferTypeTo =
                    ((second as AssetsTransferViewModel).state.value as AssetsTransferViewModel.ViewState)
                        .transferType.substringBefore("_")
                p0.copy(
                    transferType = first as String,
                    amount = "",
                    rotationAngle = p0.rotationAngle.let { rotationAngle ->
                        if (transferTypeFrom != transferTypeTo) {
                            // Example: current "SPOT_FUTURES" and new "FUTURES_SPOT" give
                            // "FUTURES" against "SPOT", so the angle grows by 180. The amount is
                            // cleared in every case.
                            rotationAngle + 180f
                        } else rotationAngle
                    }
                )
            }

            13 -> {
                // Case 13 decodes a QR code from the image at the Uri. A null Uri does nothing and
                // returns Unit.
                p0 as Uri?
                if (null != p0) {
                    var result: String? = null
                    (first as Context).apply {
                        // If openInputStream returns null, nothing is decoded. use closes the
                        // stream after decoding.
                        contentResolver.openInputStream(p0)?.use {
                            val bitmap = BitmapFactory.decodeStream(it)
                            // decodeStream returns null for data it cannot decode, and then result
                            // stays null.
                            if (bitmap != null) {
                                val bitmapData =
                                    bitmap.copy(Bitmap.Config.ARGB_8888, true)
                                // getPixels fills an array of width × height ints row by row with
                                // stride width. For example, a 100 × 50 image gives 5000 ints for
                                // RGBLuminanceSource.
                                val binaryBitmap =
                                    BinaryBitmap(
                                        HybridBinarizer(
                                            RGBLuminanceSource(
                                                bitmapData.width,
                                                bitmapData.height,
                                                IntArray(
                                                    bitmapData.width * bitmapData.height
                                                ).also { data ->
                                                    bitmapData.getPixels(
                                                        data,
                                                        0,
                                                        bitmapData.width,
                                                        0,
                                                        0,
                                                        bitmapData.width,
                                                        bitmapData.height
                                                    )
                                                }
                                            )
                                        )
                                    )

                                result =
                                    try {
                                        // The hints limit decoding to QR codes and ask for a
                                        // slower, more thorough search. Any exception, including
                                        // finding no code, turns into a null result.
                                        MultiFormatReader().apply {
                                            setHints(
                                                mapOf(
                                                    DecodeHintType.TRY_HARDER to true,
                                                    DecodeHintType.POSSIBLE_FORMATS to listOf(
                                                        BarcodeFormat.QR_CODE
                                                    )
                                                )
                                            )
                                        }.decode(binaryBitmap).text
                                    } catch (e: Exception) {
                                        null
                                    }
                            }
                        }

                        // This log call runs whether or not decoding succeeded.
                        Log.e("TAG", "ScanPage: ")
                        // Only a decoded text is sent back, under the key "qr_result", through the
                        // controller in second.
                        if (result != null) {
                            setBackResult(
                                navHostController = second as NavHostController,
                                mapOf("qr_result" to result)
                            )
                        }
                    }
                }
                Unit
            }

            14 -> {
                // Case 14 uses the Boolean state in second as a one-shot latch. The first non-null
                // result sets the latch before it is sent back, so later scans are ignored while
                // the latch stays true.
                p0 as String?
                if (null != p0) {
                    if ((second as MutableState<Boolean>).value.not()) {
                        (second as MutableState<Boolean>).value = true
                        setBackResult(
                            navHostController = first as NavHostController,
                            mapOf("qr_result" to p0)
                        )
                    }
                }
                Unit
            }

            15 -> {
                // Case 15 clears focus without force, then turns a fraction into a percent string.
                // For example, 0.256 → 25.6 → 26 → "26%".
                p0 as Double
                (first as FocusManager).clearFocus(false)
                (second as FuturesViewModel).handleAction(
                    FuturesViewModel.UiAction.ChangeSize(
                        size = "${p0.times(100).roundToInt()}%"
                    )
                )
            }

            16 -> {
                // Case 16 expects each raw row to hold seven strings: time in seconds, open,
                // close, high, low, amount and vol. The time is multiplied by 1000, so "60"
                // becomes an id of 60000. A row with fewer than seven items throws
                // IndexOutOfBoundsException.
                p0 as Context
                val kLineView = KLineView(p0)
                val kLineDataList = (first as Pair<Long, List<List<String>>>).second.map {
                    KData(
                        id = it[0].toLong().times(1000),
                        open = it[1].toDoubleValue(),
                        close = it[2].toDoubleValue(),
                        high = it[3].toDoubleValue(),
                        low = it[4].toDoubleValue(),
                        amount = it[5].toDoubleValue(),
                        vol = it[6].toDoubleValue(),
                    )
                }
                // The data is loaded before the request listener is set, and only this futures
                // chart sets isFullMode to false.
                kLineView.initKDataList(kLineDataList)
                kLineView.isFullMode = false
                kLineView.setOnRequestDataListListener(
                    FuturesKLineRequestListener(second as FuturesViewModel)
                )
                kLineView
            }

            17 -> {
                // Case 17 builds the same chart from the same row layout as case 16 for the detail
                // screen. It leaves isFullMode as it is and wires the detail view model's
                // listener.
                p0 as Context
                val kLineView = KLineView(p0)
                val kLineDataList = (first as Pair<Long, List<List<String>>>).second.map {
                    KData(
                        id = it[0].toLong().times(1000),
                        open = it[1].toDoubleValue(),
                        close = it[2].toDoubleValue(),
                        high = it[3].toDoubleValue(),
                        low = it[4].toDoubleValue(),
                        amount = it[5].toDoubleValue(),
                        vol = it[6].toDoubleValue(),
                    )
                }
                kLineView.initKDataList(kLineDataList)
                kLineView.setOnRequestDataListListener(
                    FuturesDetailKLineRequestListener(second as FuturesDetailViewModel)
                )
                kLineView
            }

            18 -> {
                // Case 18 merges a live candle. The pair's first component is set to 1, but
                // Pair.copy keeps the same list object, so remove and add act on the list that p0
                // also holds.
                p0 as FuturesDetailViewModel.ViewState
                val kLineData = p0.kLineData.copy(first = 1)
                // The incoming candle replaces the last one when their first fields match in the
                // view model's current state; otherwise it is appended. Example: last "120" and
                // incoming "120" → replaced; incoming "180" → appended. An empty stored list makes
                // last() throw.
                if (
                    (
                            (first as FuturesWebSocketViewEvent.MarketKline)
                                    .data.data.first().first()
                            ) ==
                    ((second as FuturesDetailViewModel).state.value as FuturesDetailViewModel.ViewState)
                        .kLineData.second.last().first()
                ) kLineData.second.remove(kLineData.second.last())
                kLineData.second.add(
                    (first as FuturesWebSocketViewEvent.MarketKline).data.data.first().toMutableList()
                )
                p0.copy(kLineData = kLineData)
            }

            19 -> {
                // Case 19 resolves the market in this order: the action's market, then the saved
                // futures market, then the first available. An explicit market that matches is
                // also saved. One that does not match gives null and leaves the pref unchanged.
                val market = (first as FuturesDetailViewModel.UiAction.LoadData).market
                val state = second as FuturesHelper.ViewState
                p0 as FuturesDetailViewModel.ViewState
                val marketState =
                    if (market.isNotEmpty())
                        state.marketStates.values.find { it.market == market }
                            ?.also { AppConfig.Pref.futuresMarket = it.market }
                    else if (AppConfig.Pref.futuresMarket.isNotEmpty())
                        state.marketStates.values.find {
                            it.market == AppConfig.Pref.futuresMarket
                        }
                    else state.marketStates.values.firstOrNull()

                // The config is resolved by name with the same order, separately from the state,
                // so the pref can be written twice. marketDepthData is cleared on every load.
                val marketConfig =
                    if (market.isNotEmpty())
                        state.marketDatas.find { it.name == market }
                            ?.also { AppConfig.Pref.futuresMarket = it.name }
                    else if (AppConfig.Pref.futuresMarket.isNotEmpty())
                        state.marketDatas.find {
                            it.name == AppConfig.Pref.futuresMarket
                        }
                    else state.marketDatas.firstOrNull()

                p0.copy(
                    marketState = marketState,
                    marketConfig = marketConfig,
                    marketDepthData = null
                )
            }

            20 -> {
                // Case 20 turns the topics into a snapshot state list so that changes to its items
                // are seen by Compose.
                p0 as GuessViewModel.ViewState
                p0.copy(
                    topicList = (first as List<GuessTopicData>).toMutableStateList(),
                    guessRecords = second as List<Wins>
                )
            }

            21 -> {
                // Case 21 applies the rule from case 10, but the decimal limit comes from
                // marketConfig.moneyPrec, or 2 when there is no config. Accepted values above 1000
                // are sent as "1000". For example, "1500" sends "1000" and "12.345" with precision
                // 2 is dropped.
                p0 as String
                /**
                 * 输入不能大于1000
                 */
                if (!((p0.isValidAmount(false)) && (p0.decimalPlaces() <= (((second as MutableState<MiniFuturesViewModel.ViewState>).value.marketConfig?.moneyPrec ?: 2)))) && p0.isNotEmpty()) return Unit
                (first as MiniFuturesViewModel).onAction(
                    action = MiniFuturesViewModel.UiAction.ChangeAmount(
                        amount = if (p0.toDoubleValue() > 1000.0) "1000" else p0
                    )
                )
            }

            22 -> {
                // Case 22 merges a live candle in the same way as case 18, for the mini futures
                // state and view model.
                p0 as MiniFuturesViewModel.ViewState
                /**
                 * k线
                 */
                val kLineData = p0.kLineData.copy(first = 1)
                if (
                    (
                            (first as MiniFuturesWebSocketViewEvent.MarketKline)
                                    .data.data.first().first()
                            ) ==
                    ((second as MiniFuturesViewModel).state.value as MiniFuturesViewModel.ViewState).kLineData.second.last().first()
                ) kLineData.second.remove(kLineData.second.last())
                kLineData.second.add(
                    (first as MiniFuturesWebSocketViewEvent.MarketKline).data.data.first().toMutableList()
                )
                p0.copy(kLineData = kLineData)
            }

            23 -> {
                // Case 23 builds the spot chart from the KData that each SpotKline already holds.
                // It does not change isFullMode.
                p0 as Context
                val kLineView = KLineView(p0)
                val dataList = (first as Pair<Long, List<SpotKline>>).second.map {
                    it.kData
                }
                kLineView.initKDataList(dataList)
                kLineView.setOnRequestDataListListener(
                    SpotDetailKLineRequestListener(second as SpotDetailViewModel)
                )
                kLineView
            }

            24 -> {
                // Case 24 picks the ticker in the same order as case 19: the explicit symbol,
                // saved via apply when it matches, then the saved spot symbol, then the first
                // ticker. first() throws when tickers is empty.
                val symbol = (first as SpotDetailViewModel.UiAction.LoadData).symbol
                val state = second as SpotHelper.ViewState
                p0 as SpotDetailViewModel.ViewState
                val tickerData =
                    if (symbol.isNotEmpty())
                        state.tickers.find { it.symbol == symbol }?.apply {
                            AppConfig.Pref.spotSymbol = this.symbol
                        }
                    else if (AppConfig.Pref.spotSymbol.isNotEmpty())
                        state.tickers.find {
                            it.symbol == AppConfig.Pref.spotSymbol
                        }
                    else state.tickers.first()
                p0.copy(
                    tickerData = tickerData
                )
            }

            25 -> {
                // Case 25 goes through the map in insertion order and calls the callback for every
                // key whose range contains p0. Overlapping ranges cause more than one call.
                // Example: {"a": 0..4, "b": 5..9} with p0 7 calls it with "b" only.
                p0 as Int
                (first as LinkedHashMap<String, IntRange>).forEach {
                    if (p0 in it.value) (second as (String) -> Unit).invoke(it.key)
                }
            }

            else -> {
                // Every caseIndex above 25 or below 0 lands here. It needs first to be an Answer,
                // second an (Answer) -> Unit and p0 a String, all passed to f.
                MultipleChoiceQuestionKt.f(
                    first as Answer,
                    second as (Answer) -> Unit,
                    p0 as String
                )
            }
        }
    }

}
