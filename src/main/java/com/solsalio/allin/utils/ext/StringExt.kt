@file:JvmName("StringExtKt")

package com.solsalio.allin.utils.ext

import com.solsalio.allin.ui.helper.ConfigHelper

/**
 * The text of [key] in the server translations of the chosen language, which ConfigHelper holds.
 * A key with no translation shows as the key itself. Format arguments fill the text's placeholders;
 * a text they don't fit shows unformatted.
 */
fun localized(key: String, vararg args: Any?): String = lookup(key, args)

private fun lookup(key: String, args: Array<out Any?>): String {
    val text = ConfigHelper.state.value.translations[key] ?: key
    if (args.isEmpty()) return text
    return runCatching { text.format(*args) }.getOrDefault(text)
}

@JvmName("localizedExt")
fun String.localized(vararg args: Any?): String = lookup(this, args)

fun localizedString(key: String, vararg args: Any?): String = lookup(key, args)

fun translate(key: String, vararg args: Any?): String = lookup(key, args)

@JvmName("translateExt")
fun String.translate(vararg args: Any?): String = lookup(this, args)

fun localizedFormat(key: String, vararg args: Any?): String = lookup(key, args)

@JvmName("localizedFormatExt")
fun String.localizedFormat(vararg args: Any?): String = lookup(this, args)

fun localText(key: String, vararg args: Any?): String = lookup(key, args)

fun localizedText(key: String, vararg args: Any?): String = lookup(key, args)

@JvmName("localizedTextExt")
fun String.localizedText(vararg args: Any?): String = lookup(this, args)
