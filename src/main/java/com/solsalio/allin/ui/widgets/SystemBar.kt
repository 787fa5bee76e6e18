package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.helper.ConfigHelper
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * 状态栏的颜色，在每个页面中均需要动态检测
 * @param darkIcons 状态栏字体色
 * @param color 状态栏颜色
 */
@Composable
@JvmName("SetSystemBarsColor")
fun SetSystemBarsColor(darkIcons: Boolean, color: Color = Color.Transparent) {
    // Restarts when darkIcons, color, the controller or the lifecycle owner change.
    val systemUiController = rememberSystemUiController()
    // 监听生命周期变化
    val lifecycleOwner = LocalLifecycleOwner.current
    val viewState = ConfigHelper.state.collectAsStateWithLifecycle()

    DisposableEffect(darkIcons, color, systemUiController, lifecycleOwner) {
        // SystemBarEffect yields a function run against this DisposableEffectScope to produce its
        // dispose result.
        SystemBarEffect(lifecycleOwner, systemUiController, color, darkIcons, viewState)(this)
    }
}

/** [SetSystemBarsColor] under the name pages call it by: dark status-bar icons when [isDark]. */
@Composable
fun SystemBar(isDark: Boolean, color: Color = Color.Transparent) = SetSystemBarsColor(isDark, color)
