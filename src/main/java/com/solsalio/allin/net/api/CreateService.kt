package com.solsalio.allin.net.api

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.net.api.service.AssetService
import com.solsalio.allin.net.api.service.CommonService
import com.solsalio.allin.net.api.service.FlashService
import com.solsalio.allin.net.api.service.FuturesService
import com.solsalio.allin.net.api.service.GuessService
import com.solsalio.allin.net.api.service.MiniFuturesService
import com.solsalio.allin.net.api.service.PledgeService
import com.solsalio.allin.net.api.service.SpotService
import com.solsalio.allin.net.api.service.UserService

/**
 * Builds service T on the shared NetworkApi, against that service's base path.
 */
inline fun <reified T> createService(): T =
    NetworkApi.instance.createService(T::class.java, baseUrlOf(T::class.java))

/**
 * The base path of each service on the current hosts. The host is read when the service is built,
 * so a change to AppConfig.Host.current reaches only services built afterwards.
 */
fun baseUrlOf(service: Class<*>): String = with(AppConfig.Host.current) {
    when (service) {
        CommonService::class.java -> apiUrl + "v2/common/"
        UserService::class.java -> apiUrl + "v2/user/"
        AssetService::class.java -> apiUrl + "v2/asset/"
        PledgeService::class.java -> apiUrl + "v2/financial/pledges/"
        SpotService::class.java -> spotUrl + "api/spot/"
        FuturesService::class.java -> futuresUrl + "web/api/v1/"
        MiniFuturesService::class.java -> miniFuturesUrl + "web/api/v1/"
        FlashService::class.java -> flashUrl + "api/"
        GuessService::class.java -> guessUrl + "api/v1/"
        else -> throw IllegalArgumentException("No base path for ${service.name}")
    }
}
