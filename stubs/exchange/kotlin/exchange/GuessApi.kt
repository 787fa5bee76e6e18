// Stand-in for the exchange backend: the prediction market under /guess/api/v1/ (categories, topics with
// their options, votes, the caller's topics, votes and transactions, the points balance, translation).
// Points are the guess account's coins times their guess_rate; a vote spends them into the topic's pool.
// Votes are taken until a topic's cutoff (business clock); the server call settleTopic names the winning
// option and shares the pool among its voters by their stakes (all stakes go back when nobody won).
// Every reply is one GuessData object with the fields of that call.
package exchange

import com.google.gson.JsonObject

private const val G = "/guess/api/v1/"
private const val HOUR = 3_600_000L

class GuessOption(val id: Long, val text: String) {
    var total = 0.0
    var result = false
}

class GuessTopic(val o: JsonObject, start: Long) {
    val id: Long = o.get("id").asLong
    val category: Long = o.get("category_id").asLong
    val cutoff: Long = start + o.get("cutoff_in_hours").asLong * HOUR
    val end: Long = start + o.get("end_in_hours").asLong * HOUR
    val minAmount: Double = o.get("min_amount").asDouble
    val options: List<GuessOption> = o.getAsJsonArray("options").mapIndexed { i, t -> GuessOption(id * 10 + i + 1, t.asString) }
    var settled = false
    val pool: Double get() = options.sumOf { it.total }.money()
}

class GuessVote(val id: Long, val uid: Long, val topic: GuessTopic, val option: GuessOption, val amount: Double, val ms: Long)

class Guess(private val server: ExchangeServer) {
    val categories = server.seed.guessCategories.map { it.asJsonObject }
    val topics: List<GuessTopic> = System.currentTimeMillis().let { start -> server.seed.guessTopics.map { GuessTopic(it.asJsonObject, start) } }
    val votes = ArrayList<GuessVote>()
    private var nextId = 1L

    /** 1 open for votes, 2 waiting for its result, 3 settled. */
    fun status(t: GuessTopic) = when {
        t.settled -> 3
        server.now() < t.cutoff -> 1
        else -> 2
    }

    fun topic(id: Long?) = topics.firstOrNull { it.id == id } ?: throw ApiError(Codes.NOT_FOUND, "No such topic")

    private fun rates() = server.seed.coins.map { it.asJsonObject }.map { it.get("name").asString to it.get("guess_rate").asString.toDouble() }.filter { it.second > 0 }

    fun points(uid: Long) = rates().sumOf { (coin, rate) -> server.ledger.balance(uid, Wallets.GUESS, coin).available * rate }.money()

    /** Takes [points] out of the guess account, coin by coin; the flows carry the topic's id. */
    private fun spend(uid: Long, points: Double, topic: Long) {
        if (points > points(uid) + 1e-9) throw ApiError(Codes.INSUFFICIENT_BALANCE, "Not enough points")
        var left = points
        for ((coin, rate) in rates()) {
            if (left <= 0) break
            val take = minOf(server.ledger.balance(uid, Wallets.GUESS, coin).available, left / rate).money()
            if (take > 0) server.ledger.debit(uid, Wallets.GUESS, coin, take, 10, "VOTE_TICKET", topic)
            left = (left - take * rate).money()
        }
    }

    /** Pays [points] into the guess account in its first points coin. */
    private fun pay(uid: Long, points: Double, business: Int, name: String, topic: Long) {
        val (coin, rate) = rates().first()
        server.ledger.credit(uid, Wallets.GUESS, coin, (points / rate).money(), business, name, topic)
    }

    fun vote(a: Account, t: GuessTopic, optionId: Long, amount: Double): GuessVote {
        if (status(t) != 1) throw ApiError(Codes.CLOSED, "Voting on this topic has closed")
        val option = t.options.firstOrNull { it.id == optionId } ?: throw ApiError(Codes.BAD_PARAM, "No such option")
        if (amount < t.minAmount) throw ApiError(Codes.BELOW_MINIMUM, "The minimum is ${t.minAmount} points")
        spend(a.uid, amount, t.id)
        option.total = (option.total + amount).money()
        return GuessVote(nextId++, a.uid, t, option, amount, server.now()).also { votes += it }
    }

    fun settle(id: Long, optionId: Long) {
        val t = topic(id)
        if (t.settled) throw IllegalStateException("Topic $id is already settled")
        val winner = t.options.firstOrNull { it.id == optionId } ?: throw IllegalArgumentException("Topic $id has no option $optionId")
        winner.result = true
        t.settled = true
        val all = votes.filter { it.topic === t }
        val won = all.filter { it.option === winner }
        if (won.isEmpty()) all.forEach { pay(it.uid, it.amount, 12, "SYSTEM_REFUND", t.id) }
        else won.forEach { pay(it.uid, (it.amount / winner.total * t.pool).floor(6), 11, "VOTE_REWARD", t.id) }
    }

    fun recent() = votes.asReversed().take(20)
}

