package com.solsalio.allin.ui.page.common

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult

/** What the camera preview's effect leaves behind: leaving the page unbinds the camera. */
class CameraPreviewDisposable(private val cameraProvider: ProcessCameraProvider) : DisposableEffectResult {
    override fun dispose() {
        cameraProvider.unbindAll()
    }
}
