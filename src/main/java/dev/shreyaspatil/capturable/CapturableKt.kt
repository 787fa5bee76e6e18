package dev.shreyaspatil.capturable

import androidx.compose.ui.Modifier
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Wraps around the component to make this composable capturable.
 *
 * @param controller an instance of the controller that gets attached to this composable.
 * This controller can then capture the bitmap of this composable.
 */
fun Modifier.capturable(controller: CaptureController): Modifier {
  // `then` keeps the earlier modifiers and adds the capture element after them.
  return this then CapturableModifierNodeElement(controller)
}
