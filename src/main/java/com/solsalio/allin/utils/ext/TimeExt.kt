package com.solsalio.allin.utils.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A time in epoch milliseconds as local date and time, e.g. "2024/05/01 13:45:00". Callers holding
 * seconds multiply by 1000 first.
 */
fun formatTime(millis: Any?, pattern: String = "yyyy/MM/dd HH:mm:ss"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis.toDoubleOrZero().toLong()))

// Other names callers use for formatTime: `name(millis)` and `millis.name()`.
@JvmName("formatTimeExt") fun Any?.formatTime(pattern: String = "yyyy/MM/dd HH:mm:ss"): String = formatTime(this, pattern)
fun formatTimestamp(millis: Any?): String = formatTime(millis)
@JvmName("formatTimestampExt") fun Any?.formatTimestamp(): String = formatTime(this)
fun formatDateTime(millis: Any?): String = formatTime(millis)
@JvmName("formatDateTimeExt") fun Any?.formatDateTime(): String = formatTime(this)
fun ts2dt(millis: Any?): String = formatTime(millis)
fun sSDateString(millis: Any?): String = formatTime(millis)
fun Any?.toDateTime(): String = formatTime(this)
fun Any?.toDateTimeString(): String = formatTime(this)

/**
 * Milliseconds left as hours, minutes and seconds, each at least two digits: 3,723,000 gives
 * "01H02M03S". Callers split it between digits and the unit letters.
 */
fun formatCountdown(millis: Long): String {
    val seconds = millis / 1000
    return "%02dH%02dM%02dS".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
}

@JvmName("formatCountdownExt") fun Long.formatCountdown(): String = formatCountdown(this)
fun Long.toCountdownText(): String = formatCountdown(this)

/** The last [this] days up to now, as (start, end) in epoch milliseconds, for the history filters. */
val Int.pastDaysRange: Pair<Long, Long>
    get() = System.currentTimeMillis().let { now -> now - this * 86_400_000L to now }
