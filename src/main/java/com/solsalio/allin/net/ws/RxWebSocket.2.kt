package com.solsalio.allin.net.ws

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import okio.ByteString

val gson = Gson()

/**
 * Picks the responses matching [T]: binary payloads for [ByteString], text for [String],
 * otherwise text parsed as JSON; text that cannot be parsed is skipped.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> Observable<Response>.of(): Observable<T> = when (T::class) {
    ByteString::class -> filter { it is Response.Binary }.map { (it as Response.Binary).b } as Observable<T>
    String::class -> filter { it is Response.Text }.map { (it as Response.Text).text } as Observable<T>
    else -> filter { it is Response.Text }.flatMap { text ->
        try {
            // The TypeToken subclass keeps T's generic arguments, so List<Foo> parses with its
            // element type.
            Observable.just(gson.fromJson<T>((text as Response.Text).text, object : TypeToken<T>() {}.type))
        } catch (e: Throwable) {
            // Skipping instead of erroring keeps one malformed message from ending the whole
            // subscription.
            Observable.empty<T>()
        }
    }
}
