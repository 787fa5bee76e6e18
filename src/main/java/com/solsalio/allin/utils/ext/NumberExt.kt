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

// Other names callers use for [toDoubleOrZero].
fun Any?.toDoubleValue(): Double = toDoubleOrZero()
fun Any?.toDoubleSafe(): Double = toDoubleOrZero()
fun Any?.toSafeDouble(): Double = toDoubleOrZero()
fun Any?.toNumber(): Double = toDoubleOrZero()
fun Any?.toDoubleOrZeroize(): Double = toDoubleOrZero()
fun Any?.parseDouble(): Double = toDoubleOrZero()
fun Any?.parseAmount(): Double = toDoubleOrZero()
fun Any?.toAmount(): Double = toDoubleOrZero()
fun safeToDouble(value: Any?): Double = value.toDoubleOrZero()

/**
 * Whether [text] is a number as typed into an amount field: digits with at most one '.', which
 * may come first or last ("0.", ".5"), a leading '-' only with [allowNegative]. Empty is not a number.
 */
fun isValidNumber(text: CharSequence?, allowNegative: Boolean = false): Boolean =
    text != null && text.any { it.isDigit() } && Regex(if (allowNegative) "-?\\d*\\.?\\d*" else "\\d*\\.?\\d*").matches(text)

@JvmName("isValidNumberExt") fun CharSequence?.isValidNumber(allowNegative: Boolean = false): Boolean = isValidNumber(this, allowNegative)
fun isNumeric(text: CharSequence?, allowNegative: Boolean = false): Boolean = isValidNumber(text, allowNegative)
@JvmName("isNumericExt") fun CharSequence?.isNumeric(allowNegative: Boolean = false): Boolean = isValidNumber(this, allowNegative)
fun CharSequence?.isNumber(allowNegative: Boolean = false): Boolean = isValidNumber(this, allowNegative)
fun CharSequence?.isValidInput(allowNegative: Boolean = false): Boolean = isValidNumber(this, allowNegative)
fun CharSequence?.isValidAmount(allowNegative: Boolean = false): Boolean = isValidNumber(this, allowNegative)

/** A take-profit or stop-loss price counts as set when it is above 0. */
fun isValidPrice(value: Any?): Boolean = value.toDoubleOrZero() > 0

/** How many decimals a typed number has: the characters after its '.', 0 with none ("12.345" gives 3). */
fun CharSequence.decimalPlaces(): Int = indexOf('.').let { if (it < 0) 0 else length - it - 1 }
fun CharSequence.decimalLength(): Int = decimalPlaces()
@JvmName("decimalCountExt") fun CharSequence.decimalCount(): Int = decimalPlaces()
fun decimalCount(text: CharSequence): Int = text.decimalPlaces()

/** How many digits [text] holds, signs and separators aside. */
fun digitCount(text: CharSequence): Int = text.count { it.isDigit() }

/** [value] times [scale] with at most [maxDecimals] decimals (cut, not rounded), thousands grouped. */
fun formatNumber(maxDecimals: Int, scale: Number, value: Any?): String =
    value.toDoubleOrZero().formatDecimal(maxDecimals = maxDecimals, scale = scale.toDouble())

fun formatAmount(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

fun formatValue(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

fun formatDouble(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

/** [formatNumber] under the name two callers import from here. */
fun formatDecimal(maxDecimals: Int, scale: Number, value: Any?): String = formatNumber(maxDecimals, scale, value)

// Fixed-decimal forms callers use: exactly that many decimals, no thousands separators.
fun Any?.formatFixed(precision: Int = 2): String = formatDecimal(precision, precision, grouping = false)
fun Any?.toFixed(decimals: Int): String = formatDecimal(decimals, decimals, grouping = false)
fun Any?.toFixedString(decimals: Int): String = formatDecimal(decimals, decimals, grouping = false)
fun Any?.toAmountString(): String = formatDecimal()
fun formatDecimalFraction(value: Any?, maxDecimals: Int): String = value.formatDecimal(maxDecimals = maxDecimals)

/** The amount as shown, or five stars while the user hides balances (as the asset pages show them). */
fun String.toNumberFormat(isHidden: Boolean): String = if (isHidden) "*".repeat(5) else this

/**
 * The number with "+" in front when [sign] is 1 and it is above zero (a minus stays as formatted);
 * a value below 1 in size keeps up to [lessThanZeroDigit] decimals, any other up to [digit].
 */
fun Double.toSignedString(sign: Int = 0, digit: Int = 2, lessThanZeroDigit: Int = 8): String =
    (if (sign == 1 && this > 0) "+" else "") + formatDecimal(maxDecimals = if (kotlin.math.abs(this) < 1) lessThanZeroDigit else digit)
