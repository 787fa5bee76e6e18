/*
 * Packages a lifecycle owner and its observer as a Compose effect result, so dispose hands the
 * observer back to the owner's lifecycle when the effect leaves composition.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleDisposable(
  val lifecycleOwner: LifecycleOwner,
  val observer: MiniFuturesLifecycleObserver,
) : DisposableEffectResult {
  override fun dispose() {
    lifecycleOwner.lifecycle.c(observer)
  }
}
