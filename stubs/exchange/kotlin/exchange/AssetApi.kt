// Stand-in for the exchange backend: the asset service under /v2/asset/ (the balances of every account,
// deposit addresses and deposits, the withdraw address book, withdrawals on chain or to another user,
// transfers between a user's accounts, the funding account's flow) and the wallet state behind it.
// Deposits arrive through the server call ExchangeServer.deposit; on-chain withdrawals wait for
// ExchangeServer.reviewWithdrawal.
package exchange

import com.google.gson.JsonObject
import java.security.SecureRandom

private const val A = "/v2/asset/"

/** A chain a coin moves on, with the coin's limits on it. */
class Chain(val coin: String, val name: String, o: JsonObject, t: JsonObject) {
    val network: String = o.get("network").asString
    val wholeName: String = o.get("chain_whole_name").asString
    val protocol: String = o.get("protocol").asString
    val pattern = Regex(o.get("address").asString)
    val make: JsonObject = o.getAsJsonObject("make")
    val confirmTimes: Int = o.get("confirm_times").asInt
    val payInTime: Long = o.get("pay_in_time").asLong
    val payOutTime: Long = o.get("pay_out_time").asLong
    val contract: String = t.get("contract_address").asString
    val leastIn: Double = t.get("least_pay_in").asDouble
    val leastOut: Double = t.get("least_pay_out").asDouble
    val mostOut: Double = t.get("most_pay_out").asDouble
    val fee: Double = t.get("pay_out_fee").asDouble

    fun matches(key: String?) = key != null && (key.equals(name, true) || key.equals(network, true) || key.equals(protocol, true))
}

class Deposit(
    val id: Long, val uid: Long, val coin: String, val chain: String, val network: String, val amount: Double,
    val from: String, val to: String, val hash: String, val block: Int, val ms: Long
)

class Withdrawal(
    val id: Long, val uid: Long, val coin: String, val chain: String, val network: String, val internal: Boolean,
    val toUid: Long?, val address: String, val amount: Double, val fee: Double, val ms: Long
) {
    /** PENDING until reviewed, then SUCCESS or FAILED. */
    var status = "PENDING"
    var hash = ""
}

class SavedAddress(val id: Long, val uid: Long, var coin: String, var network: String, var address: String, var remark: String)

class Transfer(val id: Long, val uid: Long, val coin: String, val from: String, val to: String, val amount: Double, val ms: Long)

class Wallet(private val server: ExchangeServer) {
    private val random = SecureRandom()
    private val seed = server.seed.wallet
    /** Deposit addresses by user, coin and chain; made on first request. */
    val addresses = LinkedHashMap<Triple<Long, String, String>, String>()
    val deposits = ArrayList<Deposit>()
    val withdrawals = ArrayList<Withdrawal>()
    val book = ArrayList<SavedAddress>()
    val transfers = ArrayList<Transfer>()
    private var nextId = 1L

    val chains: Map<String, List<Chain>> = seed.getAsJsonObject("tokens").entrySet().associate { (coin, list) ->
        coin to list.asJsonArray.map { it.asJsonObject }.map { t ->
            val name = t.get("chain").asString
            Chain(coin, name, seed.getAsJsonObject("chains").getAsJsonObject(name), t)
        }
    }
    val internal: JsonObject = seed.getAsJsonObject("internal")
    val hot: List<String> = seed.getAsJsonArray("hot").map { it.asString }

    fun id() = nextId++

    fun chain(coin: String, key: String?): Chain? = chains[coin]?.firstOrNull { it.matches(key) }

    /** The chains an address may be sent on for a key that names a chain or a coin. */
    fun chainsFor(key: String?): List<Chain> =
        chains.values.flatten().filter { it.matches(key) }.ifEmpty { chains.entries.firstOrNull { it.key.equals(key, true) }?.value.orEmpty() }

    fun address(uid: Long, coin: String, chain: Chain): String = addresses.getOrPut(Triple(uid, coin, chain.name)) { draw(chain) }

