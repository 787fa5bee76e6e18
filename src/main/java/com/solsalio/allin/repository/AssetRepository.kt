/*
 * Wraps the asset, spot, flash, guess, mini futures and futures services behind suspend calls that
 * each send one request and unwrap the reply. The reply goes to one of three helpers:
 * requireResponseData to read the data, getListOrEmpty for plain lists, or checkSuccess when only
 * the outcome matters. Paged lists take the records field of the reply, and a null records field
 * yields an empty list. getAssetConfig is the only method built from other methods of this class,
 * and it runs their requests one after another. No state is kept between calls, and the flash
 * summary reads ConfigHelper's current state each time it runs.
 */
package com.solsalio.allin.repository

import android.util.Log
import com.solsalio.allin.data.AssetDepositAddress
import com.solsalio.allin.data.AssetFlow
import com.solsalio.allin.data.AssetPayConfig
import com.solsalio.allin.data.FuturesAsset
import com.solsalio.allin.data.FuturesAssetFlow
import com.solsalio.allin.data.SpotAssetFlow
import com.solsalio.allin.data.TransferRecord
import com.solsalio.allin.net.api.getAssetService
import com.solsalio.allin.net.api.getFlashService
import com.solsalio.allin.net.api.getFuturesService
import com.solsalio.allin.net.api.guessService
import com.solsalio.allin.net.api.getMiniFuturesService
import com.solsalio.allin.net.api.getSpotService
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.checkSuccess
import com.solsalio.allin.utils.ext.getListOrEmpty
import com.solsalio.allin.utils.ext.requireResponseData
import com.valnotec.base.BaseRepository

class AssetRepository : BaseRepository() {


    /**
     * 获取充值配置
     */

    suspend fun getDepositConfig(): AssetPayConfig? = requireResponseData(getAssetService().getDepositConfig())

    /**
     * 获取充值详情
     */

    suspend fun getDepositDetail(id: Long) = requireResponseData(getAssetService().getDepositDetail(id))

    /**
     * 获取提现配置
     */
    suspend fun getWithdrawConfig(): AssetPayConfig? = requireResponseData(getAssetService().getWithdrawConfig())

    /**
     * 提现
     */

