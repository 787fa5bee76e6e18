/*
 * Measures latency to the app's default host. It resolves the host's address, runs the system ping
 * binary once, and stores the milliseconds text it parses out in ViewState.ping. Through
 * launchSafely, onResult copies the loading flag into isLoading, and the block writes the result
 * with reduceState.
 */
package com.solsalio.allin.ui.page.account.mine.setting.routing

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.utils.ext.launchSafely
import com.valnotec.base.BaseViewModel
import com.valnotec.base.IViewEvent
import com.valnotec.base.IViewState
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RoutingViewModel : BaseViewModel<RoutingViewModel.ViewState, IViewEvent>() {

    sealed class UiAction {
        data object PingURL : UiAction()
    }

    /**
     * An empty ping means no result yet, which the page shows as an ellipsis.
     */
    data class ViewState(
        val ping: String,
        val isLoading: Boolean = false,
    ) : IViewState

    override fun createInitialState(): ViewState = ViewState(
        ping = "",
    )

    fun runPing() {
        viewModelScope.launchSafely(
            onResult = { isLoading ->
                reduceState {
                    copy(isLoading = isLoading)
                }
            },
            block = {
                val result = withContext(Dispatchers.IO) {
                    // DNS lookup, process start and output reading all block, so they run on
                    // Dispatchers.IO.
                    val pingUrl = AppConfig.Host.default.rootUrl
                    val uri = URL(pingUrl)
                    val addresses = InetAddress.getAllByName(uri.host)
                    // Only the first resolved address is pinged. The lookup sits outside the try,
                    // so a failure to resolve reaches launchSafely unwrapped.
                    val ip = addresses.first().hostAddress
                    try {
                        // 使用系统 ping 命令
                        val process = Runtime.getRuntime().exec("/system/bin/ping -c 1 $ip")
                        val inputStream = process.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))

                        val output = StringBuffer()
                        val buffer = CharArray(4096)
                        var len: Int
                        try {
                            // Reads in 4096-character chunks until read returns -1 at end of
                            // stream.
                            while (reader.read(buffer).also { len = it } > 0) {
                                output.append(buffer, 0, len)
                            }
                        } finally {
                            // The finally block closes the reader and destroys the process even
                            // when reading throws.
                            reader.close()
                            process.destroy()
                        }

                        val rst = output.toString()
                        Log.e("TAG", "PING:$rst")

                        // 提取时间
                        if (rst.contains("time=")) {
                            val timeIndex = rst.indexOf("time=")
                            val msIndex = rst.indexOf("ms")
                            // Takes the text from just after "time=" up to the first "ms" in the
                            // output. Output without "time=" yields "Failure".
                            rst.substring(timeIndex + 5, msIndex)
                        } else {
                            "Failure"
                        }
                    } catch (e: IOException) {
                        // An IOException from starting the process or reading its output is
                        // rethrown wrapped in a RuntimeException.
                        throw RuntimeException(e)
                    }
                }
                reduceState {
                    // Only ping is set here, while isLoading is updated separately through
                    // onResult.
                    copy(ping = result)
                }
            },
        )
    }
}
