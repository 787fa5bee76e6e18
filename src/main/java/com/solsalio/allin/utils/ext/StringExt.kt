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

// Callers also read it as a property: `"key".localized`.
val String.localized: String get() = lookup(this, emptyArray())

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

// Other names callers use for [localized]: `name("key", args…)`, and where callers write it on
// the key, `"key".name(args…)`. Keys ending in "_" take the value that follows as an argument.
fun stringRes(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("stringResExt") fun String.stringRes(vararg args: Any?): String = lookup(this, args)
fun getString(key: String, vararg args: Any?): String = localized(key, *args)
fun i18n(key: String, vararg args: Any?): String = localized(key, *args)
val String.i18n: String get() = lookup(this, emptyArray())
/** The project's text for a server key; not Compose's stringResource, which takes a resource id. */
fun stringResource(key: String, vararg args: Any?): String = localized(key, *args)
fun localize(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("localizeExt") fun String.localize(vararg args: Any?): String = lookup(this, args)
fun localString(key: String, vararg args: Any?): String = localized(key, *args)
fun getLocalizedString(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("getLocalizedStringExt") fun String.getLocalizedString(vararg args: Any?): String = lookup(this, args)
fun i18nWith(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("i18nWithExt") fun String.i18nWith(vararg args: Any?): String = lookup(this, args)
fun localizedWith(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("localizedWithExt") fun String.localizedWith(vararg args: Any?): String = lookup(this, args)
fun getStringRes(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("getStringResExt") fun String.getStringRes(vararg args: Any?): String = lookup(this, args)
fun translateFormat(key: String, vararg args: Any?): String = localized(key, *args)
fun String.toText(vararg args: Any?): String = lookup(this, args)
fun localizedWithSuffix(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("localizedWithSuffixExt") fun String.localizedWithSuffix(vararg args: Any?): String = lookup(this, args)
fun translateKey(key: String, vararg args: Any?): String = localized(key, *args)
fun localStringWithSuffix(key: String, vararg args: Any?): String = localized(key, *args)
fun getStringByKey(key: String, vararg args: Any?): String = localized(key, *args)
fun translateWithArgs(key: String, vararg args: Any?): String = localized(key, *args)
fun i18nWithSuffix(key: String, vararg args: Any?): String = localized(key, *args)
fun translateWith(key: String, vararg args: Any?): String = localized(key, *args)
fun localizedStringWith(key: String, vararg args: Any?): String = localized(key, *args)
fun localStringWith(key: String, vararg args: Any?): String = localized(key, *args)
fun localizedStringWithArgs(id: String, args: Array<out Any?> = emptyArray()): String = localized(id, *args)
fun resString(key: String, vararg args: Any?): String = localized(key, *args)
fun formatStringRes(key: String, vararg args: Any?): String = localized(key, *args)
fun getStringFormat(key: String, vararg args: Any?): String = localized(key, *args)
fun formatString(key: String, vararg args: Any?): String = localized(key, *args)
@JvmName("formatStringExt") fun String.formatString(vararg args: Any?): String = lookup(this, args)
fun String.toLanguageHolder(vararg args: Any?): String = lookup(this, args)
@JvmName("toDisplayTextExt") fun String.toDisplayText(vararg args: Any?): String = lookup(this, args)
/** [localized] read as a property, as in `"common_loading"._r`. */
val String._r: String get() = lookup(this, emptyArray())
fun String.ext(vararg args: Any?): String = lookup(this, args)
fun String.locale(vararg args: Any?): String = lookup(this, args)
fun String.convertString(vararg args: Any?): String = lookup(this, args)

/** Whether the text holds anything to show: not blank, and in strict mode not the text "null" either. */
fun String?.hasContent(isStrictMode: Boolean = true): Boolean = !isNullOrBlank() && !(isStrictMode && equals("null", ignoreCase = true))
