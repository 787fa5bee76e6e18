/*
 * An announcement as the server sends it: id, title and sort value.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class Announcement(
    val id: Long,
    val title: String,
    val sort: Int
)
