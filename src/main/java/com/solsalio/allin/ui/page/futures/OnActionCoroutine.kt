/*
 * Turns one futures UI action into work: a `when` over the action type either rewrites one field
 * of the view model's state through `reduceState`, or calls the repository and then reloads the
 * affected lists. Order, position and margin branches read a snapshot of `viewModel.state.value`
 * and send one or more repository calls. Pending positions or orders are then reloaded only while
 * `FuturesWebSocketHelper.futuresConnected` is false, but after order placement and position
 * changes the conditional order list is reloaded in every case. Branches that cancel conditional
 * orders or change TP/SL reload conditional orders and positions concurrently on the given scope
 * and wait for both.
 */
package com.solsalio.allin.ui.page.futures

import com.solsalio.allin.net.ws.FuturesWebSocketHelper
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Pairs a single `UiAction` with the `FuturesViewModel` whose state, loaders and repository it
 * drives; it holds nothing else beyond these two references.
 */
internal class OnActionCoroutine(private val action: FuturesViewModel.UiAction, private val viewModel: FuturesViewModel) {
    /**
     * Suspends until the chosen branch finishes its repository calls and any awaited reloads.
     * Nothing in `run` catches an exception thrown by a repository or loader call outside
     * `LoadData`, so such a failure ends the branch where it occurs.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        // Every branch that sends a request uses this one repository reference.
        val futuresRepository = viewModel.repository
        when (action) {
            is FuturesViewModel.UiAction.LoadData -> {
                // `loadInitData` finishes before anything else starts, and the ticker list is
                // fetched only while the futures socket is not connected. After that, depth and
                // the three user lists load in parallel child coroutines. The `onError` callback
                // only resets `isLoading`, so any fields the loads wrote before the failure stay
                // as they are.
                coroutineScope.launchSafely(onAction = {
                    viewModel.loadInitData()
                    if (!FuturesWebSocketHelper.futuresConnected) {
                        viewModel.loadTickerList()
                    }
                    launch {
                        viewModel.loadDepth()
                    }
                    launch {
                        viewModel.loadUserPendingPositionList()
                    }
                    launch {
                        viewModel.loadUserPendingOrderList()
                    }
                    launch {
                        viewModel.loadUserConditionalOrderList()
                    }
                }, onError = {
                    viewModel.reduceState {
                        copy(isLoading = false)
                    }
                })
            }

            is FuturesViewModel.UiAction.ChangeMerge -> {
                // `merge` is stored before `loadDepth` runs, so a depth load that reads state sees
                // the new value. Private topics are resubscribed only after the depth reload
                // returns.
                viewModel.reduceState {
                    copy(merge = action.decimal)
                }
                viewModel.loadDepth()
                viewModel.subscribePrivateTopics()
            }

            is FuturesViewModel.UiAction.ChangePositionType -> {
                viewModel.reduceState {
                    copy(type = action.positionType)
                }
            }

            is FuturesViewModel.UiAction.ChangeLeverage -> {
                viewModel.reduceState {
                    copy(leverage = action.leverage)
                }
            }

            is FuturesViewModel.UiAction.ChangeEntrust -> {
                viewModel.reduceState {
                    copy(entrust = action.entrust)
                }
            }

            is FuturesViewModel.UiAction.ChangeIsCurrencyBased -> {
                viewModel.reduceState {
                    copy(isCurrencyBased = action.isCurrencyBased)
                }
            }

            is FuturesViewModel.UiAction.ChangePrice -> {
                viewModel.reduceState {
                    copy(price = action.price)
                }
            }

            is FuturesViewModel.UiAction.ChangeSize -> {
                viewModel.reduceState {
                    copy(orderAmount = action.orderAmount)
                }
            }

            is FuturesViewModel.UiAction.ChangeConditionalTriggerPriceType -> {
                viewModel.reduceState {
                    copy(conditionalTriggerPriceType = action.triggerPriceType)
                }
            }

            is FuturesViewModel.UiAction.ChangeConditionalTriggerPrice -> {
                viewModel.reduceState {
                    copy(conditionalTriggerPrice = action.triggerPrice)
                }
            }

            is FuturesViewModel.UiAction.ChangeConditionalPriceType -> {
                viewModel.reduceState {
                    copy(conditionalPriceType = action.priceType)
                }
            }

            is FuturesViewModel.UiAction.ChangeTakeProfitPrice -> {
                viewModel.reduceState {
                    copy(takeProfitPrice = action.takeProfitPrice)
                }
            }

            is FuturesViewModel.UiAction.ChangeStopLossPrice -> {
                viewModel.reduceState {
                    copy(stopLossPrice = action.stopLossPrice)
                }
            }

            is FuturesViewModel.UiAction.ToggleCheckMarketTpSl -> {
                // The toggles flip the value read from the state being reduced, not a value
                // carried by the action, so two toggles in a row return to the starting value.
                viewModel.reduceState {
                    copy(checkMarketTpSl = !checkMarketTpSl)
                }
            }

            is FuturesViewModel.UiAction.ToggleDepthType -> {
                viewModel.reduceState {
                    copy(depthType = !depthType)
                }
            }

            is FuturesViewModel.UiAction.ChangeHideOtherContracts -> {
                // The action's payload is not read; the flag is inverted from the current state.
                // It later limits close-all and cancel-all to the current ticker's market.
                viewModel.reduceState {
                    copy(hideOtherContracts = !hideOtherContracts)
                }
            }

            is FuturesViewModel.UiAction.DoLimitOrder -> {
                // The state is read once. The leverage check, sizes and prices below all come from
                // this snapshot, so edits made while the requests are in flight are not picked up.
                val state = viewModel.state.value
                // Leverage is only set while there are no open positions or orders
                if (state.userPendingPositionList.isEmpty() && state.userPendingOrderList.isEmpty() && state.userConditionalOrderList.isEmpty()) {
                    // Leverage is sent only when there are no positions, pending orders or
                    // conditional orders. With no ticker the market is an empty string, and
                    // leverage is sent in its `toString` form.
                    futuresRepository.doSetLeverage(state.type, state.currentTicker?.market ?: "", state.leverage.toString())
                }
                // `op` 1 selects the buy-side size and maximum; any other `op` selects the sell
                // side.
                val size = if (action.op == 1) state.buySize() else state.sellSize()
                val amount = if (action.op == 1) state.buyMaxSize() else state.sellMaxSize()
                // The amount is sent only when `isCurrencyBased` is false; otherwise null is
                // passed. The one `conditionalTriggerPriceType` value is passed for both the
                // take-profit and the stop-loss trigger type.
                futuresRepository.doLimitOrder(
                    state.currentTicker?.market ?: "",
                    action.op,
                    state.price,
                    size,
                    if (state.isCurrencyBased) null else amount,
                    1,
                    state.checkMarketTpSl,
                    state.takeProfitPrice,
                    state.conditionalTriggerPriceType,
                    state.stopLossPrice,
                    state.conditionalTriggerPriceType
                )
                // This is reached only after the order call returns; if a call above throws,
                // `conditionalTriggerPrice` keeps its value.
                viewModel.reduceState {
                    copy(conditionalTriggerPrice = "")
                }
                // Without the socket connection the whole page is reloaded through `LoadData`. The
                // conditional order list is reloaded in both cases.
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.handleAction(FuturesViewModel.UiAction.LoadData())
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoMarketOrder -> {
                // Same flow as the limit order, except that no price and no fixed extra argument
                // are sent with the market order.
                val state = viewModel.state.value
                if (state.userPendingPositionList.isEmpty() && state.userPendingOrderList.isEmpty() && state.userConditionalOrderList.isEmpty()) {
                    futuresRepository.doSetLeverage(state.type, state.currentTicker?.market ?: "", state.leverage.toString())
                }
                val size = if (action.op == 1) state.buySize() else state.sellSize()
                val amount = if (action.op == 1) state.buyMaxSize() else state.sellMaxSize()
                futuresRepository.doMarketOrder(
                    state.currentTicker?.market ?: "",
                    action.op,
                    size,
                    if (state.isCurrencyBased) null else amount,
                    state.checkMarketTpSl,
                    state.takeProfitPrice,
                    state.conditionalTriggerPriceType,
                    state.stopLossPrice,
                    state.conditionalTriggerPriceType
                )
                viewModel.reduceState {
                    copy(conditionalTriggerPrice = "")
                }
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.handleAction(FuturesViewModel.UiAction.LoadData())
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoConditionalOrder -> {
                val state = viewModel.state.value
                if (state.userPendingPositionList.isEmpty() && state.userPendingOrderList.isEmpty() && state.userConditionalOrderList.isEmpty()) {
                    futuresRepository.doSetLeverage(state.type, state.currentTicker?.market ?: "", state.leverage.toString())
                }
                val size = if (action.op == 1) state.buySize() else state.sellSize()
                val amount = if (action.op == 1) state.buyMaxSize() else state.sellMaxSize()
                // With `entrust` 1 the order carries the entered price; for any other value "0" is
                // sent in its place.
                val orderPrice = if (state.entrust == 1) state.price else "0"
                // Trigger price type 3 uses the depth's sign price, any other the last deal price
                val currentPrice = if (state.conditionalTriggerPriceType == 3) {
                    state.depth?.signPrice
                } else {
                    state.latestDeal?.price
                } ?: return
                futuresRepository.doConditionalOrder(
                    state.currentTicker?.market ?: "",
                    action.op,
                    state.conditionalTriggerPrice,
                    state.conditionalTriggerPriceType,
                    size,
                    if (state.isCurrencyBased) null else amount,
                    currentPrice.toString(),
                    orderPrice
                )
                viewModel.reduceState {
                    copy(conditionalTriggerPrice = "")
                }
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.handleAction(FuturesViewModel.UiAction.LoadData())
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoAddPosition -> {
                val state = viewModel.state.value
                // `isAdd` 1 means add and sends `action.type`; for any other value the type is
                // null.
                futuresRepository.doAddPosition(
                    isAdd = action.isAdd == 1,
                    market = action.position.market,
                    positionId = action.position.positionId,
                    size = action.size,
                    type = if (action.isAdd == 1) action.type else null
                )
                // While the socket is down only positions are reloaded here, not the whole page as
                // after placing an order.
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingPositionList()
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoCloseLimitPosition -> {
                // Market and position id come from the action's position, price and size from the
                // action itself; `type` and `isSize` are fixed at 1 and 0.
                futuresRepository.doCloseLimitPosition(
                    market = action.position.market,
                    positionId = action.position.positionId,
                    price = action.price,
                    size = action.size,
                    type = 1,
                    isSize = 0
                )
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingPositionList()
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoCloseMarketPosition -> {
                futuresRepository.doCloseMarketPosition(action.position.market, action.position.positionId, action.size)
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingPositionList()
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoCloseAllPosition -> {
                val state = viewModel.state.value
                // With `hideOtherContracts`, only positions in the current ticker's market are
                // kept. With no ticker the comparison is against null, so no position with a
                // non-null market matches.
                state.userPendingPositionList.filter {
                    if (state.hideOtherContracts) {
                        it.market == state.currentTicker?.market
                    } else {
                        true
                    }
                }.forEach {
                    // Positions are closed one at a time in list order, each with size "0". A
                    // throwing call stops the loop, which leaves later positions open and skips
                    // the toast.
                    futuresRepository.doCloseMarketPosition(
                        market = it.market,
                        positionId = it.positionId,
                        size = "0"
                    )
                }
                // This is shown even when the filtered list is empty and no request was sent.
                toast("Close All Position Completed")
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingPositionList()
                }
                viewModel.loadUserConditionalOrderList()
            }

            is FuturesViewModel.UiAction.DoCancelAllOrder -> {
                val state = viewModel.state.value
                // Null is passed when `hideOtherContracts` is off, and also when it is on but no
                // ticker is selected, so these two cases send the same argument.
                futuresRepository.doCancelAllOrder(if (state.hideOtherContracts) {
                    state.currentTicker?.market
                } else {
                    null
                })
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingOrderList()
                }
            }

            is FuturesViewModel.UiAction.DoCancelAllConditionalOrder -> {
                val state = viewModel.state.value
                futuresRepository.doCancelAllConditionalOrder(if (state.hideOtherContracts) {
                    state.currentTicker?.market
                } else {
                    null
                })
                // Both lists reload in parallel on the passed scope whatever the socket state, and
                // `run` waits for both. `awaitAll` rethrows a failure from either one.
                awaitAll(
                    coroutineScope.async { viewModel.loadUserConditionalOrderList() },
                    coroutineScope.async { viewModel.loadUserPendingPositionList() }
                )
            }

            is FuturesViewModel.UiAction.DoCancelOrder -> {
                futuresRepository.doCancelOrder(action.order.market, action.order.orderId)
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingOrderList()
                }
            }

            is FuturesViewModel.UiAction.DoCancelConditionalOrder -> {
                // Conditional orders are identified by `contractOrderId`, not by `orderId` as in
                // `DoCancelOrder`.
                futuresRepository.doCancelConditionalOrder(action.order.market, action.order.contractOrderId)
                awaitAll(
                    coroutineScope.async { viewModel.loadUserConditionalOrderList() },
                    coroutineScope.async { viewModel.loadUserPendingPositionList() }
                )
            }

            is FuturesViewModel.UiAction.LoadPositionMargin -> {
                // The dialog event is sent only after the margin fetch returns, and it carries
                // both the position and the fetched value.
                val positionMargin = futuresRepository.getPositionMargin(action.position.positionId, action.position.market)
                viewModel.sendEvent(FuturesViewModel.ViewEvent.ShowPositionMarginDialog(action.position, positionMargin))
            }

            is FuturesViewModel.UiAction.DoChangePositionMargin -> {
                futuresRepository.doMargin(action.market, action.positionId, action.op, action.amount)
                // `op` 1 is reported as margin added; any other `op` as margin removed.
                if (action.op == 1) {
                    toast(localizedString("futures_toast_position_margin_add_success"))
                } else {
                    toast(localizedString("futures_toast_position_margin_remove_success"))
                }
                if (!FuturesWebSocketHelper.futuresConnected) {
                    viewModel.loadUserPendingPositionList()
                }
            }

            is FuturesViewModel.UiAction.DoChangeTpSl -> {
                // `action.type` is used as the trigger type for both the take-profit and the
                // stop-loss price.
                futuresRepository.doCloseConditionalPosition(
                    action.position.market,
                    action.position.positionId,
                    action.tp,
                    action.type,
                    action.sl,
                    action.type
                )
                awaitAll(
                    coroutineScope.async { viewModel.loadUserConditionalOrderList() },
                    coroutineScope.async { viewModel.loadUserPendingPositionList() }
                )
            }

            is FuturesViewModel.UiAction.LoadKLine -> {
                val state = viewModel.state.value
                // The fetch is made without start or end bounds and replaces only the `second`
                // part of `kLineData`; the rest is left as it was. The subscription is made after
                // the new list is in state.
                val kLineList = futuresRepository.getKline(state.currentTicker?.market ?: "", state.kLineResolution(), null, null)
                viewModel.reduceState {
                    copy(kLineData = kLineData.copy(second = kLineList))
                }
                viewModel.subscribeKLine()
            }

            is FuturesViewModel.UiAction.LoadMoreKLine -> {
                // The range is computed from this snapshot, while the merge below reads the state
                // being reduced.
                val state = viewModel.state.value
                val market = state.currentTicker?.market ?: ""
                val resolution = state.kLineResolution()
                val kLineData = state.kLineData
                // `first()` throws `NoSuchElementException` when no candles are loaded or the
                // first candle is empty. Element 0 of a candle is read as its time.
                val firstKLineTime = kLineData.second.first().first().toLong()
                // Bar length in minutes per interval. "Line" is treated as 1m, and an unknown
                // label gives 0, which collapses the requested range to a single point.
                val minutes = when (state.kLineInterval) {
                    "Line" -> 1
                    "1m" -> 1
                    "5m" -> 5
                    "10m" -> 10
                    "15m" -> 15
                    "30m" -> 30
                    "1h" -> 60
                    "4h" -> 240
                    "6h" -> 360
                    "12h" -> 720
                    "1d" -> 1440
                    "1w" -> 10080
                    else -> 0
                }
                // This is the same value as `firstKLineTime`, used as the end of the range. With
                // "5m" the start is that time minus 5 * 60 * 999 = 299,700, since minutes * 60
                // gives seconds per bar. For "1w" the product is 604,195,200, which still fits in
                // an Int before it is subtracted from the Long.
                val currentKLineTime = kLineData.second.first().first().toLong()
                // Requests the 999 candles before the first loaded one
                val moreKLineList = futuresRepository.getKline(
                    market,
                    resolution,
                    firstKLineTime - minutes * 60 * 999,
                    currentKLineTime
                )
                // Older candles go in front of the loaded ones, and the existing list is read
                // inside the reducer, so candles written in the meantime are kept.
                viewModel.reduceState {
                    copy(kLineData = this.kLineData.copy(second = moreKLineList + this.kLineData.second))
                }
            }

            is FuturesViewModel.UiAction.ChangeKLineInterval -> {
                // The interval is stored before `LoadKLine` is dispatched, so the state that
                // `LoadKLine` reads already holds the new value.
                viewModel.reduceState {
                    copy(kLineInterval = action.interval)
                }
                viewModel.handleAction(FuturesViewModel.UiAction.LoadKLine)
            }
        }
    }
}
