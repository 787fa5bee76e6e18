package com.solsalio.allin.data

import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard

/**
 * A flash option: direction 1 wins when the price at the end is not below the opening price, the
 * other direction when it is below. lastSeconds is the time left; closing is set once it ends.
 */
@IgnoredOnProguard
data class FlashPosition(
    val id: Long,
    val prod: FlashSymbolData,
    @SerializedName(value = "frequency", alternate = ["circle"])
    val frequency: FlashFrequency,
    val direction: Int,
    val opening: FlashOpening,
    val closing: FlashClosing?,
    var lastSeconds: Long,
    val profitAmount: Double
) {
    val isSell: Boolean
        get() = direction != 1

    val isWin: Boolean
        get() = profitAmount > 0
}
