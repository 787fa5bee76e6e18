package com.solsalio.allin.ui.page.account.web

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputType
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt
import io.intercom.android.sdk.m5.conversation.ui.components.composer.SpeechRecognizerState
import kotlin.jvm.internal.Ref

class WebPageAction : (Any?) -> Any? {
    private var action = 0
    private var context: Context? = null

    // 网页
    private var url: String? = null
    private var isLoading: MutableState<Boolean>? = null
    private var fileChooserCallback: Ref.ObjectRef<ValueCallback<Array<Uri>>?>? = null
    private var filePickerLauncher: ManagedActivityResultLauncher<String, Uri?>? = null
    private var navController: NavHostController? = null

    // 相机输入按钮
    private var cameraInputType: CameraInputType? = null
    private var cameraText: String? = null
    private var cameraLauncher: ManagedActivityResultLauncher<*, *>? = null
    private var cameraState: MutableState<*>? = null
    private var cameraOtherState: MutableState<*>? = null

    // 语音输入
    private var callback: Function1<*, *>? = null
    private var keyboardController: SoftwareKeyboardController? = null
    private var otherCallback: Function1<*, *>? = null
    private var composerState: MutableState<*>? = null
    private var composerOtherState: MutableState<*>? = null
    private var composerThirdState: MutableState<*>? = null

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

    constructor(
        cameraInputType: CameraInputType,
        context: Context,
        cameraText: String,
        cameraLauncher: ManagedActivityResultLauncher<*, *>,
        cameraState: MutableState<*>,
        cameraOtherState: MutableState<*>
    ) {
        this.cameraInputType = cameraInputType
        this.context = context
        this.cameraText = cameraText
        this.cameraLauncher = cameraLauncher
        this.cameraState = cameraState
        this.cameraOtherState = cameraOtherState
        this.action = 1
    }

    constructor(
        callback: Function1<*, *>,
        keyboardController: SoftwareKeyboardController,
        otherCallback: Function1<*, *>,
        composerState: MutableState<*>,
        composerOtherState: MutableState<*>,
        composerThirdState: MutableState<*>
    ) {
        this.callback = callback
        this.keyboardController = keyboardController
        this.otherCallback = otherCallback
        this.composerState = composerState
        this.composerOtherState = composerOtherState
        this.composerThirdState = composerThirdState
        this.action = 2
    }

    override fun invoke(arg: Any?): Any? {
        return when (action) {
            0 -> {
                val webContext = context!!
                WebView(webContext).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = WebPageViewClient(isLoading!!)
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true // 允许 localStorage
                        useWideViewPort = true
                        loadWithOverviewMode = true
                        allowFileAccess = true // 启用文件访问
                        allowContentAccess = true

                        // 添加自定义的 User-Agent
                        val originalUserAgent = userAgentString
                        val myAppIdentifier = " Allin_App" // 这是你想添加的标识
                        userAgentString = "$originalUserAgent$myAppIdentifier"
                    }
                    // 文件选择
                    webChromeClient = WebPageChromeClient(fileChooserCallback!!, filePickerLauncher!!)
                    // 注入 JavaScript 接口
                    addJavascriptInterface(
                        WebAppInterface(webContext, IdentityNavAction(navController!!, 12)),
                        "AndroidInterface"
                    )
                    loadUrl(url!!)
                }
            }

            1 -> {
                CameraInputButtonKt.b(
                    cameraInputType,
                    context,
                    cameraText,
                    cameraLauncher,
                    cameraState,
                    cameraOtherState,
                    arg as Boolean
                )
            }

            else -> {
                MessageComposerKt.o(
                    callback,
                    keyboardController,
                    otherCallback,
                    composerState,
                    composerOtherState,
                    composerThirdState,
                    arg as SpeechRecognizerState.SpeechState
                )
            }
        }
    }
}
