// Stand-in for the exchange backend: USDT-margined futures under /futures/web/api/v1/, and the same
// engine as mini futures under /mini-futures/web/api/v1/ (markets, account MINIFUTURES and socket of its
// own). Leverage and margin mode are kept per user and market. Positions (one per market, side and margin
// mode) open and close by market and limit orders that fill against the market's book at its prices,
// each fill a trade of the market; a resting limit order fills when the price crosses it. Margin can be
// added and removed. Profit is the plain difference to the mark price; nothing is ever liquidated (an
// isolated loss ends at the position's margin). Take-profit, stop-loss and conditional orders trigger on
// the last (1), index (2) or mark (3) price. Funding is charged through ExchangeServer.settleFunding.
// The owner gets update.position, update.order and update.asset on the service's socket.
package exchange

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** side 2 is a buy (long), 1 a sell (short); type 1 isolated, 2 cross. */
class FPosition(val id: Long, val uid: Long, val market: Market, val type: Int, val side: Int, var leverage: Int, val ms: Long) {
    var amount = 0.0
    var openPrice = 0.0
    var openMargin = 0.0
    var margin = 0.0
    var amountMax = 0.0
    var profit = 0.0
    var fees = 0.0
    var closedQty = 0.0
    var closedValue = 0.0
    var updated = ms
    var isOpen = true
    /** How it closed, in the codes of FuturesOrderDeal.filledType (1 by trading). */
    var finishType = 1
    val fundings = ArrayList<Pair<Long, Double>>()
    val long: Boolean get() = side == 2
    val dir: Double get() = if (long) 1.0 else -1.0
}

/** type 1 limit, 2 market; [close] is the position a closing order reduces. status 1 pending, 3 canceled, 5 filled (the app ends an order at 3 or 5). */
class FOrder(
    val id: Long, val uid: Long, val market: Market, val side: Int, val type: Int, val positionType: Int, val leverage: Int,
    val price: Double, val amount: Double, val effect: Int, val close: FPosition?, val ms: Long
) {
    var filled = 0.0
    var value = 0.0
    var fee = 0.0
    var status = 1
    /** Margin and fee held back in the account for the unfilled part of an opening limit order. */
    var reserved = 0.0
    var updated = ms
    var takeProfit = 0.0
    var takeProfitType = 1
    var stopLoss = 0.0
    var stopLossType = 1
    val buy: Boolean get() = side == 2
    val left: Double get() = (amount - filled).money()
}

class FDeal(val id: Long, val order: FOrder, val price: Double, val qty: Double, val fee: Double, val maker: Boolean, val opening: Boolean, val profit: Double, val ms: Long)

/**
 * A trigger: kind 0 a conditional order, 1 and 2 the take-profit and stop-loss of a position, 3 and 4
 * those of an order not yet filled. status 1 waiting for its order, 2 untriggered, 3 triggered, 4 canceled, 5 failed.
 */
class FStop(
    val id: Long, val uid: Long, val market: Market, val kind: Int, val side: Int, val triggerType: Int, val triggerPrice: Double,
    val orderPrice: Double, val size: Double?, val margin: Double?, val cut: Double, val positionType: Int, val leverage: Int, val ms: Long
) {
    var position: FPosition? = null
    var order: FOrder? = null
    var status = 2
    var orderId = 0L
    var updated = ms
    /** Triggered when the price rises to the trigger price (else when it falls to it). */
    val rising: Boolean
        get() = when (kind) {
            1, 3 -> side == 1
            2, 4 -> side == 2
            else -> triggerPrice >= cut
        }
}

class FSetting(var leverage: Int, var type: Int)

class FuturesEngine(private val server: ExchangeServer, val kind: String, val account: String, val list: Map<String, Market>) {
    private val settings = HashMap<Pair<Long, String>, FSetting>()
    val positions = ArrayList<FPosition>()
    val orders = LinkedHashMap<Long, FOrder>()
    val deals = ArrayList<FDeal>()
    val stops = ArrayList<FStop>()
    private var nextId = 1L

    fun id() = nextId++

    fun maxLeverage(m: Market) = m.info.getAsJsonArray("leverages").maxOf { it.asString.toInt() }

    fun setting(uid: Long, m: Market) = settings.getOrPut(uid to m.name) { FSetting(min(20, maxLeverage(m)), 2) }

    fun mark(m: Market) = server.markPrice(m)

    fun reference(m: Market, triggerType: Int) = when (triggerType) {
        2 -> server.markets.indexPrice(m)
        3 -> mark(m)
        else -> m.price
    }

    private fun fee(m: Market, maker: Boolean) = m.info.get(if (maker) "maker_fee" else "taker_fee").asDouble

