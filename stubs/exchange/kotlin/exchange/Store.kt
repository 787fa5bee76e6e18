// Stand-in for the exchange backend: the account state it keeps in memory (accounts, sessions, sent
// verification codes, the short-lived tickets of multi-step flows, KYC submissions and uploaded files).
package exchange

import java.security.MessageDigest
import java.security.SecureRandom

class Kyc(
    val id: Int, val type: Int, val country: String, val realName: String, val idNumber: String,
    val frontImg: String, val handImg: String, val submitTime: Long
) {
    /** 1 under review, 2 passed, 3 rejected (0, no submission, is the account's default). */
    var status = 1
    var level = 0
    var remark = ""
    var auditTime = 0L
}

class Account(val uid: Long, var account: String, val invitationCode: String, val invitedBy: Long?, val createdAt: Long) {
    var email = ""
    var phone = ""
    /** Phone area code without "+". */
    var areaCode = ""
    var country = ""
    var nickName = ""
    var salt = ""
    var passwordHash = ""
    var phishingCode = ""
    var googleSecret: String? = null
    /** The secret last handed out by get_google_auth_code, until it is bound. */
    var issuedSecret: String? = null
    var kyc: Kyc? = null
    val choices = HashMap<String, List<String>>()
    val futuresFavorites = mutableListOf<String>()
    val miniFuturesFavorites = mutableListOf<String>()
    var traded = false
    var deposited = false
}

/** A step of a flow that is finished by a later call (register_ready, login_state, forget_password_state, ...). */
class Ticket(val kind: String, val uid: Long?, val isEmail: Boolean, val address: String, val areaCode: String, val country: String) {
    val expires = System.currentTimeMillis() + 15 * 60_000
}

class SentCode(val code: String, val type: Int, val at: Long)

class Store(private val server: ExchangeServer) {
    private val random = SecureRandom()
    val accounts = LinkedHashMap<Long, Account>()
    private val sessions = HashMap<String, Long>()
    private val codes = HashMap<String, SentCode>()
    private val tickets = HashMap<String, Ticket>()
    val files = HashMap<String, Part>()
    private var nextUid = 10_000_001L
    private var nextKycId = 1

    init {
        server.seed.accounts.forEach { e ->
            val o = e.asJsonObject
            val email = o.get("email")?.asString.orEmpty()
            val phone = o.get("phone")?.asString.orEmpty()
            create(email.ifEmpty { phone }, email.isNotEmpty(), o.get("code")?.asString.orEmpty(), o.get("country")?.asString.orEmpty(), o.get("password").asString, null)
                .nickName = o.get("nick_name")?.asString.orEmpty()
        }
    }

    fun randomToken(): String = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    /** How an address is keyed: an email in lower case, a phone number by its digits. */
    fun key(address: String): String = if (address.contains('@')) address.trim().lowercase() else address.filter(Char::isDigit)

    fun isEmail(address: String) = Regex("""^[^@\s]+@[^@\s]+\.[^@\s]+$""").matches(address.trim())
    fun isPhone(address: String) = address.filter(Char::isDigit).length in 5..15 && address.all { it.isDigit() || it in "+- " }

    fun find(address: String): Account? {
        val k = key(address)
        if (k.isEmpty()) return null
        return accounts.values.firstOrNull { (it.email.isNotEmpty() && key(it.email) == k) || (it.phone.isNotEmpty() && key(it.phone) == k) }
    }

