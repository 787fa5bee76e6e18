package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate: a failed request is not retried.
internal val RequestErrorHandler: suspend FlowCollector<BaseResponse<Any>>.(Throwable, Long) -> Boolean =
    { _, _ -> false }
