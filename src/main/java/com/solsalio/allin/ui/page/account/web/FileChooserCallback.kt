/*
 * Passes the picked Uri, wrapped in a one-element array, or null when nothing was picked, to the
 * WebView's pending file-chooser callback. It then clears the shared reference, so later calls
 * answer nothing.
 */
package com.solsalio.allin.ui.page.account.web

import android.net.Uri
import android.webkit.ValueCallback
import kotlin.jvm.internal.Ref

class FileChooserCallback(
    private val callbackRef: Ref.ObjectRef<ValueCallback<Array<Uri>>?>,
    private val action: Int
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        uri?.let {
            // 选择成功：返回单个文件
            callbackRef.element?.onReceiveValue(arrayOf(it))
        } ?: run {
            // 选择失败/取消：返回 null
            callbackRef.element?.onReceiveValue(null)
        }
        callbackRef.element = null
    }
}
