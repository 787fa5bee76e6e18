package com.solsalio.allin.ui.page.account.web

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.solsalio.allin.activityLocal
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.AppScaffold
import kotlin.jvm.internal.Ref

/**
 * An in-app web page: the url in a WebView with JavaScript and DOM storage, the app's marker
 * appended to the user agent, the system file picker for file inputs and the AndroidInterface
 * bridge (token, safe insets, back to the app). isShowTopBar shows the app's top bar and
 * isStatusBarsPadding keeps the content clear of the status bar.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebPage(
    url: String,
    isShowTopBar: Boolean,
    isStatusBarsPadding: Boolean,
    activity: FragmentActivity = activityLocal.current,
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current
) {
    val isLoading = remember { mutableStateOf(true) }
    // The page's file callback waits here while the picker is open.
    val fileChooserCallback = remember { Ref.ObjectRef<ValueCallback<Array<Uri>>?>() }
    val filePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        FileChooserCallback(fileChooserCallback, 0)
    )

    AppScaffold(showTopBar = isShowTopBar, applyWindowInsets = isStatusBarsPadding) {
        Box(modifier = Modifier.fillMaxSize()) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                // The page's WebView, its clients and the AndroidInterface bridge.
                factory = { WebPageAction(context, url, isLoading, fileChooserCallback, filePickerLauncher, navController)(it) as WebView }
            )
            if (isLoading.value) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    color = AppTheme.currentColors.primary
                )
            }
        }
    }
}
