package com.solsalio.allin.repository

import android.util.Log
import com.solsalio.allin.data.AssetFlowHistory
import com.solsalio.allin.data.DepositAddress
import com.solsalio.allin.data.DepositConfigData
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesAssetFlow
import com.solsalio.allin.data.SpotAssetFlow
import com.solsalio.allin.data.TransferHistory
import com.solsalio.allin.data.WithdrawConfigData
import com.solsalio.allin.net.api.getAssetService
import com.solsalio.allin.net.api.getFlashService
import com.solsalio.allin.net.api.getFuturesService
import com.solsalio.allin.net.api.getGuessService
import com.solsalio.allin.net.api.getMiniFuturesService
import com.solsalio.allin.net.api.getSpotService
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.requireResponseData
import com.valnotec.base.BaseRepository

/**
 * Each method sends one request through a service getter and unwraps it with the shared response
 * helpers. Paged lists fall back to an empty list when records is null.
 */
class AssetRepository : BaseRepository() {


    /**
     * 获取充值配置
     */

    suspend fun getDepositConfig(): DepositConfigData = requireResponseData(getAssetService().getDepositConfig())

    /**
     * 获取充值详情
     */

    suspend fun getDepositDetail(id: Long) = requireResponseData(getAssetService().getDepositDetail(id))

    /**
     * 获取提现配置
     */
    suspend fun getWithdrawConfig(): WithdrawConfigData = requireResponseData(getAssetService().getWithdrawConfig())

    /**
     * 提现
     */

    suspend fun doWithdraw(
        coin: String,
        chain: String,
        address: String,
        memo: String,
        isAll: Boolean,
        amount: Long?,
        verifyCode: String,
        captcha: String,
        googleAuth: String?,
        refPassword: String?,
        ctype: String?,
        addressId: String?,
        withdrawNo: String?
    ) = requireResponseData(
        getAssetService().submitWithdraw(
            coin,
            chain,
            address,
            memo,
            if (isAll) 1 else 0,
            amount,
            verifyCode,
            captcha,
            googleAuth,
            refPassword,
            ctype,
            addressId,
            withdrawNo
        )
    )

    /**
     * 获取提现详情
     */
    suspend fun getWithdrawDetail(id: Long) = requireResponseData(getAssetService().getWithdrawDetail(id))

    /**
     * 获取提现地址
     */

    suspend fun getWithdrawAddress(coin: String) = getListOrEmpty(getAssetService().findWithdrawAddress(coin))

    /**
     * 删除提现地址
     */

    suspend fun deleteWithdrawAddress(id: Long) {
        // Only success is checked here; any data in the response is discarded.
        checkSuccess(getAssetService().deleteWithdrawAddress(id))
    }

    /**
     * 新增提现地址
     */
    suspend fun updateWithdrawAddress(
        id: Long,
        name: String,
        verifyCode: String,
        captcha: String,
        google_2fa: String?
    ) {
        checkSuccess(
            getAssetService().insertWithdrawAddress(
                id,
                name,
                verifyCode,
                captcha,
                google_2fa
            )
        )
    }

    /**
     *
     *检测提现地址合法性
     */

    suspend fun verifyWithdrawAddress(coin: String, address: String) = checkSuccess(
        getAssetService().verifyWithdrawAddress(
            coin, address
        ), skipCodes = listOf(21012)
    )

    /**
     * 获取充值地址
     */
    suspend fun getDepositAddress(coin: String, chain: String): List<DepositAddress> {
        return requireResponseData(getAssetService().findAddress(coin, chain)).records ?: emptyList()
    }

    /**
     * 获取转账配置
     */

    suspend fun getTransferConfig() = requireResponseData(getAssetService().getTransferConfig())

    /**
     * 转账
     */
    suspend fun assetTransfer(from: String, to: String, coin: String, amount: String) {
        // Amount stays a String end to end, and only success is checked.
        checkSuccess(getAssetService().transfer(from, to, coin, amount))
    }

    /**
     * 获取资产流水配置
     */

    suspend fun getAssetFlowConfig() = getListOrEmpty(getAssetService().getAssetFlowBusiness())


