/*
 * Carries one socket event: a state code plus optional text or bytes.
 */
package com.solsalio.allin.net.ws

import okio.ByteString

data class Response(
    val state: Int,
    val text: String?,
    val bytes: ByteString?
)
