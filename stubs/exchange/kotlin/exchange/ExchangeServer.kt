// Stand-in for the exchange backend the app talks to: one in-memory exchange served by OkHttp's
// MockWebServer on 127.0.0.1. This file holds the server itself (routing, request parsing, the JSON
// envelope, start/stop, the clock of timed business) and the calls a test or the start command uses to
// read what it "sent" and to play the parts outside the app (deposits, the wallet operator, the referee
// of a prediction, funding, the market, the passing of time).
package exchange

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.ToNumberPolicy
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** The "code" values of the JSON envelope. Success is 200; the app also takes 888 and 0 as success. */
object Codes {
    const val OK = 200
    const val NOT_FOUND = 404
    const val SERVER_ERROR = 500
    const val BAD_PARAM = 10001
    const val ACCOUNT_EXISTS = 10002
    const val NO_ACCOUNT = 10003
    const val WRONG_PASSWORD = 10004
    const val TICKET_EXPIRED = 10005
    const val WEAK_PASSWORD = 10006
    const val BAD_INVITATION = 10007
    const val NO_KYC = 10008
    const val LAST_LOGIN_METHOD = 10009
    const val KYC_IN_PLACE = 10010
    const val GOOGLE_CODE_WRONG = 10014
    const val GOOGLE_SECRET_UNKNOWN = 10015
    const val CODE_WRONG = 11010
    const val NOT_LOGGED_IN = 11011
    const val INSUFFICIENT_BALANCE = 20001
    const val UNKNOWN_MARKET = 20002
    const val ORDER_NOT_FOUND = 20003
    const val POSITION_NOT_FOUND = 20004
    const val BELOW_MINIMUM = 20005
    const val CLOSED = 20006
    const val SOLD_OUT = 20007
    const val BAD_ADDRESS = 21011
    /** The address belongs to a user of this exchange; the app takes it as a hint, not a failure. */
    const val PLATFORM_ADDRESS = 21012
}

/** Thrown by a handler; becomes {"code":code,"msg":message,"data":null}. */
class ApiError(val code: Int, message: String) : Exception(message)

/** One uploaded multipart file. */
class Part(val filename: String, val type: String?, val bytes: ByteArray)

/**
 * A request as the handlers read it: query, form (url-encoded or multipart text), JSON body (its plain
 * members as fields, the whole object as [json]) and header values; [groups] are what a path pattern caught.
 */
class Req(val raw: RecordedRequest) {
    val method: String = raw.method ?: "GET"
    val path: String = raw.requestUrl?.encodedPath ?: raw.path.orEmpty().substringBefore('?')
    private val fields = HashMap<String, MutableList<String>>()
    val files = HashMap<String, Part>()
    var json: JsonObject? = null
        private set
    var groups: List<String> = emptyList()

    init {
        raw.requestUrl?.let { url -> url.queryParameterNames.forEach { n -> fields.getOrPut(n) { mutableListOf() } += url.queryParameterValues(n).filterNotNull() } }
        val type = raw.getHeader("Content-Type").orEmpty()
        if (type.startsWith("application/x-www-form-urlencoded")) {
            raw.body.clone().readUtf8().split('&').filter { it.isNotEmpty() }.forEach {
                val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                fields.getOrPut(k) { mutableListOf() } += URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        } else if (type.startsWith("application/json")) {
            json = runCatching { JsonParser.parseString(raw.body.clone().readUtf8()).asJsonObject }.getOrNull()
            json?.entrySet()?.forEach { (k, v) -> if (v.isJsonPrimitive) fields.getOrPut(k) { mutableListOf() } += v.asString }
        } else if (type.startsWith("multipart/")) {
            val boundary = type.toMediaTypeOrNull()?.parameter("boundary")
            if (boundary != null) MultipartReader(raw.body.clone(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
                    val file = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (file == null) fields.getOrPut(name) { mutableListOf() } += bytes.decodeToString()
                    else files[name] = Part(file, part.headers["Content-Type"], bytes)
                }
            }
        }
    }

    /** The trimmed value of a query or form field; blank counts as absent. */
    fun str(name: String): String? = fields[name]?.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
    fun list(name: String): List<String> = fields[name].orEmpty()
    fun int(name: String, default: Int): Int = str(name)?.toIntOrNull() ?: default
    fun long(name: String): Long? = str(name)?.toLongOrNull()
    fun need(name: String): String = str(name) ?: throw ApiError(Codes.BAD_PARAM, "$name is required")
    fun header(name: String): String? = raw.getHeader(name)?.trim()?.takeIf { it.isNotEmpty() }

    /** The session token from "AUTHORIZATION: Bearer<token>" (a space after Bearer is allowed). */
    val token: String? = header("AUTHORIZATION")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    /** The app's language key, e.g. "EN" or "ZH-TC". */
    val language: String = header("Accept-Language")?.substringBefore(',')?.uppercase() ?: "EN"
}

/**
 * The exchange. `start()` listens on 127.0.0.1 (a free port unless one is given) and returns the base
 * URL to hand the app as the system property "allin.baseUrl"; `shutdown()` stops it. Prices move on
 * their own every [tickMillis] ms (a small market trade per market), which also drives the socket pushes.
 */
class ExchangeServer(private val tickMillis: Long = 1000L) {

    internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    internal val seed = Seed(gson)
    internal val store = Store(this)
    internal val markets = Markets(seed)
    internal val hub = SocketHub(this)
    internal val ledger = Ledger(this)
    internal val wallet = Wallet(this)
    internal val spot = SpotBook(this)
    internal val futures = FuturesEngine(this, "futures", Wallets.FUTURES, markets.futures)
    internal val miniFutures = FuturesEngine(this, "mini", Wallets.MINIFUTURES, markets.miniFutures)
    internal val pledges = Pledges(this)
    internal val guess = Guess(this)
    internal val flash = Flash(this)
    /** Every handler, socket message and tick runs under this lock, so the state needs no other guard. */
    internal val lock = Any()

    private val server = MockWebServer()
    private val routes = HashMap<String, (Req) -> Any?>()
    private val patterns = ArrayList<Triple<String, Regex, (Req) -> Any?>>()
    private var ticker: ScheduledExecutorService? = null
    /** How far passTime has moved the business clock ahead of the wall clock. */
    private var clockOffset = 0L

    /** "http://127.0.0.1:<port>/", known once started. */
    var baseUrl: String = ""
        private set

    init {
        commonRoutes()
        userRoutes()
        spotRoutes()
        futuresRoutes()
        assetRoutes()
        spotTradeRoutes()
        futuresTradeRoutes("/futures/web/api/v1/", futures)
        futuresTradeRoutes("/mini-futures/web/api/v1/", miniFutures)
        pledgeRoutes()
        guessRoutes()
        flashRoutes()
    }

    internal fun get(path: String, handler: (Req) -> Any?) { routes["GET $path"] = handler }
    internal fun post(path: String, handler: (Req) -> Any?) { routes["POST $path"] = handler }
    /** A route whose path has parts in it (a regex); what its groups catch is in Req.groups. */
    internal fun getPattern(path: String, handler: (Req) -> Any?) { patterns += Triple("GET", Regex(path), handler) }

    /** The time of the exchange's timed business (flash options, pledge releases, topic cutoffs, records), in ms. */
    fun now(): Long = System.currentTimeMillis() + clockOffset

