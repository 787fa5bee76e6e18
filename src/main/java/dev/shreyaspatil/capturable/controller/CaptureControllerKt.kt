package dev.shreyaspatil.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Returns a remembered instance of [CaptureController]
 *
 * @see [CaptureController]
 */
@Composable
fun rememberCaptureController(): CaptureController {
    // remember keeps one controller across recompositions, so every request goes to the same flow.
    return remember { CaptureController() }
}
