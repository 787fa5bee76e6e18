// Stand-in for the exchange backend: flash options under /flash/api/ (lengths on offer, products, the
// options account, open an option, list them) and the flash market socket /flash/ws, which speaks the
// protobuf of src/main/proto/flash/kline/v1/flash.proto. An option stakes an amount (held frozen in the
// OPTIONS account, a fee on top) that the price of its coin ends at or above (direction 1) or below
// (direction 2) the opening price when its length is over (business clock); a win pays the stake back
// with the frequency's ratio, a loss keeps it. The caller is the session's user (AUTHORIZATION) or, as
// the service's "identify" header names it, a uid.
package exchange

import com.google.gson.JsonObject
import flash.kline.v1.FlashProto
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

private const val FL = "/flash/api/"

class FlashOption(
    val id: Long, val uid: Long, val product: JsonObject, val frequency: JsonObject, val direction: Int, val amount: Double, val fee: Double,
    val openPrice: Double, val opened: Long, val ends: Long
) {
    var closePrice = 0.0
    var closed = 0L
    var payout = 0.0
    val isOpen: Boolean get() = closed == 0L
    val symbol: String get() = product.get("symbol").asString
    val currency: String get() = product.get("currency").asString
}

class Flash(private val server: ExchangeServer) {
    val products: List<JsonObject> = server.seed.flash.getAsJsonArray("products").map { it.asJsonObject }
    val frequencies: List<JsonObject> = server.seed.flash.getAsJsonArray("frequencies").map { it.asJsonObject }
    private val feeRate = server.seed.flash.get("fee_rate").asDouble
    val options = ArrayList<FlashOption>()
    private var nextId = 1L

    fun market(symbol: String): Market? = server.markets.spot.values.firstOrNull { it.base == symbol && it.quote == "USDT" }

    fun price(symbol: String) = market(symbol)?.price ?: throw ApiError(Codes.UNKNOWN_MARKET, "No price for $symbol")

    /** A length in seconds: unit 1 seconds, 2 minutes, 3 hours, 4 days. */
    fun seconds(f: JsonObject) = f.get("val").asLong * when (f.get("unit").asInt) {
        2 -> 60L
        3 -> 3_600L
        4 -> 86_400L
        else -> 1L
    }

    /** The payout ratio of a win, as the app reads it: the larger bound, in percent. */
    fun ratio(f: JsonObject) = maxOf(f.get("ratio").asString.toDouble(), f.get("ratio_end").asString.toDouble()) / 100

    fun user(r: Req): Account = server.store.userOrNull(r) ?: r.header("identify")?.toLongOrNull()?.let { server.store.accounts[it] }
        ?: throw ApiError(Codes.NOT_LOGGED_IN, "Please log in")

    fun open(a: Account, symbol: String, circle: JsonObject?, amount: Double, direction: Int): FlashOption {
        val product = products.firstOrNull { it.get("symbol").asString.equals(symbol, true) } ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such product: $symbol")
        val f = frequencies.firstOrNull { circle != null && it.get("unit").asInt == circle.get("unit")?.asInt && it.get("val").asInt == circle.get("val")?.asInt }
            ?: throw ApiError(Codes.BAD_PARAM, "No such length on offer")
        if (direction != 1 && direction != 2) throw ApiError(Codes.BAD_PARAM, "direction must be 1 (up) or 2 (down)")
        val currency = product.get("currency").asString
        val fee = (amount * feeRate).floor(server.decimals(currency))
        if (server.ledger.balance(a.uid, Wallets.OPTIONS, currency).available + 1e-9 < amount + fee) throw ApiError(Codes.INSUFFICIENT_BALANCE, "Insufficient balance")
        val now = server.now()
        val o = FlashOption(nextId++, a.uid, product, f, direction, amount, fee, price(product.get("symbol").asString), now, now + seconds(f) * 1000)
        server.ledger.freeze(a.uid, Wallets.OPTIONS, currency, amount)
        if (fee > 0) server.ledger.debit(a.uid, Wallets.OPTIONS, currency, fee, 7, "Fee", o.id)
        options += o
        return o
    }

    /** Ends the options whose length is over, at the coin's price now. */
    fun settleDue() {
        val now = server.now()
        for (o in options.filter { it.isOpen && it.ends <= now }) {
            o.closePrice = price(o.symbol)
            o.closed = now
            val won = if (o.direction == 1) o.closePrice >= o.openPrice else o.closePrice < o.openPrice
            server.ledger.spendFrozen(o.uid, Wallets.OPTIONS, o.currency, o.amount, 6, "Trade", o.id)
            if (won) {
                o.payout = (o.amount * (1 + ratio(o.frequency))).floor(server.decimals(o.currency))
                server.ledger.credit(o.uid, Wallets.OPTIONS, o.currency, o.payout, 16, "PnL", o.id)
            }
        }
    }
}

private fun ExchangeServer.optionJson(o: FlashOption) = linkedMapOf(
    "id" to o.id, "prod" to linkedMapOf("symbol" to o.symbol, "currency" to o.currency), "frequency" to seed.plain(o.frequency),
    "direction" to o.direction, "opening" to linkedMapOf("amount" to o.amount, "feeAmount" to o.fee, "price" to o.openPrice, "time" to o.opened / 1000),
    "closing" to if (o.isOpen) null else linkedMapOf("amount" to o.payout, "feeAmount" to 0.0, "price" to o.closePrice, "time" to o.closed / 1000),
    "lastSeconds" to if (o.isOpen) ((o.ends - now()) / 1000).coerceAtLeast(0) else 0,
    "profitAmount" to if (o.isOpen) 0.0 else (o.payout - o.amount).money()
)

