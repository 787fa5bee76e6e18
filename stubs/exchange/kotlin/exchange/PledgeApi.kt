// Stand-in for the exchange backend: pledges under /v2/financial/pledges/ (programmes, subscribe, raise,
// and the subscription, raise and release records). Subscribing locks the programme's pledge amount in
// the funding account (frozen) for the period and earns pledge_amount / pledge_price of the release
// token; raising spends the raise token for raise_amount / raise_price of the raise release token. Both
// release into the funding account in stages as the business clock passes their ends (passTime), and the
// pledge itself is unlocked at the period's end.
package exchange

import com.google.gson.JsonObject

private const val P = "/v2/financial/pledges/"
private const val DAY = 86_400_000L

class PledgeStage(val days: Int, val share: Double)

class PledgeProgramme(val o: JsonObject) {
    val id: Long = o.get("pledge_config_id").asLong
    val name: String = o.get("name").asString
    val token: String = o.get("pledge_token_name").asString
    val amount: Double = o.get("pledge_amount").asDouble
    val price: Double = o.get("pledge_price").asDouble
    val releaseToken: String = o.get("release_token_name").asString
    val maxUsers: Int = o.get("pledge_max_user").asInt
    val periods: List<PledgePeriod> = o.getAsJsonArray("periods").map { PledgePeriod(this, it.asJsonObject) }
}

class PledgePeriod(val programme: PledgeProgramme, val o: JsonObject) {
    val id: Long = o.get("pledge_period_id").asLong
    val days: Int = o.get("pledge_period").asInt
    val stages: List<PledgeStage> = stages("release_config")
    val raiseToken: String = o.get("raise_token_name").asString
    val raisePrice: Double = o.get("raise_price").asDouble
    val raiseReleaseToken: String = o.get("raise_release_token_name").asString
    val raiseStages: List<PledgeStage> = stages("raise_release_config")
    val minRaise: Double = o.get("user_min_raise_amount").asDouble
    val maxRaise: Double = o.get("user_max_raise_amount").asDouble

    private fun stages(name: String) = o.getAsJsonArray(name).map { r -> r.asJsonArray.let { PledgeStage(it[0].asInt, it[1].asDouble) } }
}

/** A subscription (raise false) or a raise: [total] of [token] released in [stages] from [start]. */
class PledgeHolding(
    val id: Long, val uid: Long, val period: PledgePeriod, val raise: Boolean, val paid: Double, val token: String, val total: Double,
    val stages: List<PledgeStage>, val start: Long, val inviter: Long?
) {
    var released = 0.0
    var stagesDone = 0
    var prevAmount = 0.0
    var prevTime = 0L
    var unlocked = false
    var updated = start
    /** 0 running, 1 done. */
    val status: Int get() = if (stagesDone == stages.size && (raise || unlocked)) 1 else 0
    val end: Long get() = if (raise) stageEnd(stages.size - 1) else start + period.days * DAY

    fun stageEnd(i: Int) = start + stages.take(i + 1).sumOf { it.days } * DAY

    fun stageAmount(i: Int) = if (i == stages.size - 1) (total - stages.dropLast(1).sumOf { total * it.share }).money() else (total * stages[i].share).money()
}

class Pledges(private val server: ExchangeServer) {
    val programmes = server.seed.pledges.map { PledgeProgramme(it.asJsonObject) }
    val holdings = ArrayList<PledgeHolding>()
    private var nextId = 1L

    fun period(id: Long?) = programmes.flatMap { it.periods }.firstOrNull { it.id == id } ?: throw ApiError(Codes.BAD_PARAM, "No such pledge period: $id")

    fun subscribe(a: Account, period: PledgePeriod, inviter: Long?): PledgeHolding {
        val p = period.programme
        if (holdings.count { !it.raise && it.period.programme === p } >= p.maxUsers) throw ApiError(Codes.SOLD_OUT, "This programme is full")
        server.ledger.freeze(a.uid, Wallets.FUNDING, p.token, p.amount)
        val total = (p.amount / p.price).floor(server.decimals(p.releaseToken))
        return PledgeHolding(nextId++, a.uid, period, false, p.amount, p.releaseToken, total, period.stages, server.now(), inviter?.takeIf { server.store.accounts.containsKey(it) })
            .also { holdings += it }
    }