    fun create(address: String, isEmail: Boolean, areaCode: String, country: String, password: String, invitedBy: Long?): Account {
        var invitation: String
        do invitation = (1..8).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[random.nextInt(32)] }.joinToString("") while (accounts.values.any { it.invitationCode == invitation })
        val a = Account(nextUid++, address.trim(), invitation, invitedBy, System.currentTimeMillis() / 1000)
        if (isEmail) a.email = address.trim() else a.phone = address.filter(Char::isDigit)
        if (!isEmail) a.account = a.phone
        a.areaCode = areaCode.removePrefix("+")
        a.country = country
        a.nickName = "User" + a.uid.toString().takeLast(4)
        setPassword(a, password)
        accounts[a.uid] = a
        return a
    }

    fun setPassword(a: Account, password: String) {
        a.salt = randomToken()
        a.passwordHash = hash(a.salt, password)
    }

    fun passwordMatches(a: Account, password: String) = hash(a.salt, password) == a.passwordHash

    private fun hash(salt: String, password: String) =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    // ---- sessions

    fun newSession(a: Account): String = randomToken().also { sessions[it] = a.uid }

    fun endSession(token: String?) { if (token != null) sessions.remove(token) }

    fun endAllSessions(a: Account) { sessions.values.removeAll { it == a.uid } }

    fun userOrNull(r: Req): Account? = r.token?.let { sessions[it] }?.let { accounts[it] }

    /** The account of a session token as the sockets send it ("Bearer<token>", a space allowed). */
    fun bySessionToken(token: String?): Account? = token?.removePrefix("Bearer")?.trim()?.let { sessions[it] }?.let { accounts[it] }

    /** The logged-in account, or 11011 (which the app treats as "not logged in"). */
    fun user(r: Req): Account = userOrNull(r) ?: throw ApiError(Codes.NOT_LOGGED_IN, "Please log in")

    fun delete(a: Account) {
        endAllSessions(a)
        accounts.remove(a.uid)
    }

    // ---- verification codes

    /** Makes a new 6-digit code for an address, "mails" it (prints it) and keeps it for 10 minutes. */
    fun sendCode(address: String, areaCode: String, type: Int): String {
        val code = "%06d".format(random.nextInt(1_000_000))
        codes[key(address)] = SentCode(code, type, System.currentTimeMillis())
        if (address.contains('@')) println("[exchange] mail to ${address.trim()}: code $code")
        else println("[exchange] sms to +${areaCode.removePrefix("+").ifEmpty { "?" }} ${key(address)}: code $code")
        return code
    }

    fun lastCode(address: String): String? = codes[key(address)]?.code

    fun codeMatches(address: String, given: String?): Boolean {
        val sent = codes[key(address)] ?: return false
        return given != null && given.trim() == sent.code && System.currentTimeMillis() - sent.at < 10 * 60_000
    }

    /** A code serves one finished action. */
    fun consumeCodes(vararg addresses: String) = addresses.filter { it.isNotEmpty() }.forEach { codes.remove(key(it)) }

    // ---- tickets

    fun issue(t: Ticket): String = randomToken().also { tickets[it] = t }

    fun ticket(token: String?, kind: String): Ticket {
        val t = token?.let { tickets[it.trim()] }
        if (t == null || t.kind != kind || t.expires < System.currentTimeMillis()) throw ApiError(Codes.TICKET_EXPIRED, "The session of this step has expired, please start again")
        return t
    }

    fun dropTicket(token: String?) { if (token != null) tickets.remove(token.trim()) }

    // ---- KYC

    fun submitKyc(a: Account, type: Int, country: String, name: String, idNumber: String, front: Part, hand: Part): Kyc {
        val id = nextKycId++
        fun keep(p: Part, which: String): String {
            val file = "kyc_${id}_$which.${p.filename.substringAfterLast('.', "jpg")}"
            files[file] = p
            return server.url("files/$file")
        }
        return Kyc(id, type, country, name, idNumber, keep(front, "front"), keep(hand, "hand"), System.currentTimeMillis() / 1000).also { a.kyc = it }
    }

    fun reviewKyc(address: String, approve: Boolean, remark: String): Boolean {
        val k = find(address)?.kyc?.takeIf { it.status == 1 } ?: return false
        k.status = if (approve) 2 else 3
        k.level = if (approve) 1 else 0
        k.remark = remark
        k.auditTime = System.currentTimeMillis() / 1000
        return true
    }
}
