/*
 * Singleton consumer that logs one fixed error-level line per item and ignores the item's value.
 */
package com.solsalio.allin.utils.ext

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

object SubscribeELogConsumer : Consumer<Any> {
    override fun accept(it: Any) {
        Log.e("TAG", "subscribeE123: ", )
    }
}
