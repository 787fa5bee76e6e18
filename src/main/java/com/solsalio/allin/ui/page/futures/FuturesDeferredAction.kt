/*
 * Wraps one of three deferred jobs as a no-argument function, picked by the constructor used; each
 * public constructor fixes type and reuses the generic data, index and other fields for its own
 * values. Type 0 sends a formatted price to FuturesViewModel, type 1 opens the guess detail screen
 * for one topic, and type 2 builds an array of serial descriptors. Types 0 and 1 return Unit; type
 * 2 returns the array.
 */
package com.solsalio.allin.ui.page.futures

import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.utils.formatDecimal
import com.solsalio.allin.utils.ext.toPlainString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlin.Function0
import kotlin.Pair
import kotlin.Unit

class FuturesDeferredAction private constructor(
    private val type: Int,
    private val data: Any?,
    private val index: Int,
    private val other: Any?,
) : Function0<Any?> {

    constructor(pair: Pair<*, *>?, viewModel: FuturesViewModel, index: Int) : this(0, viewModel, index, pair)
    constructor(state: MutableState<GuessViewModel.ViewState>, navController: NavHostController, index: Int) : this(1, state, index, navController)
    constructor(size: Int, serialName: String, descriptor: EnumDescriptor) : this(2, descriptor, size, serialName)

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val pair = other as Pair<*, *>?
                if (pair != null) {
                    // index serves as both format arguments; a null pair sends nothing.
                    val text = (pair.first as Number).toDouble().formatDecimal(index, index)
                    (data as FuturesViewModel).handleAction(FuturesViewModel.UiAction.ChangePrice(text))
                }
                Unit
            }

            1 -> {
                val viewState = data as MutableState<GuessViewModel.ViewState>
                val other2 = other as NavHostController
                val item = viewState.value.topicList[index]
                val stack = ConfigHelper.state.value
                val backQueue = stack.backQueue
                val hasExclude = "guess_detail" in routes
                // The first back-queue entry becomes the pop target only when routes holds
                // "guess_detail"; otherwise navigation pushes without popping.
                val savedEntry = if (hasExclude) backQueue.firstOrNull() else null
                val route = "guess_detail" + buildString {
                    // Parcelable and List items are flattened with toPlainString and URI-encoded;
                    // any other item is appended raw, so item 42 gives "guess_detail/42".
                    if (item is Parcelable) append("/${Uri.encode(item.toPlainString())}") else if (item is List<*>) append("/${Uri.encode(item.toPlainString())}") else append("/${item}")
                }
                other2.navigate(route) {
                    // Routes in the list pop back to the first configured entry
                    savedEntry?.let { popUpTo(it.toString()) { inclusive = true } }
                }
                Unit
            }

            else -> {
                val enum = data as EnumDescriptor
                val serialName = other as String
                // One slot per position 0 until index, each named serialName, a dot and enum.e[i];
                // an index of 0 yields an empty array.
                return arrayOfNulls<SerialDescriptor>(index).apply {
                    for (i in 0 until index) this[i] = SerialDescriptorsKt.e("$serialName.${enum.e[i]}", StructureKind.OBJECT.a, emptyArray())
                }
            }
        }
    }
}
