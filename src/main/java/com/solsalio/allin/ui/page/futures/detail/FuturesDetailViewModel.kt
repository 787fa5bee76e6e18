/*
 * Drives a futures market detail screen by holding the chosen market's settings, order-book depth,
 * recent deals and candles in one ViewState, which only reduceState changes. Data comes in two
 * ways. onAction loads snapshots through the repository and subscribes to socket topics, and the
 * init collector then applies later pushes. The deal and candle lists are SnapshotStateList
 * objects edited in place. kLineData's Int tells the chart whether to take the whole list, redraw
 * the last candle, or take candles added in front. LoadData must run first, since later loads and
 * the depth and candle filters key on marketState.market.
 */
package com.solsalio.allin.ui.page.futures.detail

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.net.ws.event.FuturesWebSocketViewEvent
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState

class FuturesDetailViewModel(private val repository: FuturesRepository) : BaseViewModel<FuturesDetailViewModel.ViewState, IViewEvent>() {
	/**
	 * copy() keeps the same tradeData and kLineData.second lists, so an in-place edit made through
	 * one copy is seen by every copy.
	 */
	data class ViewState(
		val marketState: FuturesMarketState?,		// 品种服务器配置
		val marketConfig: FuturesMarketData?,		// 品种定制化配置
		val priceType: Int,
		val marketDepthData: FuturesMarketDepth?,
		val tradeData: SnapshotStateList<FuturesMarketDeal>,		// 这里应该是建议用list的，所以尽量用SnapshotStateList解决
		val kLineData: Pair<Int, SnapshotStateList<List<String>>>,
		val curKLineInterval: String,
		val curKLineMainImg: String,
		val curKLineDeputyImg: String,
		val isLoading: Boolean
	) :IViewState {
		/**
		 * Converts the shown interval into the period used by the repository, the socket
		 * subscription and the candle push filter. "Line" and "1m" both give "1min", and any
		 * unlisted label gives an empty string.
		 */
		val toApiPeriod: String
			get() {
				return when (curKLineInterval) {
					"Line" -> "1min"
					"1m" -> "1min"
					"5m" -> "5min"
					"10m" -> "10min"
					"15m" -> "15min"
					"30m" -> "30min"
					"1h" -> "1hour"
					"4h" -> "4hour"
					"6h" -> "6hour"
					"12h" -> "12hour"
					"1d" -> "1day"
					"1w" -> "1week"
					else -> ""
				}
			}
	}

	sealed class UiAction {
		// 获取数据重新获取深度，k线以及交易记录
		data class LoadData(val market: String) :UiAction()

		// 切换价格类型
		data class ChangePriceType(val type: Int) :UiAction()

		// k线图变化时间粒度
		data class ChangeKLineInterval(val interval: String) :UiAction()

		data class ChangeKLineMainImg(val type: String) :UiAction()

		data class ChangeKLineDeputyImg(val type: String) :UiAction()

		data object LoadKLine :UiAction()

		// 加载更多的k线图数据
		data object LoadMoreKLine :UiAction()
	}