    fun start(port: Int = 0): String {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(Req(request))
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}/"
        ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "exchange-ticker").apply { isDaemon = true } }.also {
            it.scheduleAtFixedRate({ runCatching { tick() }.onFailure(Throwable::printStackTrace) }, tickMillis, tickMillis, TimeUnit.MILLISECONDS)
        }
        println("[exchange] listening on $baseUrl")
        return baseUrl
    }

    fun shutdown() {
        ticker?.shutdownNow()
        synchronized(lock) { hub.closeAll() }
        server.shutdown()
        println("[exchange] stopped")
    }

    /** The last verification code sent to an email address or phone number (as typed, without area code). */
    fun lastCode(accountOrEmail: String): String? = synchronized(lock) { store.lastCode(accountOrEmail) }

    private val outages = HashMap<String, Int>()
    private val served = ArrayList<String>()

    /** How many requests so far had a path ending with [pathEnd]. */
    fun requests(pathEnd: String): Int = synchronized(lock) { served.count { it.endsWith(pathEnd) } }

    /** The next [times] requests whose path ends with [pathEnd] fail with HTTP 503, as an unreachable server would. */
    fun failNext(pathEnd: String, times: Int = 1) = synchronized(lock) { outages[pathEnd] = times }

    /** Whether the app's socket of [kind] (spot, futures, mini) is logged in as [account] and follows its [topic]. */
    fun listening(kind: String, account: String, topic: String): Boolean = synchronized(lock) { hub.subscribed(kind, accountOf(account).uid, topic) }

    /** Publishes [version] of the Android app, forced or not, as the release desk would. */
    fun publishVersion(version: String, isForce: Boolean) = synchronized(lock) {
        seed.versions.getAsJsonObject("android").apply { addProperty("version", version); addProperty("is_force", if (isForce) 1 else 0) }
    }

    /** Places the app's caller in the country [iso], as its network address would (get_ip answers for it). */
    fun placeCaller(iso: String) = synchronized(lock) { seed.ip.addProperty("country_iso", iso) }

    /** Plays the KYC reviewer: passes or rejects the pending submission of an account. */
    fun reviewKyc(account: String, approve: Boolean, remark: String = ""): Boolean = synchronized(lock) { store.reviewKyc(account, approve, remark) }

    /** Moves the markets once, as the ticker does, and settles what has come due; a test can call it to get a push without waiting. */
    fun tick() = synchronized(lock) {
        marketsMoved(markets.tick(System.currentTimeMillis()))
        due()
    }

    /** Credits a deposit (on [chain], or the coin's first chain) to the funding account of an account (email, phone or uid); returns its id. */
    fun deposit(account: String, coin: String, amount: Double, chain: String? = null): Long = synchronized(lock) {
        val a = accountOf(account)
        val name = coinName(coin)
        val c = if (chain != null) wallet.chain(name, chain) ?: throw IllegalArgumentException("$name has no chain $chain") else wallet.chains[name]?.firstOrNull()
        wallet.deposit(a, name, amount, c).id.also { flush() }
    }

    /** Plays the wallet operator: sends (or, not [approve]d, refunds) one pending withdrawal, or all; returns how many. */
    fun reviewWithdrawal(id: Long? = null, approve: Boolean = true): Int = synchronized(lock) { wallet.review(id, approve).also { flush() } }

    /** The available balance of an account's wallet (FUNDING, SPOT, FUTURES, MINIFUTURES, OPTIONS, GUESS) in a coin. */
    fun balance(account: String, wallet: String, coin: String): Double = synchronized(lock) {
        ledger.balance(accountOf(account).uid, Wallets.of(wallet) ?: throw IllegalArgumentException("no wallet $wallet"), coinName(coin)).available
    }

    /** Plays the referee: settles a prediction topic on its winning option and pays out. */
    fun settleTopic(id: Long, optionId: Long) = synchronized(lock) { guess.settle(id, optionId); flush() }

    /** Charges one funding to every open futures and mini futures position. */
    fun settleFunding() = synchronized(lock) {
        futures.settleFunding()
        miniFutures.settleFunding()
        flush()
    }

    /** Makes a market (kind spot, futures or mini) trade at [price], as another trader would; orders and triggers it reaches react. */
    fun setPrice(kind: String, market: String, price: Double) = synchronized(lock) {
        val list = when (kind) {
            "spot" -> markets.spot
            "futures" -> markets.futures
            else -> markets.miniFutures
        }
        val m = markets.find(list, market) ?: throw IllegalArgumentException("no $kind market $market")
        val p = m.roundPrice(price)
        m.trade(p, m.roundQty(m.tradeQty).coerceAtLeast(m.minQty), p >= m.price, System.currentTimeMillis())
        marketsMoved(listOf(m))
        flush()
    }

    /** Moves the business clock ahead: flash options end, pledge stages release, topics close, as that time would. */
    fun passTime(seconds: Long) = synchronized(lock) {
        clockOffset += seconds * 1000
        due()
    }

    private fun accountOf(account: String): Account =
        store.find(account) ?: account.toLongOrNull()?.let { store.accounts[it] } ?: throw IllegalArgumentException("no account $account")

    /** After trades or a tick: the orders and triggers the new prices reach, then the pushes of every market that moved. */
    internal fun marketsMoved(moved: List<Market>) {
        val all = LinkedHashSet(moved)
        var pending = moved
        repeat(10) {
            if (pending.isEmpty()) return@repeat
            pending = (spot.afterMove(pending) + futures.afterMove(pending) + miniFutures.afterMove(pending)).distinct()
            all += pending
        }
        hub.pushAfterTick(all.toList())
    }

    /** What has come due by the business clock, then the balance pushes. */
    private fun due() {
        flash.settleDue()
        pledges.releaseDue()
        flush()
    }

    /** Pushes the balances changed since the last push. */
    internal fun flush() {
        if (ledger.changed.isEmpty()) return
        hub.pushBalances(ledger.changed)
        ledger.changed.clear()
    }

    private fun handle(r: Req): MockResponse {
        hub.kindOf(r.path)?.let { kind -> return MockResponse().withWebSocketUpgrade(hub.client(kind)) }
        synchronized(lock) { served += r.path }
        synchronized(lock) { outages.entries.firstOrNull { r.path.endsWith(it.key) && it.value > 0 }?.let { it.setValue(it.value - 1); return MockResponse().setResponseCode(503) } }
        if (r.method == "GET" && r.path.startsWith("/static/")) return image(r.path)
        if (r.method == "GET" && r.path.startsWith("/files/")) return synchronized(lock) { store.files[r.path.removePrefix("/files/")] }
            ?.let { MockResponse().setHeader("Content-Type", it.type ?: "application/octet-stream").setBody(Buffer().write(it.bytes)) } ?: notFound(r)
        val handler = routes["${r.method} ${r.path}"] ?: patterns.firstNotNullOfOrNull { (method, regex, h) ->
            regex.matchEntire(r.path)?.takeIf { method == r.method }?.let { m -> r.groups = m.groupValues.drop(1); h }
        } ?: return notFound(r)
        return try {
            val data = synchronized(lock) { try { handler(r) } finally { flush() } }
            data as? MockResponse ?: envelope(Codes.OK, "success", data)
        } catch (e: ApiError) {
            envelope(e.code, e.message.orEmpty(), null)
        } catch (e: Exception) {
            e.printStackTrace()
            envelope(Codes.SERVER_ERROR, "server error: $e", null).setResponseCode(500)
        }
    }

    private fun envelope(code: Int, msg: String, data: Any?) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(linkedMapOf("code" to code, "msg" to msg, "data" to data)))

    private fun notFound(r: Req) = envelope(Codes.NOT_FOUND, "no such endpoint: ${r.method} ${r.path}", null).setResponseCode(404)

    /** A page of a list in the app's paging shape; pages count from 1. */
    internal fun <T> paged(all: List<T>, page: Int, size: Int): Map<String, Any?> {
        val p = page.coerceAtLeast(1)
        val s = size.coerceIn(1, 500)
        return linkedMapOf("count" to all.size, "page" to p, "page_size" to s, "records" to all.drop((p - 1) * s).take(s))
    }

    /** A seed path such as "static/banner/spot.png" as a full URL of this server. */
    internal fun url(path: String) = if (path.contains("://")) path else baseUrl + path.removePrefix("/")

    /** Pictures under /static/ are drawn on request: a flat colour chosen from the name, banner-shaped for banners. */
    private fun image(path: String): MockResponse {
        val banner = path.contains("/banner/")
        val img = BufferedImage(if (banner) 686 else 64, if (banner) 280 else 64, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, img.width, img.height); dispose() }
        val out = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
    }
}
