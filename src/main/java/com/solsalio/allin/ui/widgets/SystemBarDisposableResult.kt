/*
 * Removes a SystemBarObserver from a lifecycle when Compose disposes the effect that added it.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/**
 * 实现了 DisposableEffectResult 接口的类。当 Composable 不再需要时，Compose 会调用 dispose，移除 SystemBarObserver。
 */
class SystemBarDisposableResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: SystemBarObserver,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or restarts on changed keys.
     */
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
