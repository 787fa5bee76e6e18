/*
 * A named group of recommended strings, used by SpotTicker for its hot and new lists.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotRecommend(
    val name: String,
    val recommend: List<String>
)
