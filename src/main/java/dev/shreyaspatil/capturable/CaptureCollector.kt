package dev.shreyaspatil.capturable

import androidx.compose.ui.graphics.ImageBitmap
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector which awaits the capture request and notifies the caller once the bitmap is
 * captured.
 *
 */
private class CaptureCollector(
  private val onCaptured: (ImageBitmap?, Throwable?) -> Unit
) : FlowCollector<CaptureController.CaptureRequest> {
  override suspend fun emit(value: CaptureController.CaptureRequest) {
    // Requests are handled one at a time; the next waits until this one finishes or fails.
    awaitCapture(value)
  }

  private suspend fun awaitCapture(request: CaptureController.CaptureRequest) {
    try {
      val imageBitmap = request.deferred.await()

      onCaptured(imageBitmap, null)
    } catch (e: Throwable) {
      // Listen to any failures while capturing content.
      onCaptured(null, e)
    }
  }
}
