/*
 * Keeps one lazily created Retrofit service per API interface and exposes each through an
 * accessor. The first access calls createService, and later accesses return that same object.
 */
package com.solsalio.allin.net.api

import com.solsalio.allin.net.api.service.AssetService
import com.solsalio.allin.net.api.service.CommonService
import com.solsalio.allin.net.api.service.FlashService
import com.solsalio.allin.net.api.service.FuturesService
import com.solsalio.allin.net.api.service.GuessService
import com.solsalio.allin.net.api.service.MiniFuturesService
import com.solsalio.allin.net.api.service.PledgeService
import com.solsalio.allin.net.api.service.SpotService
import com.solsalio.allin.net.api.service.UserService

// 服务实例懒加载
private val commonServiceLazy by lazy { createService<CommonService>() }
/**
 * Kotlin's lazy is synchronized by default, so concurrent first accesses still run createService
 * only once per interface.
 */
private val userServiceLazy by lazy { createService<UserService>() }
private val assetServiceLazy by lazy { createService<AssetService>() }
private val spotServiceLazy by lazy { createService<SpotService>() }
private val futuresServiceLazy by lazy { createService<FuturesService>() }
private val miniFuturesServiceLazy by lazy { createService<MiniFuturesService>() }
private val flashServiceLazy by lazy { createService<FlashService>() }
private val guessServiceLazy by lazy { createService<GuessService>() }
private val pledgeServiceLazy by lazy { createService<PledgeService>() }

fun getCommonService() = commonServiceLazy
/**
 * userService and guessService are properties while the others are functions, but both forms
 * return the cached instance from the matching lazy value.
 */
val userService get() = userServiceLazy
fun getAssetService() = assetServiceLazy
fun getSpotService() = spotServiceLazy
fun getFuturesService() = futuresServiceLazy
fun getMiniFuturesService() = miniFuturesServiceLazy
fun getFlashService() = flashServiceLazy
val guessService get() = guessServiceLazy
fun getPledgeService() = pledgeServiceLazy
