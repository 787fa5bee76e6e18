package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

/**
 * 现货历史订单数据
 *
 * @property count 数量
 *
 * @property orders 现货订单列表
 */
@IgnoredOnProguard
data class SpotHistoryOrder(
    val count: Int,
    val orders: List<SpotOrder>,
)
