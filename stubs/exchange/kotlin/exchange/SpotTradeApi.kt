// Stand-in for the exchange backend: spot trading under /spot/api/spot/ (place, cancel, cancel all, open
// orders, history, fills, order detail, balances, the spot account's flow) and the matching behind it. A
// limit order rests in the book until crossed; a crossing order fills against the resting orders of other
// users and against the market's own liquidity (Market.liquidity), best price first. Every fill is a
// trade of the market, so it moves the last price, the K-lines and the depth, and a move of the price
// fills the resting orders it crosses, at their own price. The owner gets update.orders and update.asset
// on /spot/ws; the market's subscribers get its trades, quotes, depth and K-lines.
package exchange

private const val S = "/spot/api/spot/"

class SpotFill(val id: Long, val order: SpotOrder, val price: Double, val qty: Double, val fee: Double, val feeRate: Double, val maker: Boolean, val ms: Long) {
    val amount: Double get() = (price * qty).money()
}

/**
 * side 2 is a buy, 1 a sell; type 1 limit, 2 market. A market buy's quantity is the quote amount to
 * spend. stopPrice above zero holds the order back until the price reaches it ([stopAbove]: from below).
 */
class SpotOrder(
    val id: Long, val uid: Long, val market: Market, val side: Int, val type: Int, val price: Double, val quantity: Double,
    val stopPrice: Double, val stopAbove: Boolean, val ms: Long
) {
    /** 2 waiting for its stop price, 3 in the book, 5 partly filled, 4 filled, 6 canceled. */
    var status = 3
    var filled = 0.0
    var value = 0.0
    var fee = 0.0
    /** What is still frozen for it: the quote coin for a buy, the base coin for a sell. */
    var frozen = 0.0
    var updated = ms
    val fills = ArrayList<SpotFill>()
    val buy: Boolean get() = side == 2
    val isOpen: Boolean get() = status == 2 || status == 3 || status == 5
    val resting: Boolean get() = status == 3 || status == 5
    /** The base quantity still to fill (not for a market buy, which spends an amount). */
    val left: Double get() = (quantity - filled).money()
}

class SpotBook(private val server: ExchangeServer) {
    val orders = LinkedHashMap<Long, SpotOrder>()
    private var nextId = 1L
    private var nextFill = 1L

    private fun fee(m: Market, maker: Boolean): Double = m.info.get(if (maker) "maker_fee" else "taker_fee")?.asDouble ?: 0.001

    /** The resting orders of one side, best price first, then oldest first. */
    fun resting(m: Market, buy: Boolean): List<SpotOrder> = orders.values.filter { it.market === m && it.resting && it.buy == buy }
        .sortedWith(if (buy) compareByDescending<SpotOrder> { it.price }.thenBy { it.id } else compareBy<SpotOrder> { it.price }.thenBy { it.id })

    /** The users' resting quantity per price, for the depth. */
    fun levels(m: Market, buy: Boolean): List<Pair<Double, Double>> =
        resting(m, buy).groupBy { it.price }.map { (p, list) -> p to m.roundQty(list.sumOf { it.left }) }

    fun place(a: Account, m: Market, side: Int, type: Int, price: Double, quantity: Double, stopPrice: Double): SpotOrder {
        if (side != 1 && side != 2) throw ApiError(Codes.BAD_PARAM, "side must be 1 (sell) or 2 (buy)")
        if (type != 1 && type != 2) throw ApiError(Codes.BAD_PARAM, "order_type must be 1 (limit) or 2 (market)")
        val buy = side == 2
        val p = if (type == 1) m.roundPrice(price) else 0.0
        if (type == 1 && p <= 0) throw ApiError(Codes.BAD_PARAM, "Please enter the price")
        val q = if (type == 2 && buy) quantity.money() else quantity.floor(m.qtyFixed)
        val reference = if (type == 1) p else m.price
        if ((if (type == 2 && buy) q / reference else q) < m.minQty) throw ApiError(Codes.BELOW_MINIMUM, "The quantity is below the minimum of ${m.minQty.plainText(m.qtyFixed)} ${m.base}")
        val o = SpotOrder(nextId++, a.uid, m, side, type, p, q, stopPrice.takeIf { it > 0 }?.let { m.roundPrice(it) } ?: 0.0, stopPrice > m.price, server.now())
        o.frozen = when {
            !buy -> q
            type == 2 -> q
            else -> (p * q).money()
        }
        server.ledger.freeze(a.uid, Wallets.SPOT, if (buy) m.quote else m.base, o.frozen)
        orders[o.id] = o
        if (o.stopPrice > 0) {
            o.status = 2
            pushOrder(o)
        } else match(o)
        return o
    }

