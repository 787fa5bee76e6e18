// Stand-in for the exchange backend: the markets. Each spot pair and futures market keeps one-minute
// candles (the seed's hourly history spread into minutes, then every trade), its recent trades, and an
// order book laid around its last price. Prices move only by trades; tick() makes one small market trade
// per market now and then, so quotes, K-lines and depth change while the stand-in runs. The users' orders
// trade against the same book (liquidity()), so their trades move the price as well.
package exchange

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/** A candle; t is its start in epoch seconds. */
class Candle(val t: Long, var o: Double, var h: Double, var l: Double, var c: Double, var v: Double, var a: Double)

class Trade(val id: Long, val ms: Long, val price: Double, val qty: Double, val buy: Boolean)

/** The last 24 hours: open, high, low, traded quantity and turnover. */
class Stats(val open: Double, val high: Double, val low: Double, val volume: Double, val amount: Double)

fun Double.dp(n: Int): Double = BigDecimal.valueOf(this).setScale(n, RoundingMode.HALF_UP).toDouble()
fun Double.plainText(n: Int): String = BigDecimal.valueOf(this).setScale(n, RoundingMode.HALF_UP).toPlainString()

/** A period name as the app sends it ("1Min", "15m", "4Hour", "1d", "1Week", "1M", "Line") in seconds. */
fun periodSeconds(period: String?): Long? {
    if (period == null) return null
    if (period.equals("Line", true)) return 60
    val m = Regex("""^(\d+)\s*([A-Za-z]+)$""").find(period.trim()) ?: return null
    val n = m.groupValues[1].toLong()
    val unit = m.groupValues[2]
    val seconds = when {
        unit == "M" || unit.lowercase() in listOf("mon", "month", "months") -> 30 * 86_400L
        unit.lowercase() in listOf("m", "min", "mins", "minute", "minutes") -> 60L
        unit.lowercase() in listOf("h", "hour", "hours") -> 3_600L
        unit.lowercase() in listOf("d", "day", "days") -> 86_400L
        unit.lowercase() in listOf("w", "week", "weeks") -> 604_800L
        else -> return null
    }
    return (n * seconds).takeIf { it > 0 }
}

/** A time the app sends, in seconds or milliseconds, as seconds. */
fun toSeconds(t: Long?): Long? = t?.let { if (it > 100_000_000_000L) it / 1000 else it }