internal fun ExchangeServer.flashRoutes() {
    val f = flash

    get(FL + "category/3/options/circle") { r -> f.user(r); paged(f.frequencies.map { seed.plain(it) }, 1, f.frequencies.size) }

    get(FL + "prod/items") { r -> f.user(r); paged(f.products.map { seed.plain(it) }, 1, f.products.size) }

    // The options account: available, and what open options hold.
    get(FL + "finance/summary") { r ->
        val a = f.user(r)
        val currency = f.products.first().get("currency").asString
        val b = ledger.balance(a.uid, Wallets.OPTIONS, currency)
        linkedMapOf("available" to b.available, "frozen" to b.frozen, "currency" to currency)
    }

    // JSON body {"symbol", "circle": {unit, val, ...}, "investAmount", "direction", "accountKind"}.
    post(FL + "options") { r ->
        val a = f.user(r)
        val amount = r.str("investAmount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: throw ApiError(Codes.BAD_PARAM, "investAmount must be a positive number")
        val circle = r.json?.get("circle")?.takeIf { it.isJsonObject }?.asJsonObject
        f.open(a, r.need("symbol"), circle, amount, r.int("direction", 0))
        null
    }

    // status 2 the open options, 3 or 4 the ended ones, any other all; newest first.
    get(FL + "options") { r ->
        val a = f.user(r)
        val status = r.int("status", 0)
        val list = f.options.asReversed().filter { it.uid == a.uid && (if (status == 2) it.isOpen else if (status == 3 || status == 4) !it.isOpen else true) }
        paged(list.map { optionJson(it) }, r.int("page", 1), r.int("pageSize", 20))
    }
}

/**
 * One client of /flash/ws. Frames are BaseMessage: 10003 subscribes a symbol's K-lines of a period
 * (SendSubscribeInfo), answered with the candles so far (20003 RecKlineData) and the tickers (20006
 * RecTickerData); 10005 cancels (CancelSubscribe). After each move the tickers and the last candle of
 * each subscribed symbol follow. Subscriptions name the coin (BTC); tickers and K-lines the pair without a
 * dash (BTCUSDT), which the app matches against its spot pair.
 */
class FlashSocket(private val server: ExchangeServer, private val clients: MutableList<FlashSocket>) : WebSocketListener() {
    var ws: WebSocket? = null
    /** Periods in seconds by symbol, with the period's name. */
    private val subs = LinkedHashMap<String, Pair<Long, String>>()

    override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(server.lock) {
        ws = webSocket
        clients += this
        Unit
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = synchronized(server.lock) {
        runCatching { handle(FlashProto.BaseMessage.parseFrom(bytes.toByteArray())) }.onFailure(Throwable::printStackTrace)
        Unit
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
        drop()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = drop()

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = drop()

    private fun drop() = synchronized(server.lock) { clients.remove(this); Unit }

    private fun send(action: Long, data: com.google.protobuf.MessageLite) {
        val msg = FlashProto.BaseMessage.newBuilder().setAction(action).setTime(System.currentTimeMillis() * 1000).setData(data.toByteString()).build()
        ws?.send(msg.toByteArray().toByteString())
    }

    private fun handle(msg: FlashProto.BaseMessage) {
        when (msg.action) {
            10003L -> {
                val sub = FlashProto.SendSubscribeInfo.parseFrom(msg.data)
                val seconds = periodSeconds(sub.period) ?: return
                val m = server.flash.market(sub.symbol) ?: return
                subs[m.base] = seconds to sub.period
                send(20003L, klines(m, m.klines(seconds, 300)))
                send(20006L, tickers())
            }
            10005L -> subs.remove(FlashProto.CancelSubscribe.parseFrom(msg.data).symbol)
        }
    }

    private fun klines(m: Market, candles: List<Candle>) = FlashProto.RecKlineData.newBuilder().setSymbol(m.base + m.quote).addAllKlineInfos(candles.map { c ->
        val period = subs[m.base]?.first ?: 60
        FlashProto.KlineInfo.newBuilder().setStartTime(c.t).setEndTime(c.t + period).setOpen(c.o).setClose(c.c).setHigh(c.h).setLow(c.l).setVolume(c.v).build()
    }).build()

    private fun tickers(): FlashProto.RecTickerData {
        val now = System.currentTimeMillis()
        return FlashProto.RecTickerData.newBuilder().addAllTickerInfos(server.flash.products.mapNotNull { server.flash.market(it.get("symbol").asString) }.map { m ->
            val s = m.stats(now)
            FlashProto.TickerInfo.newBuilder().setSymbol(m.base + m.quote).setPrice(m.price).setChange(((m.price - s.open) / s.open * 100).dp(2))
                .setHigh(s.high).setLow(s.low).setVolume(s.volume).build()
        }).build()
    }

    /** After a move of [moved] markets: the tickers, and the last candle of each subscribed symbol that moved. */
    fun update(moved: List<Market>) {
        val flashMarkets = moved.filter { m -> !m.futures && server.flash.products.any { it.get("symbol").asString == m.base } && m.quote == "USDT" }
        if (flashMarkets.isEmpty()) return
        send(20006L, tickers())
        for (m in flashMarkets) {
            val (seconds, _) = subs[m.base] ?: continue
            send(20003L, klines(m, m.klines(seconds, 1)))
        }
    }
}
