package com.solsalio.allin.net.ws

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import okio.ByteString

/**
 * A class with no members, so its instances hold no state.
 */
class RxWebSocket

val gson = Gson()

/**
 * Picks the responses matching [T]: binary payloads for [ByteString], text for [String],
 * otherwise text parsed as JSON; text that cannot be parsed is skipped.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> Observable<Response>.of(): Observable<T> = when (T::class) {
    ByteString::class -> filter { it.bytes != null }.map { it.bytes!! } as Observable<T>
    String::class -> filter { it.text != null }.map { it.text!! } as Observable<T>
    else -> filter { it.text != null }.flatMap { text ->
        try {
            // The TypeToken subclass keeps T's generic arguments, so List<Foo> parses with its
            // element type.
            Observable.just(gson.fromJson<T>(text.text, object : TypeToken<T>() {}.type))
        } catch (e: Throwable) {
            // Skipping instead of erroring keeps one malformed message from ending the whole
            // subscription.
            Observable.empty<T>()
        }
    }
}
