package com.solsalio.allin.ui.page.account.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlin.jvm.internal.Ref

/**
 * Answers a page's file input with the system picker: the page's callback is kept in callbackRef
 * until FileChooserCallback hands it the picked file, or null when nothing was picked.
 */
class WebPageChromeClient(
    private val callbackRef: Ref.ObjectRef<ValueCallback<Array<Uri>>?>,
    private val filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still open from an earlier input is answered with null first.
        callbackRef.element?.onReceiveValue(null)
        callbackRef.element = filePathCallback
        // The first accepted type of the input, any file when it names none.
        val type = fileChooserParams?.acceptTypes?.firstOrNull { it.isNotBlank() } ?: "*/*"
        filePickerLauncher.launch(type)
        return true
    }
}