    /** A new address of a chain, as its make rule says. */
    fun draw(chain: Chain): String {
        val alphabet = when (chain.make.get("alphabet").asString) {
            "hex" -> "0123456789abcdef"
            "bech32" -> "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
            else -> "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
        }
        return chain.make.get("prefix").asString + (1..chain.make.get("length").asInt).map { alphabet[random.nextInt(alphabet.length)] }.joinToString("")
    }

    /** The user and coin a deposit address was handed to, if it was. */
    fun ownerOf(address: String): Triple<Long, String, String>? = addresses.entries.firstOrNull { it.value.equals(address.trim(), true) }?.key

    fun hash(): String = (1..64).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")

    /** Credits the funding account and keeps the deposit record; [from] is the sender's address or uid. */
    fun deposit(a: Account, coin: String, amount: Double, chain: Chain?, from: String = "", internal: Boolean = false): Deposit {
        if (amount <= 0) throw ApiError(Codes.BAD_PARAM, "The amount must be above zero")
        val to = if (chain != null) address(a.uid, coin, chain) else a.uid.toString()
        val d = Deposit(
            id(), a.uid, coin, chain?.name ?: internal(), chain?.network ?: internal("network"), amount,
            from.ifEmpty { chain?.let { draw(it) } ?: "" }, to, if (internal) "" else hash(), 1 + random.nextInt(9_000_000), server.now()
        )
        deposits += d
        server.ledger.credit(a.uid, Wallets.FUNDING, coin, amount, 3, flowName(3), d.id, if (internal) "from $from" else d.network)
        a.deposited = true
        return d
    }

    private fun internal(field: String = "chain_name") = internal.get(field).asString

    fun flowName(business: Int): String =
        seed.getAsJsonArray("flow_business").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == business }?.get("name")?.asString ?: ""

    /** Moves [amount] of [coin] between two accounts of a user, recording it in both accounts' flows. */
    fun transfer(uid: Long, coin: String, from: String, to: String, amount: Double): Transfer {
        if (amount <= 0) throw ApiError(Codes.BAD_PARAM, "The amount must be above zero")
        if (!server.canTransfer(coin, from, to)) throw ApiError(Codes.BAD_PARAM, "$coin cannot move from ${Wallets.label(from)} to ${Wallets.label(to)}")
        val t = Transfer(id(), uid, coin, from, to, amount, server.now())
        val (outCode, outName) = transferCodes(from, out = true, other = to)
        val (inCode, inName) = transferCodes(to, out = false, other = from)
        server.ledger.debit(uid, from, coin, amount, outCode, outName, t.id, "to ${Wallets.label(to)}")
        server.ledger.credit(uid, to, coin, amount, inCode, inName, t.id, "from ${Wallets.label(from)}")
        transfers += t
        return t
    }

    /** The business code and text a transfer has in the flow of [account]. */
    private fun transferCodes(account: String, out: Boolean, other: String): Pair<Int, String> = when (account) {
        Wallets.FUNDING -> {
            val code = when (other) {
                Wallets.SPOT -> if (out) 23 else 21
                Wallets.FUTURES -> if (out) 24 else 22
                Wallets.GUESS -> if (out) 25 else 26
                Wallets.OPTIONS -> if (out) 27 else 28
                else -> if (out) 29 else 30
            }
            code to flowName(code)
        }
        Wallets.SPOT -> if (out) 2 to "Transfer out" else 1 to "Transfer in"
        Wallets.FUTURES, Wallets.MINIFUTURES -> if (out) 2 to "Transfer Out" else 1 to "Transfer In"
        Wallets.GUESS -> if (out) 2 to "WITHDRAW" else 1 to "DEPOSIT"
        else -> if (out) 36 to "Transfer out" else 35 to "Transfer in"
    }

    /** Settles pending on-chain withdrawals (one or all): sent, or refunded into the funding account. */
    fun review(id: Long?, approve: Boolean): Int {
        val due = withdrawals.filter { it.status == "PENDING" && (id == null || it.id == id) }
        due.forEach { w ->
            if (approve) {
                w.status = "SUCCESS"
                w.hash = hash()
            } else {
                w.status = "FAILED"
                server.ledger.credit(w.uid, Wallets.FUNDING, w.coin, w.amount, 5, flowName(5), w.id, "withdrawal ${w.id} failed")
            }
        }
        return due.size
    }
}

