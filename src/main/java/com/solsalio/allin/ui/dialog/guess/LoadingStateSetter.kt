/*
 * Adapts a Compose MutableState into a two-argument function that stores the loading flag and
 * ignores the coroutine scope.
 */
package com.solsalio.allin.ui.dialog.guess

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoadingStateSetter(
    private val loadingState: MutableState<Boolean>
) : Function2<CoroutineScope, Boolean, Unit> {
    override operator fun invoke(scope: CoroutineScope, loading: Boolean) {
        loadingState.value = loading
    }
}
