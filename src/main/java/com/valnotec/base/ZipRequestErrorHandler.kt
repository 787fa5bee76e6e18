package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate: a failed zip request is not retried.
internal val ZipRequestErrorHandler: suspend FlowCollector<Pair<BaseResponse<Any>, BaseResponse<Any>>>.(Throwable, Long) -> Boolean =
    { _, _ -> false }
