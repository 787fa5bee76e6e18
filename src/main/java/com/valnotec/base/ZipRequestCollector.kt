package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.zip

// Pairs the responses of both flows and emits the pairs.
internal fun ZipRequestCollector(
    first: Flow<BaseResponse<Any>>,
    second: Flow<BaseResponse<Any>>
): suspend FlowCollector<Pair<BaseResponse<Any>, BaseResponse<Any>>>.() -> Unit = {
    emitAll(first.zip(second, ZipPairCombiner))
}