/** tier and zero are the first and the last option's point totals (the page works out their shares). */
private fun ExchangeServer.topicJson(t: GuessTopic): Map<String, Any?> {
    val status = guess.status(t)
    return linkedMapOf(
        "id" to t.id, "title" to t.o.get("title").asString, "title_translate" to null, "description" to t.o.get("description").asString,
        "cover_url" to url(t.o.get("cover").asString), "status" to status, "cutoff_time" to t.cutoff / 1000, "end_time" to t.end / 1000,
        "participants" to guess.votes.filter { it.topic === t }.map { it.uid }.distinct().size.toDouble(), "min_amount" to t.minAmount,
        "tier" to Math.round(t.options.first().total).toInt(), "zero" to Math.round(t.options.last().total).toInt(), "can_vote" to (status == 1),
        "options" to t.options.map { linkedMapOf("id" to it.id, "text" to it.text, "textTranslate" to null, "total_amount" to it.total.toString(), "is_result" to it.result) }
    )
}

/** The guess account's flows as transactions, in points. */
private fun ExchangeServer.transactionJson(f: Flow): Map<String, Any?> {
    val rate = coin(f.coin).get("guess_rate").asString.toDouble()
    return linkedMapOf("id" to f.id, "business" to f.name, "amount" to (f.change * rate).money(), "created_at" to f.ms / 1000)
}

internal fun ExchangeServer.guessRoutes() {
    val g = guess

    fun page(r: Req, list: List<Any?>) = paged(list, r.int("page_num", 1), r.int("page_size", 20))["records"]

    get(G + "clairvoy/categories") { mapOf("categories" to g.categories.map { seed.plain(it) }) }

    // status 0 (or none) lists every topic.
    get(G + "clairvoy/topics") { r ->
        val status = r.int("status", 0)
        val category = r.long("category_id")
        mapOf("topics" to page(r, g.topics.filter { (status == 0 || g.status(it) == status) && (category == null || it.category == category) }.map { topicJson(it) }))
    }

    // The open topics with the largest pools.
    get(G + "clairvoy/topics/hot") {
        mapOf("topics" to g.topics.filter { g.status(it) == 1 }.sortedByDescending { it.pool }.take(5).map { topicJson(it) })
    }

    getPattern(G + "clairvoy/topics/(\\d+)") { r ->
        val t = g.topic(r.groups[0].toLong())
        linkedMapOf("topic" to topicJson(t), "total_amount" to t.pool.toString())
    }

    getPattern(G + "clairvoy/account/topics/(\\d+)/votes") { r ->
        val a = store.user(r)
        val t = g.topic(r.groups[0].toLong())
        mapOf("votes" to page(r, g.votes.asReversed().filter { it.uid == a.uid && it.topic === t }.map {
            linkedMapOf("option_text" to it.option.text, "amount" to it.amount, "created_at" to it.ms / 1000)
        }))
    }

    // The topics the caller voted on; status 0 (or none) all of them.
    get(G + "clairvoy/account/topics") { r ->
        val a = store.user(r)
        val status = r.int("status", 0)
        val mine = g.votes.asReversed().filter { it.uid == a.uid }.map { it.topic }.distinct()
        mapOf("topics" to page(r, mine.filter { status == 0 || g.status(it) == status }.map { topicJson(it) }))
    }

    // JSON body {"topic_id", "option_id", "amount"}: the points staked.
    post(G + "clairvoy/account/topics/vote") { r ->
        val a = store.user(r)
        val t = g.topic(r.long("topic_id"))
        val amount = r.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: throw ApiError(Codes.BAD_PARAM, "amount must be a positive number")
        g.vote(a, t, r.long("option_id") ?: throw ApiError(Codes.BAD_PARAM, "option_id is required"), amount)
        linkedMapOf("topic" to topicJson(t), "total_amount" to t.pool.toString(), "balance" to mapOf("available" to g.points(a.uid)))
    }

    // The stand-in translates nothing: the texts come back as sent, one a line.
    post(G + "translation/translate") { r ->
        val texts = r.json?.get("text")?.let { if (it.isJsonArray) it.asJsonArray.map { e -> e.asString } else listOf(it.asString) }.orEmpty()
        mapOf("text" to texts.joinToString("\n"))
    }

    get(G + "clairvoy/account/balance") { r -> mapOf("balance" to mapOf("available" to g.points(store.user(r).uid))) }

    get(G + "clairvoy/recently-votes") {
        mapOf("records" to g.recent().map {
            val who = store.accounts[it.uid]?.nickName ?: it.uid.toString()
            linkedMapOf("user_id" to who, "topic_id" to it.topic.id, "topic_title" to it.topic.o.get("title").asString, "amount" to it.amount.toString())
        })
    }

    get(G + "clairvoy/account/transactions") { r ->
        val a = store.user(r)
        mapOf("transactions" to page(r, ledger.flows(a.uid, Wallets.GUESS).map { transactionJson(it) }))
    }

    getPattern(G + "clairvoy/account/topics/(\\d+)/transactions") { r ->
        val a = store.user(r)
        val t = g.topic(r.groups[0].toLong())
        mapOf("transactions" to ledger.flows(a.uid, Wallets.GUESS).filter { it.business >= 10 && it.eventId == t.id }.map { transactionJson(it) })
    }
}
