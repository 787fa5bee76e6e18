package dev.shreyaspatil.capturable

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.requireGraphicsContext
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Element of [capturable]: creates the node for a controller and hands a new controller to the
 * existing node.
 */
internal data class CapturableModifierNodeElement(
  private val controller: CaptureController
) : ModifierNodeElement<CapturableModifierNode>() {
  override fun create(): CapturableModifierNode = CapturableModifierNode(controller)

  override fun update(node: CapturableModifierNode) {
    node.updateController(controller)
  }
}

/**
 * Draws the content through a graphics layer, and serves each capture request of the current
 * controller with a bitmap of what that layer last recorded.
 */
internal class CapturableModifierNode(
  controller: CaptureController
) : Modifier.Node(), DrawModifierNode {

  private val currentController = MutableStateFlow(controller)

  private var layer: GraphicsLayer? = null

  fun updateController(controller: CaptureController) {
    currentController.value = controller
  }

  override fun onAttach() {
    layer = requireGraphicsContext().createGraphicsLayer()
    coroutineScope.launch {
      // A new controller replaces the old one's requests.
      currentController.collectLatest { controller ->
        controller.captureRequestFlow.collect { request -> capture(request) }
      }
    }
  }

  override fun onDetach() {
    layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
    layer = null
  }

  override fun ContentDrawScope.draw() {
    val layer = layer
    if (layer == null) {
      drawContent()
      return
    }
    layer.record { this@draw.drawContent() }
    drawLayer(layer)
  }

  private suspend fun capture(request: CaptureController.CaptureRequest) {
    // The flow replays its latest request to a new collector; one already served is skipped.
    if (request.deferred.isCompleted) return
    try {
      val layer = layer ?: error("Capturable is not attached")
      val bitmap = layer.toImageBitmap().asAndroidBitmap()
      val result = if (bitmap.config == request.config) bitmap else bitmap.copy(request.config, false)
      request.deferred.complete(result.asImageBitmap())
    } catch (e: CancellationException) {
      request.deferred.cancel(e)
      throw e
    } catch (e: Throwable) {
      request.deferred.completeExceptionally(e)
    }
  }
}