/** A coin's seed entry, or 10001 for a coin the exchange does not list. */
internal fun ExchangeServer.coin(name: String?): JsonObject =
    seed.coins.map { it.asJsonObject }.firstOrNull { it.get("name").asString.equals(name?.trim(), true) }
        ?: throw ApiError(Codes.BAD_PARAM, "Unknown coin: $name")

internal fun ExchangeServer.coinName(name: String?): String = coin(name).get("name").asString

internal fun ExchangeServer.decimals(coin: String): Int = coin(coin).get("decimals").asInt

internal fun ExchangeServer.wholeName(coin: String): String = coin(coin).get("whole_name").asString

/** A coin's price in USDT, from its USDT spot market. */
internal fun ExchangeServer.usdt(coin: String): Double = if (coin == "USDT") 1.0 else markets.spotPrice(coin, "USDT") ?: 0.0

/** The accounts a coin may move in and out of; funding holds every coin. */
internal fun ExchangeServer.accountsOf(coin: String): List<String> =
    listOf(Wallets.FUNDING) + coin(coin).getAsJsonArray("transfer").mapNotNull { Wallets.of(it.asString) }

/** Transfers go between funding and another account, or between spot and futures. */
internal fun ExchangeServer.canTransfer(coin: String, from: String, to: String): Boolean {
    if (from == to) return false
    val accounts = accountsOf(coin)
    if (from !in accounts || to !in accounts) return false
    return from == Wallets.FUNDING || to == Wallets.FUNDING || setOf(from, to) == setOf(Wallets.SPOT, Wallets.FUTURES)
}

/** What an account holds of a coin: available, frozen and, for the futures accounts, the open positions' profit. */
internal fun ExchangeServer.holding(uid: Long, account: String, coin: String): Triple<Double, Double, Double> {
    val b = ledger.balance(uid, account, coin)
    val pnl = when (account) {
        Wallets.FUTURES -> futures.unrealized(uid, coin)
        Wallets.MINIFUTURES -> miniFutures.unrealized(uid, coin)
        else -> 0.0
    }
    return Triple(b.available, b.frozen, pnl)
}

/** A balance in the AssetInfo shape; for an account total [coin] is USDT and the amounts are USDT values. */
private fun ExchangeServer.assetInfo(coin: String, available: Double, frozen: Double, total: Double, totalUsdt: Double, account: String? = null) =
    linkedMapOf<String, Any?>(
        "token_name" to coin, "token_whole_name" to wholeName(coin), "total" to total.money(), "total_usdt" to totalUsdt.dp(4),
        "balance" to available.money(), "frozen_balance" to frozen.money()
    ).apply { if (account != null) put("account", account) }

private fun ExchangeServer.depositJson(d: Deposit) = linkedMapOf(
    "id" to d.id, "network" to d.network, "chain_name" to d.chain, "token_name" to d.coin, "amount" to d.amount,
    "from_address" to d.from, "to_address" to d.to, "is_process" to 1, "status" to "SUCCESS", "transaction_hash" to d.hash,
    "transfer_id" to "D${d.id}", "block_index" to d.block, "block_url" to if (d.hash.isEmpty()) "" else url("explorer/${d.chain}/tx/${d.hash}"),
    "create_at" to d.ms / 1000
)

private fun ExchangeServer.withdrawJson(w: Withdrawal) = linkedMapOf(
    "id" to w.id, "is_internal_withdraw" to if (w.internal) 1 else 0, "token_name" to w.coin, "network" to w.network, "chain_name" to w.chain,
    "to_uid" to w.toUid, "from_uid" to w.uid, "to_address" to w.address, "submit_amount" to w.amount, "submit_fee" to w.fee,
    "abs_amount" to (w.amount - w.fee).money(), "status" to w.status, "transfer_id" to "W${w.id}", "transaction_hash" to w.hash,
    "block_url" to if (w.hash.isEmpty()) "" else url("explorer/${w.chain}/tx/${w.hash}"), "create_at" to w.ms / 1000
)