    fun pnl(p: FPosition) = ((mark(p.market) - p.openPrice) * p.amount * p.dir).money()

    fun unrealized(uid: Long, coin: String) = positions.filter { it.isOpen && it.uid == uid && it.market.quote == coin }.sumOf { pnl(it) }

    /** The maintenance margin rate: that of the first limits row whose size covers the position. */
    private fun maintenanceRate(p: FPosition): Double {
        val rows = p.market.info.getAsJsonArray("limits").map { r -> r.asJsonArray.map { it.asString.toDouble() } }
        return (rows.firstOrNull { p.amount <= it[0] } ?: rows.last())[2]
    }

    fun maintenance(p: FPosition) = (p.amount * mark(p.market) * maintenanceRate(p)).money()

    /** Where the margin (cross: with the account's available money) would be used up; shown only, never acted on. */
    fun liquidationPrice(p: FPosition): Double {
        if (p.amount <= 0) return 0.0
        val cover = p.margin - maintenance(p) + if (p.type == 2) server.ledger.balance(p.uid, account, p.market.quote).available else 0.0
        return p.market.roundPrice((p.openPrice - p.dir * cover / p.amount).coerceAtLeast(0.0))
    }

    /** What can be taken out of a position's margin: above the initial margin at the mark price, less any loss. */
    fun removable(p: FPosition) = (p.margin - p.amount * mark(p.market) / p.leverage + min(0.0, pnl(p))).coerceAtLeast(0.0).floor(6)

    /** The part of a position not yet promised to a pending closing order. */
    fun closeLeft(p: FPosition) = (p.amount - orders.values.filter { it.status == 1 && it.close === p }.sumOf { it.left }).money().coerceAtLeast(0.0)

    fun activeStop(p: FPosition, kind: Int) = stops.firstOrNull { it.position === p && it.kind == kind && it.status == 2 }

    // ---- pushes

    fun pushOrder(o: FOrder) = server.hub.pushUser(kind, o.uid, "order", "update.order", orderJson(o))

    /** event 1 opened, 2 changed, 3 closed. */
    fun pushPosition(p: FPosition, event: Int) = server.hub.pushUser(kind, p.uid, "position", "update.position", linkedMapOf("event" to event, "position" to positionJson(p)))

    // ---- orders

    /**
     * A new order: opening ([close] null) on [side], or closing [close]. A market order fills at once as far
     * as the book goes; a limit order fills what crosses and rests with the rest (effect 2 cancels the
     * rest, effect 3 takes all or nothing).
     */
    fun place(uid: Long, m: Market, side: Int, type: Int, price: Double, quantity: Double?, margin: Double?, effect: Int, close: FPosition?,
              positionType: Int? = null, leverage: Int? = null, tpSl: DoubleArray? = null): FOrder {
        if (side != 1 && side != 2) throw ApiError(Codes.BAD_PARAM, "side must be 1 (sell) or 2 (buy)")
        val s = setting(uid, m)
        val lev = close?.leverage ?: leverage ?: s.leverage
        val pt = close?.type ?: positionType ?: s.type
        val p = if (type == 1) m.roundPrice(price) else 0.0
        if (type == 1 && p <= 0) throw ApiError(Codes.BAD_PARAM, "Please enter the price")
        val ref = if (type == 1) p else m.price
        val qty = (quantity?.takeIf { it > 0 } ?: margin?.takeIf { it > 0 }?.let { it * lev / ref } ?: throw ApiError(Codes.BAD_PARAM, "Please enter the quantity")).floor(m.qtyFixed)
        val minimum = m.info.get("amount_min").asString.toDouble()
        if (close != null) {
            if (qty > closeLeft(close) + 1e-12) throw ApiError(Codes.BAD_PARAM, "The quantity is above what the position can close")
        } else if (qty < minimum) throw ApiError(Codes.BELOW_MINIMUM, "The quantity is below the minimum of ${m.info.get("amount_min").asString} ${m.base}")
        if (qty <= 0) throw ApiError(Codes.BELOW_MINIMUM, "The quantity is too small")
        val o = FOrder(id(), uid, m, side, type, pt, lev, p, qty, effect, close, server.now())
        if (close == null && tpSl != null) {
            o.takeProfit = m.roundPrice(tpSl[0]); o.takeProfitType = tpSl[1].toInt(); o.stopLoss = m.roundPrice(tpSl[2]); o.stopLossType = tpSl[3].toInt()
        }
        execute(o)
        if (o.status == 1) {
            // Until the order fills, its take-profit and stop-loss wait with it.
            val closeSide = if (o.buy) 1 else 2
            for ((kind, price, type2) in listOf(Triple(3, o.takeProfit, o.takeProfitType), Triple(4, o.stopLoss, o.stopLossType))) if (price > 0)
                stops += FStop(id(), uid, m, kind, closeSide, type2, price, 0.0, null, null, reference(m, type2), o.positionType, o.leverage, server.now())
                    .also { it.order = o; it.status = 1 }
        }
        return o
    }

