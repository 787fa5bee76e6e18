// Stand-in for the exchange backend: the market data of the spot service (/spot/api/spot/), the
// futures service (/futures/web/api/v1/) and the mini futures service (/mini-futures/web/api/v1/, markets
// of its own), and the JSON shapes of it that the sockets push as well.
package exchange

private const val S = "/spot/api/spot/"
private const val F = "/futures/web/api/v1/"
private const val MF = "/mini-futures/web/api/v1/"

internal fun klineJson(m: Market, c: Candle) = linkedMapOf(
    "time" to c.t, "open" to c.o, "close" to c.c, "high" to c.h, "low" to c.l, "volume" to c.v.dp(m.qtyFixed), "amount" to c.a.dp(4)
)

/** A spot pair's 24h quote. symbol is BASE-QUOTE, "to" the base coin and "frm" the quote coin; change is a ratio. */
internal fun spotTicker(m: Market, now: Long, withKline: Boolean = true): Map<String, Any?> {
    val s = m.stats(now)
    return linkedMapOf<String, Any?>(
        "ticker_id" to m.id, "symbol" to m.name, "frm" to m.quote, "to" to m.base, "from_fixed" to m.priceFixed, "to_fixed" to m.qtyFixed,
        "price" to m.price, "l_price" to s.open, "change" to ((m.price - s.open) / s.open).dp(6), "high" to s.high, "low" to s.low,
        "amount" to s.amount.dp(4), "volume" to s.volume.dp(m.qtyFixed)
    ).apply { if (withKline) put("kline", m.klines(3_600, 24).map { klineJson(m, it) }) }
}

/** side 1 is a buy, 2 a sell; time in seconds; volume the quantity, amount the turnover. */
internal fun spotTrade(m: Market, t: Trade) = linkedMapOf(
    "symbol" to m.name, "amount" to (t.price * t.qty).dp(4), "price" to t.price, "side" to if (t.buy) 1 else 2,
    "time" to t.ms / 1000.0, "volume" to t.qty
)

/** The book: the market's own levels with the users' resting orders. */
internal fun ExchangeServer.spotDepth(m: Market, merge: Double?, now: Long): Map<String, Any?> {
    val (asks, bids) = m.depth(merge, now, own = spot.levels(m, false) to spot.levels(m, true))
    fun rows(l: List<Pair<Double, Double>>) = l.map { linkedMapOf("price" to it.first, "quantity" to it.second) }
    return linkedMapOf("asks" to rows(asks), "bids" to rows(bids))
}

internal fun futuresMarket(m: Market) = linkedMapOf(
    "name" to m.name, "stock" to m.base, "money" to m.quote, "type" to m.info.get("type").asInt, "available" to true,
    "amount_min" to m.info.get("amount_min").asString, "amount_prec" to m.qtyFixed, "stock_prec" to m.qtyFixed,
    "money_prec" to m.priceFixed, "fee_prec" to m.info.get("fee_prec").asInt, "tick_size" to m.info.get("tick_size").asString,
    "maker_fee" to m.info.get("maker_fee").asDouble, "taker_fee" to m.info.get("taker_fee").asDouble,
    "leverages" to m.info.getAsJsonArray("leverages").map { it.asString },
    "limits" to m.info.getAsJsonArray("limits").map { row -> row.asJsonArray.map { it.asString } },
    "merges" to m.info.getAsJsonArray("merges").map { it.asString }
)

/** The mark ("sign") price: halfway between the market's last price and its index (the spot price). */
internal fun ExchangeServer.markPrice(m: Market) = m.roundPrice((m.price + markets.indexPrice(m)) / 2)

/** A futures market's 24h state; prices are the last 24 hourly closes for the trend line. */
internal fun ExchangeServer.futuresState(m: Market, now: Long): Map<String, Any?> {
    val s = m.stats(now)
    return linkedMapOf(
        "market" to m.name, "open" to s.open, "high" to s.high, "low" to s.low, "last" to m.price,
        "change" to ((m.price - s.open) / s.open).dp(6), "amount" to s.amount.dp(4), "volume" to s.volume.dp(m.qtyFixed),
        "period" to 86_400, "sign_price" to markPrice(m), "index_price" to markets.indexPrice(m),
        "prices" to m.klines(3_600, 24).map { it.c }
    )
}

internal fun ExchangeServer.futuresStates(now: Long, list: Map<String, Market> = markets.futures) = list.values.associate { it.name to futuresState(it, now) }

internal fun ExchangeServer.futuresDepth(m: Market, merge: Double?, now: Long): Map<String, Any?> {
    val (asks, bids) = m.depth(merge, now)
    return linkedMapOf(
        "market" to m.name, "index_price" to markets.indexPrice(m), "sign_price" to markPrice(m), "time" to now / 1000, "last" to m.price,
        "asks" to asks.map { listOf(it.first, it.second) }, "bids" to bids.map { listOf(it.first, it.second) }
    )
}