private fun chainJson(c: Chain) = linkedMapOf(
    "network" to c.network, "chain_name" to c.name, "chain_whole_name" to c.wholeName, "protocol" to c.protocol,
    "contract_address" to c.contract, "is_pay_in" to 1, "least_pay_in" to c.leastIn, "pay_in_time" to c.payInTime,
    "confirm_times" to c.confirmTimes, "is_pay_out" to 1, "least_pay_out" to c.leastOut, "most_pay_out" to c.mostOut,
    "pay_out_time" to c.payOutTime, "pay_out_fee" to c.fee
)

private fun ExchangeServer.internalJson(coin: String): Map<String, Any?> {
    val i = wallet.internal
    val unit = java.math.BigDecimal.ONE.movePointLeft(decimals(coin)).toDouble()
    return linkedMapOf(
        "network" to i.get("network").asString, "chain_name" to i.get("chain_name").asString, "chain_whole_name" to i.get("chain_whole_name").asString,
        "protocol" to i.get("protocol").asString, "contract_address" to "", "is_pay_in" to 1, "least_pay_in" to unit, "pay_in_time" to 0,
        "confirm_times" to 0, "is_pay_out" to 1, "least_pay_out" to i.get("least_pay_out").asDouble.coerceAtLeast(unit),
        "most_pay_out" to i.get("most_pay_out").asDouble, "pay_out_time" to 0, "pay_out_fee" to i.get("pay_out_fee").asDouble
    )
}

private fun transferJson(t: Transfer) = linkedMapOf(
    "tokenName" to t.coin, "from" to Wallets.label(t.from), "to" to Wallets.label(t.to), "amount" to t.amount,
    "status" to "SUCCESS", "id" to t.id.toString(), "createAt" to t.ms / 1000
)

/** A time filter the app sends in seconds or milliseconds; true when [ms] lies inside it. */
internal fun Req.inRange(ms: Long, start: String = "start", end: String = "end"): Boolean {
    val s = toSeconds(long(start)) ?: 0L
    val e = toSeconds(long(end))?.takeIf { it > 0 } ?: Long.MAX_VALUE
    return ms / 1000 in s..e
}

/** A positive amount field, or 10001. */
internal fun Req.amount(name: String): Double =
    need(name).toDoubleOrNull()?.takeIf { it > 0 && !it.isNaN() && !it.isInfinite() } ?: throw ApiError(Codes.BAD_PARAM, "$name must be a positive number")