    private fun execute(o: FOrder) {
        val m = o.market
        val now = System.currentTimeMillis()
        val plan = ArrayList<Pair<Double, Double>>()
        var remaining = o.amount
        for ((price, qty) in m.liquidity(o.buy, now)) {
            if (remaining < m.minQty) break
            if (o.type == 1 && (if (o.buy) price > o.price else price < o.price)) break
            val q = min(remaining, qty).floor(m.qtyFixed)
            if (q < m.minQty) continue
            plan += price to q
            remaining = (remaining - q).money()
        }
        val rests = o.type == 1 && o.effect != 2 && remaining >= m.minQty
        if (o.effect == 3 && remaining >= m.minQty) {
            o.status = 3
            orders[o.id] = o
            pushOrder(o)
            throw ApiError(Codes.BAD_PARAM, "The order cannot be filled in full at once, so it was canceled")
        }
        if (o.close == null) {
            // An opening order needs its margin and taker fee for what fills now, and holds them back for what rests.
            val rate = fee(m, false)
            val now2 = plan.sumOf { it.first * it.second } * (1.0 / o.leverage + rate)
            val held = if (rests) remaining * o.price * (1.0 / o.leverage + rate) else 0.0
            if (server.ledger.balance(o.uid, account, m.quote).available + 1e-9 < now2 + held) throw ApiError(Codes.INSUFFICIENT_BALANCE, "Insufficient balance")
        }
        orders[o.id] = o
        for ((price, q) in plan) {
            fill(o, price, q, maker = false)
            m.trade(price, q, o.buy, now)
        }
        if (rests && o.close == null) {
            o.reserved = (o.left * o.price * (1.0 / o.leverage + fee(m, false))).money()
            server.ledger.freeze(o.uid, account, m.quote, o.reserved)
        }
        if (!rests && o.status == 1) finish(o, if (o.filled > 0) 5 else 3)
        else if (o.status == 1) pushOrder(o)
        if (plan.isNotEmpty()) server.marketsMoved(listOf(m))
    }

    /** Ends an order: what it still holds back goes back to the account. */
    private fun finish(o: FOrder, status: Int) {
        o.status = status
        if (o.reserved > 0) server.ledger.unfreeze(o.uid, account, o.market.quote, o.reserved)
        o.reserved = 0.0
        o.updated = server.now()
        stops.filter { it.order === o && it.status == 1 }.forEach { it.status = if (o.filled > 0) 3 else 4; it.updated = server.now() }
        pushOrder(o)
    }

    fun cancel(o: FOrder) {
        if (o.status != 1) throw ApiError(Codes.ORDER_NOT_FOUND, "The order is already finished")
        finish(o, 3)
    }

