/*
 * Disposable whose isDisposed and dispose both throw NullPointerException whenever called.
 */
package com.solsalio.allin.net.ws

import io.reactivex.rxjava3.disposables.Disposable

class CallDisposable : Disposable {
    override fun isDisposed(): Boolean {
        throw NullPointerException()
    }

    override fun dispose() {
        throw NullPointerException()
    }
}
