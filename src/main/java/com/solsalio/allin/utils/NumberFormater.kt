package com.solsalio.allin.utils

import android.util.Log
import com.solsalio.allin.utils.ext.localizedString
import com.solsalio.allin.utils.ext.toDoubleOrZero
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
        "%.${2.coerceIn(0, 2)}f".format(v / 10.0.pow(it.first)).replace(",", ".") + it.second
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

/**
 * [formatDecimal] for whatever value callers hold (a number, a numeric text; null or other text
 * as 0), under the names callers give its arguments. At least: [minDecimals], `minDigits`, `tm`.
 * At most: [maxDecimals], `maxDigits`, `maxDigit`, `maxCount`, `maxScale`, `fm`, `decimals`,
 * `decimal`, `quantityDecimals`, `movingPrecision`. Exactly: `moneyPrec`, `sizePrecision`,
 * `decimalPlaces`, and `precision` (its least when `movingPrecision` gives the most). Multiplied
 * by: [scale] and a currency `rate` (also `price`, `appUsdtRate`). A value under `minValue`
 * shows as `minValue`.
 */
@JvmName("formatDecimalAny")
fun Any?.formatDecimal(
    minDecimals: Int = 0,
    maxDecimals: Int = 8,
    grouping: Boolean = true,
    scale: Double = 1.0,
    roundingMode: RoundingMode = RoundingMode.DOWN,
    minDigits: Int? = null, tm: Int? = null,
    maxDigits: Int? = null, maxDigit: Int? = null, maxCount: Int? = null, maxScale: Int? = null, fm: Int? = null,
    decimals: Int? = null, decimal: Int? = null, quantityDecimals: Int? = null, movingPrecision: Int? = null,
    precision: Int? = null, moneyPrec: Int? = null, sizePrecision: Int? = null, decimalPlaces: Int? = null,
    rate: Double? = null, price: Double? = null, appUsdtRate: Double? = null,
    minValue: Double? = null,
): String {
    val exact = moneyPrec ?: sizePrecision ?: decimalPlaces ?: precision.takeIf { movingPrecision == null }
    val least = exact ?: precision ?: minDigits ?: tm ?: minDecimals
    val most = exact ?: movingPrecision ?: maxDigits ?: maxDigit ?: maxCount ?: maxScale ?: fm ?: decimals ?: decimal
        ?: quantityDecimals ?: maxDecimals
    val value = toDoubleOrZero().let { if (minValue != null && it < minValue) minValue else it }
    return value.formatDecimal(least, most, grouping, scale * (rate ?: price ?: appUsdtRate ?: 1.0), roundingMode)
}

/** The same as `value.formatDecimal(…)`, for callers that pass the value first. */
fun formatDecimal(
    value: Any?,
    minDecimals: Int = 0,
    maxDecimals: Int = 8,
    grouping: Boolean = true,
    scale: Double = 1.0,
    roundingMode: RoundingMode = RoundingMode.DOWN,
    minDigits: Int? = null, tm: Int? = null,
    maxDigits: Int? = null, maxDigit: Int? = null, maxCount: Int? = null, maxScale: Int? = null, fm: Int? = null,
    decimals: Int? = null, decimal: Int? = null, quantityDecimals: Int? = null, movingPrecision: Int? = null,
    precision: Int? = null, moneyPrec: Int? = null, sizePrecision: Int? = null,
    rate: Double? = null, price: Double? = null, appUsdtRate: Double? = null,
    minValue: Double? = null,
): String = value.formatDecimal(
    minDecimals, maxDecimals, grouping, scale, roundingMode, minDigits, tm, maxDigits, maxDigit, maxCount, maxScale, fm,
    decimals, decimal, quantityDecimals, movingPrecision, precision, moneyPrec, sizePrecision, null, rate, price,
    appUsdtRate, minValue
)

// Other names callers use for formatDecimal, with the arguments they pass.
/** Without thousands separators, as for a number read back or typed into a field; `scale` is the number of decimals here. */
fun Any?.formatNumber(maxDigits: Int = 8, minDigits: Int = 0, grouping: Boolean = false, rate: Double = 1.0, frm: Int? = null, scale: Int? = null, precision: Int? = null, maxFractionDigits: Int? = null, moneyPrec: Int? = null): String = formatDecimal(minDigits, frm ?: scale ?: maxFractionDigits ?: maxDigits, grouping, rate, precision = precision, moneyPrec = moneyPrec)
fun formatNumber(value: Any?, maxDigits: Int = 8, minDigits: Int = 0, grouping: Boolean = false, rate: Double = 1.0, moneyPrec: Int? = null): String = value.formatNumber(maxDigits, minDigits, grouping, rate, moneyPrec = moneyPrec)
/** Without thousands separators: the text goes into input fields and is parsed back. */
fun Any?.formatString(minDecimals: Int = 0, maxDecimals: Int = 8, maxScale: Int? = null): String = formatDecimal(minDecimals, maxScale ?: maxDecimals, grouping = false)
fun Any?.anyToStringNumberFormatter(minDecimals: Int = 0, maxDecimals: Int = 8, precision: Int? = null): String = formatDecimal(minDecimals, maxDecimals, precision = precision)
/** At most 2 decimals, or [scale] decimals. */
fun format2FloatTrim(value: Any?, scale: Int = 2): String = value.formatDecimal(maxDecimals = scale)
fun Any?.formatWithThousandsSeparator(): String = formatDecimal()
fun Any?.formart(decimals: Int = 8): String = formatDecimal(decimals = decimals)
fun Any?.formatPrice(decimals: Int = 8): String = formatDecimal(decimals = decimals)
fun formatPrice(exChange: Any?, priceRange: Int = 8, removeZero: Boolean = true): String = exChange.formatDecimal(if (removeZero) 0 else priceRange, priceRange)
fun formatAmount(minDecimals: Int, maxDecimals: Int, value: Any?): String = value.formatDecimal(minDecimals, maxDecimals)
fun Any?.formatAmount(fixed: Int = 8): String = formatDecimal(maxDecimals = fixed)
/** [value] with at most [decimalMax] decimals; [integerMax] is the callers' precision for the whole part, which a number shows in full. */
fun formatSmartDisplay(value: Any?, integerMax: Int = 8, decimalMax: Int = 8): String = value.formatDecimal(maxDecimals = decimalMax)
/** A balance, converted by [price] when [withPrice]. */
fun formatCoin(value: Any?, withPrice: Boolean = false, price: Double = 1.0): String = value.formatDecimal(rate = if (withPrice) price else 1.0)

/** A ratio as a signed percent, as [formatPercent]. */
fun formatChange(value: Any?): String = formatPercent(value.toDoubleOrZero())
@JvmName("formatChangeExt") fun Any?.formatChange(): String = formatPercent(toDoubleOrZero())
fun Any?.anyToCoinChangeFormat(): String = formatPercent(toDoubleOrZero())

/** A volume in units ("1.23M"), as [formatUnit]. */
fun formatVolume(exChange: Any?): String = formatUnit(value = exChange.toDoubleOrZero())
@JvmName("formatVolumeExt") fun Any?.formatVolume(): String = formatUnit(value = toDoubleOrZero())
fun Any?.toCompactNumber(): String = formatUnit(value = toDoubleOrZero())
@JvmName("formatUnitExt") fun Any?.formatUnit(decimals: Int = 6): String = formatUnit(decimals, toDoubleOrZero())
fun formatUnit(tm: Int = 6, num: Any? = null, volume: Any? = null): String = formatUnit(tm, (num ?: volume).toDoubleOrZero())
