package com.solsalio.allin

import exchange.ExchangeServer

/**
 * The exchange stand-in that tests and the start command talk to: started once per JVM on
 * loopback, with the app's hosts pointed at it before the app first reads them.
 */
object TestExchange {
    val server = ExchangeServer()
    val url: String = server.start().also { System.setProperty("allin.baseUrl", it) }
}

/** Waits, for the app's work on other threads, until [done] holds; fails after [seconds]. */
fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