internal fun ExchangeServer.assetRoutes() {
    val w = wallet

    // Every account's worth in USDT (and BTC), per coin over all accounts, and per account.
    get(A + "get_total_asset") { r ->
        val a = store.user(r)
        val perAccount = LinkedHashMap<String, DoubleArray>()
        val perCoin = LinkedHashMap<String, DoubleArray>()
        for (account in Wallets.all) {
            val sum = perAccount.getOrPut(account) { DoubleArray(3) }
            for (coin in seed.coins.map { it.asJsonObject.get("name").asString }) {
                val (available, frozen, pnl) = holding(a.uid, account, coin)
                val price = usdt(coin)
                sum[0] += available * price; sum[1] += frozen * price; sum[2] += (available + frozen + pnl) * price
                val c = perCoin.getOrPut(coin) { DoubleArray(3) }
                c[0] += available; c[1] += frozen; c[2] += available + frozen + pnl
            }
        }
        val total = perAccount.values.sumOf { it[2] }
        val available = perAccount.values.sumOf { it[0] }
        val frozen = perAccount.values.sumOf { it[1] }
        val btc = usdt("BTC")
        linkedMapOf(
            "total_asset" to listOfNotNull(
                assetInfo("USDT", available, frozen, total, total),
                if (btc > 0) assetInfo("BTC", available / btc, frozen / btc, total / btc, total) else null
            ),
            "coin_asset" to perCoin.filter { it.value[2] != 0.0 }.map { (coin, v) -> assetInfo(coin, v[0], v[1], v[2], v[2] * usdt(coin)) },
            "account_asset" to perAccount.map { (account, v) -> assetInfo("USDT", v[0], v[1], v[2], v[2], account) }
        )
    }

    // The funding account's coins; all=1 lists every coin, otherwise only those held.
    get(A + "get_asset_list") { r ->
        val a = store.user(r)
        val all = r.int("all", 0) == 1
        val list = seed.coins.map { it.asJsonObject.get("name").asString }.map { coin -> coin to ledger.balance(a.uid, Wallets.FUNDING, coin) }
            .filter { all || it.second.total != 0.0 }
            .map { (coin, b) -> assetInfo(coin, b.available, b.frozen, b.total, b.total * usdt(coin)) }
        val page = paged(list, r.int("page_num", 1), r.int("page_size", 20))
        linkedMapOf("count" to list.size, "data" to page["records"])
    }

    get(A + "get_deposit_config") {
        mapOf("token" to w.chains.map { (coin, chains) ->
            linkedMapOf("token_name" to coin, "token_whole_name" to wholeName(coin), "token_image_url" to url("static/coin/${coin.lowercase()}.png"), "decimals" to decimals(coin), "chain" to chains.map { chainJson(it) }, "internal_withdraw" to null)
        }, "hot" to w.hot)
    }

    get(A + "get_withdraw_config") {
        mapOf("token" to w.chains.map { (coin, chains) ->
            linkedMapOf("token_name" to coin, "token_whole_name" to wholeName(coin), "token_image_url" to url("static/coin/${coin.lowercase()}.png"), "decimals" to decimals(coin), "chain" to chains.map { chainJson(it) }, "internal_withdraw" to internalJson(coin))
        }, "hot" to w.hot)
    }

    // Keyed FROM_TO; max_transfer_amount is what the caller has in the from account.
    get(A + "get_transfer_config") { r ->
        val me = store.userOrNull(r)
        val coins = seed.coins.map { it.asJsonObject.get("name").asString }
        val out = LinkedHashMap<String, Any?>()
        for (from in Wallets.all) for (to in Wallets.all) {
            val tokens = coins.filter { canTransfer(it, from, to) }
            if (tokens.isEmpty()) continue
            out["${from}_$to"] = linkedMapOf(
                "type" to "${from}_$to", "from" to from, "to" to to,
                "token" to tokens.map { coin ->
                    linkedMapOf(
                        "name" to coin, "whole_name" to wholeName(coin),
                        "min_transfer_amount" to java.math.BigDecimal.ONE.movePointLeft(decimals(coin)).toDouble(),
                        "max_transfer_amount" to (me?.let { ledger.balance(it.uid, from, coin).available } ?: 0.0),
                        "rate" to 0.0, "token_image_url" to url("static/coin/${coin.lowercase()}.png")
                    )
                }
            )
        }
        out
    }

    get(A + "get_asset_flow_business") { seed.wallet.getAsJsonArray("flow_business").map { seed.plain(it) } }

    get(A + "get_asset_flow_list") { r ->
        val a = store.user(r)
        val coin = r.str("token_name")
        val business = r.long("business_id")?.takeIf { it > 0 }
        val list = ledger.flows(a.uid, Wallets.FUNDING)
            .filter { (coin == null || it.coin.equals(coin, true)) && (business == null || it.business.toLong() == business) && r.inRange(it.ms) }
            .map {
                linkedMapOf(
                    "token_name" to it.coin, "amount" to it.change, "before_balance" to it.beforeAvailable, "after_balance" to it.afterAvailable,
                    "before_frozen" to it.beforeFrozen, "after_frozen" to it.afterFrozen, "business" to it.name, "note" to it.note,
                    "business_id" to it.business, "event_id" to it.eventId, "create_at" to it.ms / 1000
                )
            }
        paged(list, r.int("page_num", 1), r.int("page_size", 20))
    }

    // The caller's deposit address of a coin on a chain (every chain of the coin when none is named).
    get(A + "find_address") { r ->
        val a = store.user(r)
        val coin = coinName(r.need("token_name"))
        val chain = r.str("chain_name")
        val chains = w.chains[coin].orEmpty().filter { chain == null || it.matches(chain) }
        if (chains.isEmpty()) throw ApiError(Codes.BAD_PARAM, "$coin is not deposited on ${chain ?: "any chain"}")
        val list = chains.map { linkedMapOf("chain_name" to it.name, "address" to w.address(a.uid, coin, it)) }
        paged(list, 1, list.size)
    }

    get(A + "get_recharge") { r ->
        val a = store.user(r)
        val id = r.long("id")
        w.deposits.firstOrNull { it.id == id && it.uid == a.uid }?.let { depositJson(it) } ?: throw ApiError(Codes.NOT_FOUND, "No such deposit")
    }

    get(A + "get_withdraw") { r ->
        val a = store.user(r)
        val id = r.long("id")
        w.withdrawals.firstOrNull { it.id == id && it.uid == a.uid }?.let { withdrawJson(it) } ?: throw ApiError(Codes.NOT_FOUND, "No such withdrawal")
    }

    // The saved addresses on the chains that network names (a chain's name, network or protocol, or a coin); all of them when blank.
    get(A + "find_withdraw_address") { r ->
        val a = store.user(r)
        val key = r.str("network")
        val chains = key?.let { w.chainsFor(it) }
        w.book.filter { it.uid == a.uid && (chains == null || chains.any { c -> c.name == it.network && c.coin == it.coin }) }.map {
            linkedMapOf("id" to it.id, "coin" to it.coin, "network" to it.network, "address" to it.address, "remark" to it.remark)
        }
    }

    post(A + "del_withdraw_address") { r ->
        val a = store.user(r)
        val id = r.long("id")
        if (!w.book.removeIf { it.id == id && it.uid == a.uid }) throw ApiError(Codes.NOT_FOUND, "No such address")
        null
    }

    /** An address must fit a chain of the network (chain or coin); 21012 when it is a deposit address here. */
    fun verify(network: String, address: String): Chain {
        val chain = w.chainsFor(network).firstOrNull { it.pattern.matches(address.trim()) }
            ?: throw ApiError(Codes.BAD_ADDRESS, "This is not a valid $network address")
        return chain
    }

    post(A + "verify_withdraw_address") { r ->
        store.user(r)
        val address = r.need("address")
        verify(r.need("network"), address)
        if (w.ownerOf(address) != null) throw ApiError(Codes.PLATFORM_ADDRESS, "This address belongs to an account of this exchange; the transfer is internal and free")
        null
    }

    // id 0 (or none) saves a new address, another id edits that one.
    post(A + "ins_withdraw_address") { r ->
        val a = store.user(r)
        val network = r.need("network")
        val address = r.need("address")
        val chain = verify(network, address)
        val coin = r.str("coin")?.let { c -> runCatching { coinName(c) }.getOrNull() } ?: chain.coin
        val remark = r.str("remark").orEmpty()
        val id = r.long("id") ?: 0L
        if (id == 0L) w.book += SavedAddress(w.id(), a.uid, coin, chain.name, address.trim(), remark)
        else w.book.firstOrNull { it.id == id && it.uid == a.uid }?.apply {
            this.coin = coin; this.network = chain.name; this.address = address.trim(); this.remark = remark
        } ?: throw ApiError(Codes.NOT_FOUND, "No such address")
        null
    }

    post(A + "transfer") { r ->
        val a = store.user(r)
        val coin = coinName(r.need("token_name"))
        val from = Wallets.of(r.need("from")) ?: throw ApiError(Codes.BAD_PARAM, "Unknown account: ${r.str("from")}")
        val to = Wallets.of(r.need("to")) ?: throw ApiError(Codes.BAD_PARAM, "Unknown account: ${r.str("to")}")
        val t = w.transfer(a.uid, coin, from, to, r.amount("amount"))
        transferJson(t)
    }

    // On chain (waits for review, or arrives at once when the address is a deposit address here) or to another user.
    post(A + "withdraw_submit") { r ->
        val a = store.user(r)
        val coin = coinName(r.need("token_name"))
        val amount = r.amount("amount")
        checkFactors(a, r)
        val internal = r.int("is_internal_withdraw", 0) == 1
        val wd: Withdrawal
        if (internal) {
            val to = r.long("to_user_id")?.let { store.accounts[it] }
                ?: r.str("to_user_email")?.let { store.find(it) }
                ?: r.str("to_user_phone")?.let { store.find(it) }
                ?: throw ApiError(Codes.NO_ACCOUNT, "The receiving account does not exist")
            if (to.uid == a.uid) throw ApiError(Codes.BAD_PARAM, "You cannot send to yourself")
            val limits = internalJson(coin)
            if (amount < limits["least_pay_out"] as Double) throw ApiError(Codes.BELOW_MINIMUM, "The amount is below the minimum")
            if (amount > limits["most_pay_out"] as Double) throw ApiError(Codes.BAD_PARAM, "The amount is above the maximum")
            val fee = limits["pay_out_fee"] as Double
            wd = Withdrawal(w.id(), a.uid, coin, limits["chain_name"] as String, limits["network"] as String, true, to.uid, to.account, amount, fee, now())
            ledger.debit(a.uid, Wallets.FUNDING, coin, amount, 7, w.flowName(7), wd.id, "to ${to.uid}")
            wd.status = "SUCCESS"
            w.withdrawals += wd
            w.deposit(to, coin, (amount - fee).money(), null, a.uid.toString(), internal = true)
        } else {
            val chain = w.chain(coin, r.need("chain_name")) ?: throw ApiError(Codes.BAD_PARAM, "$coin is not withdrawn on ${r.str("chain_name")}")
            val address = r.need("to_address").trim()
            if (!chain.pattern.matches(address)) throw ApiError(Codes.BAD_ADDRESS, "This is not a valid ${chain.name} address")
            if (amount < chain.leastOut) throw ApiError(Codes.BELOW_MINIMUM, "The minimum withdrawal is ${chain.leastOut} $coin")
            if (amount > chain.mostOut) throw ApiError(Codes.BAD_PARAM, "The maximum withdrawal is ${chain.mostOut} $coin")
            if (amount <= chain.fee) throw ApiError(Codes.BELOW_MINIMUM, "The amount does not cover the fee")
            val owner = w.ownerOf(address)
            wd = Withdrawal(w.id(), a.uid, coin, chain.name, chain.network, false, owner?.first, address, amount, chain.fee, now())
            ledger.debit(a.uid, Wallets.FUNDING, coin, amount, 4, w.flowName(4), wd.id, "fee ${chain.fee} $coin")
            w.withdrawals += wd
            // To a deposit address of this exchange: it arrives at once, as that address's deposit.
            val receiver = owner?.takeIf { it.second == coin }?.let { store.accounts[it.first] }
            if (receiver != null) {
                wd.status = "SUCCESS"
                wd.hash = w.hash()
                w.deposit(receiver, coin, (amount - chain.fee).money(), chain, w.address(a.uid, coin, chain))
            }
        }
        store.consumeCodes(a.email, a.phone)
        withdrawJson(wd)
    }

    get(A + "get_transfer_list") { r ->
        val a = store.user(r)
        val coin = r.str("token_name")
        val from = r.str("from")?.let { Wallets.of(it) }
        val to = r.str("to")?.let { Wallets.of(it) }
        val list = w.transfers.asReversed()
            .filter { it.uid == a.uid && (coin == null || it.coin.equals(coin, true)) && (from == null || it.from == from) && (to == null || it.to == to) && r.inRange(it.ms) }
            .map { transferJson(it) }
        paged(list, r.int("page_num", 1), r.int("page_size", 20))
    }
}
