package dev.shreyaspatil.capturable.controller

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Controller class which exposes basic capturing APIs that let a composable be captured as
 * [Bitmap]
 */
class CaptureController {

    /**
     * Emits a capture request and provides [Deferred] which will later be completed
     * asynchronously
     *
     * @param config custom config of bitmap
     *
     * @return [Deferred] of [ImageBitmap]
     */
    fun captureAsync(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Deferred<ImageBitmap> {
        // The caller awaits this; it completes once a collector of captureRequestFlow handles
        // the request, or fails if the request is dropped before any collector receives it.
        val deferred = CompletableDeferred<ImageBitmap>()
        if (captureRequests.subscriptionCount.value == 0) {
            captureRequests.replayCache.firstOrNull()?.deferred?.completeExceptionally(
                IllegalStateException("Capture request was replaced by a newer one")
            )
        }
        if (!captureRequests.tryEmit(CaptureRequest(deferred, config))) {
            deferred.completeExceptionally(IllegalStateException("Too many pending capture requests"))
        }
        return deferred
    }

    internal class CaptureRequest(
        val deferred: CompletableDeferred<ImageBitmap>,
        val config: Bitmap.Config
    )

    internal val captureRequestFlow: SharedFlow<CaptureRequest>

    /**
     * A replay of 1 keeps the latest request for a collector that subscribes later; with 5 extra
     * slots, up to 6 requests can wait on a slow collector.
     */
    private val captureRequests = MutableSharedFlow<CaptureRequest>(
        replay = 1,
        extraBufferCapacity = 5
    )

    init {
        captureRequestFlow = captureRequests.asSharedFlow()
    }
}
