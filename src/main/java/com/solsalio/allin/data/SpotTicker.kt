/*
 * Bundles the hot and new recommendation groups with the ticker data list in one object.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotTicker(
    val hot: List<SpotRecommend>,
    val new: List<SpotRecommend>,
    val tickers: List<SpotTickerData>
)
