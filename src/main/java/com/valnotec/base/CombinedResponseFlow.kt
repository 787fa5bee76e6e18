package com.valnotec.base

import com.valnotec.net.response.BaseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

// Emits the latest responses of all flows together as one list.
internal fun CombinedResponseFlow(flows: Iterable<Flow<BaseResponse<Any>>>): Flow<List<BaseResponse<Any>>> =
    combineTransform(flows, CombineListCollector)
