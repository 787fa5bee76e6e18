/*
 * Gathers many single-method callback interfaces from AndroidX, Media3, Firebase, Gson, RxJava and
 * others into one class. The kind field picks which branch an overridden method runs, and target
 * supplies the object that branch works on. Each method casts target to the type its branch
 * expects, so an instance only works for the methods that match the kind and target it was built
 * with. Any other pairing throws ClassCastException at the cast. Methods with a single branch
 * ignore kind, and any kind not named in a when falls to its else branch.
 */
package androidx.activity.compose

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.ts.SeiReader
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.CrashlyticsWorker
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.reactivex.rxjava3.functions.Predicate
import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Shared callback whose behaviour is chosen by kind; target is the object each kind works on.
class DispatchingCallback(
  val target: Any?,
  val kind: Int,
) : ActivityResultCallback<Any?>,
  CallbackToFutureAdapter.Resolver<Any?>,
  AsyncFunction<Any?, Any?>,
  TextFieldState.NotifyImeListener,
  ObserverHandle,
  CorePixelDp,
  ListenerSet.Event<Any?>,
  BinarySearchSeeker.SeekTimestampConverter,
  ReorderingSeiMessageQueue.SeiConsumer,
  SupportSQLiteOpenHelper.Factory,
  Predicate<Any>,
  SynchronizationGuard.CriticalSection<Any?>,
  AccessibilityViewCommand,
  CanvasCompat.CanvasOperation,
  Deferred.DeferredHandler<Any?>,
  Continuation<Any?, Any?>,
  ObjectConstructor<Any?> {

  /**
   * Discards the event time and keeps the listener list as target under kind 8.
   */
  constructor(time: AnalyticsListener.EventTime, listeners: List<*>) : this(listeners, 8)

  /**
   * Stores the observer under kind 5 so that dispose can cast target back to Lambda; the cast here
   * throws if the Function2 is not a Lambda subclass.
   */
  constructor(observer: Function2<*, *, *>) : this(observer as Lambda<*>, 5)

  @Suppress("UNCHECKED_CAST")
  override fun onActivityResult(result: Any?) {
    // Kind 0 reads the MutableState value on every call, so the function held at that moment
    // receives the result. Any other kind treats target as an IntercomSheetActivity and requires
    // the result to be an ActivityResult.
    when (kind) {
      0 -> ((target as MutableState<*>).value as Function1<Any?, Unit>).invoke(result)
      else -> IntercomSheetActivity.o(target as IntercomSheetActivity, result as ActivityResult)
    }
  }

  /**
   * Not an interface override; it forwards target and input to EventGDTLogger.a and throws
   * ClassCastException unless input is a SessionEvent.
   */
  fun encodeEvent(input: Any?): Any? {
    return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
  }

  override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
    // Kind 10 takes the output argument from the FragmentedMp4Extractor's H field and every other
    // kind from the SeiReader's b field. The timestamp and buffer reach CeaUtil.consume unchanged.
    when (kind) {
      10 -> CeaUtil.consume(presentationTimeUs, seiBuffer, (target as FragmentedMp4Extractor).H)
      else -> CeaUtil.consume(presentationTimeUs, seiBuffer, (target as SeiReader).b)
    }
  }

  override fun timeUsToTargetTime(timeUs: Long): Long {
    val metadata = target as FlacStreamMetadata
    // Converts microseconds to a sample index by multiplying before dividing, which keeps integer
    // precision. For example, a sample rate of 44100 and timeUs of 1,500,000 give 1,500,000 ×
    // 44,100 / 1,000,000 = 66,150. The result is then clamped to 0..totalSamples − 1, so a time
    // past the end lands on the last sample.
    return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
  }

  override fun construct(): Any? {
    // Kind 27 builds instances from a Constructor target; every other kind passes a Class target
    // to ConstructorConstructor.e.
    return when (kind) {
      27 -> ConstructorConstructor.s(target as Constructor<*>)
      else -> ConstructorConstructor.e(target as Class<*>)
    }
  }

  /**
   * The returned string only labels the future that CallbackToFutureAdapter builds. Kind 1 stores
   * the completer in the target's d field. Other kinds pass false, the target future, the
   * completer and the executor from CameraXExecutors.a() to Futures.i.
   */
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    return when (kind) {
      1 -> {
        val start = target as WaitForRepeatingRequestStart
        start.d = completer
        "WaitForRepeatingRequestStart[$start]"
      }
      else -> {
        val executor: Executor = CameraXExecutors.a()
        val future = target as ListenableFuture<*>
        Futures.i(false, future, completer, executor)
        "nonCancellationPropagating[$future]"
      }
    }
  }

  override fun dispose() {
    val observer = target as Lambda<*>
    // Reassigns SnapshotKt.h to itself minus this observer while holding the SnapshotKt.c lock, so
    // the read and the write form one step for any other code that locks the same object.
    synchronized(SnapshotKt.c) {
      SnapshotKt.h = SnapshotKt.h - observer
    }
  }

  override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
    val context = target as Context
    // Builds a fresh Configuration on the target context instead of reusing the given one. Only
    // the name and callback are copied, and noBackupDirectory and allowDataLossOnRecovery are
    // forced to true whatever the caller set.
    val builder = SupportSQLiteOpenHelper.Configuration.builder(context)
    builder.name(configuration.name)
    builder.callback(configuration.callback)
    builder.noBackupDirectory(true)
    builder.allowDataLossOnRecovery(true)
    return FrameworkSQLiteOpenHelperFactory().create(builder.build())
  }

  override fun execute(): Any? {
    // Runs as a SynchronizationGuard critical section and returns the chosen call's result. Kinds
    // 14, 15 and 16 each have their own store or uploader call, and any other kind goes to
    // WorkInitializer.a.
    return when (kind) {
      14 -> (target as EventStore).cleanUp()
      15 -> (target as ClientHealthMetricsStore).loadClientMetrics()
      16 -> Uploader.c(target as Uploader)
      else -> WorkInitializer.a(target as WorkInitializer)
    }
  }

  override fun toPixels(dpValue: Float): Float {
    // Scales dp by the density of the State's k; for example, density 2.5 and 16 dp give 40 px.
    return (target as State).k.density * dpValue
  }

  override fun handle(provider: Provider<Any?>) {
    // Kind 21 hands the provider to the native-component proxy; any other kind passes a
    // CrashlyticsRemoteConfigListener target to RemoteConfigDeferredProxy.a.
    when (kind) {
      21 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
      else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
    }
  }

  override fun invoke(listener: Any?) {
    listener as AnalyticsListener
  }

  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    // Forwards the view and the possibly null arguments; the returned Boolean reports whether the
    // command was handled.
    return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view, arguments)
  }

  override fun run(canvas: Canvas) {
    // Kind 19 draws through MaskableFrameLayout.b and every other kind through NavigationView.a,
    // each with the same canvas.
    when (kind) {
      19 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
      else -> NavigationView.a(target as NavigationView, canvas)
    }
  }

  override fun test(t: Any): Boolean {
    // Compares with equals, so a value equal to target passes even when it is a different
    // instance; a null target never matches, since t is non-null.
    return t == target
  }

  override fun then(task: Task<Any?>): Any? {
    // Kind 22 expects a Runnable target and kind 24 a SessionReportingCoordinator; other kinds
    // expect a CountDownLatch. The helper's return value becomes the continuation's result.
    return when (kind) {
      22 -> CrashlyticsWorker.d(target as Runnable, task)
      24 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
      else -> Utils.b(target as CountDownLatch, task)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun apply(input: Any?): ListenableFuture<Any?> {
    ProcessCameraProvider.f
    // Ignores input and always returns the target CameraX's j future, cast unchecked.
    return (target as CameraX).j as ListenableFuture<Any?>
  }
}
