/*
 * Subclasses supply l, which turns the upstream flow d into emissions on a given collector. When
 * capacity is -3, collect first tries to call l directly in the caller's coroutine, either
 * unchanged or in a merged context on the same dispatcher. Otherwise it defers to
 * ChannelFlow.collect. When f is called, it runs l with a SendingCollector that writes into the
 * producer scope.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

/**
 * Channel flow that collects the flow [d] through [l].
 */
internal abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val d: Flow<S>,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // -3: try to collect directly, without a channel, when the contexts allow it
        if (capacity == -3) {
            val collectContext = coroutineContext
            // Copyable thread-context elements must be copied rather than simply added, so
            // foldCopies merges them. Without any, plain context addition suffices.
            val hasCopyableElements = context.fold(false) { result, element ->
                result || element is CopyableThreadContextElement<*>
            }
            val newContext = if (!hasCopyableElements) {
                collectContext + context
            } else {
                foldCopies(collectContext, context, false)
            }
            // If the operator's context adds nothing new, l runs in the collector's own coroutine
            // with no channel and no context switch.
            if (newContext == collectContext) return l(collector)
            // A different context on the same interceptor switches without dispatch. A different
            // interceptor falls through to the channel path.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        super.collect(collector)
    }

    final override suspend fun f(scope: ProducerScope<T>) {
        l(SendingCollector(scope))
    }

    abstract suspend fun l(collector: FlowCollector<T>)

    // Same dispatcher: switch to the new context without dispatching, emitting back in the original context
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        collectContext: CoroutineContext
    ) {
        val originalContext = coroutineContext
        // SendingCollector and NopCollector are passed through as they are. Any other collector is
        // wrapped so its emissions run back in the original context.
        val wrapperCollector = if (collector !is SendingCollector && collector !is NopCollector) {
            UndispatchedContextCollector(collector, originalContext)
        } else {
            collector
        }
        withContextUndispatched(collectContext, wrapperCollector, threadContextElements(collectContext)) {
            l(it)
        }
    }

    /**
     * This yields the upstream's description, an arrow, then ChannelFlow's own description.
     */
    final override fun toString(): String = "$d -> ${super.toString()}"
}