	init {
		// 监听当前显示的合约对象交易对象数据更新，交易详情等
		viewModelScope.launchSafely {
			// Runs for the ViewModel's lifetime. The depth and candle branches drop pushes for
			// other markets, while the trade branch adds every deal it receives.
			FuturesWebSocketHelper.events.collect { event ->
				if (event is FuturesWebSocketViewEvent.MarketState) {
					// A state push maps many markets. Only the entry for the current market
					// replaces marketState, and a push without that entry leaves the state as it
					// is.
					event.data.values
						.find { it.market == (state.value.marketState?.market ?: "") }
						?.let { newData ->
							reduceState { copy(marketState = newData) }
						}
				} else if (event is FuturesWebSocketViewEvent.MarketDepth) {
					if (event.data.market == state.value.marketState?.market)
						reduceState { copy(marketDepthData = event.data) }
				} else if (event is FuturesWebSocketViewEvent.MarketTrade) {
					// A trade push carries one deal of the subscribed market.
					run {
						// The state object is returned unchanged. Readers see the new deal through
						// the SnapshotStateList, newest first at index 0.
						reduceState {
							tradeData.add(0, event.data)
							this
						}
						// 有k线图数据的时候再更新
						if (state.value.kLineData.second.isNotEmpty())
							// Trades do not change the candle list; mode 1 only redraws the last
							// candle, and only once K-line data exists.
							reduceState { copy(kLineData = Pair(1, kLineData.second)) }
					}
				} else if (event is FuturesWebSocketViewEvent.MarketKline) {
					// A candle push is applied only when the last field of its first row equals
					// the current market and its period equals toApiPeriod. Pushes for any other
					// period are ignored.
					if (state.value.marketState?.market.let { it != null && event.data.data.firstOrNull()?.lastOrNull() == it } &&
						event.data.period == this@FuturesDetailViewModel.state.value.toApiPeriod) {
						// 当前返回数据的最新数据的第一个值和k线图保存的最新数据的第一个值做对比
						// 如果起始时间变化了，说明需要新增一个了
						val eventLastTime = event.data.data.lastOrNull()?.firstOrNull()
						val klineLastTime = state.value.kLineData.second.lastOrNull()?.firstOrNull()
						// Field 0 of a row is the candle start. If the stored last candle starts
						// at 1000 and the push's last row starts at 1060, the row is appended; if
						// the push's last row also starts at 1000, it overwrites the stored last
						// candle. With no stored candles, the pushed row is appended.
						if (eventLastTime != klineLastTime)
							reduceState {
								kLineData.second.add(event.data.data.last())
								// The list is mutated in place; mode 1 tells the chart to take
								// the new last candle.
								copy(kLineData = Pair(1, kLineData.second))
							}
						else if (klineLastTime != null)
							reduceState {
								kLineData.second[kLineData.second.lastIndex] = event.data.data.last()
								copy(kLineData = Pair(1, kLineData.second))
							}
					}
				}
			}
		}
	}

	/**
	 * Returns without a request while no market is selected; otherwise the fetched snapshot
	 * replaces any depth pushed earlier.
	 */
	private suspend fun loadDepth() {
		val market = state.value.marketState?.market ?: return

		repository.getDepth(market, null).let {
			reduceState { copy(marketDepthData = it) }
		}
	}

	private suspend fun loadTrade() {
		val market = state.value.marketState?.market ?: return

		repository.getMarketDeals(market).let {
			reduceState {
				// Clearing and refilling inside one reduce replaces the contents in place, so
				// deals pushed before the snapshot are discarded.
				tradeData.clear()
				tradeData.addAll(it)
				this
			}
		}
	}

	/**
	 * Candle settings start from the saved preferences; priceType starts at 1 and the candle mode
	 * at 0, a full load.
	 */
	override fun createInitialState(): ViewState {
		return ViewState(
			marketState = null,
			marketConfig = null,
			priceType = 1,
			marketDepthData = null,
			tradeData = SnapshotStateList(),
			kLineData = Pair(0, SnapshotStateList()),
			curKLineInterval = AppConfig.Pref.kLineInterval,
			curKLineMainImg = AppConfig.Pref.kLineMainImg,
			curKLineDeputyImg = AppConfig.Pref.kLineDeputyImg,
			isLoading = false
		)
	}

