/*
 * No-op completion callback for zipped pair flows, run with or without failure.
 */
package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal val ZipRequestCompletionHandler: suspend FlowCollector<Pair<BaseResponse<Any>, BaseResponse<Any>>>.(Throwable?) -> Unit = {}