class Market(
    val id: Long, val name: String, val base: String, val quote: String,
    val priceFixed: Int, val qtyFixed: Int, val futures: Boolean, val isNew: Boolean, val info: JsonObject
) {
    val candles = ArrayList<Candle>()
    val trades = ArrayDeque<Trade>()
    private var lastTradeId = id * 1_000_000_000L
    /** The size of a typical trade, from the seed volume. */
    var tradeQty = 1.0
        private set

    val price: Double get() = candles.last().c
    val tick: Double = BigDecimal.ONE.movePointLeft(priceFixed).toDouble()
    val minQty: Double = BigDecimal.ONE.movePointLeft(qtyFixed).toDouble()

    fun roundPrice(p: Double) = p.dp(priceFixed)
    fun roundQty(q: Double) = q.dp(qtyFixed)

    /** Spreads hourly [o, h, l, c, v] rows into minute candles ending at the current minute. */
    fun seed(rows: JsonArray, nowMs: Long, rnd: Random) {
        var t = nowMs / 60_000 * 60 - rows.size() * 3_600L
        for (row in rows) {
            val (o, h, l, c, v) = row.asJsonArray.map { it.asDouble }
            val highFirst = rnd.nextBoolean()
            val i1 = 5 + rnd.nextInt(25)
            val i2 = i1 + 5 + rnd.nextInt(25)
            val anchors = listOf(0 to o, i1 to (if (highFirst) h else l), i2 to (if (highFirst) l else h), 60 to c)
            var prev = o
            for (m in 1..60) {
                val (a0, a1) = anchors.zipWithNext().first { m <= it.second.first }
                val f = (m - a0.first).toDouble() / (a1.first - a0.first)
                val noise = if (m == a1.first) 0.0 else rnd.nextGaussian() * (h - l) * 0.04
                val close = roundPrice((a0.second + (a1.second - a0.second) * f + noise).coerceIn(l, h))
                val vol = v / 60 * (0.3 + rnd.nextDouble() * 1.4)
                candles += Candle(t + (m - 1) * 60, prev, max(prev, close), min(prev, close), close, vol, vol * (prev + close) / 2)
                prev = close
            }
            t += 3_600
        }
        // With the default 1 s tick (a trade 70% of the time) this keeps the live volume near the seed's.
        tradeQty = candles.sumOf { it.v } / candles.size / 40
    }

    fun trade(price: Double, qty: Double, buy: Boolean, nowMs: Long): Trade {
        val minute = nowMs / 60_000 * 60
        val last = candles.last()
        val c = if (last.t >= minute) last else Candle(minute, last.c, last.c, last.c, last.c, 0.0, 0.0).also { candles += it }
        c.h = max(c.h, price)
        c.l = min(c.l, price)
        c.c = price
        c.v += qty
        c.a += price * qty
        val t = Trade(++lastTradeId, nowMs, price, qty, buy)
        trades.addFirst(t)
        while (trades.size > 100) trades.removeLast()
        return t
    }

    fun stats(nowMs: Long): Stats {
        val day = candles.asReversed().takeWhile { it.t >= nowMs / 1000 - 86_400 }
        if (day.isEmpty()) return Stats(price, price, price, 0.0, 0.0)
        return Stats(day.last().o, day.maxOf { it.h }, day.minOf { it.l }, day.sumOf { it.v }, day.sumOf { it.a })
    }

    /** Up to [size] candles of [period] seconds, oldest first, starting before [before] and not before [from]. */
    fun klines(period: Long, size: Int, before: Long? = null, from: Long? = null): List<Candle> {
        val out = ArrayList<Candle>()
        for (c in candles.asReversed()) {
            val b = c.t / period * period
            if (before != null && b >= before) continue
            if (from != null && b < from) break
            val cur = out.lastOrNull()
            if (cur != null && cur.t == b) {
                cur.o = c.o; cur.h = max(cur.h, c.h); cur.l = min(cur.l, c.l); cur.v += c.v; cur.a += c.a
            } else {
                if (out.size == size) break
                out += Candle(b, c.o, c.h, c.l, c.c, c.v, c.a)
            }
        }
        return out.asReversed()
    }

    /**
     * The book: asks rising and bids falling from the last price, one price step (about 0.02%) apart,
     * with sizes that reshuffle every 5 seconds, plus the users' resting orders ([own]: asks, bids);
     * [merge] groups the levels into buckets of that price.
     */
    fun depth(
        merge: Double?, nowMs: Long, levels: Int = 20,
        own: Pair<List<Pair<Double, Double>>, List<Pair<Double, Double>>> = emptyList<Pair<Double, Double>>() to emptyList()
    ): Pair<List<Pair<Double, Double>>, List<Pair<Double, Double>>> {
        val p = price
        val step = max(tick, roundPrice(p * 0.0002))
        val rnd = Random(id * 31 + nowMs / 5_000)
        fun side(sign: Int) = (1..levels * 4).map { i ->
            roundPrice(p + sign * step * i) to roundQty(tradeQty * (0.2 + rnd.nextDouble() * 3) * (1 + i / 8.0)).coerceAtLeast(minQty)
        }.filter { it.first > 0 }
        /** Adds the users' resting quantities ([own]) to the levels at their prices. */
        fun plus(list: List<Pair<Double, Double>>, extra: List<Pair<Double, Double>>, up: Boolean) = if (extra.isEmpty()) list else
            (list + extra).groupBy { it.first }.map { (price, l) -> price to roundQty(l.sumOf { it.second }) }.sortedBy { if (up) it.first else -it.first }
        var asks = plus(side(1), own.first, true)
        var bids = plus(side(-1), own.second, false)
        if (merge != null && merge > tick) {
            val scale = BigDecimal.valueOf(merge).stripTrailingZeros().scale().coerceAtLeast(0)
            fun group(list: List<Pair<Double, Double>>, up: Boolean) = list
                .groupBy { (price, _) -> (if (up) ceil(price / merge - 1e-9) else floor(price / merge + 1e-9)) * merge }
                .map { (k, v) -> k.dp(scale) to roundQty(v.sumOf { it.second }) }
                .filter { it.first > 0 }
            asks = group(asks, true).sortedBy { it.first }
            bids = group(bids, false).sortedByDescending { it.first }
        }
        return asks.take(levels) to bids.take(levels)
    }

    /**
     * What the market itself offers to a buyer ([buy]) or a seller, best price first: a level at the
     * current price, then the levels of the book on that side.
     */
    fun liquidity(buy: Boolean, nowMs: Long): List<Pair<Double, Double>> {
        val (asks, bids) = depth(null, nowMs, 100)
        return listOf(price to roundQty(tradeQty * 2).coerceAtLeast(minQty)) + if (buy) asks else bids
    }
}

