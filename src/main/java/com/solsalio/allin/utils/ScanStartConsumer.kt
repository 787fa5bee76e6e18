/*
 * Receives a boolean permission result; a denial is ignored without any message.
 */
package com.solsalio.allin.utils

import io.reactivex.rxjava3.functions.Consumer

class ScanStartConsumer : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            throw NullPointerException()
        }
    }
}
