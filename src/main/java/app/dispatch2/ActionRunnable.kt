/*
 * Bundles a target object with an integer action code so that many unrelated deferred tasks can
 * share one Runnable type. When run, the code is matched against the constants in Action, the
 * target is cast to the type that branch expects, and one operation on it is called; a wrong
 * pairing fails with a ClassCastException. Most branches make a single call, but DOWNLOAD runs a
 * whole HTTP fetch loop with resume, range checks and redirects, and CAMERA_BIND builds and binds
 * camera use cases. Any code not listed in Action falls through to the video preview branch.
 */
package app.dispatch2

import android.app.DownloadManager
import android.os.Trace
import android.view.MotionEvent
import android.widget.EditText

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.processing.d
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

import app.compat.AnalyticsEvents

import com.ralsavel.android.downloader.DownloadException
import com.ralsavel.android.downloader.DownloadObserver
import com.ralsavel.android.downloader.DownloadRecord
import com.ralsavel.android.downloader.EmbedDownloader
import com.ralsavel.android.downloader.SystemDownloadManager
import com.solsalio.allin.ui.page.account.web.WebAppInterface
import com.solsalio.kline.FlashKLineView
import com.solsalio.kline.KLineView
import com.solsalio.kline.MiniKLineView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.installations.FirebaseInstallations
import com.king.camera.scan.BaseCameraScan
import com.king.logx.LogX

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.blocks.views.VideoPreviewView
import io.reactivex.rxjava3.android.MainThreadDisposable

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.Executors

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

/**
 * The target is nullable because CANCEL_JOB accepts a null job; every other branch casts it to a
 * non-null type, so a null target there throws.
 */
class ActionRunnable(val target: Any?, val action: Int) : Runnable {

    /**
     * Always produces an ENCODER_ERROR task whose target is the encoder; only the encoder is kept.
     */
    constructor(encoder: EncoderImpl, errorType: Int, message: String?, throwable: Throwable?) :
            this(encoder, Action.ENCODER_ERROR)

