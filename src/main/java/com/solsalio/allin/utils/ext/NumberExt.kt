package com.solsalio.allin.utils.ext

import com.solsalio.allin.utils.formatDecimal

/** The number a value holds: a number as it is, a numeric text parsed; anything else is 0. */
fun Any?.toDoubleOrZero(): Double = when (this) {
    is Number -> toDouble()
    is String -> trim().toDoubleOrNull() ?: 0.0
    else -> 0.0
}

fun String?.toDecimal(): Double = toDoubleOrZero()

fun parseDoubleSafe(value: String?): Double = value.toDoubleOrZero()

/** [value] times [scale] with at most [maxDecimals] decimals (cut, not rounded), thousands grouped. */
fun formatNumber(maxDecimals: Int, scale: Number, value: Any?): String =
    value.toDoubleOrZero().formatDecimal(maxDecimals = maxDecimals, scale = scale.toDouble())

fun formatAmount(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

fun formatValue(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

fun formatDouble(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)