    fun cancel(o: SpotOrder) {
        if (!o.isOpen) throw ApiError(Codes.ORDER_NOT_FOUND, "The order is already finished")
        o.status = 6
        release(o)
        pushOrder(o)
    }

    /** Gives back what an order still holds frozen. */
    private fun release(o: SpotOrder) {
        if (o.frozen > 0) server.ledger.unfreeze(o.uid, Wallets.SPOT, if (o.buy) o.market.quote else o.market.base, o.frozen)
        o.frozen = 0.0
        o.updated = server.now()
    }

    private fun pushOrder(o: SpotOrder) = server.hub.pushUser("spot", o.uid, "orders", "update.orders", server.spotOrderJson(o))

    /** Books a fill of [o]: pays out of its frozen coin, credits the other coin less the fee; [push] tells its owner. */
    private fun fill(o: SpotOrder, price: Double, qty: Double, maker: Boolean, push: Boolean = true) {
        val m = o.market
        val amount = (price * qty).money()
        val rate = fee(m, maker)
        val l = server.ledger
        val f: Double
        if (o.buy) {
            f = (qty * rate).money()
            l.spendFrozen(o.uid, Wallets.SPOT, m.quote, amount.coerceAtMost(o.frozen), 3, "Trade", o.id, "buy ${qty.plainText(m.qtyFixed)} ${m.base} at $price")
            l.credit(o.uid, Wallets.SPOT, m.base, (qty - f).money(), 3, "Trade", o.id, "fee $f ${m.base}")
            o.frozen = (o.frozen - amount).money().coerceAtLeast(0.0)
        } else {
            f = (amount * rate).money()
            l.spendFrozen(o.uid, Wallets.SPOT, m.base, qty, 3, "Trade", o.id, "sell ${qty.plainText(m.qtyFixed)} ${m.base} at $price")
            l.credit(o.uid, Wallets.SPOT, m.quote, (amount - f).money(), 3, "Trade", o.id, "fee $f ${m.quote}")
            o.frozen = (o.frozen - qty).money().coerceAtLeast(0.0)
        }
        o.filled = (o.filled + qty).money()
        o.value = (o.value + amount).money()
        o.fee = (o.fee + f).money()
        o.fills += SpotFill(nextFill++, o, price, qty, f, rate, maker, server.now())
        o.updated = server.now()
        server.store.accounts[o.uid]?.traded = true
        val done = if (o.type == 2 && o.buy) o.quantity - o.value < price * m.minQty else o.left < m.minQty
        o.status = if (done) 4 else 5
        if (done) release(o)
        if (push) pushOrder(o)
    }

    /** Fills a new (or just triggered) order as far as the book allows; a limit order rests with the rest. */
    private fun match(o: SpotOrder) {
        val m = o.market
        val now = System.currentTimeMillis()
        class Offer(val price: Double, val qty: Double, val order: SpotOrder?)
        val offers = (resting(m, !o.buy).filter { it.uid != o.uid }.map { Offer(it.price, it.left, it) } +
            m.liquidity(o.buy, now).map { Offer(it.first, it.second, null) })
            .sortedWith(if (o.buy) compareBy<Offer> { it.price }.thenBy { if (it.order == null) 1 else 0 } else compareByDescending<Offer> { it.price }.thenBy { if (it.order == null) 1 else 0 })
        var traded = false
        for (offer in offers) {
            if (!o.isOpen) break
            if (o.type == 1 && (if (o.buy) offer.price > o.price else offer.price < o.price)) break
            val want = if (o.type == 2 && o.buy) ((o.quantity - o.value) / offer.price).floor(m.qtyFixed) else o.left
            val q = minOf(want, offer.qty).floor(m.qtyFixed)
            if (q < m.minQty) { if (want < m.minQty) break else continue }
            fill(o, offer.price, q, maker = false, push = false)
            offer.order?.let { fill(it, offer.price, q, maker = true) }
            m.trade(offer.price, q, o.buy, now)
            traded = true
        }
        if (o.type == 2 && o.isOpen) {
            // What a market order could not fill is canceled.
            o.status = if (o.filled > 0) 4 else 6
            release(o)
        }
        pushOrder(o)
        if (traded) server.marketsMoved(listOf(m))
    }