    /**
     * 获取资产流水
     */

    suspend fun getAssetFlowList(
        coin: String?,
        tradeId: Long?,
        startTime: Long?,
        page: Int,
        pageSize: Int,
        endTime: Long
    ): List<AssetFlowHistory> {
        // Arguments are passed by position. startTime may be null but endTime may not, and the
        // order here must match the service signature.
        return requireResponseData(
            getAssetService().getAssetFlowList(
                coin,
                tradeId,
                startTime,
                page,
                pageSize,
                endTime,
            )
        ).records ?: emptyList()
    }

    /**
     * 资产累计
     */
    suspend fun getTotalAsset() = requireResponseData(getAssetService().getTotalAsset())


    /**
     * 获取转账记录
     */
    suspend fun getTransferList(
        coin: String?,
        startTime: Long?,
        endTime: Long?,
        page: Int,
        pageSize: Int
    ): List<TransferHistory> {
        // The coin filter is sent as flowId, and startId and endId are always null, so this list
        // pages only by page, pageSize and the time range.
        val response = requireResponseData(
            getAssetService().getTransferList(
                flowId = coin,
                startId = null,
                endId = null,
                page = page,
                pageSize = pageSize,
                startTime = startTime,
                endTime = endTime
            )
        )
        Log.e("TAG", "getTransferList:$response ")
        return response.records ?: emptyList()
    }

    /**
     * 获取资产列表
     */
    suspend fun getAssetList(legalShow: Int, coinDeposit: Int, page: Int) =
        requireResponseData(getAssetService().getAssetList(legalShow, coinDeposit, page)).data

    /**********************************************合约资产*********************************************************************/
    suspend fun getMiniFuturesAssets(): List<FuturesAsset> {
        // The map key overwrites each value's currency field. For example, the entry "USDT" to an
        // asset with any currency becomes an asset whose currency is "USDT". The list follows the
        // map's iteration order.
        return requireResponseData(getMiniFuturesService().queryAssets()).map { entry ->
            entry.value.copy(
                currency = entry.key
            )
        }
    }

    suspend fun getSpotAssets() = getListOrEmpty(getSpotService().getBalance(null))

    suspend fun getSpotAssetFlowList(
        currency: String?,
        flowId: Long?,
        page: Int,
        pageSize: Int,
        startId: Long?,
        endId: Long?,
    ): List<SpotAssetFlow> {
        // Arguments are passed by position in the service's order, which differs from the order of
        // this method's own parameters.
        return requireResponseData(
            getSpotService().getBalanceHistory(
                currency,
                flowId,
                page,
                pageSize,
                startId,
                endId
            )
        ).records ?: emptyList()
    }

    /**
     * The identifier is read from the config state when the call is made, so it reflects whatever
     * value is current at that moment.
     */
    suspend fun getFlashAsset() =
        requireResponseData(getFlashService().getFinanceSummary(ConfigHelper.viewState.value.currentIdentify, 1))

    /**
     * Only the available part of the balance is returned. Other balance fields are dropped.
     */
    suspend fun getGuessBalance() = requireResponseData(getGuessService().getAccountBalance()).balance.available

    /*-----------------------------------合约服务------------------------------------------ */
    suspend fun getFuturesAssets(): List<FuturesAsset> {
        // Same key-to-currency copy as the mini futures assets, so each asset carries the key it
        // was returned under.
        return requireResponseData(getFuturesService().queryAssets()).map { entry ->
            entry.value.copy(
                currency = entry.key
            )
        }
    }

    suspend fun getFuturesAssetFlow(
        instrument: String?,
        start: Long?,
        end: Long?,
        page: Int,
        pageSize: Int
    ): List<FuturesAssetFlow> {
        // Currency is always sent as null, so only instrument and the time range narrow the
        // history.
        return requireResponseData(
            getFuturesService().listAssetHistory(
                currency = null,
                instrument = instrument,
                start = start,
                end = end,
                page = page,
                pageSize = pageSize
            )
        ).records ?: emptyList()
    }
}