    suspend fun doWithdraw(
        chainName: String?,
        tokenName: String,
        amount: String,
        walletAddress: String?,
        isInternalWithdraw: Boolean,
        toUserId: Long?,
        toEmail: String?,
        toUserPhone: String?,
        toUserCountryId: String?,
        toUserPhoneCountryCode: String?,
        emailCode: String?,
        phoneCode: String?,
        googleCheckCode: String?
    ) = requireResponseData(
        getAssetService().submitWithdraw(
            chainName,
            tokenName,
            amount,
            walletAddress,
            if (isInternalWithdraw) 1 else 0,
            toUserId,
            toEmail,
            toUserPhone,
            toUserCountryId,
            toUserPhoneCountryCode,
            emailCode,
            phoneCode,
            googleCheckCode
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
        // Nothing from the reply is returned. The caller only learns whether checkSuccess accepted
        // the response.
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
        google_2fa: String
    ) {
        // The arguments are passed by position, so their order has to match
        // insertWithdrawAddress's parameter order, with google_2fa in the last slot.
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
    suspend fun getDepositAddress(coin: String, chain: String): List<AssetDepositAddress> {
        // Two cases end in an empty list: requireResponseData giving null, or a reply whose
        // records are null.
        return requireResponseData(getAssetService().findAddress(coin, chain))?.records ?: emptyList()
    }

    /**
     * 获取转账配置
     */

    suspend fun getTransferConfig() = requireResponseData(getAssetService().getTransferConfig())

    /**
     * 转账
     */
    suspend fun assetTransfer(from: String, to: String, coin: String, amount: String) {
        checkSuccess(getAssetService().transfer(from, to, coin, amount))
    }

    /**
     * 获取资产流水配置
     */

    /**
     * The transfer config by account pair, with the deposit, withdraw and asset-flow configs under
     * the keys depositConfig, withdrawConfig and assetFlowConfig.
     */
    suspend fun getAssetConfig(): Map<String, Any> = buildMap {
        // The transfer config goes in first. A transfer key named depositConfig, withdrawConfig or
        // assetFlowConfig would be replaced by the puts below. Each of the four requests is
        // awaited before the next one starts.
        putAll(getTransferConfig())
        // The deposit and withdraw entries are added only when their config is non-null, so
        // callers must allow for a missing key rather than a null value.
        getDepositConfig()?.let { put("depositConfig", it) }
        getWithdrawConfig()?.let { put("withdrawConfig", it) }
        // This key is always present, though its value may be an empty list.
        put("assetFlowConfig", getAssetFlowConfig())
    }

    /**
     * getListOrEmpty turns this reply into a list, which is empty when there is nothing to return.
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
    ): List<AssetFlow> {
        // The service gets the arguments in a different order from this method's parameters: coin,
        // startTime, endTime, pageSize, page, then tradeId. Reordering either list silently swaps
        // filters. For example, page 2 with pageSize 20 must still reach the service as 20 then 2.
        return requireResponseData(
            getAssetService().getAssetFlowList(
                coin,
                startTime,
                endTime,
                pageSize,
                page,
                tradeId,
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
    ): List<TransferRecord> {
        // The coin filter is sent as tokenName, and from and to are always null, so this list
        // pages only by page, pageSize and the time range.
        val response = requireResponseData(
            getAssetService().getTransferList(
                tokenName = coin,
                from = null,
                to = null,
                pageNum = page,
                pageSize = pageSize,
                startTime = startTime,
                endTime = endTime
            )
        )
        // The whole unwrapped response is written to logcat at error level under the tag "TAG" on
        // every call.
        Log.e("TAG", "getTransferList:$response ")
        // Null entries inside records are dropped, so the list can be shorter than pageSize even
        // when the page is full on the server.
        return response?.records?.filterNotNull() ?: emptyList()
    }

    /**
     * 获取资产列表
     */
    suspend fun getAssetList(legalShow: Int, coinDeposit: Int, page: Int) =
        requireResponseData(getAssetService().getAssetList(legalShow, coinDeposit, page))?.data.orEmpty()

    /**********************************************合约资产*********************************************************************/
    suspend fun getMiniFuturesAssets(): List<FuturesAsset> {
        // The map key overwrites each value's coinName field. For example, the entry "USDT" to an
        // asset with any coinName becomes an asset whose coinName is "USDT". The list follows the
        // map's iteration order.
        return requireResponseData(getMiniFuturesService().queryAssets()).map { entry ->
            entry.value.copy(
                coinName = entry.key
            )
        }
    }

    /**
     * A single null argument goes to getBalance, and an empty list is the fallback for an empty
     * reply.
     */
    suspend fun getSpotAssets() = getListOrEmpty(getSpotService().getBalance(null))

    /**
     * The range is given by startId and endId, not by times. The call passes pageSize before page,
     * so the order matters here as it does for getAssetFlowList.
     */
    suspend fun getSpotAssetFlowList(
        currency: String?,
        flowId: Long?,
        page: Int,
        pageSize: Int,
        startId: Long?,
        endId: Long?,
    ): List<SpotAssetFlow> {
        // When records is null the result is an empty list, so callers cannot tell an empty page
        // from a missing one.
        return requireResponseData(
            getSpotService().getBalanceHistory(
                currency,
                flowId,
                pageSize,
                page,
                startId,
                endId
            )
        ).records ?: emptyList()
    }

    /**
     * The identify value is read from ConfigHelper.state at call time, so the summary follows
     * whichever identity is current. The second argument is always 1.
     */
    suspend fun getFlashAsset() =
        requireResponseData(getFlashService().getFinanceSummary(ConfigHelper.state.value.identify, 1))

    /**
     * Only balance.available is returned, and the rest of the account reply is discarded.
     */
    suspend fun getGuessBalance() = requireResponseData(guessService.getAccountBalance()).balance.available

    /*-----------------------------------合约服务------------------------------------------ */
    suspend fun getFuturesAssets(): List<FuturesAsset> {
        // Same key-to-coinName copy as the mini futures assets, so each asset carries the key it
        // was returned under.
        return requireResponseData(getFuturesService().queryAssets()).map { entry ->
            entry.value.copy(
                coinName = entry.key
            )
        }
    }

    /**
     * page and pageSize are passed by name, so changing the order of this method's parameters does
     * not change what the service receives.
     */
    suspend fun getFuturesAssetFlow(
        instrument: String?,
        start: Long?,
        end: Long?,
        page: Int,
        pageSize: Int
    ): List<FuturesAssetFlow> {
        // The asset is always sent as null, so only instrument (sent as business) and the time
        // range narrow the history.
        return requireResponseData(
            getFuturesService().listAssetHistory(
                asset = null,
                business = instrument,
                startTime = start,
                endTime = end,
                page = page,
                pageSize = pageSize
            )
        ).records ?: emptyList()
    }
}
