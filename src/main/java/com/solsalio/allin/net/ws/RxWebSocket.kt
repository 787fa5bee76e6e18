package com.solsalio.allin.net.ws

/**
 * A class with no members, so its instances hold no state.
 */
class RxWebSocket