class Markets(seed: Seed) {
    val spot = LinkedHashMap<String, Market>()
    val futures = LinkedHashMap<String, Market>()
    /** The mini futures service's markets: futures markets of the same names, trading on their own. */
    val miniFutures = LinkedHashMap<String, Market>()
    private val live = Random(System.nanoTime())

    init {
        val now = System.currentTimeMillis()
        val history = Random(6)
        seed.spotMarkets.map { it.asJsonObject }.forEach { o ->
            val m = Market(
                o.get("id").asLong, o.get("symbol").asString, o.get("base").asString, o.get("quote").asString,
                o.get("price_fixed").asInt, o.get("qty_fixed").asInt, false, o.get("new")?.asBoolean ?: false, o
            )
            m.seed(seed.history.getAsJsonArray(m.base), now, history)
            spot[m.name] = m
        }
        seed.futuresMarkets.map { it.asJsonObject }.forEach { o ->
            val m = Market(
                o.get("id").asLong, o.get("name").asString, o.get("stock").asString, o.get("money").asString,
                o.get("money_prec").asInt, o.get("stock_prec").asInt, true, false, o
            )
            m.seed(seed.history.getAsJsonArray(m.base), now, history)
            futures[m.name] = m
            if (m.name in seed.miniFuturesMarkets) {
                val mini = Market(m.id + 100, m.name, m.base, m.quote, m.priceFixed, m.qtyFixed, true, false, o)
                mini.seed(seed.history.getAsJsonArray(m.base), now, history)
                miniFutures[mini.name] = mini
            }
        }
    }

    /** A market by name, written with "-", "/", "_" or nothing between the coins. */
    fun find(list: Map<String, Market>, name: String?): Market? {
        val key = name?.filter { it.isLetterOrDigit() }?.uppercase() ?: return null
        return list.values.firstOrNull { it.name.filter(Char::isLetterOrDigit).uppercase() == key }
    }

    fun spotPrice(base: String, quote: String): Double? = spot.values.firstOrNull { it.base == base && it.quote == quote }?.price

    /** The spot price of the futures market's pair, its index. */
    fun indexPrice(m: Market): Double = spotPrice(m.base, m.quote) ?: m.price

    /** Most markets trade once: a small random step from the last price, buy when it rises. */
    fun tick(nowMs: Long): List<Market> = (spot.values + futures.values + miniFutures.values).filter { live.nextDouble() < 0.7 }.onEach { m ->
        val p = m.roundPrice(m.price * (1 + live.nextGaussian() * 0.0001)).coerceAtLeast(m.tick)
        val q = m.roundQty(m.tradeQty * (0.2 + live.nextDouble() * 1.6)).coerceAtLeast(m.minQty)
        m.trade(p, q, if (p == m.price) live.nextBoolean() else p > m.price, nowMs)
    }
}
