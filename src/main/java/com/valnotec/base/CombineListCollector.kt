/*
 * Turns the array of latest combined responses into a list and emits it.
 */
package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal val CombineListCollector: suspend FlowCollector<List<BaseResponse<Any>>>.(Array<BaseResponse<Any>>) -> Unit = { responses ->
    emit(responses.toList())
}
