/*
 * Bundles several unrelated callbacks into one Function1 whose integer selector picks which block
 * runs on the argument. The blocks record popped back-stack entries during navigation, handle a
 * camera or gallery activity result for identity images, submit a verification code, bind a
 * back-camera preview with QR analysis, fill a lazy market list with sorted spot or futures
 * tickers, and build a configured WebView. Any other selector forwards all five captures and the
 * TextFieldValue argument to MessageComposerKt.m. Captures are typed Any? and cast inside each
 * branch, so a selector paired with captures of the wrong types fails with ClassCastException only
 * when invoked.
 */
package androidx.navigation.internal

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.VerifyCode
import com.solsalio.allin.ui.helper.FuturesHelper
import com.solsalio.allin.ui.helper.SpotHelper
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityConfirmLambda
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import com.solsalio.allin.ui.page.account.web.WebAppInterface
import com.solsalio.allin.ui.page.common.CameraPreviewDisposable
import com.solsalio.allin.ui.page.common.QRCodeAnalyzer
import com.solsalio.allin.ui.page.market.MarketItems3
import com.solsalio.allin.ui.page.market.MarketItems4
import com.solsalio.allin.ui.page.market.MarketItems7
import com.solsalio.allin.ui.page.market.MarketItems8
import com.solsalio.allin.ui.page.market.MarketSortByViewState
import com.solsalio.allin.ui.page.market.MarketViewModel
import com.solsalio.allin.ui.page.nexus.NexusWebChromeClient
import com.solsalio.allin.ui.page.nexus.NexusWebViewClient
import com.solsalio.allin.utils.ImageGenerator
import com.google.common.util.concurrent.ListenableFuture

import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt
import io.intercom.android.sdk.m5.conversation.ui.components.composer.SpeechRecognizerState

import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

/**
 * Each branch casts the captures at fixed positions b, c, d, f and g, so callers must place values
 * exactly where the chosen branch expects them.
 */
