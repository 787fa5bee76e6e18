package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

//region basic request
// Runs the request and emits its response.
internal fun RequestCollector(request: suspend () -> BaseResponse<Any>): suspend FlowCollector<BaseResponse<Any>>.() -> Unit =
    { emit(request()) }
