/*
 * Extension helpers that look up a coin's image URL or balances by name in the shared ConfigHelper
 * and AssetsHelper state, reading the current snapshot on each call. Matching ignores case, and a
 * miss yields "" for images or 0.0 for balances.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.FuturesAsset

fun String.findCoinImageUrl(): String =
    ConfigHelper.state.value.coinList.toList().find {

        // If the exact name fails, digits are stripped before a second comparison, so "1000PEPE"
        // can match a coin named "PEPE".
        it.name.equals(this, ignoreCase = true) || it.name.equals(
            this.replace(
                Regex("\\d"), ""
            ), ignoreCase = true
        )

    }?.tokenImageUrl ?: ""

fun String.getTokenBalance(): Double =
    AssetsHelper.state.value.fundingAssets.find {
        it.tokenName.equals(this, ignoreCase = true)
    }.let {
        it?.balance ?: 0.0
    }

/**
 * This name keeps the JVM signature apart from the extension above, which would otherwise also
 * compile to a static getTokenBalance(String).
 */
@JvmName("getTokenBalanceOf")
fun getTokenBalance(tokenName: String): Double = tokenName.getTokenBalance()

fun String?.findFuturesAsset(): FuturesAsset? =
    AssetsHelper.state.value.futuresAssets.find {
        it.coinName.equals(this, ignoreCase = true)
    }

fun String.getFuturesAvailable(): Double =
    AssetsHelper.state.value.futuresAssets.find {
        it.coinName.equals(this, ignoreCase = true)
    }.let {
        it?.availableCopy ?: 0.0
    }

fun String?.findIsolatedFuturesAsset(): FuturesAsset? =
    AssetsHelper.state.value.miniFuturesAssets.find {
        it.coinName.equals(this, ignoreCase = true)
    }

fun String?.getIsolatedFuturesAvailable(): Double =
    AssetsHelper.state.value.miniFuturesAssets.find {
        it.coinName.equals(this, ignoreCase = true)
    }.let {
        it?.availableCopy ?: 0.0
    }

fun String?.getSpotAvailable(): Double =
    AssetsHelper.state.value.spotAssets.find {
        it.coinName.equals(this, ignoreCase = true)
    }.let {
        it?.available ?: 0.0
    }
