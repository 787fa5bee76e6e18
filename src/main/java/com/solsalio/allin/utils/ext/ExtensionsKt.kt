/*
 * Subscribes with the shared item-logging consumer and a new error consumer.
 */
package com.solsalio.allin.utils.ext

import autodispose2.ObservableSubscribeProxy

fun ObservableSubscribeProxy<*>.subscribeSafely() {
    this.subscribe(
        SubscribeELogConsumer,
        SubscribeEErrorConsumer()
    )
}
