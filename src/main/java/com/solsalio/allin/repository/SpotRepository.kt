package com.solsalio.allin.repository

import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.net.api.getSpotService
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.requireResponseData
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseRepository

/**
 * Read methods unwrap replies with requireResponseData. The order actions (doTrade and the
 * cancels) return Unit and report back only through toasts, so callers get no result value.
 */
class SpotRepository : BaseRepository() {

    /**
     * Get current orders
     * @param page Page number
     * @param pageSize Page size
     * @return Order records, or an empty list
     */
    suspend fun getCurOrder(
        page: Int,
        pageSize: Int
    ) = requireResponseData(
        getSpotService().getLastOrders(null, null, page, pageSize, null, null, null)
    ).records ?: emptyList()

    /**
     * Get more/historical orders
     * @param userId User ID (optional)
     * @param symbol Trading pair
     * @param page Page number
     * @param pageSize Page size
     * @param status Order status (optional)
     * @param startTime Start time (optional)
     * @param endTime End time (optional)
     * @return Orders of the history
     */
    suspend fun getMoreOrder(
        userId: Long?,
        symbol: String?,
        page: Int,
        pageSize: Int,
        status: Int?,
        startTime: Long?,
        endTime: Long?
    ) = requireResponseData(
        getSpotService().getHistoryOrders(
            userId,
            symbol,
            page,
            pageSize,
            status,
            startTime,
            endTime,
            null
        )
    ).orders

    /**
     * Get order detail
     * @param orderId Order ID
     * @param symbol Trading pair
     * @return Order detail
     */
    suspend fun getOrderDetail(orderId: Long, symbol: String) =
        requireResponseData(getSpotService().getOrderDetail(symbol, orderId))

    /**
     * Place a new order and show the response message
     */
    suspend fun doTrade(
        Balance: Long,
        symbol: String,
        BuyOrSell: Int,
        OcoOrValidTime: Int,
        price: String,
        quantity: String,
        tradeModel: String
    ) {
        // Arguments are positional and must follow placeOrder's parameter order. The fourth is
        // always 0 here and callers cannot set it.
        val response = getSpotService().placeOrder(
            Balance,
            symbol,
            BuyOrSell,
            0,
            OcoOrValidTime,
            price,
            quantity,
            tradeModel
        )
        // After this call returns, responseMsg is toasted separately, and only when it is
        // non-null.
        handleResponseWithToast(response)
        // Show response message
        response.responseMsg?.let { msg -> toast(msg) }
    }

    /**
     * Cancel single order and show the response message
     * @param symbol Trading pair
     * @param orderId Order ID
     */
    suspend fun doCancelOrder(symbol: String, orderId: Long) {
        val response = getSpotService().cancelOrder(symbol, orderId)
        handleResponseWithToast(response)
        // Show response message
        response.responseMsg?.let { msg -> toast(msg) }
    }

    /**
     * Cancel all orders and show the response message
     * @param userId User ID
     * @param symbol Trading pair
     */
    suspend fun doCancelAllOrder(userId: Long?, symbol: String?) {
        // userId and symbol may each be null and are forwarded unchanged.
        val response = getSpotService().batchCancelOrders(userId, symbol)
        handleResponseWithToast(response)
        // Show response message
        response.responseMsg?.let { msg -> toast(msg) }
    }

    /**
     * Get K-line/candlestick data
     * @param symbol Trading pair
     * @param interval Time interval
     * @param limit Limit results
     * @param endTime End time (optional)
     * @return Kline data, or an empty list
     */
    suspend fun getKline(
        symbol: String,
        interval: String,
        limit: Int = 500,
        endTime: Long? = null
    ) = getListOrEmpty(getSpotService().getKlines(symbol, interval, limit, endTime))

    /**
     * Get recent trades
     * @param symbol Trading pair
     * @return Trades, or an empty list
     */
    suspend fun getTrade(symbol: String) =
        getListOrEmpty(getSpotService().getRecentTrades(symbol))

    /**
     * Get more trade history (paging)
     * @param userId User ID (optional)
     * @param symbol Trading pair
     * @param pageNo Page number
     * @param pageSize Page size
     * @param status Order status (optional)
     * @param startTime Start time (optional)
     * @param endTime End time (optional)
     * @return Trade records, or an empty list
     */
    suspend fun getTradeMore(
        userId: Long?,
        symbol: String?,
        pageNo: Int,
        pageSize: Int,
        status: Int?,
        startTime: Long?,
        endTime: Long?
    ) = requireResponseData(
        getSpotService().getTradeOrders(
            userId,
            symbol,
            pageNo,
            pageSize,
            status,
            startTime,
            endTime,
            null
        )
    ).records ?: emptyList()

    /**
     * Get recommended/hot tokens
     *
     * @return Recommend token list
     */
    suspend fun getRecommend(): List<String> {
        // recommend is returned as is, with no empty-list fallback, unlike the order queries.
        val response = getSpotService().getRecommendations()
        return requireResponseData(response).recommend
    }

    /**
     * Get all tickers, each flagged by whether its symbol is in the hot and the new lists
     */
    suspend fun getTickers(): List<SpotTickerData> {
        val response = getSpotService().getTicker(null, null)
        // One reply carries the tickers together with the hot and new lists, so the flags are
        // always computed from the same response.
        val data = requireResponseData(response)
        // Each ticker is copied with isTagged set when its symbol exactly equals a name in the hot
        // list, and isNew when it equals a name in the new list. A symbol in both lists gets both
        // flags. Both name lists are rebuilt for every ticker, so 300 tickers with 20 hot and 10
        // new names make 9,000 name mappings.
        return data.tickers.map { item ->
            item.copy(
                isTagged = data.hot.map { hot -> hot.name }
                    .contains(item.symbol),
                isNew = data.new.map { hot -> hot.name }
                    .contains(item.symbol),
            )
        }
    }


    /**
     * Get order book depth
     *
     * @param symbol Trading pair
     * @param scale Price scale
     * @return Depth data
     */
    suspend fun getDepth(
        symbol: String,
        scale: String?
    ) = requireResponseData(getSpotService().getTickerDepth(symbol, scale))

}
