/*
 * Wraps each call to the mini futures service and reduces its response to what callers need,
 * making exactly one service call per method and declaring no fields of its own. List queries go
 * through getListOrEmpty, single-value queries through requireResponseData, and paged history
 * queries keep only their records list, or an empty one. Open, close and collect actions hand the
 * response to handleResponseWithToast and then toast responseMsg when it is not null, while
 * setting leverage only runs checkSuccess.
 */
package com.solsalio.allin.repository

import com.solsalio.allin.net.api.getMiniFuturesService
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.requireResponseData
import com.solsalio.allin.utils.ext.toast
import com.valnotec.base.BaseRepository

class MiniFuturesRepository : BaseRepository() {

    //提交市价合约
    suspend fun doOpenPosition(side: Int, symbol: String, amount: String) {
        // The service takes symbol first, then side and amount, unlike this method's own parameter
        // order.
        getMiniFuturesService().openPositionMarket(symbol, side, amount).apply {
            handleResponseWithToast(this)
            // The server message is shown only when present, after the response has been handled.
            responseMsg?.let { toast(it) }
        }
    }

    //所有合约
    suspend fun getMarketList() =
        getListOrEmpty(getMiniFuturesService().listMarkets())


    /**
     * The interval is lowercased before sending, so "1H" goes out as "1h". Start and end are
     * passed through as given, including null.
     */
    suspend fun getKline(symbol: String, interval: String, start: Long?, end: Long?) =
        getListOrEmpty(getMiniFuturesService().getKline(symbol, interval.lowercase(), start, end))

    //市场交易记录
    suspend fun getMarketDeals(symbol: String) =
        getListOrEmpty(getMiniFuturesService().listMarketDeals(symbol))

    //所有交易对的实时价格、持仓、交易量
    suspend fun getAllMarketState() =
        getMiniFuturesService().listMarketStates().requireResponseData()

    // 平仓
    suspend fun doClosePosition(positionId: Long, symbol: String) {
        // The service takes symbol before positionId, the reverse of this method's parameter
        // order.
        getMiniFuturesService().closePositionMarket(symbol, positionId).apply {
            handleResponseWithToast(this)
            responseMsg?.let { toast(it) }
        }
    }

    //   使用中的仓位
    suspend fun getPendingPosition() =
        getListOrEmpty(getMiniFuturesService().listPendingPositions(null))


    //  用户历史仓位
    suspend fun getPositionHistory(symbol: String?, page: Int, pageSize: Int) =
        getMiniFuturesService().listPositionHistory(
            market = symbol,
            startTime = null,
            endTime = null,
            page = page,
            pageSize = pageSize
        )
            .requireResponseData()
            .records
            .orEmpty()

    //  用户费率记录
    suspend fun getPositionFunding(positionId: Long, symbol: String) =
        getMiniFuturesService().listPositionFundings(symbol, positionId).requireResponseData()
            .records.orEmpty()


    /**
     * Unlike the other actions, this one shows no toast and returns nothing; the response only has
     * to pass checkSuccess.
     */
    suspend fun doSetLeverage(symbol: String, leverage: String) {
        getMiniFuturesService().setLeverage(symbol, leverage).checkSuccess()
    }


    // 获取杠杆倍数
    suspend fun getLeverage(symbol: String) =
        getMiniFuturesService().getLeverage(symbol).requireResponseData()


    suspend fun getUserPreference() =
        getMiniFuturesService().getUserPreference().requireResponseData()


    /**
     * Market defaults to null and is forwarded unchanged.
     */
    suspend fun doCollectMarket(market: String? = null) {
        getMiniFuturesService().collectMarket(market).apply {
            handleResponseWithToast(this)
            responseMsg?.let { toast(it) }
        }
    }
}