class g(
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val a: Int
) :
    Function1<Any, Any> {
    // a selects the block to run; b..g are the values it captured
    override fun invoke(p0: Any): Any {
        // Branches 0, 1, 2 and 4 return Unit; branch 3 returns a CameraPreviewDisposable wrapping
        // the provider, branch 5 returns the created WebView, and the fallback returns whatever
        // MessageComposerKt.m returns.
        return when (a) {
            0 -> {
                val entry = p0 as NavBackStackEntry
                (b as Ref.BooleanRef).element = true
                val allPopped = c as ArrayList<NavBackStackEntry>
                val incomingDestination = entry.destination
                val index = allPopped.indexOf(entry)
                // if the entry isn't in the list, nothing is popped
                val incomingPopped: List<NavBackStackEntry> = if (index != -1) {
                    val poppedCount = d as Ref.IntRef
                    // d counts how many leading entries of allPopped were already handed out; the
                    // slice runs from that count through the matched entry, then the count moves
                    // past it. Example: count 0 and entry at index 2 give entries 0..2 and count
                    // 3; a later entry at index 4 gives 3..4. subList needs index + 1 to be at
                    // least the count, so entries must arrive in list order.
                    allPopped.subList(poppedCount.element, index + 1).also {
                        poppedCount.element = index + 1
                    }
                } else {
                    emptyList()
                }
                (f as NavControllerImpl).a(
                    incomingDestination,
                    g as Bundle?,
                    entry,
                    incomingPopped
                )
                Unit
            }
            1 -> {
                val result = p0 as ActivityResult
                val generateImage = c as Lazy<ImageGenerator>
                val imageGenerator = generateImage.value
                val value = d as MutableState<Int>
                // The stored request code decides how the result is read, because an
                // ActivityResult carries only a result code and an intent.
                val requestCode = value.value
                val onImageReady = IdentityConfirmLambda(
                    f as IdentityVerificationConfirmViewModel,
                    g as MutableState<*>,
                    1
                )
                val currentActivity = b as FragmentActivity
                val resultCode = result.resultCode
                when (requestCode) {
                    257 -> {
                        // For 257 the image location comes from the generator's
                        // onCameraResultImageUri, not from the result intent; if that uri is null
                        // nothing happens.
                        imageGenerator.onCameraResultImageUri?.let {
                            if (resultCode == Activity.RESULT_OK) {
                                imageGenerator.compressImage(currentActivity, it, onImageReady)
                            } else if (resultCode == Activity.RESULT_CANCELED) {
                                // On cancel the entry at that uri is deleted through the content
                                // resolver; any other non-OK result code leaves it in place.
                                currentActivity.contentResolver.delete(it, null, null)
                            }
                        }
                    }
                    258 -> {
                        // For 258 the picked uri comes from the returned intent's data; non-OK
                        // results, missing data and request codes other than 257 and 258 are all
                        // ignored.
                        if (resultCode == Activity.RESULT_OK) {
                            (result.data)?.data?.let { uri -> imageGenerator.compressImage(currentActivity, uri, onImageReady) }
                        }
                    }
                }
                Unit
            }
            2 -> {
                val code = p0 as VerifyCode
                // Packs the four captured strings, in the order c, d, f, g, together with the
                // entered code into one Submit action.
                val action = IdentityVerificationConfirmViewModel.UiAction.Submit(c as String, d as String, f as String, g as String, code)
                (b as IdentityVerificationConfirmViewModel).onAction(action)
                Unit
            }
            3 -> {
                // get() blocks the calling thread until the provider future completes and rethrows
                // a failure wrapped in ExecutionException.
                val cameraProvider = (b as ListenableFuture<ProcessCameraProvider>).get()
                val preview = Preview.Builder().build().apply {
                    setSurfaceProvider((d as PreviewView).surfaceProvider)
                }
                val builder = ImageAnalysis.Builder()
                builder.a.u(ImageAnalysisConfig.G, 0)
                val imageAnalysis = builder.build()
                    .apply {
                        // Frames are analysed on the executor from f, and QRCodeAnalyzer is handed
                        // the String callback from g.
                        setAnalyzer(f as Executor, QRCodeAnalyzer(g as (code: String) -> Unit))
                    }
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                cameraProvider.c()
                // Preview and analysis are bound together to the back camera for the lifetime of
                // the LifecycleOwner in c.
                cameraProvider.bindToLifecycle(c as LifecycleOwner, cameraSelector, *arrayOf<UseCase>(preview, imageAnalysis))
                CameraPreviewDisposable(cameraProvider)
            }
            4 -> {
                val scope = p0 as LazyListScope
                val marketViewState = d as State<MarketViewModel.ViewState>
                val navController = f as NavHostController
                // b chooses between the spot ticker list when true and the futures ticker list
                // when false.
                if ((b as MutableState<Boolean>).value) {
                    val tickerList = (c as MutableState<SpotHelper.ViewState>).value.tickers.latest().items
                    // Tickers whose isMemeExt() is true are dropped before any sorting.
                    val newTickerList = tickerList.filter { !it.isMemeExt() }
                    var sort: List<SpotTickerData> = newTickerList
                    // The four orders are applied in turn with stable sorts, so the last non-zero
                    // order decides the ranking and earlier ones only break its ties; 0 or any
                    // other value skips that key. For price, -1 sorts descending and 1 ascending,
                    // the reverse of the other three keys. Example: priceOrder 1 with changeOrder
                    // 1 ranks by openChange descending, and tickers with equal openChange stay in
                    // ascending lastPx order.
                    sort = when (marketViewState.value.priceOrder) {
                        -1 -> sort.sortedByDescending { it.lastPx }
                        1 -> sort.sortedBy { it.lastPx }
                        else -> sort
                    }
                    sort = when (marketViewState.value.changeOrder) {
                        -1 -> sort.sortedBy { it.openChange }
                        1 -> sort.sortedByDescending { it.openChange }
                        else -> sort
                    }
                    sort = when (marketViewState.value.turnoverOrder) {
                        -1 -> sort.sortedBy { it.turnover }
                        1 -> sort.sortedByDescending { it.turnover }
                        else -> sort
                    }
                    sort = when (marketViewState.value.userPriceOrder) {
                        -1 -> sort.sortedBy { it.lastIfUserPrice }
                        1 -> sort.sortedByDescending { it.lastIfUserPrice }
                        else -> sort
                    }
                    // The item count and both item helpers all come from the same sorted list, so
                    // they describe the same entries in the same order.
                    scope.c(
                        sort.size,
                        null,
                        MarketItems3(sort),
                        ComposableLambdaImpl(-632812321, MarketItems4(sort, navController), true)
                    )
                } else {
                    val futuresViewState = g as MutableState<FuturesHelper.ViewState>
                    var sortList =
                        futuresViewState.value.tickerMap.values.toList().sortedWith(MarketSortByViewState(
                            futuresViewState
                        ))
                    sortList = when (marketViewState.value.priceOrder) {
                        -1 -> sortList.sortedByDescending { obj -> obj.lastPx }
                        1 -> sortList.sortedBy { obj -> obj.lastPx }
                        else -> sortList
                    }
                    sortList = when (marketViewState.value.changeOrder) {
                        -1 -> sortList.sortedBy { obj -> obj.openChange }
                        1 -> sortList.sortedByDescending { obj -> obj.openChange }
                        else -> sortList
                    }
                    sortList = when (marketViewState.value.turnoverOrder) {
                        -1 -> sortList.sortedBy { obj -> obj.turnover }
                        1 -> sortList.sortedByDescending { obj -> obj.turnover }
                        else -> sortList
                    }
                    sortList = when (marketViewState.value.userPriceOrder) {
                        -1 -> sortList.sortedBy { it.lastIfUserPrice }
                        1 -> sortList.sortedByDescending { it.lastIfUserPrice }
                        else -> sortList
                    }
                    scope.c(
                        sortList.size,
                        null,
                        MarketItems7(sortList),
                        ComposableLambdaImpl(-632812321, MarketItems8(sortList, navController, futuresViewState), true)
                    )
                }
                Unit
            }
            5 -> {
                val context = b as Context
                // apply returns this WebView, already configured and loading its page, as the
                // branch result.
                WebView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )

                    webViewClient = NexusWebViewClient(c as MutableState<*>)


                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        useWideViewPort = true
                        loadWithOverviewMode = true
                        // JavaScript and DOM storage are turned on for the page, while file and
                        // content uri access are turned off.
                        allowFileAccess = false
                        allowContentAccess = false
                        // Keeps the platform's default agent string and appends the app tag after
                        // a space instead of replacing it.
                        userAgentString = "$userAgentString Allin_App"
                    }
                    webChromeClient = NexusWebChromeClient(
                        d as Ref.ObjectRef<*>,
                        f as ManagedActivityResultLauncher<*, *>
                    )
                    // Exposes WebAppInterface to page scripts as the global AndroidInterface; it
                    // is built from the context, a navigation action on the controller in g, and
                    // this WebView.
                    addJavascriptInterface(
                        WebAppInterface(
                            context,
                        IdentityNavAction(
                            g as NavHostController,
                            27
                        ),
                        this
                    ), "AndroidInterface")
                    // Code, language and the dark or light theme are read from AppConfig.Pref
                    // once, when the WebView is built, so later preference changes only take
                    // effect in a newly created view.
                    val url ="https://app.partner.example/?code=${AppConfig.Pref.code()}&lang=${AppConfig.Pref.language()}&theme=${
                        if(AppConfig.Pref.isDarkTheme)
                            "dark"
                        else
                            "light"
                    }"
                    loadUrl(url)
                }
            }
            else -> MessageComposerKt.m(
                b as Function0<*>,
                c as SpeechRecognizerState,
                d as Function2<*, *, *>,
                f as MutableState<*>,
                g as MutableState<*>,
                p0 as TextFieldValue
            )
        }
    }
}