	fun onAction(action: UiAction) {
		// Each call runs in its own coroutine, so the nested onAction calls below are started but
		// not awaited.
		viewModelScope.launchSafely {
			when (action) {
				// 首次进入
				is UiAction.LoadData -> {
					launchSafely(onError = { reduceState { copy(isLoading = false) } }) {
						// 获取合约品种列表和关联货币队友关系等协议数据
						if (FuturesHelper.state.value.marketStateList.isEmpty()) {
							val marketMap = repository.getAllMarketState()
							val marketProtocolList = repository.getMarketList()
							FuturesHelper.state.value = FuturesHelper.state.value.copy(
								marketStateList = marketMap,
								marketConfigList = marketProtocolList
							)
							if (marketMap.isNotEmpty()) onAction(UiAction.LoadData(action.market))
							return@launchSafely
						}
						// marketState is set only while none is held, so a later LoadData for
						// another market keeps the first one.
						if (state.value.marketState == null) {
							val helperState = FuturesHelper.state.value
							reduceState { copy(marketState = helperState.marketStateList[action.market], marketConfig = helperState.marketConfigList.firstOrNull { it.name == action.market }) }
						}
						// 市场深度信息
						loadDepth()
						// 交易详情
						loadTrade()
						// 进入后再更新k线图数据
						onAction(UiAction.ChangeKLineInterval(AppConfig.Pref.kLineInterval))
						// 订阅交易详情
						FuturesWebSocketHelper.subscribeTrade(state.value.marketState?.market ?: "")
						// 订阅市场深度
						FuturesWebSocketHelper.subscribeDepth(state.value.marketState?.market ?: "", "0")
					}
				}

				// 切换价格类型
				is UiAction.ChangePriceType -> reduceState(FuturesDetailReducer(action, 0))
				// 更新k线绘制的时间间隔
				is UiAction.ChangeKLineInterval -> {
					// LoadKLine reads the interval through toApiPeriod, which is why it is
					// dispatched after the interval is reduced.
					reduceState(FuturesDetailReducer(action, 1))
					onAction(UiAction.LoadKLine)
				}
				// 更新k线图主图
				is UiAction.ChangeKLineMainImg -> reduceState(FuturesDetailReducer(action, 2))
				// 更新k线图副图
				is UiAction.ChangeKLineDeputyImg -> reduceState(FuturesDetailReducer(action, 3))
				// 请求k线数据
				is UiAction.LoadKLine -> {
					val marketSymbol = state.value.marketState?.market ?: ""
					val timeType = state.value.toApiPeriod

					repository.getKline(marketSymbol, timeType, null, null)
						.let {
							reduceState {
								// A fresh list replaces the old one, so later in-place edits start
								// from this load; mode 0 tells the chart to take the whole list.
								copy(kLineData = Pair(0, SnapshotStateList<List<String>>().apply { addAll(it) }))
							}
						}
					// 订阅k线
					FuturesWebSocketHelper.subscribeKline(state.value.marketState?.market ?: "", state.value.toApiPeriod)
				}

				// 移动到k线图后面 增加老的数据在前
				is UiAction.LoadMoreKLine -> {
					// Fetches older candles ending at the first stored one. The start is that
					// candle's time minus the table's span times 999: for "5m" with a first candle
					// at 1000000, the start is 1000000 − 300×999 = 700300. first() throws when no
					// candles are loaded, and an unlisted interval makes the start equal to the
					// end.
					val marketSymbol = state.value.marketState?.market ?: ""
					val timeType = state.value.toApiPeriod
					// 保存的第一根的起始时间 减掉 时间间隔*一屏的数据
					val beginTime = state.value.kLineData.second.first().first().toLong() - when (state.value.curKLineInterval) {
						"Line" -> 60
						"1m" -> 1 * 60
						"5m" -> 5 * 60
						"10m" -> 10 * 60
						"15m" -> 15 * 60
						"30m" -> 30 * 60
						"1h" -> 60 * 60
						"4h" -> 4 * 60 * 60
						"6h" -> 6 * 60 * 60
						"12h" -> 12 * 60 * 60
						"1d" -> 24 * 60 * 60
						"1w" -> 7 * 24 * 60 * 60
						else -> 0
					} * 999
					val endTime = state.value.kLineData.second.first().first().toLong()

					repository.getKline(marketSymbol, timeType, beginTime, endTime)
						.let {
							reduceState {
								// Older candles go to the front, keeping the list in time order;
								// mode 2 tells the chart they were loaded in front.
								kLineData.second.addAll(0, it)
								copy(kLineData = Pair(2, kLineData.second))
							}
						}
				}
			}
		}
	}

	/**
	 * 恢复socket通信 websocket重连的监听
	 */
	fun resubscribe() {
		// Unsubscribes the trade, depth and candle topics for the current market and period, and
		// does so only while the socket reports a connection.
		if (FuturesWebSocketHelper.connected) {
			FuturesWebSocketHelper.unsubscribeTrade(state.value.marketState?.market ?: "")
			FuturesWebSocketHelper.unsubscribeDepth(state.value.marketState?.market ?: "")
			FuturesWebSocketHelper.unsubscribeKline(state.value.marketState?.market ?: "", state.value.toApiPeriod)
		}
	}
}