    private fun fill(o: FOrder, price: Double, q: Double, maker: Boolean) {
        val m = o.market
        val l = server.ledger
        val notional = (price * q).money()
        val rate = fee(m, maker)
        var fee = (notional * rate).money()
        var profit = 0.0
        val p: FPosition
        if (o.close == null) {
            if (o.reserved > 0) {
                val part = min(o.reserved, (o.price * q * (1.0 / o.leverage + fee(m, false))).money())
                l.unfreeze(o.uid, account, m.quote, part)
                o.reserved = (o.reserved - part).money()
            }
            val found = positions.firstOrNull { it.isOpen && it.uid == o.uid && it.market === m && it.side == o.side && it.type == o.positionType }
            p = found ?: FPosition(id(), o.uid, m, o.positionType, o.side, o.leverage, server.now()).also { positions += it }
            val margin = (notional / p.leverage).money()
            l.freeze(o.uid, account, m.quote, margin)
            l.debit(o.uid, account, m.quote, fee, 4, "Fee", o.id, "open ${q.plainText(m.qtyFixed)} ${m.name}")
            p.openPrice = ((p.openPrice * p.amount + price * q) / (p.amount + q)).money()
            p.amount = (p.amount + q).money()
            p.margin = (p.margin + margin).money()
            p.openMargin = (p.openMargin + margin).money()
            p.amountMax = max(p.amountMax, p.amount)
            p.fees = (p.fees + fee).money()
            p.updated = server.now()
            if (o.takeProfit > 0 || o.stopLoss > 0) setTpSl(p, o.takeProfit, o.takeProfitType, o.stopLoss, o.stopLossType, push = false)
            pushPosition(p, if (found == null) 1 else 2)
        } else {
            p = o.close
            val share = min(1.0, q / p.amount)
            val released = if (share >= 1.0) p.margin else (p.margin * share).money()
            l.unfreeze(o.uid, account, m.quote, released)
            profit = ((price - p.openPrice) * q * p.dir).money()
            // An isolated position loses at most its margin; a cross one at most what the account has.
            val available = l.balance(o.uid, account, m.quote).available
            val loss = if (profit < 0) min(-profit, if (p.type == 1) min(released, available) else available) else 0.0
            if (profit > 0) l.credit(o.uid, account, m.quote, profit, 3, "Trade", o.id, "close ${q.plainText(m.qtyFixed)} ${m.name}")
            else if (loss > 0) l.debit(o.uid, account, m.quote, loss, 3, "Trade", o.id, "close ${q.plainText(m.qtyFixed)} ${m.name}")
            fee = min(fee, l.balance(o.uid, account, m.quote).available)
            l.debit(o.uid, account, m.quote, fee, 4, "Fee", o.id, "close ${q.plainText(m.qtyFixed)} ${m.name}")
            p.amount = (p.amount - q).money()
            p.margin = (p.margin - released).money()
            p.profit = (p.profit + profit).money()
            p.fees = (p.fees + fee).money()
            p.closedQty = (p.closedQty + q).money()
            p.closedValue = (p.closedValue + notional).money()
            p.updated = server.now()
        }
        o.filled = (o.filled + q).money()
        o.value = (o.value + notional).money()
        o.fee = (o.fee + fee).money()
        o.updated = server.now()
        deals += FDeal(id(), o, price, q, fee, maker, o.close == null, profit, server.now())
        server.store.accounts[o.uid]?.traded = true
        if (o.left < m.minQty) finish(o, 5) else pushOrder(o)
        if (o.close != null) if (p.amount < m.minQty) closeOut(p) else pushPosition(p, 2)
    }

    /** A position whose size is gone: its closing orders and triggers end with it. */
    private fun closeOut(p: FPosition) {
        p.isOpen = false
        if (p.margin > 0) server.ledger.unfreeze(p.uid, account, p.market.quote, p.margin)
        p.margin = 0.0
        p.amount = 0.0
        orders.values.filter { it.close === p && it.status == 1 }.forEach { finish(it, 3) }
        stops.filter { it.position === p && it.status == 2 }.forEach { it.status = 4; it.updated = server.now() }
        pushPosition(p, 3)
    }

    /** Sets (a price above zero) or drops (zero) the take-profit and stop-loss of a position. */
    fun setTpSl(p: FPosition, tp: Double, tpType: Int, sl: Double, slType: Int, push: Boolean = true) {
        val closeSide = if (p.long) 1 else 2
        for ((kind, price, type) in listOf(Triple(1, tp, tpType), Triple(2, sl, slType))) {
            activeStop(p, kind)?.let { it.status = 4; it.updated = server.now() }
            if (price > 0) stops += FStop(id(), p.uid, p.market, kind, closeSide, type, p.market.roundPrice(price), 0.0, null, null, reference(p.market, type), p.type, p.leverage, server.now())
                .also { it.position = p }
        }
        if (push) pushPosition(p, 2)
    }

    fun close(p: FPosition, type: Int, price: Double, quantity: Double?, effect: Int): FOrder {
        val qty = quantity?.takeIf { it > 0 } ?: closeLeft(p)
        return place(p.uid, p.market, if (p.long) 1 else 2, type, price, qty, null, effect, p)
    }

    fun addMargin(p: FPosition, amount: Double, add: Boolean) {
        if (add) {
            server.ledger.freeze(p.uid, account, p.market.quote, amount)
            p.margin = (p.margin + amount).money()
        } else {
            if (amount > removable(p) + 1e-9) throw ApiError(Codes.INSUFFICIENT_BALANCE, "At most ${removable(p)} can be removed")
            server.ledger.unfreeze(p.uid, account, p.market.quote, amount)
            p.margin = (p.margin - amount).money()
        }
        p.updated = server.now()
        pushPosition(p, 2)
    }

    /** Charges every open position one funding: the mark price's premium over the index, on the position's value. */
    fun settleFunding() {
        for (p in positions.filter { it.isOpen }) {
            val m = p.market
            val index = server.markets.indexPrice(m)
            val rate = ((mark(m) - index) / index).coerceIn(-0.0075, 0.0075)
            var change = (-p.dir * p.amount * mark(m) * rate).money()
            if (change < 0) change = -min(-change, server.ledger.balance(p.uid, account, m.quote).available)
            if (change > 0) server.ledger.credit(p.uid, account, m.quote, change, 5, "Funding", p.id, "rate ${rate.dp(6)}")
            else if (change < 0) server.ledger.debit(p.uid, account, m.quote, -change, 5, "Funding", p.id, "rate ${rate.dp(6)}")
            p.fundings += server.now() to change
        }
    }

