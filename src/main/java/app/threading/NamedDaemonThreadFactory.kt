package app.threading

import okhttp3.internal.EMPTY_BYTE_ARRAY
import java.util.concurrent.ThreadFactory

class NamedDaemonThreadFactory(
  val threadName: String,
  val daemon: Boolean,
) : ThreadFactory {

  override fun newThread(runnable: Runnable): Thread {
    // Reads okhttp's Util (EMPTY_BYTE_ARRAY) so that the class is initialised.
    EMPTY_BYTE_ARRAY
    // Each thread gets this fixed name; daemon decides whether it keeps the JVM alive.
    return Thread(runnable, threadName).apply {
      isDaemon = daemon
    }
  }
}
