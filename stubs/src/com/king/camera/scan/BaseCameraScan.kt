// Stand-in for the unserved CameraScan library: a camera scan bound to a preview view and a
// lifecycle. There is no camera here: cameraProvider is a future that fails, so binding use cases
// to it throws and no frame is ever analysed or scanned.
package com.king.camera.scan

import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.king.camera.scan.config.CameraConfig

/** [T] is the type of a scan result. */
open class BaseCameraScan<T>(
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
) {
    var cameraConfig = CameraConfig()

    val cameraProvider: ListenableFuture<ProcessCameraProvider> =
        Futures.immediateFailedFuture(IllegalStateException("No camera: CameraScan is a stand-in"))

    /** The camera the use cases were last bound to. */
    var camera: Camera? = null
}
