// Stand-in for the exchange backend: the JSON sockets, /spot/ws, /futures/ws and /mini-futures/ws (the
// protobuf one, /flash/ws, is in FlashApi.kt). The client sends {"method":"subscribe.<topic>","params":
// {...},"id":n}, "unsubscribe.<topic>", "login" ({"token":"Bearer<token>"}) and "ping"; every reply and
// push carries "method", and a push carries its payload as JSON text in "result"
// ({"method":"update.quotes","result":"{\"symbol\":\"BTC-USDT\",...}"}). Topics: spot quotes, depth,
// kline, trade and, once logged in, asset and orders; futures (and mini futures) state, depth, kline,
// trade and, once logged in, asset, position and order. A market subscription gets a snapshot at once,
// then an update after each tick or trade that changes it; the private topics get the user's changes.
package exchange

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketHub(private val server: ExchangeServer) {
    private val clients = mutableListOf<Client>()
    private val flashClients = mutableListOf<FlashSocket>()
    private val futuresTopics = setOf("state", "depth", "kline", "trade", "asset", "position", "order")
    private val topics = mapOf("spot" to setOf("quotes", "depth", "kline", "trade", "asset", "orders"), "futures" to futuresTopics, "mini" to futuresTopics)
    private val privateTopics = setOf("asset", "orders", "position", "order")

    /** Which socket a path is, if it is one. */
    fun kindOf(path: String): String? = when (path.trimEnd('/')) {
        "/spot/ws" -> "spot"
        "/futures/ws" -> "futures"
        "/mini-futures/ws" -> "mini"
        "/flash/ws" -> "flash"
        else -> null
    }

    fun client(kind: String): WebSocketListener = if (kind == "flash") FlashSocket(server, flashClients) else Client(kind)

    fun closeAll() {
        clients.forEach { it.ws?.close(1001, "server stopping") }
        clients.clear()
        flashClients.forEach { it.ws?.close(1001, "server stopping") }
        flashClients.clear()
    }

    fun pushAfterTick(moved: List<Market>) {
        val now = System.currentTimeMillis()
        clients.toList().forEach { c -> c.subs.forEach { (topic, params) -> if (topic !in privateTopics) runCatching { c.update(topic, params, moved, now) }.onFailure(Throwable::printStackTrace) } }
        flashClients.toList().forEach { runCatching { it.update(moved) }.onFailure(Throwable::printStackTrace) }
    }

    /** Sends a change of a user's own (an order, a position, a balance) to that user's sockets of [kind] subscribed to [topic]. */
    fun pushUser(kind: String, uid: Long, topic: String, method: String, payload: Any) =
        clients.filter { it.kind == kind && it.uid == uid && topic in it.subs }.forEach { it.push(method, payload) }

    /** Whether a socket of [kind] logged in as [uid] has subscribed to [topic]. */
    fun subscribed(kind: String, uid: Long, topic: String) = clients.any { it.kind == kind && it.uid == uid && topic in it.subs }

    /** Pushes the balances changed since the last call: spot coins one by one, a futures account whole. */
    fun pushBalances(changed: Map<Long, Map<String, Set<String>>>) {
        for ((uid, accounts) in changed) for ((account, coins) in accounts) when (account) {
            Wallets.SPOT -> coins.forEach { pushUser("spot", uid, "asset", "update.asset", server.spotAssetJson(uid, it)) }
            Wallets.FUTURES -> pushUser("futures", uid, "asset", "update.asset", server.futures.assetJson(uid))
            Wallets.MINIFUTURES -> pushUser("mini", uid, "asset", "update.asset", server.miniFutures.assetJson(uid))
        }
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }

    inner class Client(val kind: String) : WebSocketListener() {
        var ws: WebSocket? = null
        /** The user logged in on this socket. */
        var uid: Long? = null
        /** Parameters by topic; like the app, one subscription per topic. */
        val subs = LinkedHashMap<String, JsonObject>()

        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(server.lock) {
            ws = webSocket
            clients += this
            Unit
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(server.lock) { handle(text) }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            drop()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop()

        private fun drop() = synchronized(server.lock) { clients.remove(this); Unit }

        private fun send(method: String, result: Any?, id: Any?, error: String? = null) {
            ws?.send(server.gson.toJson(linkedMapOf("id" to id, "method" to method, "result" to result, "error" to error)))
        }

        fun push(method: String, payload: Any) = send(method, server.gson.toJson(payload), null)

        private fun handle(text: String) {
            val msg = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
                ?: return send("error", null, null, "not a JSON object")
            val method = msg.str("method").orEmpty()
            val id = msg.get("id")?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { if (it.isNumber) it.asLong else it.asString }
            val params = msg.get("params")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val topic = method.substringAfter('.')
            when {
                method == "ping" -> send("pong", "pong", id)
                method == "login" -> {
                    val a = server.store.bySessionToken(params.str("token"))
                    uid = a?.uid
                    if (a == null) send(method, null, id, "not logged in") else send(method, "success", id)
                }
                method.startsWith("subscribe.") && topic in privateTopics && topic in topics.getValue(kind) -> {
                    val me = uid ?: return send(method, null, id, "please log in first")
                    subs[topic] = params
                    send(method, "success", id)
                    if (topic == "asset") when (kind) {
                        "spot" -> server.seed.coins.map { it.asJsonObject.get("name").asString }.forEach { push("update.asset", server.spotAssetJson(me, it)) }
                        "futures" -> push("update.asset", server.futures.assetJson(me))
                        else -> push("update.asset", server.miniFutures.assetJson(me))
                    }
                }
                method.startsWith("subscribe.") && topic in topics.getValue(kind) -> {
                    subs[topic] = params
                    send(method, "success", id)
                    update(topic, params, null, System.currentTimeMillis())
                }
                method.startsWith("unsubscribe.") && topic in topics.getValue(kind) -> {
                    subs.remove(topic)
                    send(method, "success", id)
                }
                else -> send(method.ifEmpty { "error" }, null, id, "unknown method: $method")
            }
        }

        /** Pushes what a topic shows; [moved] is null for the snapshot after subscribing. */
        fun update(topic: String, params: JsonObject, moved: List<Market>?, now: Long) {
            val spot = kind == "spot"
            val markets = server.markets
            val list = when (kind) {
                "spot" -> markets.spot
                "futures" -> markets.futures
                else -> markets.miniFutures
            }
            val market = markets.find(list, params.str("market") ?: params.str("symbol"))
            val changed = market != null && (moved == null || moved.any { it === market })
            when (topic) {
                "quotes" -> (moved?.filter { list[it.name] === it } ?: list.values).filter { market == null || it === market }
                    .forEach { push("update.quotes", spotTicker(it, now, withKline = false)) }
                "state" -> if (moved == null || moved.any { list[it.name] === it }) push("update.state", server.futuresStates(now, list))
                "depth" -> if (market != null) {
                    val merge = params.str("merge")
                    push("update.depth", if (spot) mapOf("data" to server.spotDepth(market, merge?.toDoubleOrNull(), now), "merge" to merge.orEmpty())
                    else server.futuresDepth(market, merge?.toDoubleOrNull(), now))
                }
                "trade" -> if (changed) market!!.trades.firstOrNull()?.let { t -> push("update.trade", if (spot) spotTrade(market, t) else futuresDeal(t)) }
                "kline" -> if (changed) {
                    val period = params.str("period")
                    val seconds = periodSeconds(period) ?: return
                    val c = market!!.klines(seconds, 1).lastOrNull() ?: return
                    push("update.kline", if (spot) mapOf(
                        "data" to linkedMapOf("symbol" to market.name, "ticks" to listOf(klineJson(market, c)), "timestamp" to now, "topic" to "kline", "tpp" to seconds, "type" to period),
                        "period" to period
                    ) else mapOf("period" to period, "data" to listOf(futuresKline(market, c))))
                }
            }
        }
    }
}
