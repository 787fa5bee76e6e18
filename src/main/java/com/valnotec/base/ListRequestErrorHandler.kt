package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate: a failed list request is not retried.
internal val ListRequestErrorHandler: suspend FlowCollector<List<BaseResponse<Any>>>.(Throwable, Long) -> Boolean =
    { _, _ -> false }
