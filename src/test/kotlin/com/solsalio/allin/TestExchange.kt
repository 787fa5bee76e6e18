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
