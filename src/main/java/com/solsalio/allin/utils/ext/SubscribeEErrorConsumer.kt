/*
 * RxJava error consumer whose accept takes no action on the throwable.
 */
package com.solsalio.allin.utils.ext

import io.reactivex.rxjava3.functions.Consumer

class SubscribeEErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
