/*
 * Wraps the futures trading endpoints of the service from getFuturesService() in suspend functions
 * that either return market, order and position data or submit orders, cancellations, leverage and
 * margin changes. Read methods unwrap responses in three ways: requireResponseData for single
 * objects, requireResponseData plus a records field for paged lists, and getListOrEmpty for plain
 * lists. Most write methods call checkSuccess and then toast any server message, while a few
 * delegate both steps to handleResponseWithToast. The repository keeps no state, so calls can come
 * in any order; only closeAllPosition builds on other methods here, getPendingPosition and
 * doCloseMarketPosition.
 */
package com.solsalio.allin.repository

import com.solsalio.allin.data.FuturesConditional
import com.solsalio.allin.data.FuturesLeverage
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketDeal
import com.solsalio.allin.data.FuturesMarketDepth
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesOrder
import com.solsalio.allin.data.FuturesOrderDeal
import com.solsalio.allin.data.FuturesPosition
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.data.FuturesPositionMargin
import com.solsalio.allin.data.FuturesUserPreference
import com.solsalio.allin.net.api.getFuturesService
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.requireResponseData
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseRepository

/**
 * Has no fields of its own, and every method looks up the service through getFuturesService() when
 * it is called.
 */
class FuturesRepository : BaseRepository() {

    suspend fun getUserPreference(): FuturesUserPreference {
        // No fallback value is given here, unlike the list getters, so the caller receives
        // whatever requireResponseData yields for this response.
        return getFuturesService().getUserPreference().requireResponseData()
    }

    suspend fun getMarketList(): List<FuturesMarketData> {
        return getFuturesService().listMarkets().getListOrEmpty()
    }

    suspend fun getKline(
        market: String,
        interval: String,
        startTime: Long?,
        endTime: Long?
    ): List<List<String>> {
        // The interval is lowercased before sending, so "1H" goes out as "1h" and "1D" as "1d"; a
        // null startTime or endTime is forwarded unchanged.
        val lower = interval.lowercase()
        // Each candle arrives as a list of strings, not a typed object, so callers must read its
        // fields by position.
        return getFuturesService().getKline(market, lower, startTime, endTime).getListOrEmpty()
    }

    suspend fun getMarketDeals(market: String): List<FuturesMarketDeal> {
        return getFuturesService().listMarketDeals(market).getListOrEmpty()
    }

    suspend fun getDepth(market: String, interval: String?): FuturesMarketDepth {
        // A null interval is passed on as is, leaving the choice of depth grouping to the service.
        return getFuturesService().getMarketDepth(market, interval).requireResponseData()
    }

    suspend fun getAllMarketState(): Map<String, FuturesMarketState> {
        // The map keys are kept exactly as the service returns them and are not checked here.
        return getFuturesService().listMarketStates().requireResponseData()
    }

