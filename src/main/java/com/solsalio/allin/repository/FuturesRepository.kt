package com.solsalio.allin.repository

import com.solsalio.allin.net.api.getFuturesService
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.requireResponseData
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseRepository

/**
 * Thin wrapper over the futures service. List reads return an empty list when the server sends no
 * data. Writes call checkSuccess first and only then show any server message as a toast.
 */
class FuturesRepository : BaseRepository() {

    suspend fun getUserPreference(): UserPreferences? {
        return getFuturesService().getUserPreference().requireResponseData()
    }

    suspend fun getMarketList(): List<String> {
        return getFuturesService().listMarkets().getListOrEmpty()
    }

    suspend fun getKline(
        market: String,
        interval: String,
        startTime: Long?,
        endTime: Long?
    ): List<FuturesKlineResponseBody> {
        // The interval is lowercased before it is sent, so "1H" goes out as "1h". Callers may pass
        // either case.
        val lower = interval.lowercase()
        return getFuturesService().getKline(market, lower, startTime, endTime).getListOrEmpty()
    }

    suspend fun getMarketDeals(market: String): List<FuturesMarketDealInfo> {
        return getFuturesService().listMarketDeals(market).getListOrEmpty()
    }

    suspend fun getDepth(market: String, interval: String): FuturesDepthInfo? {
        return getFuturesService().getMarketDepth(market, interval).requireResponseData()
    }

    suspend fun getAllMarketState(): List<FuturesMarketState>? {
        return getFuturesService().listMarketStates().requireResponseData()
    }

    suspend fun doLimitOrder(
        market: String,
        orderSide: Int,
        type: String,
        amount: String?,
        quantity: String?,
        openType: Int,
        hedge: Boolean,
        orderNo: String?,
        tradeHome: Int,
        args: String?,
        tradeUserId: Int
    ) {
        // Leverage is always sent as 0 for limit and market orders. Only doConditionalOrder
        // forwards a caller-supplied leverage.
        val result = getFuturesService().createLimitOrder(
            market = market,
            orderSide = orderSide,
            type = type,
            // The amount is only sent when no quantity is given
            amount = if (quantity == null) amount else null,
            quantity = quantity,
            openType = openType,
            leverage = 0,
            hedge = hedge,
            orderNo = orderNo,
            tradeHome = tradeHome,
            args = args,
            tradeUserId = tradeUserId
        )
        // The toast comes after checkSuccess, so the server message is shown only once that check
        // has returned.
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doMarketOrder(
        market: String,
        orderSide: Int,
        type: String,
        quantity: String,
        hedge: Boolean,
        orderNo: String,
        tradeHome: Int,
        args: String,
        tradeUserId: Int
    ) {
        // Unlike doLimitOrder, quantity is always sent and no amount field is passed.
        val result = getFuturesService().createMarketOrder(
            market = market,
            orderSide = orderSide,
            type = type,
            quantity = quantity,
            leverage = 0,
            hedge = hedge,
            orderNo = orderNo,
            tradeHome = tradeHome,
            args = args,
            tradeUserId = tradeUserId
        )
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doConditionalOrder(
        market: String,
        orderSide: Int,
        type: String,
        leverage: Int,
        amount: String,
        quantity: String,
        stopPrice: String,
        condition: String
    ) {
        val result = getFuturesService().createStopOrder(
            market = market,
            orderSide = orderSide,
            type = type,
            leverage = leverage,
            amount = amount,
            quantity = quantity,
            stopPrice = stopPrice,
            condition = condition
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

    suspend fun doCancelAllOrder(market: String) {
        val result = getFuturesService().cancelAllOrders(market)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun getPendingOrder(page: Int, pageSize: Int): List<FuturesOrderInfo> {
        // The first filter is always null here. The finished-order, deal and history lists pass
        // the market instead. A missing records list becomes an empty list.
        return getFuturesService().listPendingOrders(null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getPendingConditionalOrder(page: Int, pageSize: Int): List<FuturesStopOrderRecord> {
        return getFuturesService().listPendingStopOrders(null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun doCancelConditionalOrder(market: String, orderId: String) {
        val result = getFuturesService().cancelStopOrder(market, orderId)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCancelAllConditionalOrder(market: String) {
        val result = getFuturesService().cancelAllStopOrders(market)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun getFinishedConditionalOrder(
        market: String,
        page: Int,
        pageSize: Int
    ): List<FuturesStopOrderRecord> {
        return getFuturesService().listFinishedStopOrders(market, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getFinishedOrder(
        market: String,
        page: Int,
        pageSize: Int
    ): List<FuturesOrderInfo> {
        // Both middle filters are null, so only market and paging narrow the result.
        return getFuturesService().listFinishedOrders(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getOrderDeals(
        market: String,
        page: Int,
        pageSize: Int
    ): List<FuturesOrderDeal> {
        return getFuturesService().listOrderDeals(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getPendingPosition(): List<FuturesPositionInfo> {
        // The position list is not paged, and its only filter is passed as null.
        return getFuturesService().listPendingPositions(null).getListOrEmpty()
    }

    suspend fun getPositionHistory(market: String, page: Int, pageSize: Int): List<FuturesPositionInfo> {
        return getFuturesService().listPositionHistory(market, null, null, page, pageSize).requireResponseData().records ?: emptyList()
    }

    suspend fun getLeverage(market: String): MarketLeverageInfo? {
        return getFuturesService().getLeverage(market).requireResponseData()
    }

    suspend fun doSetLeverage(leverage: Int, market: String, openType: String) {
        // The service takes market, openType, leverage in that order, which differs from this
        // method's parameter order. Keep the named values matched when editing.
        getFuturesService().setLeverage(market, openType, leverage).handleResponseWithToast()
    }

    suspend fun getPositionMargin(positionId: Long, market: String): FuturesPositionMarginInfo? {
        return getFuturesService().fetchPositionMargin(positionId, market).requireResponseData()
    }

    /**
     * The amount here is an Int, while the other amount parameters in this class are Strings.
     */
    suspend fun doMargin(market: String, positionId: Long, amount: Int, type: String) {
        getFuturesService().updatePositionMargin(market, positionId, amount, type).handleResponseWithToast()
    }

    /**
     * This is the only close call that returns the handled response to the caller. Its last
     * argument is always null.
     */
    suspend fun doCloseMarketPosition(market: String, positionId: Long, amount: String): Any? {
        return getFuturesService().closePositionMarket(market, positionId, amount, null)
            .handleResponseWithToast()
    }

    suspend fun doCloseLimitPosition(
        market: String,
        positionId: Long,
        amount: String,
        price: String?,
        orderType: Int?,
        mode: Int?
    ) {
        // price, orderType and mode may be null and are forwarded unchanged.
        val result = getFuturesService().closePositionLimit(market, positionId, amount, price, orderType, mode)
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
        val result = getFuturesService().closePositionWithStop(market, positionId, amount, condition, price, mode)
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
        // The boolean becomes the type string the service expects: true gives "limit" and false
        // gives "market".
        val type = if (isLimit) "limit" else "market"
        val result = getFuturesService().addToPosition(type, market, side, amount, leverage)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }

    suspend fun doCollectMarket() {
        // It is called with null, so no market is named in the request.
        val result = getFuturesService().collectMarket(null)
        result.checkSuccess()
        if (result.responseMsg != null)
            toast(result.responseMsg!!)
    }
}
