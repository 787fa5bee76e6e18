package com.solsalio.allin.utils

/**
 * Logging hook; produces no output.
 */
fun log(m: String?, tag: String = "_Biver_") {
}
