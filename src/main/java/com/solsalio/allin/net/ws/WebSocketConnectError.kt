/*
 * A bare Throwable subtype with no message or cause, recognised by its type alone.
 */
package com.solsalio.allin.net.ws

class WebSocketConnectError : Throwable()
