package com.solsalio.allin.utils.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.solsalio.allin.data.IpData
import kotlinx.coroutines.CoroutineScope

/**
 * 在重组期间只执行一次 suspend 函数块。
 * @param block 需要执行的 suspend lambda
 */
@Composable
fun runEffectOnceWhen(
    data: IpData? = null,
    block: suspend CoroutineScope.() -> Unit
) {
    // 用来标记是否已经执行过
    val hasRun = rememberSaveable(data) { mutableStateOf(true) }
    // Keyed on hasRun, so block runs once per data value. The saved flag survives recreation.
    LaunchedEffect(hasRun.value) {
        if (hasRun.value) {
            block()
            hasRun.value = false
        }
    }
}

/** Runs [block] when the composition first shows [key] and again each time [key] changes. */
@Composable
fun LaunchedKeyEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key, block)