    fun raise(a: Account, period: PledgePeriod, amount: Double): PledgeHolding {
        if (holdings.none { !it.raise && it.uid == a.uid && it.period === period && it.status == 0 })
            throw ApiError(Codes.BAD_PARAM, "Subscribe to this period before raising")
        if (amount < period.minRaise) throw ApiError(Codes.BELOW_MINIMUM, "The minimum raise is ${period.minRaise} ${period.raiseToken}")
        val raised = holdings.filter { it.raise && it.uid == a.uid && it.period === period }.sumOf { it.paid }
        if (raised + amount > period.maxRaise) throw ApiError(Codes.BAD_PARAM, "At most ${(period.maxRaise - raised).money()} ${period.raiseToken} more can be raised")
        val h = PledgeHolding(nextId++, a.uid, period, true, amount, period.raiseReleaseToken, (amount / period.raisePrice).floor(server.decimals(period.raiseReleaseToken)),
            period.raiseStages, server.now(), null)
        server.ledger.debit(a.uid, Wallets.FUNDING, period.raiseToken, amount, 44, server.wallet.flowName(44), h.id, period.programme.name)
        holdings += h
        return h
    }

    /** Releases every stage whose end has passed, and unlocks pledges whose period is over. */
    fun releaseDue() {
        val now = server.now()
        for (h in holdings.filter { it.status == 0 }) {
            while (h.stagesDone < h.stages.size && h.stageEnd(h.stagesDone) <= now) {
                val amount = h.stageAmount(h.stagesDone)
                val business = if (h.raise) 45 else 43
                if (amount > 0) server.ledger.credit(h.uid, Wallets.FUNDING, h.token, amount, business, server.wallet.flowName(business), h.id, "stage ${h.stagesDone + 1}")
                h.released = (h.released + amount).money()
                h.prevAmount = amount
                h.prevTime = h.stageEnd(h.stagesDone)
                h.stagesDone++
                h.updated = now
            }
            if (!h.raise && !h.unlocked && h.end <= now) {
                server.ledger.unfreeze(h.uid, Wallets.FUNDING, h.period.programme.token, h.paid)
                h.unlocked = true
                h.updated = now
            }
        }
    }
}

private fun ExchangeServer.tokenId(coin: String): Long = seed.coins.indexOfFirst { it.asJsonObject.get("name").asString == coin } + 1L

/** Stages as ReleaseConfig rows, ending [start] plus their days. */
private fun stagesJson(stages: List<PledgeStage>, start: Long) = stages.mapIndexed { i, s ->
    linkedMapOf("grade" to s.days, "value" to s.share, "end_time" to (start + stages.take(i + 1).sumOf { it.days } * DAY) / 1000)
}

private fun ExchangeServer.programmeJson(p: PledgeProgramme): Map<String, Any?> {
    val now = now()
    return linkedMapOf(
        "name" to p.name,
        "period_config" to p.periods.map { d ->
            linkedMapOf(
                "pledge_period" to d.days, "pledge_period_id" to d.id, "raise_price" to d.raisePrice, "raise_release_config" to stagesJson(d.raiseStages, now),
                "raise_release_token_id" to tokenId(d.raiseReleaseToken), "raise_release_token_name" to d.raiseReleaseToken,
                "raise_release_type" to d.o.get("raise_release_type").asInt, "raise_token_id" to tokenId(d.raiseToken), "raise_token_name" to d.raiseToken,
                "release_config" to stagesJson(d.stages, now), "release_type" to d.o.get("release_type").asInt,
                "user_max_raise_amount" to d.maxRaise, "user_min_raise_amount" to d.minRaise, "is_recommend" to d.o.get("is_recommend").asBoolean
            )
        },
        "pledge_amount" to p.amount, "pledge_config_id" to p.id, "pledge_max_user" to p.maxUsers, "pledge_price" to p.price,
        "pledge_token_id" to tokenId(p.token), "pledge_token_name" to p.token,
        "pledge_user_count" to pledges.holdings.count { !it.raise && it.period.programme === p },
        "release_token_id" to tokenId(p.releaseToken), "release_token_name" to p.releaseToken, "is_recommend" to p.o.get("is_recommend").asBoolean
    )
}

private fun next(h: PledgeHolding) = if (h.stagesDone < h.stages.size) Triple(h.stageAmount(h.stagesDone), h.stagesDone + 1, h.stageEnd(h.stagesDone) / 1000) else Triple(0.0, 0, 0L)

