package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * A topic category; id is sent as category_id.
 */
@IgnoredOnProguard
data class GuessCategories(
    val id: Long,
    val name: String
)
