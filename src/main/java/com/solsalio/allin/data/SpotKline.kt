package com.solsalio.allin.data

import com.solsalio.kline.KData
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * Spot的K线数据
 *
 * @property time 时间戳
 *
 * @property open 开盘价
 *
 * @property close 收盘价
 *
 * @property high 最高价
 *
 * @property low 最低价
 *
 * @property volume 交易量
 *
 * @property amount 总交易额
 *
 * @property kData K线图数据
 *
 */
@IgnoredOnProguard
data class SpotKline(
    @SerializedName(value = "time", alternate = ["timestamp"])
    val time: Long,
    val open: Double,
    val close: Double,
    val high: Double,
    val low: Double,
    val volume: Double,
    val amount: Double
) {
    /**
     * This is a getter, so each read builds a new KData. time is scaled by 1000, so 1600 becomes
     * 1600000; Long overflow needs time past about 9.2e15.
     */
    val kData
        get() = KData(
            time = time * 1000,
            open = open,
            close = close,
            high = high,
            low = low,
            volume = volume,
            amount = amount
        )
}
