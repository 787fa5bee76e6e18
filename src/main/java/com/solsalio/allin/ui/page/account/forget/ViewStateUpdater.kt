/*
 * Applies one of thirty state updates to the value passed in, using the list captured at
 * construction, and the branch number chooses which update runs. Most branches cast the argument
 * to a screen's view state and the list to one element type, then return a copy with that list
 * placed in a country, coin, ticker, order, trade or kline field. The kline branches either
 * rebuild or edit the MutableList held in the previous state's kLineData pair, and tag the pair
 * with 0, 1 or 2 before copying. Branch 22 instead adds rows to a LazyListScope and returns Unit.
 */
package com.solsalio.allin.ui.page.account.forget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.toMutableStateList
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.FlashDealInfo
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketOrder
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.TopicSurveyResult
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.leisure.Item
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.utils.ext.i18n
import com.solsalio.allin.utils.ext.i18nWithSuffix
import flash.kline.v1.FlashProto

/**
 * The caller must give each branch a p1 of the matching view state type and an items list of the
 * matching element type, since the casts throw ClassCastException on a mismatch.
 */
class ViewStateUpdater(val items: List<*>, val branch: Int) : (Any?) -> Any? {
    /**
     * The result is the updated view state, except in branch 22, which yields the Unit from its
     * last scope.item call.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> run {
            val it = p1 as ForgetPasswordViewModel.ViewState
            val items = items as List<Country>
            // Picks the saved country ISO, or "GB" when the saved value is empty. For example,
            // with an empty preference the first country whose iso is "GB" is selected. If no
            // country matches, selectedCountry becomes null.
            val selectedCountry = items.firstOrNull {
                it.iso == (AppConfig.Pref.countryIso.takeIf { it.isNotEmpty() } ?: "GB")
            }
            it.copy(
                selectedCountry = selectedCountry,
                countryList = items
            )
        }

        1 -> run {
            val it = p1 as IdentityVerificationViewModel.ViewState
            val items = items as List<Country>
            // Only the list is replaced here, so any selected country already in the state stays
            // as it was.
            it.copy(countryList = items)
        }

        2 -> run {
            val it = p1 as LoginViewModel.ViewState
            val items = items as List<Country>
            // Uses the same preference-or-"GB" lookup as branch 0, applied to the login state.
            val selectedCountry = items.firstOrNull {
                it.iso == (AppConfig.Pref.countryIso.takeIf { it.isNotEmpty() } ?: "GB")
            }
            it.copy(
                selectedCountry = selectedCountry,
                countryList = items
            )
        }

        3 -> run {
            val it = p1 as RegisterViewModel.ViewState
            val items = items as List<Country>
            // Uses the same selection rule as branch 0, applied to the register state.
            val selectedCountry = items.firstOrNull {
                it.iso == (AppConfig.Pref.countryIso.takeIf { it.isNotEmpty() } ?: "GB")
            }
            it.copy(
                selectedCountry = selectedCountry,
                countryList = items
            )
        }

        4 -> run {
            val it = p1 as PhoneSettingViewModel.ViewState
            val items = items as List<Country>
            // Uses the same selection rule as branch 0, applied to the phone setting state.
            val selectedCountry = items.firstOrNull {
                it.iso == (AppConfig.Pref.countryIso.takeIf { it.isNotEmpty() } ?: "GB")
            }
            it.copy(
                selectedCountry = selectedCountry,
                countryList = items
            )
        }

        5 -> run {
            val it = p1 as AssetsInternalWithdrawViewModel.ViewState
            val items = items as List<Country>
            // Uses the same selection rule as branch 0, applied to the internal withdraw state.
            val selectedCountry = items.firstOrNull {
                it.iso == (AppConfig.Pref.countryIso.takeIf { it.isNotEmpty() } ?: "GB")
            }
            it.copy(selectedCountry = selectedCountry, countryList = items)
        }

        6 -> run {
            val it = p1 as AssetsCoinSearchViewModel.ViewState
            it.copy(coinList = items as List<FlashProto.CoinInfo>)
        }

        7 -> run {
            val it = p1 as FlashViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Reuses the MutableList object from the previous state and refills it with clear and
            // addAll. The old and new states therefore share one list. Tag 0 marks a full reload.
            val kLineData = Pair(0, it.kLineData.second).apply {
                second.apply {
                    clear()
                    addAll(items)
                }
            }
            it.copy(kLineData = kLineData)
        }

        8 -> run {
            val it = p1 as FlashViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Merge the first new kline into the stored one with the same end time, or append all
            val kLineData = Pair(1, it.kLineData.second).apply {
                // The match uses endTime only and compares it with the first incoming kline. items
                // must not be empty, because first() throws NoSuchElementException on an empty
                // list.
                val kLineInfo = second.find { kLineInfo ->
                    kLineInfo.endTime == items.first().endTime
                }
                if (kLineInfo != null) {
                    // The merged entry is added back at the end, so it moves to the last position.
                    // It keeps the stored open, start and end time and takes close, high, low and
                    // volume from the incoming kline.
                    second.remove(kLineInfo)
                    // For example, a stored kline with end 200 and open 5, plus an incoming kline
                    // with end 200, close 7 and high 8, gives a new last entry with open 5, close
                    // 7 and high 8.
                    second.add(
                        FlashProto.KlineInfo.newBuilder().apply {
                            close = items.first().close
                            high = items.first().high
                            low = items.first().low
                            open = kLineInfo.open
                            volume = items.first().volume
                            startTime = kLineInfo.startTime
                            endTime = kLineInfo.endTime
                        }.build()
                    )
                } else {
                    // With no match, every incoming kline is appended, not just the first. Stored
                    // end times 100 and 200 plus incoming 300 give 100, 200, 300.
                    second.addAll(items)
                }
            }
            it.copy(kLineData = kLineData)
        }

        9 -> run {
            val it = p1 as FlashViewModel.ViewState
            // toMutableStateList copies the deals into a Compose snapshot state list, so readers
            // of trades observe later changes to it.
            it.copy(trades = (items as List<FlashDealInfo>).toMutableStateList())
        }

        10 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FuturesMarketData>
            // The USD-coin tickers are replaced with a fresh snapshot state list on each update.
            it.copy(usdCoinTickerList = items.toMutableStateList())
        }

        11 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FuturesMarketData>
            // The coin tickers are replaced the same way as the USD-coin tickers in branch 10.
            it.copy(coinTickerList = items.toMutableStateList())
        }

        12 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FuturesMarketDeal>
            // Only the first deal is kept. An empty list sets marketDeal to null.
            it.copy(marketDeal = items.getOrNull(0))
        }

        13 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FuturesMarketOrder>
            it.copy(marketOrders = items.toMutableStateList())
        }

        14 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Unlike branch 7, a fresh state list replaces the old one, tagged 0.
            it.copy(kLineData = Pair(0, items.toMutableStateList()))
        }

        15 -> run {
            val it = p1 as FuturesViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Prepend the older klines without their last entry
            val olderKlines = items.toMutableList().apply {
                // The incoming list must not be empty, because removeAt(-1) throws. Incoming t1,
                // t2, t3 with stored t4, t5 gives t1, t2, t4, t5.
                removeAt(lastIndex)
            }
            // Tag 2 marks a prepend, and the previous state's list is edited in place at index 0.
            val kLineData = Pair(2, it.kLineData.second).apply {
                second.addAll(0, olderKlines)
            }
            it.copy(kLineData = kLineData)
        }

        16 -> run {
            val it = p1 as FuturesDetailViewModel.ViewState
            val items = items as List<FuturesMarketOrder>
            // The order book is replaced by a fresh snapshot state list.
            it.copy(marketOrders = items.toMutableStateList())
        }

        17 -> run {
            val it = p1 as FuturesDetailViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Does the same full reload as branch 14, applied to the detail screen.
            it.copy(kLineData = Pair(0, items.toMutableStateList()))
        }

        18 -> run {
            val it = p1 as FuturesDetailViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Drops the last incoming kline, like branch 15, and the same non-empty precondition
            // applies.
            val olderKlines = items.toMutableList().apply {
                removeAt(lastIndex)
            }
            val kLineData = Pair(2, it.kLineData.second).apply {
                second.addAll(0, olderKlines)
            }
            it.copy(kLineData = kLineData)
        }

        19 -> run {
            val it = p1 as FuturesHistoryViewModel.ViewState
            val items = items as List<FuturesMarketData>
            // Builds one label per market from the perp prefix and its marketTradePair. The "all"
            // label is then inserted at index 0, so two markets yield three groups.
            val priceGroups = items.map {
                i18nWithSuffix("futures_history_text_perp_", it.marketTradePair)
            }.toMutableList().apply {
                add(0, i18n("futures_history_text_all"))
            }
            it.copy(priceGroups = priceGroups)
        }

        20 -> run {
            val it = p1 as GuessDetailViewModel.ViewState
            val items = items as List<TopicSurveyResult>
            // The survey results are stored as given, with no state-list copy.
            it.copy(surveyResult = items)
        }

        21 -> run {
            val it = p1 as GuessDetailViewModel.ViewState
            // items is read by position: 0 is the main text, 1 the abstract, 2 the first option
            // and 3 the last option, so it needs at least four strings. A null topic stays null,
            // and options are changed in place on the shared objects.
            it.copy(topic = it.topic?.copy(
                mainTextTranslate = items[0] as String,
                abstractTextTranslate = items[1] as String,
                isTranslated = true,
                options = it.topic.options?.apply {
                    first().apply {
                        textTranslate = items[2] as String
                    }
                    // With a single option, first and last are the same object, so the string at
                    // index 3 overwrites the one at index 2.
                    last().apply {
                        textTranslate = items[3] as String
                    }
                }
            ))
        }

        22 -> run {
            val strategies = items as List<FlashProto.LeisureStrategy>
            val scope = p1 as LazyListScope
            // An item with empty content sits before the strategy rows, and another sits after
            // them.
            scope.item { }
            scope.items<FlashProto.LeisureStrategy>(
                items = strategies,
                itemContent = { item ->
                    Item(strategy = item)
                }
            )
            // This last call's Unit becomes the branch result.
            scope.item { }
        }

        23 -> run {
            val it = p1 as MarketSearchViewModel.ViewState
            val items = items as List<FlashProto.CoinInfo>
            // The coin list is assigned as given, unlike branch 6, which casts inline.
            it.copy(coinList = items)
        }

        24 -> run {
            val it = p1 as MiniFuturesViewModel.ViewState
            val items = items as List<FuturesMarketDeal>
            // Like branch 12, only the first deal is kept and an empty list gives null.
            it.copy(marketDeal = items.getOrNull(0))
        }

        25 -> run {
            val it = p1 as MiniFuturesViewModel.ViewState
            val items = items as List<FuturesMarketOrder>
            // The order book is replaced by a fresh snapshot state list.
            it.copy(marketOrders = items.toMutableStateList())
        }

        26 -> run {
            val it = p1 as MiniFuturesViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            // Does the same full reload as branch 14, applied to the mini futures state.
            it.copy(kLineData = Pair(0, items.toMutableStateList()))
        }

        27 -> run {
            val it = p1 as MiniFuturesViewModel.ViewState
            val items = items as List<FlashProto.KlineInfo>
            val olderKlines = items.toMutableList().apply {
                // Does the same prepend as branch 15 and needs at least one incoming kline.
                removeAt(lastIndex)
            }
            val kLineData = Pair(2, it.kLineData.second).apply {
                second.addAll(0, olderKlines)
            }
            it.copy(kLineData = kLineData)
        }

        28 -> run {
            val it = p1 as MiniFuturesOrderDetailViewModel.ViewState
            val items = items as List<FuturesOrder>
            // The orders are stored as given, with no state-list copy.
            it.copy(data = items)
        }

        else -> run {
            // Every branch value not listed above ends up here, including negative numbers.
            val it = p1 as SpotViewModel.ViewState
            val items = items as List<FlashProto.CoinInfo>
            it.copy(coinTickerList = items.toMutableStateList())
        }
    }

}
