/*
 * Wraps the flash-trading network calls, each reading the current identify value from
 * ConfigHelper's state and sending it as the token to the flash service. The three read methods
 * unwrap the response with requireResponseData and turn a null records list into an empty one.
 * doTrade instead builds a JSON body and hands the response to handleResponseWithToast.
 */
package com.solsalio.allin.repository

import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.data.FlashPosition
import com.solsalio.allin.data.FlashSymbolData
import com.solsalio.allin.net.api.getFlashService
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.utils.ext.handleResponseWithToast
import com.solsalio.allin.utils.ext.requireResponseData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnotec.base.BaseRepository

class FlashRepository : BaseRepository() {
    suspend fun getPosition(status: Int, limit: Int): List<FlashPosition> {
        val service = getFlashService()
        val token = ConfigHelper.state.value.identify
        val resp = service.getOptions(token, limit, status, 1)
        // A null records list becomes an empty list, so callers never receive null.
        return requireResponseData(resp).records ?: listOf()
    }

    suspend fun getSymbolItems(): List<FlashSymbolData> {
        val service = getFlashService()
        val token = ConfigHelper.state.value.identify
        val resp = service.getProductItems(token)
        return requireResponseData(resp).records ?: listOf()
    }

    suspend fun getFrequencyList(): List<FlashFrequency> {
        val service = getFlashService()
        val token = ConfigHelper.state.value.identify
        val resp = service.getFrequencyOptions(token)
        return requireResponseData(resp).records ?: listOf()
    }

    suspend fun doTrade(
        symbol: String,
        frequency: FlashFrequency,
        investAmount: String,
        direction: Int
    ) {
        val service = getFlashService()
        val token = ConfigHelper.state.value.identify
        val params = JsonObject().apply {
            addProperty("symbol", symbol)
            // The whole frequency object is serialized with Gson as a nested JSON tree under
            // "circle".
            add("circle", Gson().toJsonTree(frequency))
            addProperty("investAmount", investAmount)
            addProperty("direction", direction)
            addProperty("accountKind", 1)
        }
        val resp = service.createOption(
            userId = token, param = params
        )
        // doTrade returns nothing, so callers see the outcome only through what
        // handleResponseWithToast does.
        handleResponseWithToast(resp)

    }


}