    /**
     * After the price of [moved] markets changed: stop orders whose price was reached join the book, and
     * resting orders the price crossed fill at their own price. Returns the markets that traded again.
     */
    fun afterMove(moved: List<Market>): List<Market> {
        val again = LinkedHashSet<Market>()
        for (m in moved.filter { !it.futures }) {
            orders.values.filter { it.market === m && it.status == 2 && (if (it.stopAbove) m.price >= it.stopPrice else m.price <= it.stopPrice) }.forEach {
                it.status = 3
                match(it)
            }
            val p = m.price
            val crossed = resting(m, true).filter { it.price >= p } + resting(m, false).filter { it.price <= p }
            for (o in crossed.sortedBy { kotlin.math.abs(it.price - p) }.reversed()) {
                if (!o.resting) continue
                val q = o.left.floor(m.qtyFixed)
                if (q < m.minQty) continue
                fill(o, o.price, q, maker = true)
                m.trade(o.price, q, !o.buy, System.currentTimeMillis())
                again += m
            }
        }
        return again.toList()
    }
}

internal fun ExchangeServer.spotOrderJson(o: SpotOrder) = linkedMapOf(
    "order_id" to o.id, "symbol" to o.market.name, "frm" to o.market.quote, "to" to o.market.base,
    "from_fixed" to o.market.priceFixed, "to_fixed" to o.market.qtyFixed, "side" to o.side, "order_type" to o.type,
    "price" to o.price, "quantity" to o.quantity, "match_qty" to o.filled, "match_amt" to o.value, "fee" to o.fee,
    "stop_price" to o.stopPrice, "status" to o.status, "timestamp" to o.ms.toDouble(), "update_at" to o.updated
)

/** A spot balance as the balance call and the update.asset push give it. */
internal fun ExchangeServer.spotAssetJson(uid: Long, coin: String): Map<String, Any?> {
    val b = ledger.balance(uid, Wallets.SPOT, coin)
    val price = usdt(coin)
    return linkedMapOf(
        "symbol" to (markets.spot.values.firstOrNull { it.base == coin && it.quote == "USDT" }?.name ?: coin), "coin_name" to coin,
        "coin_whole_name" to wholeName(coin), "available" to b.available, "freeze" to b.frozen, "total" to b.total.money(),
        "available_usdt" to (b.available * price).dp(4), "freeze_usdt" to (b.frozen * price).dp(4), "total_usdt" to (b.total * price).dp(4)
    )
}

private fun fillJson(f: SpotFill) = linkedMapOf(
    "from_fixed" to f.order.market.priceFixed, "to_fixed" to f.order.market.qtyFixed, "timestamp" to f.ms.toDouble(),
    "frm" to f.order.market.quote, "to" to f.order.market.base, "side" to f.order.side, "role" to if (f.maker) 1 else 2,
    "price" to f.price, "quantity" to f.qty, "amount" to f.amount, "fee" to f.fee, "symbol" to f.order.market.name, "order_id" to f.order.id
)

