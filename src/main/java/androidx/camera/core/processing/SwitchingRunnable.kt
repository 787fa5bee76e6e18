/*
 * Runs one of several deferred tasks, chosen by kind, each treating first, second and third as
 * operands cast to the types that branch needs. Kinds 0 to 7 have their own branches. Any other
 * kind falls to the last branch, which passes a Callable, an Executor and a TaskCompletionSource
 * to Utils.e. All work happens inside run, so whoever runs this object decides the thread, and
 * kind 2 requires it to be the main thread.
 */
package androidx.camera.core.processing

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.Threads
import androidx.camera.video.VideoCapture
import androidx.core.util.Preconditions
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.work.Logger
import androidx.work.WorkerParameters
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpecKt
import com.ralsavel.android.downloader.DownloadRecord
import com.ralsavel.android.downloader.DownloadRequest
import com.ralsavel.android.downloader.Downloader
import com.ralsavel.android.downloader.EmbedDownloader
import com.ralsavel.android.downloader.util.InstallUtils
import com.ralsavel.android.downloader.util.NotifierUtils
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

// Shared runnable whose behaviour is chosen by kind; first, second and third are its operands.
class SwitchingRunnable(
  val first: Any?,
  val kind: Int,
  val second: Any?,
  val third: Any?,
) : Runnable {
  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (kind) {
      // Reads the processor's o flag at run time and runs second when it is true, otherwise third;
      // exactly one of the two runs.
      0 ->
        if ((first as DefaultSurfaceProcessor).o) {
          (second as Runnable).run()
        } else {
          (third as Runnable).run()
        }
      1 -> (first as SurfaceProcessorNode).a(second as SurfaceEdge, third as Map.Entry<*, *>)
      // The main-thread check throws IllegalStateException before the flag is set, so a call from
      // another thread changes nothing. Otherwise the AtomicBoolean is set first and the callback
      // is then passed to the builder's n.
      2 -> {
        VideoCapture.y
        Preconditions.checkState(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.")
        (first as AtomicBoolean).set(true)
        (second as SessionConfig.Builder).n(third as CameraCaptureCallback)
      }
      3 -> {
        val dispatcher = first as AudioRendererEventListener.EventDispatcher
        Util.SDK_INT
        dispatcher.b.u(second as Format, third as DecoderReuseEvaluation)
      }
      4 -> {
        // Takes the window index and mediaPeriodId from the dispatcher and passes them with the
        // exception to the listener's k0.
        val dispatcher = first as DrmSessionEventListener.EventDispatcher
        val windowIndex = dispatcher.windowIndex
        val error = third as Exception
        (second as DrmSessionEventListener).k0(windowIndex, dispatcher.mediaPeriodId, error)
      }
      5 -> {
        val processor = first as Processor
        val future: Future<*> = second as ListenableFuture<*>
        val wrapper = third as WorkerWrapper
        Processor.l
        // Starts as true so that a failed wait keeps the default. If future.get() throws
        // InterruptedException or ExecutionException, reschedule stays true, and only a completed
        // future can set it to false. The get call blocks this thread until the future finishes.
        var reschedule = true
        try {
          reschedule = future.get() as Boolean
        } catch (e: InterruptedException) {
          // Falls back to rescheduling.
        } catch (e: ExecutionException) {
          // Falls back to rescheduling.
        }
        synchronized(processor.k) {
          val id: WorkGenerationalId = WorkSpecKt.a(wrapper.a)
          val workSpecId = id.a
          // The identity check calls processor.b only when processor.c still returns this same
          // wrapper, so another wrapper registered under the same id is left alone.
          if (processor.c(workSpecId) === wrapper) {
            processor.b(workSpecId)
          }
          Logger.e()
            .a(Processor.l, processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
          // Listeners are notified with the generational id and the reschedule value while the
          // processor.k lock is still held.
          for (listener in processor.j as ArrayList<ExecutionListener>) {
            listener.b(id, reschedule)
          }
        }
      }
      6 -> (first as WorkLauncherImpl).a.g(second as StartStopToken, third as WorkerParameters.RuntimeExtras)
      7 -> {
        val downloader: Downloader = first as EmbedDownloader
        val destinationFile = second as File
        val record = third as DownloadRecord
        val request: DownloadRequest = downloader.a
        val notificationVisibility = request.g
        val context: Context = request.a
        val url = request.b
        // A visibility of 0 cancels the notification. Values 1 and 3 post a completion
        // notification, and any other non-zero value, such as 2, leaves notifications untouched.
        if (notificationVisibility != 0) {
          if (notificationVisibility == 1 || notificationVisibility == 3) {
            // Both the post and the cancel branches key the notification by url.hashCode(), so the
            // same URL always maps to the same notification id.
            val notificationId = url.hashCode()
            val iconRes = request.h
            // A value of -1 means no icon was set, so the application's icon is used instead.
            val icon = if (iconRes == -1) context.applicationInfo.icon else iconRes
            val title = request.a()
            val notificationTitle: CharSequence = title ?: ""
            val message = context.getString(2131886495)
            NotifierUtils.Companion.a(request.a, notificationId, icon, 100, notificationTitle, message, 8, destinationFile, null, 256)
          }
        } else {
          val notificationId = url.hashCode()
          (context.applicationContext.getSystemService("notification") as NotificationManager).cancel(notificationId)
        }
        val uri = Uri.fromFile(destinationFile)
        // After the notification step, the file's Uri is handed to the request. The install
        // activity starts only when the record's f flag is set.
        request.b(uri)
        if (record.f) {
          context.startActivity(InstallUtils.b(context, destinationFile))
        }
      }
      else -> {
        // Catch-all branch: any kind other than 0 to 7 ends here and casts its operands without
        // checking.
        val completionSource = third as TaskCompletionSource<*>
        Utils.e(first as Callable<*>, second as Executor, completionSource)
      }
    }
  }
}