    /**
     * After the price of [moved] markets changed: resting orders the price crossed fill at their price,
     * triggers whose price was reached fire. Returns the markets that traded again.
     */
    fun afterMove(moved: List<Market>): List<Market> {
        val again = LinkedHashSet<Market>()
        for (m in moved.filter { list[it.name] === it }) {
            val p = m.price
            for (o in orders.values.filter { it.market === m && it.status == 1 && it.type == 1 && (if (it.buy) it.price >= p else it.price <= p) }) {
                if (o.status != 1) continue
                val q = if (o.close != null) min(o.left, o.close.amount).floor(m.qtyFixed) else o.left
                if (q < m.minQty) { finish(o, if (o.filled > 0) 5 else 3); continue }
                fill(o, o.price, q, maker = true)
                m.trade(o.price, q, !o.buy, System.currentTimeMillis())
                again += m
            }
            for (s in stops.filter { it.market === m && it.status == 2 }) {
                if (s.status != 2) continue
                val ref = reference(m, s.triggerType)
                if (if (s.rising) ref < s.triggerPrice else ref > s.triggerPrice) continue
                s.updated = server.now()
                // Marked first: the order it places moves the market, which comes back here.
                s.status = 3
                try {
                    val o = if (s.kind == 0) {
                        place(s.uid, m, s.side, if (s.orderPrice > 0) 1 else 2, s.orderPrice, s.size, s.margin, 1, null, s.positionType, s.leverage)
                    } else {
                        val pos = s.position?.takeIf { it.isOpen } ?: throw ApiError(Codes.POSITION_NOT_FOUND, "The position is closed")
                        close(pos, 2, 0.0, null, 1)
                    }
                    s.orderId = o.id
                } catch (e: ApiError) {
                    s.status = 5
                }
                again += m
            }
        }
        return again.toList()
    }

    // ---- JSON

    fun positionJson(p: FPosition): Map<String, Any?> {
        val pnl = if (p.isOpen) pnl(p) else 0.0
        return linkedMapOf(
            "position_id" to p.id, "create_time" to p.ms / 1000.0, "update_time" to p.updated / 1000.0, "user_id" to p.uid,
            "market" to p.market.name, "type" to p.type, "side" to p.side, "amount" to p.amount, "close_left" to closeLeft(p),
            "open_price" to p.openPrice, "open_margin" to p.openMargin, "margin_amount" to p.margin, "mainten_margin_amount" to maintenance(p),
            "leverage" to p.leverage.toString(), "profit_unreal" to pnl.plainText(4), "liq_price" to liquidationPrice(p).plainText(p.market.priceFixed),
            "adl_sort" to 1, "roe" to (if (p.margin > 0) pnl / p.margin else 0.0).plainText(4),
            "take_profit_price" to (activeStop(p, 1)?.triggerPrice?.plainText(p.market.priceFixed) ?: ""),
            "stop_loss_price" to (activeStop(p, 2)?.triggerPrice?.plainText(p.market.priceFixed) ?: "")
        )
    }

    fun historyJson(p: FPosition) = linkedMapOf(
        "position_id" to p.id, "market" to p.market.name, "type" to p.type, "side" to p.side, "leverage" to p.leverage.toString(),
        "open_price" to p.openPrice, "close_price" to if (p.closedQty > 0) p.market.roundPrice(p.closedValue / p.closedQty) else 0.0,
        "amount_max" to p.amountMax, "margin_amount" to p.openMargin, "profit_real" to (p.profit - p.fees).money(),
        "fee" to p.fees, "roe" to if (p.openMargin > 0) ((p.profit - p.fees) / p.openMargin).dp(4) else 0.0, "finish_type" to p.finishType,
        "create_time" to p.ms / 1000.0, "update_time" to p.updated / 1000.0
    )

    fun orderJson(o: FOrder) = linkedMapOf(
        "order_id" to o.id, "market" to o.market.name, "side" to o.side, "type" to o.type, "position_type" to o.positionType,
        "leverage" to o.leverage.toString(), "price" to o.price, "amount" to o.amount, "filled" to o.filled.plainText(o.market.qtyFixed),
        "avg_price" to (if (o.filled > 0) o.value / o.filled else 0.0).plainText(o.market.priceFixed), "deal_fee" to o.fee,
        "take_profit_price" to if (o.takeProfit > 0) o.takeProfit.plainText(o.market.priceFixed) else "",
        "stop_loss_price" to if (o.stopLoss > 0) o.stopLoss.plainText(o.market.priceFixed) else "",
        "create_time" to o.ms / 1000.0, "update_time" to o.updated.toDouble(), "status" to o.status,
        "position_id" to (o.close?.id ?: 0L), "trade_type" to if (o.close == null) 1 else 2
    )

