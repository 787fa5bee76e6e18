// Stand-in for the exchange backend: the money. Every balance of every user sits here, per account
// (FUNDING, SPOT, FUTURES, MINIFUTURES, OPTIONS for flash, GUESS) and coin, split into available and
// frozen. Every change goes through move(), which refuses to go below zero (20001), keeps the flow
// (bill) record of each change of a total, and marks the balance for the socket pushes.
package exchange

import java.math.BigDecimal
import java.math.RoundingMode

object Wallets {
    const val FUNDING = "FUNDING"
    const val SPOT = "SPOT"
    const val FUTURES = "FUTURES"
    const val MINIFUTURES = "MINIFUTURES"
    const val OPTIONS = "OPTIONS"
    const val GUESS = "GUESS"
    val all = listOf(FUNDING, SPOT, FUTURES, MINIFUTURES, OPTIONS, GUESS)

    /** An account as the app names it in a transfer or a seed "transfer" list (spot, mini_futures, flash, ...). */
    fun of(name: String?): String? = when (name?.uppercase()?.replace("_", "")?.replace(" ", "")?.removeSuffix("ACCOUNT")) {
        "FUNDING", "FUND", "WALLET" -> FUNDING
        "SPOT" -> SPOT
        "FUTURES", "CONTRACT" -> FUTURES
        "MINIFUTURES", "MINI", "MINICONTRACT" -> MINIFUTURES
        "OPTIONS", "OPTION", "FLASH" -> OPTIONS
        "GUESS" -> GUESS
        else -> null
    }

    /** The label of the bill pages, e.g. "MINI FUTURES ACCOUNT". */
    fun label(account: String) = (if (account == MINIFUTURES) "MINI FUTURES" else account) + " ACCOUNT"
}

class Balance {
    var available = 0.0
    var frozen = 0.0
    val total: Double get() = available + frozen
}

/** One change of an account's total; business is the account's own code, name its text. */
class Flow(
    val id: Long, val uid: Long, val account: String, val coin: String, val business: Int, val name: String,
    val change: Double, val beforeAvailable: Double, val afterAvailable: Double, val beforeFrozen: Double, val afterFrozen: Double,
    val eventId: Long, val note: String, val ms: Long
) {
    val after: Double get() = afterAvailable + afterFrozen
}

/** Rounds away the binary noise of sums; amounts are kept to 10 decimals. */
fun Double.money(): Double = if (isNaN() || isInfinite()) 0.0 else BigDecimal.valueOf(this).setScale(10, RoundingMode.HALF_UP).toDouble()

/** Rounds down to [n] decimals, as an amount that must not exceed what there is. */
fun Double.floor(n: Int): Double = BigDecimal.valueOf(this.money()).setScale(n, RoundingMode.DOWN).toDouble()

class Ledger(private val server: ExchangeServer) {
    private val balances = HashMap<Long, HashMap<String, LinkedHashMap<String, Balance>>>()
    private val flows = ArrayList<Flow>()
    /** Balances changed since the last push: uid to account to coins. */
    val changed = LinkedHashMap<Long, LinkedHashMap<String, LinkedHashSet<String>>>()
    private var nextFlow = 1L

    /** What an account holds of a coin (a zero balance when it never held any); read only. */
    fun balance(uid: Long, account: String, coin: String): Balance = balances[uid]?.get(account)?.get(coin) ?: Balance()

    private fun slot(uid: Long, account: String, coin: String): Balance =
        balances.getOrPut(uid) { HashMap() }.getOrPut(account) { LinkedHashMap() }.getOrPut(coin) { Balance() }

    /** The coins an account of a user has held. */
    fun coins(uid: Long, account: String): Map<String, Balance> = balances[uid]?.get(account).orEmpty()

    /**
     * Changes the available part by [available] and the frozen part by [frozen]. Fails with 20001 when
     * either would fall below zero; a change of the total is recorded as a flow of [business].
     */
    fun move(
        uid: Long, account: String, coin: String, available: Double, frozen: Double = 0.0,
        business: Int = 0, name: String = "", eventId: Long = 0, note: String = ""
    ): Balance {
        val b = slot(uid, account, coin)
        var a = (b.available + available).money()
        var f = (b.frozen + frozen).money()
        if (a < 0 && a > -1e-8) a = 0.0
        if (f < 0 && f > -1e-8) f = 0.0
        if (a < 0 || f < 0) throw ApiError(Codes.INSUFFICIENT_BALANCE, "Insufficient balance")
        val change = (available + frozen).money()
        if (change != 0.0) flows += Flow(nextFlow++, uid, account, coin, business, name, change, b.available, a, b.frozen, f, eventId, note, server.now())
        b.available = a
        b.frozen = f
        changed.getOrPut(uid) { LinkedHashMap() }.getOrPut(account) { LinkedHashSet() } += coin
        return b
    }

    fun credit(uid: Long, account: String, coin: String, amount: Double, business: Int, name: String, eventId: Long = 0, note: String = "") =
        move(uid, account, coin, amount, 0.0, business, name, eventId, note)

    fun debit(uid: Long, account: String, coin: String, amount: Double, business: Int, name: String, eventId: Long = 0, note: String = "") =
        move(uid, account, coin, -amount, 0.0, business, name, eventId, note)

    fun freeze(uid: Long, account: String, coin: String, amount: Double) = move(uid, account, coin, -amount, amount)

    fun unfreeze(uid: Long, account: String, coin: String, amount: Double) = move(uid, account, coin, amount, -amount)

    /** Takes [amount] out of the frozen part for good (what an order spends). */
    fun spendFrozen(uid: Long, account: String, coin: String, amount: Double, business: Int, name: String, eventId: Long = 0, note: String = "") =
        move(uid, account, coin, 0.0, -amount, business, name, eventId, note)

    /** An account's flows, newest first. */
    fun flows(uid: Long, account: String): List<Flow> = flows.asReversed().filter { it.uid == uid && it.account == account }
}