private fun ExchangeServer.subscriptionJson(h: PledgeHolding): Map<String, Any?> {
    val p = h.period.programme
    val (nextAmount, nextStage, nextTime) = next(h)
    return linkedMapOf(
        "id" to h.id, "user_id" to h.uid, "invite_user_id" to (h.inviter ?: 0L), "pledge_config_id" to p.id, "pledge_period_config_id" to h.period.id,
        "pledge_period" to h.period.days, "pledge_token_id" to tokenId(p.token), "pledge_token_name" to p.token,
        "start_pledge_time" to h.start / 1000, "end_pledge_time" to h.end / 1000, "price" to p.price.toString(),
        "release_token_id" to tokenId(h.token), "release_token_name" to h.token, "pledge_amount" to h.paid, "release_amount" to h.total,
        "unrelease_amount" to (h.total - h.released).money().toString(), "released_amount" to h.released.toString(),
        "prev_release_amount" to h.prevAmount.toString(), "prev_release_time" to h.prevTime / 1000, "release_period_config" to h.stagesDone,
        "next_release_amount" to nextAmount.toString(), "next_release_period_config" to nextStage, "next_release_time" to nextTime,
        "release_type" to h.period.o.get("release_type").asInt, "release_config" to stagesJson(h.stages, h.start), "status" to h.status,
        "create_at" to h.start / 1000, "update_at" to h.updated / 1000
    )
}

private fun ExchangeServer.raiseJson(h: PledgeHolding): Map<String, Any?> {
    val d = h.period
    val (nextAmount, nextStage, nextTime) = next(h)
    return linkedMapOf(
        "id" to h.id, "user_id" to h.uid, "pledge_config_id" to d.programme.id, "pledge_period_config_id" to d.id, "pledge_period" to d.days,
        "start_pledge_time" to h.start / 1000, "end_pledge_time" to h.end / 1000, "raise_token_id" to tokenId(d.raiseToken), "raise_token_name" to d.raiseToken,
        "price" to d.raisePrice.toString(), "raise_release_token_id" to tokenId(h.token), "raise_release_token_name" to h.token,
        "raise_amount" to h.paid, "raise_release_amount" to h.total, "raise_unrelease_amount" to (h.total - h.released).money(),
        "raise_released_amount" to h.released, "prev_release_raise_amount" to h.prevAmount.toString(), "prev_release_raise_time" to h.prevTime / 1000,
        "raise_release_period_config" to h.stagesDone, "next_release_raise_amount" to nextAmount.toString(), "next_release_raise_time" to nextTime,
        "next_release_raise_config" to nextStage, "raise_release_type" to d.o.get("raise_release_type").asInt,
        "raise_release_config" to stagesJson(h.stages, h.start), "status" to h.status, "create_at" to h.start / 1000, "update_at" to h.updated / 1000
    )
}

private fun ExchangeServer.releaseJson(h: PledgeHolding) = linkedMapOf(
    "id" to h.id, "user_id" to h.uid, "pledge_config_id" to h.period.programme.id, "pledge_period_config_id" to h.period.id,
    "is_raise" to if (h.raise) 1 else 0, "release_token_id" to tokenId(h.token), "release_token_name" to h.token, "release_amount" to h.total,
    "released_amount" to h.released, "unrelease_amount" to (h.total - h.released).money(), "create_at" to h.start / 1000, "update_at" to h.updated / 1000
)

internal fun ExchangeServer.pledgeRoutes() {
    val s = pledges

    /** The caller's holdings, newest first, filtered by programme and period. */
    fun mine(r: Req, a: Account, raise: Boolean?): List<PledgeHolding> {
        s.releaseDue()
        val config = r.long("pledge_config_id")
        val period = r.long("pledge_period_config_id")
        return s.holdings.asReversed().filter {
            it.uid == a.uid && (raise == null || it.raise == raise) && (config == null || it.period.programme.id == config) && (period == null || it.period.id == period)
        }
    }

    get(P + "get_pledges_config_list") { s.programmes.map { programmeJson(it) } }

    post(P + "pledge_nexus") { r ->
        val a = store.user(r)
        val period = s.period(r.long("pledge_period_id"))
        s.subscribe(a, period, r.long("invite_user_id"))
        programmeJson(period.programme)
    }

    post(P + "pledge_nexus_raise") { r ->
        val a = store.user(r)
        val period = s.period(r.long("pledge_period_id"))
        s.raise(a, period, r.amount("raise_amount"))
        programmeJson(period.programme)
    }

    get(P + "get_pledges_record") { r ->
        val a = store.user(r)
        paged(mine(r, a, false).map { subscriptionJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
    }

    get(P + "get_raise_record") { r ->
        val a = store.user(r)
        paged(mine(r, a, true).map { raiseJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
    }

    // is_raise 1 the raises' releases, 0 the subscriptions', none both.
    get(P + "get_release_record") { r ->
        val a = store.user(r)
        val raise = r.str("is_raise")?.toIntOrNull()?.let { it == 1 }
        paged(mine(r, a, raise).map { releaseJson(it) }, r.int("page_num", 1), r.int("page_size", 20))
    }
}
