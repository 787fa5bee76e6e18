package com.solsalio.allin.ui.page.account.web

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/**
 * Keeps isLoading true from the start of a page load until it has finished.
 */
class WebPageViewClient(private val isLoading: MutableState<Boolean>) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isLoading.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
    }
}
