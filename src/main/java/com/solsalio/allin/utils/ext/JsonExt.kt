package com.solsalio.allin.utils.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The one Gson the JSON helpers share.
 */
@PublishedApi
internal val gson: Gson = Gson()

fun Any?.toJson(): String = gson.toJson(this)

/** Same as [toJson], for callers that pass the value. */
@JvmName("toJsonOf")
fun toJson(value: Any?): String = value.toJson()

fun Any?.toJsonString(): String = toJson()

/**
 * Parses this JSON into T; the TypeToken keeps T's type arguments, as for a List or a Map.
 */
inline fun <reified T> String.fromJson(): T = gson.fromJson(this, object : TypeToken<T>() {}.type)