    suspend fun doLimitOrder(
        market: String,
        side: Int,
        price: String,
        quantity: String?,
        margin: String?,
        effectType: Int,
        option: Int,
        isConditional: Boolean,
        stopLossPrice: String,
        stopLossPriceType: Int,
        takeProfitPrice: String,
        takeProfitPriceType: Int
    ) {
        val result = getFuturesService().createLimitOrder(
            market = market,
            side = side,
            price = price,
            // The margin is only sent when no quantity is given
            quantity = quantity,
            margin = if (quantity == null) margin else null,
            effectType = effectType,
            option = option,
            isConditional = isConditional,
            stopLossPrice = stopLossPrice,
            stopLossPriceType = stopLossPriceType,
            takeProfitPrice = takeProfitPrice,
            takeProfitPriceType = takeProfitPriceType
        )
        // The server message is toasted only after checkSuccess has returned, and a null message
        // shows nothing; the same sequence closes every write method below that holds a result.
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doMarketOrder(
        market: String,
        side: Int,
        quantity: String?,
        margin: String?,
        option: Int,
        isConditional: Boolean,
        stopLossPrice: String,
        stopLossPriceType: Int,
        takeProfitPrice: String,
        takeProfitPriceType: Int
    ) {
        // Unlike doLimitOrder, margin is forwarded even when quantity is also set, so both values
        // can reach the service together.
        val result = getFuturesService().createMarketOrder(
            market = market,
            side = side,
            quantity = quantity,
            margin = margin,
            option = option,
            isConditional = isConditional,
            stopLossPrice = stopLossPrice,
            stopLossPriceType = stopLossPriceType,
            takeProfitPrice = takeProfitPrice,
            takeProfitPriceType = takeProfitPriceType
        )
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doConditionalOrder(
        market: String,
        side: Int,
        stopPrice: String,
        stopPriceType: Int,
        quantity: String?,
        margin: String?,
        cutPrice: String,
        orderPrice: String?
    ) {
        // cutPrice is always sent, while a null orderPrice is forwarded as null.
        val result = getFuturesService().createStopOrder(
            market = market,
            side = side,
            stopPrice = stopPrice,
            stopPriceType = stopPriceType,
            quantity = quantity,
            margin = margin,
            cutPrice = cutPrice,
            orderPrice = orderPrice
        )
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCancelOrder(maket: String, orderId: Long) {
        val result = getFuturesService().cancelOrder(maket, orderId)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCancelAllOrder(market: String?) {
        // A null market is passed straight through, so the scope of the cancellation depends on
        // how the service treats a missing market.
        val result = getFuturesService().cancelAllOrders(market)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun getPendingOrder(page: Int, pageSize: Int): List<FuturesOrder> {
        // The market filter is fixed to null, so pending orders are not narrowed by market here; a
        // null records field yields an empty list rather than null.
        return getFuturesService().listPendingOrders(null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getPendingConditionalOrder(page: Int, pageSize: Int): List<FuturesConditional> {
        // Like getPendingOrder, the market filter is fixed to null and null records become an
        // empty list.
        return getFuturesService().listPendingStopOrders(null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun doCancelConditionalOrder(market: String, orderId: String) {
        val result = getFuturesService().cancelStopOrder(market, orderId)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCancelAllConditionalOrder(market: String?) {
        val result = getFuturesService().cancelAllStopOrders(market)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun getFinishedConditionalOrder(
        market: String?,
        page: Int,
        pageSize: Int
    ): List<FuturesConditional> {
        // Unlike the pending variants, the caller's market is used as the filter here.
        return getFuturesService().listFinishedStopOrders(market, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getFinishedOrder(
        market: String?,
        page: Int,
        pageSize: Int
    ): List<FuturesOrder> {
        // The two nulls between market and page leave the remaining service filters unset; null
        // records become an empty list.
        return getFuturesService().listFinishedOrders(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getOrderDeals(
        market: String?,
        page: Int,
        pageSize: Int
    ): List<FuturesOrderDeal> {
        // Uses the same filter layout as getFinishedOrder, with only market and paging taken from
        // the caller.
        return getFuturesService().listOrderDeals(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getPendingPosition(): List<FuturesPosition> {
        // A null filter is sent, and closeAllPosition relies on this list before it narrows the
        // positions by market locally.
        return getFuturesService().listPendingPositions(null).getListOrEmpty()
    }

    suspend fun getPositionHistory(market: String?, page: Int, pageSize: Int): List<FuturesPositionHistory> {
        // Uses the same argument layout as the other history queries, with the two middle filters
        // left null.
        return getFuturesService().listPositionHistory(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getLeverage(market: String): FuturesLeverage {
        return getFuturesService().getLeverage(market).requireResponseData()
    }

    suspend fun doSetLeverage(leverage: Int, market: String, openType: String) {
        // The parameter order here (leverage, market, openType) differs from the service order
        // (market, openType, leverage), so the arguments are rearranged in this call.
        getFuturesService().setLeverage(market, openType, leverage).handleResponseWithToast()
    }

    suspend fun getPositionMargin(positionId: Long, market: String): FuturesPositionMargin {
        return getFuturesService().fetchPositionMargin(positionId, market).requireResponseData()
    }

    suspend fun doMargin(market: String, positionId: Long, amount: Int, type: String) {
        // The amount is an Int here, while the close methods take amounts as strings.
        getFuturesService().updatePositionMargin(market, positionId, amount, type).handleResponseWithToast()
    }

    suspend fun doCloseMarketPosition(market: String, positionId: Long, amount: String): Any? {
        // Returns whatever handleResponseWithToast yields, and the last service argument is always
        // null.
        return getFuturesService().closePositionMarket(market, positionId, amount, null)
            .handleResponseWithToast()
    }

    /**
     * There is no close-all endpoint: every pending position (of [market] only, when given) is
     * closed at the market price, one at a time; quantity "0" closes the whole position.
     */
    suspend fun closeAllPosition(market: String?) {
        // With market "X", positions of every other market are skipped, and with null all of them
        // are kept. The closes run one after another inside this coroutine, so if one call throws,
        // the remaining positions are left open and no completion toast appears.
        getPendingPosition().filter { market == null || it.market == market }.forEach {
            doCloseMarketPosition(it.market, it.positionId, "0")
        }
        // This toast appears after the loop has finished, even when the list was empty and nothing
        // was closed.
        toast("Close All Position Completed")
    }

    suspend fun doCloseLimitPosition(
        market: String,
        positionId: Long,
        amount: String,
        price: String,
        orderType: Int?,
        mode: Int?
    ) {
        // orderType and mode may be null and are forwarded unchanged.
        val result = getFuturesService().closePositionLimit(market, positionId, price, amount, orderType, mode)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCloseConditionalPosition(
        market: String,
        positionId: Long,
        amount: String,
        condition: Int,
        price: String,
        mode: Int
    ) {
        val result = getFuturesService().closePositionWithStop(market, positionId, stopLossPrice = price, stopLossPriceType = mode, takeProfitPrice = amount, takeProfitPriceType = condition)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doAddPosition(
        isLimit: Boolean,
        market: String,
        side: Long,
        amount: String,
        leverage: String
    ) {
        // The boolean becomes the string the service expects: true sends "limit" and false sends
        // "market".
        val type = if (isLimit) "limit" else "market"
        // side is a Long here, while the order methods take it as an Int.
        val result = getFuturesService().addToPosition(type, market, side, amount, leverage)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    /**
     * With the default null, the call is made with no market at all, and the service decides what
     * that means.
     */
    suspend fun doCollectMarket(market: String? = null) {
        // Collecting a favourite again removes it.
        val result = getFuturesService().collectMarket(market)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }
}