    override fun run() {
        when (action) {
            Action.DISPOSE_RX -> (target as MainThreadDisposable).onDispose()
            Action.OPEN_AVAILABLE -> (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            Action.CONFIGURE_AVAILABLE -> (target as CameraStateRegistry.OnConfigureAvailableListener).onConfigureAvailable()
            Action.CANCEL_FUTURE -> (target as ListenableFuture<*>).cancel(true)
            Action.RUN_WITH_PRIORITY -> {
                // The new priority is set on whatever thread runs this task and stays in effect
                // after the wrapped runnable returns.
                android.os.Process.setThreadPriority(-16)
                (target as Runnable).run()
            }

            Action.VIDEO_CAPTURE -> (target as VideoCapture<*>).p()
            Action.ENCODER_ERROR -> {
                target as EncoderImpl
                // this path always ends in a null dereference
                throw NullPointerException()
            }

            Action.RIPPLE -> RippleHostView.a(target as RippleHostView)
            Action.HOVER_EXIT -> {
                val view = target as AndroidComposeView
                view.E0 = false
                val lastEvent = view.y0!!
                // The stored event must be non-null and still be a hover-exit; a null event fails
                // on the non-null assertion, and any other action throws before the event is
                // passed on.
                if (lastEvent.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.S(lastEvent)
            }

            Action.SEMANTICS_CHECK -> {
                val view = (target as AndroidComposeViewAccessibilityDelegateCompat)
                // Each trace section is closed in a finally block, so an exception still ends it
                // and begin/end calls stay paired on this thread.
                Trace.beginSection("measureAndLayout")
                try {
                    view.a.B(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    view.e()
                } finally {
                    Trace.endSection()
                }
                // The flag is cleared only after both traced steps return; if either throws, it
                // keeps its old value.
                view.I = false
            }

            Action.PROCESS_LIFECYCLE -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.g
                // Pause is dispatched first and sets c, and the stop check requires c, so this
                // path never sends ON_STOP before ON_PAUSE has been sent.
                if (owner.b == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            Action.ANALYTICS_RELEASE -> (target as DefaultAnalyticsCollector).run {
                // One event time value is used both as the report's time and inside the event
                // payload, so the two always match.
                val eventTime = n0()
                s0(eventTime, 1028, AnalyticsEvents(eventTime, 24))
                g.d()
            }

            // A null job is skipped by the safe call, so this branch does nothing instead of
            // throwing.
            Action.CANCEL_JOB -> (target as Job?)?.cancel(null)
            Action.DOWNLOAD_QUERY -> (target as DownloadObserver).run {
                // A result is posted to the handler only when the query returns a record for this
                // download id.
                SystemDownloadManager(context).query(downloadId)?.let {
                    handler.post(androidx.constraintlayout.motion.widget.a_2(19, this, it))
                }
            }

            Action.DOWNLOAD -> (target as EmbedDownloader).run {
                val connection = Ref.ObjectRef<URLConnection?>()
                var url: URL? = null
                // Counts redirects followed; the check at the top of each pass allows at most
                // five, so with redirects at 5 the next pass throws before any connection is
                // opened.
                var redirects = 0
                while (true) {
                    // A fresh holder each pass, left empty if reading the record fails, so the
                    // catch block only marks a record failed when one was actually loaded.
                    val record = Ref.ObjectRef<DownloadRecord?>()
                    try {
                        if (redirects >= 5) throw DownloadException(5, "too many redirect times", 0)
                        val file = getFileByPath()
                        record.element = getDownloadRecord(file)
                        // A missing file counts as zero bytes, which becomes the resume offset
                        // handed to the connection.
                        val localSize = if (file.exists()) {
                            file.length()
                        } else {
                            0L
                        }
                        val dr = record.element as DownloadRecord
                        // the local file is already complete
                        if (!dr.isFinish && dr.length > 0L && dr.length == localSize) {
                            dr.status = DownloadManager.STATUS_SUCCESSFUL
                            dr.updateRecord(request.downloadRecordHelper)
                            handler.post(d(this, 7, file, dr))
                            break
                        }

                        // The first pass passes a null URL; after a redirect the resolved URL is
                        // passed instead.
                        val conn = createUrlConnection(url, localSize)
                        connection.element = conn
                        // Whether a Range header was set on the connection decides which status is
                        // acceptable: 200 is only valid for a full request and 206 only for a
                        // partial one.
                        val isPartialRequest =
                            !conn.getRequestProperty("Range").isNullOrEmpty()
                        val http = connection.element as HttpURLConnection
                        when (http.responseCode) {
                            HttpURLConnection.HTTP_OK -> {
                                if (isPartialRequest) throw DownloadException(6, "Expected partial, but received OK", 0)
                                // HttpURLConnection reports -1 when the server sends no length,
                                // and that value is stored as the record length.
                                dr.length = http.contentLength.toLong()
                                dr.updateRecord(request.downloadRecordHelper)
                                EmbedDownloader.handleConnection(localSize, connection, this, record, file, false)
                            }

                            HttpURLConnection.HTTP_PARTIAL -> {
                                if (!isPartialRequest) throw DownloadException(6, "Expected OK, but received partial", 0)
                                EmbedDownloader.handleConnection(localSize, connection, this, record, file, true)
                            }

                            // requested range not satisfiable: drop the record and start again
                            416 -> {
                                http.disconnect()
                                dr.deleteRecord(request.downloadRecordHelper)
                                request.ignoreLocal = true
                                continue
                            }

                            HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP,
                            HttpURLConnection.HTTP_SEE_OTHER, 307, 308 -> {
                                http.disconnect()
                                val nextLocation = http.getHeaderField("Location")
                                    ?: throw DownloadException(7, "missing Location in redirect", 0)
                                // A relative Location is resolved against the URL of the
                                // connection that returned the redirect.
                                url = URL(http.url, nextLocation)
                                // The finally block still runs on continue, so the connection
                                // stored in the holder is disconnected before the next pass opens
                                // another.
                                redirects++
                                continue
                            }

                            else -> throw DownloadException(
                                8,
                                "Download Failed: ${http.responseCode}",
                                http.responseCode
                            )
                        }
                        // Reached only after a 200 or 206 was handled, ending the loop.
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                        record.element?.let {
                            it.status = DownloadManager.STATUS_FAILED
                            it.updateRecord(request.downloadRecordHelper)
                        }
                        handler.post(androidx.constraintlayout.motion.widget.a_2(20, this, e))
                        break
                    } finally {
                        (connection.element as HttpURLConnection?)?.disconnect()
                    }
                }
            }

            Action.WEB_CALLBACK -> (target as WebAppInterface).flightMode!!()
            // Each of the three chart branches enables the cross line and inner-move flags before
            // recomputing from dataList, so the recalculation sees them, then invalidates to
            // schedule a redraw.
            Action.FLASH_KLINE -> (target as FlashKLineView).run {
                isShowCrossLine = true
                isInnerMove = true
                calculateData(dataList)
                invalidate()
            }

            Action.KLINE -> (target as KLineView).run {
                isShowCrossLine = true
                isInnerMove = true
                calculateData(dataList)
                invalidate()
            }

            Action.MINI_KLINE -> (target as MiniKLineView).run {
                isShowCrossLine = true
                isInnerMove = true
                calculateData(dataList)
                invalidate()
            }

            Action.WORK_INIT -> WorkInitializer.b(target as WorkInitializer)
            Action.CAROUSEL -> CarouselLayoutManager.d(target as CarouselLayoutManager)
            Action.DATE_INPUT -> DateSelector.i(target as EditText)
            Action.BACK_CALLBACKS -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            Action.FIREBASE_INSTALLATIONS -> FirebaseInstallations.d(target as FirebaseInstallations)

            Action.CAMERA_BIND -> (target as BaseCameraScan<*>).run {
                try {
                    val cameraSelector = cameraConfig.options(CameraSelector.Builder())
                    val preview = cameraConfig.preview(Preview.Builder())
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    val builder = ImageAnalysis.Builder()
                    val options = builder.mutableConfig
                    // These two options are inserted into the builder before it goes to
                    // cameraConfig.imageAnalysis, so that hook sees them and can still change
                    // them.
                    options.insertOption(ImageAnalysisConfig.J, 1)
                    options.insertOption(ImageAnalysisConfig.G, 0)
                    val imageAnalysis = cameraConfig.imageAnalysis(builder)
                    imageAnalysis.setAnalyzer(
                        analyzerExecutor, com.king.camera.scan.a_2(this)
                    )
                    // A camera from an earlier bind is released by unbinding all use cases first,
                    // so rebinding does not leave the old preview and analysis attached.
                    if (camera != null) {
                        cameraProvider.get().unbindAll()
                    }
                    camera = cameraProvider.get().bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview, imageAnalysis
                    )
                    preview.resolutionInfo?.let {
                        LogX.d("Preview resolution: ${it.resolution}")
                    }
                    imageAnalysis.resolutionInfo?.let {
                        LogX.d("ImageAnalysis resolution: ${it.resolution}")
                    }
                } catch (e: Exception) {
                    LogX.e(e)
                }
            }

            Action.DISPOSE_AUTODISPOSE -> (target as autodispose2.android.internal.MainThreadDisposable).onDispose()
            Action.INTERCOM -> Intercom.a(target as Intercom)

            else -> VideoPreviewView.a(target as VideoPreviewView)
        }
    }

    private companion object {
        // One analyzer thread is shared by every camera bind.
        private val analyzerExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Codes stored in the action field; the values are what callers pass to the primary
     * constructor, and any other value, including negatives or numbers above 26, runs the
     * VideoPreviewView branch.
     */
    object Action {
        const val DISPOSE_RX = 0
        const val OPEN_AVAILABLE = 1
        const val CONFIGURE_AVAILABLE = 2
        const val CANCEL_FUTURE = 3
        const val RUN_WITH_PRIORITY = 4
        const val VIDEO_CAPTURE = 5
        const val ENCODER_ERROR = 6
        const val RIPPLE = 7
        const val HOVER_EXIT = 8
        const val SEMANTICS_CHECK = 9
        const val PROCESS_LIFECYCLE = 10
        const val ANALYTICS_RELEASE = 11
        const val CANCEL_JOB = 12
        const val DOWNLOAD_QUERY = 13
        const val DOWNLOAD = 14
        const val WEB_CALLBACK = 15
        const val FLASH_KLINE = 16
        const val KLINE = 17
        const val MINI_KLINE = 18
        const val WORK_INIT = 19
        const val CAROUSEL = 20
        const val DATE_INPUT = 21
        const val BACK_CALLBACKS = 22
        const val FIREBASE_INSTALLATIONS = 23
        const val CAMERA_BIND = 24
        const val DISPOSE_AUTODISPOSE = 25
        const val INTERCOM = 26
    }
}
