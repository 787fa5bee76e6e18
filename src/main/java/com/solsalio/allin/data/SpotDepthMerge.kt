/*
 * Holds one key and value pair as plain strings, without parsing or validation.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class SpotDepthMerge(
    val key: String,
    val value: String,
)
