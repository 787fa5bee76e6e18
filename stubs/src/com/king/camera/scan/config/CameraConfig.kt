// Stand-in for the unserved CameraScan library: how the scan's use cases are configured. Each
// method builds its use case from the given builder (the back camera, default preview and analysis
// settings); building opens no camera.
package com.king.camera.scan.config

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview

open class CameraConfig {
    open fun options(builder: CameraSelector.Builder): CameraSelector =
        builder.requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

    open fun preview(builder: Preview.Builder): Preview = builder.build()

    open fun imageAnalysis(builder: ImageAnalysis.Builder): ImageAnalysis = builder.build()
}