    fun dealJson(d: FDeal) = linkedMapOf(
        "amount" to d.qty, "deal_fee" to d.fee, "deal_stock" to (d.price * d.qty).money(), "filled_type" to 1, "leverage" to d.order.leverage.toString(),
        "market" to d.order.market.name, "order_id" to d.order.id, "position_type" to d.order.positionType, "price" to d.price,
        "role" to if (d.maker) 1 else 2, "side" to d.order.side, "time" to d.ms.toDouble(), "trade_type" to if (d.opening) 1 else 2,
        "user_id" to d.order.uid, "deal_profit" to d.profit.plainText(4)
    )

    fun stopJson(s: FStop) = linkedMapOf(
        "entrust_id" to s.id.toString(), "contract_order_id" to s.id.toString(), "order_id" to s.orderId, "position_id" to (s.position?.id ?: 0L),
        "position_type" to s.positionType, "market" to s.market.name, "leverage" to s.leverage.toString(), "contract_order_type" to s.kind,
        "trigger_type" to s.triggerType, "trigger_price" to s.triggerPrice, "order_price" to s.orderPrice,
        "size" to (s.size ?: s.position?.let { if (it.isOpen) it.amount else it.amountMax } ?: s.order?.amount ?: 0.0), "order_time" to s.ms / 1000, "update_time" to s.updated / 1000,
        "cut_price" to s.cut.plainText(s.market.priceFixed), "status" to s.status, "side" to s.side
    )

    /** The account by coin: available, what margins and orders hold, and the open positions' profit. */
    fun assetJson(uid: Long): Map<String, Any?> {
        val coins = (list.values.map { it.quote } + server.ledger.coins(uid, account).keys).distinct()
        return coins.associateWith { coin ->
            val b = server.ledger.balance(uid, account, coin)
            linkedMapOf("available" to b.available, "frozen" to b.frozen, "profit_unreal" to unrealized(uid, coin).dp(4))
        }
    }
}

