package com.solsalio.allin.utils.ext

import android.accounts.NetworkErrorException
import android.util.Log
import com.solsalio.allin.ui.helper.UserHelper
import com.valnotec.net.response.BaseResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.HttpException

val errorHandler =  CoroutineExceptionHandler { _, throwable ->
    throwable.handle()
}

/**
 * The stack trace is always printed. The toast and log run in a new main scope, so handle() may be
 * called from any thread.
 */
fun Throwable.handle() {
    printStackTrace()
    MainScope().launchSafely {
        when (this@handle) {
            is Observed -> toast(message ?: localizedString("common_network_error"))
            is UnknownHostException,
            is NetworkErrorException,
            is SocketTimeoutException,
            is HttpException -> toast(localizedString("common_network_error"))
        }
        Log.e("TAG", "hand:${this@handle} ", )
    }
}

/**
 * 未登录时抛出 NoLoginException；返回码在 codes 中或不校验时仅提示消息，否则失败时抛出 HttpResultException
 */
inline fun BaseResponse<*>.handleResponse(
    logoutOnNoLogin: Boolean = true,
    showToast: Boolean = false,
    codes: List<Int>? = null,
) {
    when {
        isNoLogin -> {
            if (logoutOnNoLogin) {
                UserHelper.onAction(UserHelper.UiAction.Logout(false))
            }
            throw NoLoginException(responseMsg)
        }
        // && binds tighter than ||. With logoutOnNoLogin false, every non-login response lands
        // here and never throws, even on failure.
        codes != null && codes.contains(responseCode) || !logoutOnNoLogin -> {
            if (showToast) {
                responseMsg?.let {
                    toast(it)
                    return
                }
            }
        }
        !isSuccess -> throw HttpResultException(responseMsg)
    }
}

fun BaseResponse<*>.checkSuccess(showToast: Boolean = true, codes: List<Int>? = null): Boolean {
    handleResponse(true, showToast, codes)
    return isSuccess
}

fun <T> BaseResponse<T>.requireResponseData(logoutOnNoLogin: Boolean = true, showToast: Boolean = true, bizCodes: List<Int>? = null): T {
    handleResponse(logoutOnNoLogin, showToast, bizCodes)
    return responseData
}

/**
 * 必然会检查登录状态，如果未登录会抛出异常，所以在调用这个方法的时候要记得catch
 */
fun <T> BaseResponse<List<T>?>.getListOrEmpty(): List<T> = run {
    // Uses the default logoutOnNoLogin of true, so a no-login response logs out and throws.
    handleResponseWithToast()
    responseData ?: emptyList()
}

@Suppress("unused")
fun BaseResponse<*>.handleResponseWithToast(bizCodes: List<Int>? = null) {
    handleResponse(showToast = true, codes = bizCodes)
}

// The same helpers called with the response as argument.
fun <T> requireResponseData(response: BaseResponse<T>): T = response.requireResponseData()

@JvmName("getListOrEmptyOf")
fun <T> getListOrEmpty(response: BaseResponse<List<T>?>): List<T> = response.getListOrEmpty()

fun checkSuccess(response: BaseResponse<*>, skipCodes: List<Int>? = null): Boolean =
    response.checkSuccess(codes = skipCodes)

fun handleResponseWithToast(response: BaseResponse<*>) = response.handleResponseWithToast()

/**
 * 启动协程：开始时回调 onStart 和 onResult(true)，结束或出错后延迟 1ms 再回调 onResult(false) 和 onFinally
 */
inline fun CoroutineScope.launchSafely(
    context: CoroutineContext = EmptyCoroutineContext,
    errorPrompter: CoroutineExceptionHandler = com.solsalio.allin.utils.ext.errorHandler,
    crossinline onStart: CoroutineScope.() -> Unit = {},
    crossinline onFinally: CoroutineScope.() -> Unit = {},
    crossinline onResult: CoroutineScope.(isStart: Boolean) -> Unit = {},
    noinline onError: ((Throwable) -> Unit)? = null,
    noinline errorHandler: ((Throwable) -> Unit)? = null,
    crossinline block: suspend CoroutineScope.() -> Unit
): Job = launch(context + errorPrompter) {
    try {
        onStart()
        onResult(true)
        block()
    } catch (e: Throwable) {
        // The 1ms delay comes before the callbacks on both paths. A cancelled job skips it, as
        // delay would throw there, so it still gets the callbacks.
        if (e !is CancellationException) delay(1)
        onResult(false)
        onFinally()
        // A caller's onError (or errorHandler) takes the failure; otherwise rethrowing lets
        // errorPrompter, which is handle() by default, report it. Cancellation always goes on.
        val handle = onError ?: errorHandler
        if (handle == null || e is CancellationException) throw e
        handle(e)
        return@launch
    }
    delay(1)
    onResult(false)
    onFinally()
}

/** [launchSafely] for Java callers, which can't leave out its defaults: [onFinally] and [onResult] as there. */
fun launchWithCallbacks(
    scope: CoroutineScope,
    onFinally: CoroutineScope.() -> Unit,
    onResult: CoroutineScope.(isStart: Boolean) -> Unit,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launchSafely(onFinally = onFinally, onResult = onResult, block = block)

/** The same as [scope].launchSafely { … }. */
fun launchSafely(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launchSafely(block = block)

/** [launchSafely] with onResult under the name callers give it: true when the block starts, false when it ends. */
@JvmName("launchSafelyOnLoading")
inline fun CoroutineScope.launchSafely(crossinline onLoading: (Boolean) -> Unit, crossinline block: suspend CoroutineScope.() -> Unit): Job = launchSafely(onResult = { onLoading(it) }, block = block)
