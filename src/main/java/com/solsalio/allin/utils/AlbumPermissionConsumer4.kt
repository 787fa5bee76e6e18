/*
 * Consumes a boolean permission result; on denial it shows a toast saying storage write permission
 * is needed to save pictures.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.utils.ext.toast
import io.reactivex.rxjava3.functions.Consumer

class AlbumPermissionConsumer4 : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            throw NullPointerException()
        } else {
            toast("SDCard card write permission is required to save pictures")
        }
    }
}