/** The futures service's calls (FuturesService, and MiniFuturesService's on the mini engine) under [prefix]. */
internal fun ExchangeServer.futuresTradeRoutes(prefix: String, e: FuturesEngine) {
    fun market(r: Req) = markets.find(e.list, r.need("market")) ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: ${r.str("market")}")
    fun marketOrNull(r: Req) = r.str("market")?.let { markets.find(e.list, it) ?: throw ApiError(Codes.UNKNOWN_MARKET, "No such market: $it") }
    fun position(r: Req, a: Account) = e.positions.firstOrNull { it.isOpen && it.uid == a.uid && it.id == r.long("position_id") }
        ?: throw ApiError(Codes.POSITION_NOT_FOUND, "No such position")
    fun number(r: Req, name: String) = r.str(name)?.toDoubleOrNull()?.takeIf { it > 0 }
    fun page(r: Req, list: List<Any?>) = paged(list, r.int("page", r.int("page_num", 1)), r.int("page_size", 20))

    /** Opening orders carry an optional take-profit and stop-loss (is_stop true) for the position they fill. */
    fun tpSl(r: Req): DoubleArray? {
        if (r.str("is_stop")?.lowercase() != "true" && r.str("is_stop") != "1") return null
        val tp = number(r, "take_profit_price") ?: 0.0
        val sl = number(r, "stop_loss_price") ?: 0.0
        if (tp <= 0 && sl <= 0) return null
        return doubleArrayOf(tp, r.int("take_profit_price_type", 1).toDouble(), sl, r.int("stop_loss_price_type", 1).toDouble())
    }

    post(prefix + "order/market") { r ->
        val a = store.user(r)
        e.orderJson(e.place(a.uid, market(r), r.int("side", 0), 2, 0.0, number(r, "quantity"), number(r, "margin"), 1, null, tpSl = tpSl(r)))
    }

    post(prefix + "order/limit") { r ->
        val a = store.user(r)
        val price = number(r, "price") ?: throw ApiError(Codes.BAD_PARAM, "Please enter the price")
        e.orderJson(e.place(a.uid, market(r), r.int("side", 0), 1, price, number(r, "quantity"), number(r, "margin"), r.int("effect_type", 1), null, tpSl = tpSl(r)))
    }

    // A conditional order: placed as a market order (no order_price, or 0) or a limit one when its trigger price is reached.
    post(prefix + "order/stop") { r ->
        val a = store.user(r)
        val m = market(r)
        val side = r.int("side", 0)
        if (side != 1 && side != 2) throw ApiError(Codes.BAD_PARAM, "side must be 1 (sell) or 2 (buy)")
        val trigger = number(r, "stop_price") ?: throw ApiError(Codes.BAD_PARAM, "Please enter the trigger price")
        val type = r.int("stop_price_type", 1)
        val size = number(r, "quantity")
        val margin = number(r, "margin")
        if (size == null && margin == null) throw ApiError(Codes.BAD_PARAM, "Please enter the quantity")
        val s = e.setting(a.uid, m)
        val cut = number(r, "cut_price") ?: e.reference(m, type)
        val stop = FStop(e.id(), a.uid, m, 0, side, type, m.roundPrice(trigger), number(r, "order_price")?.let { m.roundPrice(it) } ?: 0.0,
            size?.floor(m.qtyFixed), margin, cut, s.type, s.leverage, now())
        e.stops += stop
        e.stopJson(stop)
    }

    // quantity 0 or none closes all of the position.
    post(prefix + "position/close/market") { r ->
        val a = store.user(r)
        market(r)
        e.close(position(r, a), 2, 0.0, number(r, "quantity"), 1).id
    }

    post(prefix + "position/close/limit") { r ->
        val a = store.user(r)
        market(r)
        val price = number(r, "price") ?: throw ApiError(Codes.BAD_PARAM, "Please enter the price")
        e.orderJson(e.close(position(r, a), 1, price, number(r, "quantity"), r.int("effect_type", 1)))
    }

    // Sets the position's take-profit and stop-loss; an empty or zero price drops that one.
    post(prefix + "position/close/stop") { r ->
        val a = store.user(r)
        market(r)
        val p = position(r, a)
        e.setTpSl(p, number(r, "take_profit_price") ?: 0.0, r.int("take_profit_price_type", 1), number(r, "stop_loss_price") ?: 0.0, r.int("stop_loss_price_type", 1))
        null
    }

    // Closes every open position of the caller (of one market when named) at the market.
    post(prefix + "position/close/all") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        e.positions.filter { it.isOpen && it.uid == a.uid && (m == null || it.market === m) }.map { p ->
            e.orders.values.filter { it.close === p && it.status == 1 }.forEach { e.cancel(it) }
            e.close(p, 2, 0.0, null, 1).id
        }
    }

    // Adds to a position on its own side, as a market or a limit order.
    for (path in listOf("market", "limit")) post(prefix + "position/add/$path") { r ->
        val a = store.user(r)
        market(r)
        val p = position(r, a)
        val price = if (path == "limit") number(r, "price") ?: throw ApiError(Codes.BAD_PARAM, "Please enter the price") else 0.0
        e.orderJson(e.place(a.uid, p.market, p.side, if (path == "limit") 1 else 2, price, number(r, "quantity"), null, 1, null, p.type, p.leverage))
    }

    // Mini futures: a market position of a margin amount.
    post(prefix + "position/open/market") { r ->
        val a = store.user(r)
        val margin = r.amount("amount")
        e.orderJson(e.place(a.uid, market(r), r.int("side", 0), 2, 0.0, null, margin, 1, null))
    }

    post(prefix + "order/cancel") { r ->
        val a = store.user(r)
        val o = e.orders[r.long("order_id")]?.takeIf { it.uid == a.uid } ?: throw ApiError(Codes.ORDER_NOT_FOUND, "No such order")
        e.cancel(o)
        null
    }

    post(prefix + "order/cancel/all") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        e.orders.values.filter { it.uid == a.uid && it.status == 1 && (m == null || it.market === m) }.forEach { e.cancel(it) }
        null
    }

    post(prefix + "order/stop/cancel") { r ->
        val a = store.user(r)
        val id = r.need("order_id")
        val s = e.stops.firstOrNull { it.uid == a.uid && it.id.toString() == id && (it.status == 1 || it.status == 2) }
            ?: throw ApiError(Codes.ORDER_NOT_FOUND, "No such order")
        s.status = 4
        s.updated = now()
        s.position?.let { e.pushPosition(it, 2) }
        null
    }

    post(prefix + "order/stop/cancel/all") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        e.stops.filter { it.uid == a.uid && (it.status == 1 || it.status == 2) && (m == null || it.market === m) }.forEach { it.status = 4; it.updated = now() }
        null
    }

    get(prefix + "position/margin") { r ->
        val a = store.user(r)
        val p = position(r, a)
        linkedMapOf(
            "amount" to p.amount, "leverage" to p.leverage.toString(), "margin_amount" to p.margin,
            "available" to ledger.balance(a.uid, e.account, p.market.quote).available, "max_removable_margin" to e.removable(p)
        )
    }

    // type 1 adds margin, 2 removes it.
    post(prefix + "position/margin") { r ->
        val a = store.user(r)
        val p = position(r, a)
        e.addMargin(p, r.amount("quantity"), r.int("type", 1) == 1)
        null
    }

    get(prefix + "setting/leverage") { r ->
        val a = store.user(r)
        val s = e.setting(a.uid, market(r))
        linkedMapOf("position_type" to s.type, "leverage" to s.leverage.toString())
    }

    // The margin mode cannot change while the market has open positions or orders of the caller.
    post(prefix + "setting/leverage") { r ->
        val a = store.user(r)
        val m = market(r)
        val leverage = r.need("leverage").toDoubleOrNull()?.toInt()?.takeIf { it in 1..e.maxLeverage(m) }
            ?: throw ApiError(Codes.BAD_PARAM, "Leverage must be between 1 and ${e.maxLeverage(m)}")
        val s = e.setting(a.uid, m)
        val type = r.str("position_type")?.toIntOrNull() ?: s.type
        if (type != 1 && type != 2) throw ApiError(Codes.BAD_PARAM, "position_type must be 1 (isolated) or 2 (cross)")
        if (type != s.type && (e.positions.any { it.isOpen && it.uid == a.uid && it.market === m } || e.orders.values.any { it.status == 1 && it.uid == a.uid && it.market === m }))
            throw ApiError(Codes.BAD_PARAM, "Close the positions and orders of ${m.name} before changing the margin mode")
        s.leverage = leverage
        s.type = type
        null
    }

    get(prefix + "asset/query") { r -> e.assetJson(store.user(r).uid) }

    get(prefix + "asset/history") { r ->
        val a = store.user(r)
        val coin = r.str("asset")
        val business = r.str("business")
        val list = ledger.flows(a.uid, e.account).filter {
            (coin == null || it.coin.equals(coin, true)) && (business == null || it.name.equals(business, true) || it.business.toString() == business) &&
                r.inRange(it.ms, "start_time", "end_time")
        }.map {
            linkedMapOf("id" to it.id, "business" to it.name, "asset" to it.coin, "time" to it.ms / 1000.0, "balance" to it.after.money(), "change" to it.change, "user_id" to it.uid)
        }
        page(r, list)
    }

    get(prefix + "order/pending") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.orders.values.reversed().filter { it.uid == a.uid && it.status == 1 && (m == null || it.market === m) }.map { e.orderJson(it) })
    }

    get(prefix + "order/finished") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.orders.values.reversed().filter { it.uid == a.uid && it.status != 1 && (m == null || it.market === m) && r.inRange(it.ms, "start_time", "end_time") }.map { e.orderJson(it) })
    }

    get(prefix + "order/stop/pending") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.stops.reversed().filter { it.uid == a.uid && (it.status == 1 || it.status == 2) && (m == null || it.market === m) }.map { e.stopJson(it) })
    }

    get(prefix + "order/stop/finished") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.stops.reversed().filter { it.uid == a.uid && it.status >= 3 && (m == null || it.market === m) }.map { e.stopJson(it) })
    }

    get(prefix + "order/deals") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.deals.reversed().filter { it.order.uid == a.uid && (m == null || it.order.market === m) && r.inRange(it.ms, "start_time", "end_time") }.map { e.dealJson(it) })
    }

    get(prefix + "position/pending") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        e.positions.filter { it.isOpen && it.uid == a.uid && (m == null || it.market === m) }.map { e.positionJson(it) }
    }

    get(prefix + "position/history") { r ->
        val a = store.user(r)
        val m = marketOrNull(r)
        page(r, e.positions.reversed().filter { !it.isOpen && it.uid == a.uid && (m == null || it.market === m) && r.inRange(it.updated, "start_time", "end_time") }.map { e.historyJson(it) })
    }

    // The funding charged to one position (open or closed), newest first.
    get(prefix + "position/funding") { r ->
        val a = store.user(r)
        val m = market(r)
        val p = e.positions.firstOrNull { it.uid == a.uid && it.market === m && it.id == r.long("position_id") } ?: throw ApiError(Codes.POSITION_NOT_FOUND, "No such position")
        val list = p.fundings.asReversed().map { (ms, funding) -> linkedMapOf("funding" to funding, "time" to ms / 1000, "market" to m.name, "position_id" to p.id) }
        page(r, list)
    }
}