internal fun ExchangeServer.spotTradeRoutes() {
    val book = spot

    fun market(r: Req, required: Boolean = true): Market? {
        val id = r.long("ticker_id")?.takeIf { it > 0 }
        val symbol = r.str("symbol")
        if (id == null && symbol == null) return if (required) throw ApiError(Codes.BAD_PARAM, "symbol is required") else null
        return markets.spot.values.firstOrNull { (symbol != null && markets.find(markets.spot, symbol) === it) || (symbol == null && it.id == id) }
            ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: ${symbol ?: id}")
    }

    fun order(r: Req, a: Account): SpotOrder =
        book.orders[r.long("order_id")]?.takeIf { it.uid == a.uid } ?: throw ApiError(Codes.ORDER_NOT_FOUND, "No such order")

    /** The caller's orders, filtered as the list calls say (market, side, time). */
    fun mine(r: Req, a: Account): List<SpotOrder> {
        val m = market(r, required = false)
        val side = r.int("side", 0)
        return book.orders.values.reversed().filter { it.uid == a.uid && (m == null || it.market === m) && (side == 0 || it.side == side) && r.inRange(it.ms) }
    }

    post(S + "orders/place") { r ->
        val a = store.user(r)
        val m = market(r)!!
        val type = r.int("order_type", 1)
        val price = r.str("price")?.toDoubleOrNull() ?: 0.0
        val quantity = r.str("quantity")?.toDoubleOrNull()?.takeIf { it > 0 } ?: throw ApiError(Codes.BAD_PARAM, "Please enter the quantity")
        val stop = if (r.int("order_sub_type", 0) != 0) r.str("stop_price")?.toDoubleOrNull() ?: 0.0 else 0.0
        spotOrderJson(book.place(a, m, r.int("side", 0), type, price, quantity, stop))
    }

    post(S + "orders/cancel") { r ->
        val a = store.user(r)
        book.cancel(order(r, a))
        null
    }

    post(S + "orders/batchcancel") { r ->
        val a = store.user(r)
        val m = market(r, required = false)
        val open = book.orders.values.filter { it.uid == a.uid && it.isOpen && (m == null || it.market === m) }
        open.forEach { book.cancel(it) }
        mapOf("count" to open.size)
    }

    get(S + "orders/detail") { r ->
        val a = store.user(r)
        val o = order(r, a)
        linkedMapOf(
            "fee" to o.fee, "id" to o.id, "match_amt" to o.value, "match_qty" to o.filled,
            "match_price" to if (o.filled > 0) o.market.roundPrice(o.value / o.filled) else 0.0, "quantity" to o.quantity, "price" to o.price,
            "side" to o.side, "status" to o.status, "symbol" to o.market.name, "timestamp" to o.ms.toDouble(),
            "trades" to o.fills.map {
                linkedMapOf(
                    "amount" to it.amount, "fee" to it.fee, "match_amt" to it.amount, "match_qty" to it.qty, "fee_ratio" to it.feeRate.toString(),
                    "price" to it.price, "quantity" to it.qty, "role" to if (it.maker) 1 else 2, "time" to it.ms.toDouble()
                )
            }
        )
    }

    // The open orders (waiting for a stop price, in the book, partly filled).
    get(S + "orders/last") { r ->
        val a = store.user(r)
        paged(mine(r, a).filter { it.isOpen }.map { spotOrderJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
    }

    // The order history: finished orders, or those of the status asked for.
    get(S + "orders/more") { r ->
        val a = store.user(r)
        val status = r.int("status", 0)
        val list = mine(r, a).filter { if (status == 0) !it.isOpen else it.status == status }
        val page = paged(list.map { spotOrderJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
        linkedMapOf("count" to list.size, "orders" to page["records"])
    }

    // The fills of the caller's orders, newest first.
    get(S + "orders/tradesmore") { r ->
        val a = store.user(r)
        val fills = mine(r, a).flatMap { it.fills }.sortedByDescending { it.id }.filter { r.inRange(it.ms) }
        paged(fills.map { fillJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
    }

    get(S + "balance") { r ->
        val a = store.user(r)
        val coin = r.str("coin_name")?.let { coinName(it) }
        seed.coins.map { it.asJsonObject.get("name").asString }.filter { coin == null || it == coin }.map { spotAssetJson(a.uid, it) }
    }

    get(S + "balance/history") { r ->
        val a = store.user(r)
        val coin = r.str("coin_name")
        val business = r.long("business_id")?.takeIf { it > 0 }
        val list = ledger.flows(a.uid, Wallets.SPOT)
            .filter { (coin == null || it.coin.equals(coin, true)) && (business == null || it.business.toLong() == business) && r.inRange(it.ms) }
            .map {
                linkedMapOf(
                    "business_id" to it.business, "event_id" to it.eventId, "business" to it.name, "coin_name" to it.coin, "note" to it.note,
                    "change" to it.change, "balance" to it.after.money(), "timestamp" to it.ms / 1000.0
                )
            }
        paged(list, r.int("page_num", 1), r.int("page_size", 20))
    }
}