/** type is "buy" or "sell", time in seconds, amount the quantity. */
internal fun futuresDeal(t: Trade) = linkedMapOf("id" to t.id, "time" to t.ms / 1000.0, "type" to if (t.buy) "buy" else "sell", "price" to t.price, "amount" to t.qty)

/** One candle as the futures service writes it: [time, open, close, high, low, volume, amount, market], all text. */
internal fun futuresKline(m: Market, c: Candle) = listOf(
    c.t.toString(), c.o.plainText(m.priceFixed), c.c.plainText(m.priceFixed), c.h.plainText(m.priceFixed), c.l.plainText(m.priceFixed),
    c.v.plainText(m.qtyFixed), c.a.plainText(4), m.name
)

internal fun ExchangeServer.spotRoutes() {
    fun market(r: Req, name: String = "symbol") =
        markets.find(markets.spot, r.need(name)) ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: ${r.str(name)}")

    // All pairs (or the one named by ticker_id or symbol), with the hot list (largest 24h turnover) and the new listings.
    get(S + "tickers") { r ->
        val now = System.currentTimeMillis()
        val id = r.long("ticker_id")
        val symbol = r.str("symbol")
        val list = markets.spot.values.filter { (id == null || it.id == id) && (symbol == null || markets.find(markets.spot, symbol) === it) }
        val hot = markets.spot.values.sortedByDescending { it.stats(now).amount }.take(3)
        linkedMapOf(
            "hot" to hot.map { mapOf("name" to it.name, "recommend" to emptyList<String>()) },
            "new" to markets.spot.values.filter { it.isNew }.map { mapOf("name" to it.name, "recommend" to emptyList<String>()) },
            "tickers" to list.map { spotTicker(it, now) }
        )
    }

    // The pairs the trade page suggests: the busiest by 24h turnover.
    get(S + "tickers/recommend") {
        val now = System.currentTimeMillis()
        mapOf("name" to "recommend", "recommend" to markets.spot.values.sortedByDescending { it.stats(now).amount }.take(4).map { it.name })
    }

    get(S + "tickers/kline") { r ->
        val m = market(r)
        val period = periodSeconds(r.need("t")) ?: throw ApiError(Codes.BAD_PARAM, "Unknown period: ${r.str("t")}")
        m.klines(period, r.int("size", 500).coerceIn(1, 1500), toSeconds(r.long("last_time"))).map { klineJson(m, it) }
    }

    get(S + "tickers/trade") { r -> market(r).let { m -> m.trades.take(50).map { spotTrade(m, it) } } }

    get(S + "tickers/depth") { r -> spotDepth(market(r), r.str("merge")?.toDoubleOrNull(), System.currentTimeMillis()) }
}

internal fun ExchangeServer.futuresRoutes() {
    futuresMarketRoutes(F, markets.futures) { it.futuresFavorites }
    futuresMarketRoutes(MF, markets.miniFutures) { it.miniFuturesFavorites }
}

/** The market data calls of a futures service under [prefix], over its own markets and favourites. */
private fun ExchangeServer.futuresMarketRoutes(F: String, list: Map<String, Market>, favorites: (Account) -> MutableList<String>) {
    fun market(r: Req) = markets.find(list, r.need("market")) ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: ${r.str("market")}")

    get(F + "market/list") { list.values.map { futuresMarket(it) } }

    get(F + "market/state/all") { futuresStates(System.currentTimeMillis(), list) }

    get(F + "market/deals") { r -> market(r).trades.take(50).map { futuresDeal(it) } }

    get(F + "market/depth") { r -> futuresDepth(market(r), r.str("merge")?.toDoubleOrNull(), System.currentTimeMillis()) }

    // The last 500 candles, or those between start_time and end_time.
    get(F + "market/kline") { r ->
        val m = market(r)
        val period = periodSeconds(r.need("type")) ?: throw ApiError(Codes.BAD_PARAM, "Unknown period: ${r.str("type")}")
        val end = toSeconds(r.long("end_time"))
        m.klines(period, 1500.takeIf { r.str("start_time") != null } ?: 500, end?.let { it + 1 }, toSeconds(r.long("start_time")))
            .map { futuresKline(m, it) }
    }

    get(F + "user/preference") { r -> mapOf("markets" to favorites(store.user(r)).toList()) }

    // Collecting a favourite market again removes it.
    post(F + "user/market/collect") { r ->
        val a = store.user(r)
        r.str("market")?.let { name ->
            val m = markets.find(list, name) ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: $name")
            if (!favorites(a).remove(m.name)) favorites(a) += m.name
        }
        null
    }
}
