package com.valnotec.base

import com.valnotec.net.response.BaseResponse

//region zip
internal val ZipPairCombiner: suspend (BaseResponse<Any>, BaseResponse<Any>) -> Pair<BaseResponse<Any>, BaseResponse<Any>> =
    { first, second -> first to second }
