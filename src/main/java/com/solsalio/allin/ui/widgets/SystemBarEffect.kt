/*
 * Serves as a DisposableEffect body that ties status-bar styling to the lifecycle of
 * lifecycleOwner for as long as the effect stays in composition.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LifecycleOwner
import com.solsalio.allin.ui.helper.ConfigHelper
import com.google.accompanist.systemuicontroller.SystemUiController

class SystemBarEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val systemUiController: SystemUiController,
    private val barColor: Color,
    private val darkIcons: Boolean,
    private val viewState: State<ConfigHelper.ViewState>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // A new observer is built on each run, and that same instance is removed on dispose, so a
        // restarted effect does not leave an older observer attached.
        val observer = SystemBarObserver(
            systemUiController,
            barColor,
            darkIcons,
            viewState
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        return disposableEffectScope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

}
