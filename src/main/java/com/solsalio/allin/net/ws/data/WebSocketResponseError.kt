/*
 * Throwable that carries a reply's error text; extract throws it whenever that error is set.
 */
package com.solsalio.allin.net.ws.data

class WebSocketResponseError(message: String) : Throwable(message)
