/*
 * Builds the page's WebView when invoked. With action 0 it creates a full-size WebView with
 * JavaScript and DOM storage on, a user agent tagged with the app name, clients for loading state
 * and file picking, and the AndroidInterface bridge. It then loads the stored url and returns the
 * view. The argument passed to invoke is ignored, and any other action returns null.
 */
package com.solsalio.allin.ui.page.account.web

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import kotlin.jvm.internal.Ref

class WebPageAction : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; the only constructor sets it to 0.
     */
    private var action = 0
    private var context: Context? = null

    // 网页
    private var url: String? = null
    private var isLoading: MutableState<Boolean>? = null
    private var fileChooserCallback: Ref.ObjectRef<ValueCallback<Array<Uri>>?>? = null
    private var filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>? = null
    private var navController: NavHostController? = null

    constructor(
        context: Context,
        url: String,
        isLoading: MutableState<Boolean>,
        fileChooserCallback: Ref.ObjectRef<ValueCallback<Array<Uri>>?>,
        filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
        navController: NavHostController
    ) {
        this.context = context
        this.url = url
        this.isLoading = isLoading
        this.fileChooserCallback = fileChooserCallback
        this.filePickerLauncher = filePickerLauncher
        this.navController = navController
        this.action = 0
    }

    override fun invoke(arg: Any?): Any? {
        return when (action) {
            0 -> {
                // The constructor sets every nullable field, so the !! calls here hold for
                // instances it creates.
                val webContext = context!!
                // Clients and the JavaScript bridge are attached before loadUrl, so the first page
                // load already sees them; apply returns this WebView as invoke's result.
                WebView(webContext).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = WebPageViewClient(isLoading!!)
                    settings.apply {
                        // Without JavaScript the page could not call the AndroidInterface methods.
                        javaScriptEnabled = true
                        domStorageEnabled = true // 允许 localStorage
                        useWideViewPort = true
                        loadWithOverviewMode = true
                        allowFileAccess = true // 启用文件访问
                        allowContentAccess = true

                        // 添加自定义的 User-Agent
                        val originalUserAgent = userAgentString
                        // The leading space keeps the tag apart from the default agent, so "X"
                        // becomes "X Allin_App".
                        val myAppIdentifier = " Allin_App" // 这是你想添加的标识
                        userAgentString = "$originalUserAgent$myAppIdentifier"
                    }
                    // 文件选择
                    webChromeClient = WebPageChromeClient(fileChooserCallback!!, filePickerLauncher!!)
                    // 注入 JavaScript 接口
                    addJavascriptInterface(
                        WebAppInterface(webContext, IdentityNavAction(navController!!, 12), this),
                        "AndroidInterface"
                    )
                    // Inside apply, a bare url is the WebView's own (null before it loads).
                    loadUrl(this@WebPageAction.url!!)
                }
            }

            else -> null
        }
    }
}
