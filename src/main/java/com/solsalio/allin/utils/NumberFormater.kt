package com.solsalio.allin.utils

import android.util.Log
import com.solsalio.allin.utils.ext.localizedString
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

lateinit var numFormatUnits: List<Pair<Int, String>>
fun Double.formatDecimal(
    minDecimals: Int = 0,
    maxDecimals: Int = 8,
    grouping: Boolean = true,
    scale: Double = 1.0,
    roundingMode: RoundingMode = RoundingMode.DOWN
): String {
    // minDecimals must lie in 0..maxDecimals.
    if (minDecimals < 0 || minDecimals > maxDecimals) {
        throw IllegalArgumentException()
    }
    // For example, min 2 and max 4 give "##0.00##"; adding grouping gives ",##0.00##".
    var decimalPattern = "##0.${(0 until minDecimals).joinToString("") { "0" }}${(minDecimals until maxDecimals).joinToString("") { "#" }}"
    if (grouping) {
        decimalPattern = ",$decimalPattern"
    }
    val decimalFormat = DecimalFormat(decimalPattern)
    // The default DOWN truncates: 1.239 with 2 decimals gives "1.23".
    decimalFormat.roundingMode = roundingMode
    val symbols = DecimalFormatSymbols()
    symbols.decimalSeparator = '.'
    decimalFormat.decimalFormatSymbols = symbols
    val result = decimalFormat.format((scale * this))
    // Removes trailing '.' characters. A result made only of dots returns "".
    for (i in (result.length - 1).downTo(0)) {
        if (result[i] != '.') {
            return result.substring(0, i + 1)
        }
    }
    return ""
}

/**
 * intLength is floor(log10(|value|)), e.g. 1234567 -> 6. With units "3:K,6:M" that value gives
 * "1.23M".
 */
fun formatUnit(decimals: Int = 6, value: Double): String {
    val v = 1 * value
    val abs = abs(v)
    val intLength: Int = if (abs == 0.0) {
        -1
    } else {
        floor(log10(abs.absoluteValue)).toInt()
    }
    // Each entry must be "int:suffix"; a malformed entry makes toInt or the destructuring throw.
    numFormatUnits = localizedString("format_unit").split(',').map {
        val (left, right) = it.split(':')
        Pair(left.toInt(), right)
    }.sortedWith(NumFormatUnitsComparator())
    val result = numFormatUnits.firstOrNull {
        intLength >= it.first
    }?.let {
        "%.${2.coerceIn(0, 2)}f${it.second}".format(v / 10.0.pow(it.first))
    } ?: run {
        // Below every unit, the number of decimals is -intLength clamped to 0..decimals. For
        // example, 0.005 gives "%.3f" = "0.005", and 0 (intLength -1) gives "0.0".
        val pattern = "%.${(0 - intLength).coerceIn(0, decimals)}f"
        var format = pattern.format(v)
        // Turns a comma decimal separator from the default locale into '.'.
        format = format.replace(",", ".")
        Log.e("TAG", "formatUnit: $format - 0 - $decimals - ${(0 - intLength).coerceIn(0, decimals)}")
        format
    }
    return result
}

/**
 * Turns a ratio into a percent with exactly 2 truncated decimals, e.g. 0.01234 -> "+1.23%".
 * Exactly 0 gives "0%".
 */
fun formatPercent(value: Double): String {
    return when {
        value > 0 -> {
            "+${(value * 100).formatDecimal(2, 2)}%"
        }
        value < 0 -> {
            "${(value * 100).formatDecimal(2, 2)}%"
        }
        else -> "0%"
    }
}

/** [value] with exactly [decimalPlaces] decimals, e.g. 1.2 with 2 gives "1.20". */
fun formatDecimal(value: Double, decimalPlaces: Int): String = value.formatDecimal(decimalPlaces, decimalPlaces)
