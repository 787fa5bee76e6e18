// Stand-in for the exchange backend: the user service under /v2/user/ (register, login, codes, profile,
// choices, security settings, Google Authenticator, KYC, invitations, password reset, logout, cancel).
package exchange

private const val U = "/v2/user/"

/** "method" 1 (or EMAIL) is email, 2 (or PHONE) phone; without it the email field decides. */
private fun Req.isEmailMethod(): Boolean = when (str("method")?.uppercase()) {
    "1", "EMAIL" -> true
    "2", "PHONE" -> false
    else -> str("email") != null
}

/** The email or phone number a pre-login request names. */
private fun Req.address(isEmail: Boolean): String =
    (if (isEmail) str("email") else str("phone")) ?: throw ApiError(Codes.BAD_PARAM, if (isEmail) "email is required" else "phone is required")

private fun ExchangeServer.userJson(a: Account) = linkedMapOf(
    "uid" to a.uid, "account" to a.account, "email" to a.email, "phone" to a.phone, "code" to a.areaCode,
    "country" to a.country, "nick_name" to a.nickName, "invitation_code" to a.invitationCode,
    "invitation_url" to url("register?invitation_code=${a.invitationCode}"), "phishing_code" to a.phishingCode,
    "email_auth_state" to if (a.email.isNotEmpty()) 1 else 0,
    "phone_auth_state" to if (a.phone.isNotEmpty()) 1 else 0,
    "google_auth_code_state" to if (a.googleSecret != null) 1 else 0,
    "verify_status" to (a.kyc?.status ?: 0)
)

private fun loginStateJson(a: Account, token: String) = linkedMapOf(
    "email_auth_state" to if (a.email.isNotEmpty()) 1 else 0,
    "phone_auth_state" to if (a.phone.isNotEmpty()) 1 else 0,
    "google_auth_code_state" to if (a.googleSecret != null) 1 else 0,
    "token" to token, "uid" to a.uid
)

private fun mask(s: String): String = when {
    s.contains('@') -> s.substringBefore('@').let { it.take(2) + "***@" } + s.substringAfter('@')
    s.length > 6 -> s.take(3) + "****" + s.takeLast(3)
    else -> s
}

/** The app's password rule: 8-20 characters with a lower and an upper case letter. */
private fun checkPassword(p: String) {
    if (p.length !in 8..20 || !p.any { it in 'a'..'z' } || !p.any { it in 'A'..'Z' })
        throw ApiError(Codes.WEAK_PASSWORD, "The password needs 8-20 characters with upper and lower case letters")
}

/** The codes a security action (here or a withdrawal) carries: each one given must be right, and at least one must be given. */
internal fun ExchangeServer.checkFactors(a: Account, r: Req) {
    val s = store
    val email = r.str("email_code")
    val phone = r.str("phone_code")
    val google = r.str("google_check_code")
    if (email == null && phone == null && google == null) throw ApiError(Codes.CODE_WRONG, "A verification code is required")
    if (email != null && (a.email.isEmpty() || !s.codeMatches(a.email, email))) throw ApiError(Codes.CODE_WRONG, "The email verification code is wrong or has expired")
    if (phone != null && (a.phone.isEmpty() || !s.codeMatches(a.phone, phone))) throw ApiError(Codes.CODE_WRONG, "The SMS verification code is wrong or has expired")
    if (google != null && (a.googleSecret == null || !Totp.verify(a.googleSecret!!, google))) throw ApiError(Codes.GOOGLE_CODE_WRONG, "The Google Authenticator code is wrong")
}

internal fun ExchangeServer.userRoutes() {
    val s = store

    /** The code of the address a pre-login step named, plus the Google code when the account has one bound. */
    fun checkOwnerCodes(a: Account, t: Ticket, r: Req) {
        val given = if (t.isEmail) r.str("email_code") else r.str("phone_code")
        if (!s.codeMatches(t.address, given)) throw ApiError(Codes.CODE_WRONG, "The verification code is wrong or has expired")
        val secret = a.googleSecret
        if (secret != null && !Totp.verify(secret, r.str("google_check_code").orEmpty())) throw ApiError(Codes.GOOGLE_CODE_WRONG, "The Google Authenticator code is wrong")
    }

    post(U + "get_geetest_id") { mapOf("captcha_id" to s.randomToken()) }

    // 1 when the address has an account, 0 when it is free.
    post(U + "user_register_state") { r -> if (s.find(r.address(r.isEmailMethod())) != null) 1 else 0 }

    post(U + "register_ready") { r ->
        val isEmail = r.isEmailMethod()
        val address = r.address(isEmail)
        if (if (isEmail) !s.isEmail(address) else !s.isPhone(address)) throw ApiError(Codes.BAD_PARAM, "Please enter a valid ${if (isEmail) "email address" else "phone number"}")
        if (s.find(address) != null) throw ApiError(Codes.ACCOUNT_EXISTS, "This account is already registered")
        mapOf("token" to s.issue(Ticket("register", null, isEmail, address, r.str("code").orEmpty(), r.str("country").orEmpty())))
    }

    // Sends a code to the address given, or when none is given to the logged-in account's own one.
    for (path in listOf("send_email_code", "send_phone_code")) post(U + path) { r ->
        val isEmail = path == "send_email_code"
        val me = s.userOrNull(r)
        val address = (if (isEmail) r.str("email") else r.str("phone")) ?: me?.let { if (isEmail) it.email else it.phone }?.takeIf { it.isNotEmpty() }
            ?: throw ApiError(Codes.BAD_PARAM, if (isEmail) "email is required" else "phone is required")
        if (if (isEmail) !s.isEmail(address) else !s.isPhone(address)) throw ApiError(Codes.BAD_PARAM, "Please enter a valid ${if (isEmail) "email address" else "phone number"}")
        s.sendCode(address, r.str("code") ?: s.find(address)?.areaCode.orEmpty(), r.int("type", 0))
        null
    }

    post(U + "register") { r ->
        val isEmail = r.isEmailMethod()
        val address = r.address(isEmail)
        val t = s.ticket(r.str("token"), "register")
        if (s.key(t.address) != s.key(address)) throw ApiError(Codes.TICKET_EXPIRED, "The session of this step has expired, please start again")
        if (s.find(address) != null) throw ApiError(Codes.ACCOUNT_EXISTS, "This account is already registered")
        if (!s.codeMatches(address, if (isEmail) r.str("email_code") else r.str("phone_code"))) throw ApiError(Codes.CODE_WRONG, "The verification code is wrong or has expired")
        val password = r.need("password")
        checkPassword(password)
        val inviter = r.str("invitation_code")?.let { code ->
            s.accounts.values.firstOrNull { it.invitationCode.equals(code, true) } ?: throw ApiError(Codes.BAD_INVITATION, "The invitation code does not exist")
        }
        val a = s.create(address, isEmail, r.str("code") ?: t.areaCode, r.str("country") ?: t.country, password, inviter?.uid)
        s.consumeCodes(address)
        s.dropTicket(r.str("token"))
        println("[exchange] registered ${a.account} as uid ${a.uid}")
        mapOf("token" to s.newSession(a), "uid" to a.uid)
    }

    post(U + "login_state") { r ->
        val isEmail = r.isEmailMethod()
        val address = r.address(isEmail)
        val a = s.find(address) ?: throw ApiError(Codes.NO_ACCOUNT, "This account does not exist")
        if (!s.passwordMatches(a, r.need("password"))) throw ApiError(Codes.WRONG_PASSWORD, "The account or password is wrong")
        loginStateJson(a, s.issue(Ticket("login", a.uid, isEmail, if (isEmail) a.email else a.phone, a.areaCode, a.country)))
    }

    post(U + "login") { r ->
        val t = s.ticket(r.str("token"), "login")
        val a = s.accounts[t.uid] ?: throw ApiError(Codes.NO_ACCOUNT, "This account does not exist")
        checkOwnerCodes(a, t, r)
        s.consumeCodes(t.address)
        s.dropTicket(r.str("token"))
        mapOf("token" to s.newSession(a), "uid" to a.uid)
    }

    get(U + "user_info") { r -> userJson(s.user(r)) }

    post(U + "modify_nickname") { r -> s.user(r).nickName = r.need("nick_name"); null }

    post(U + "modify_phishing_code") { r -> s.user(r).phishingCode = r.need("phishing_code"); null }

    // The whole list of a business is replaced on each call.
    post(U + "add_user_choice") { r -> s.user(r).choices[r.need("business")] = r.list("choose").filter { it.isNotBlank() }.distinct(); null }

    get(U + "get_user_choice") { r ->
        val business = r.need("business")
        mapOf("business" to business, "choose" to s.user(r).choices[business].orEmpty())
    }

    // Binding a new email or phone: the code sent to that address proves it, and the code sent to
    // the account's other address proves the owner.
    for (path in listOf("bind_email", "bind_phone")) post(U + path) { r ->
        val a = s.user(r)
        val isEmail = path == "bind_email"
        val address = r.address(isEmail)
        val owner = if (isEmail) a.phone else a.email
        if (isEmail && a.email.isNotEmpty() || !isEmail && a.phone.isNotEmpty()) throw ApiError(Codes.BAD_PARAM, "Already bound, use modify instead")
        if (s.find(address) != null) throw ApiError(Codes.ACCOUNT_EXISTS, "This address belongs to another account")
        if (!s.codeMatches(address, if (isEmail) r.str("email_code") else r.str("phone_code"))) throw ApiError(Codes.CODE_WRONG, "The verification code is wrong or has expired")
        if (!s.codeMatches(owner, if (isEmail) r.str("phone_code") else r.str("email_code"))) throw ApiError(Codes.CODE_WRONG, "The code sent to the account's ${if (isEmail) "phone" else "email"} is wrong or has expired")
        if (isEmail) a.email = address else { a.phone = address.filter(Char::isDigit); a.areaCode = r.str("code")?.removePrefix("+") ?: a.areaCode; r.str("country")?.let { a.country = it } }
        s.consumeCodes(address, owner)
        null
    }

    // Changing the email or phone: one code from the old address and one from the new.
    for (path in listOf("modify_email", "modify_phone")) post(U + path) { r ->
        val a = s.user(r)
        val isEmail = path == "modify_email"
        val old = if (isEmail) a.email else a.phone
        val new = (if (isEmail) r.str("new_email") else r.str("new_phone")) ?: throw ApiError(Codes.BAD_PARAM, "The new address is required")
        if (old.isEmpty()) throw ApiError(Codes.BAD_PARAM, "Nothing bound yet, use bind instead")
        if (s.find(new)?.let { it !== a } == true) throw ApiError(Codes.ACCOUNT_EXISTS, "This address belongs to another account")
        if (!s.codeMatches(old, if (isEmail) r.str("old_email_code") else r.str("old_phone_code"))) throw ApiError(Codes.CODE_WRONG, "The code sent to the current address is wrong or has expired")
        if (!s.codeMatches(new, if (isEmail) r.str("new_email_code") else r.str("new_phone_code"))) throw ApiError(Codes.CODE_WRONG, "The code sent to the new address is wrong or has expired")
        val wasAccount = a.account == old
        if (isEmail) a.email = new else { a.phone = new.filter(Char::isDigit); a.areaCode = r.str("new_code")?.removePrefix("+") ?: a.areaCode; r.str("new_country")?.let { a.country = it } }
        if (wasAccount) a.account = if (isEmail) a.email else a.phone
        s.consumeCodes(old, new)
        null
    }

    // Unlinking needs the code of what is unlinked and keeps at least one way to log in.
    for (path in listOf("unbind_email", "unbind_phone")) post(U + path) { r ->
        val a = s.user(r)
        val isEmail = path == "unbind_email"
        if (if (isEmail) a.email.isEmpty() else a.phone.isEmpty()) throw ApiError(Codes.BAD_PARAM, "Nothing to unlink")
        if (if (isEmail) a.phone.isEmpty() else a.email.isEmpty()) throw ApiError(Codes.LAST_LOGIN_METHOD, "Bind another email or phone before unlinking this one")
        // The page asks for the code of the address it unlinks.
        if (!s.codeMatches(if (isEmail) a.email else a.phone, r.str(if (isEmail) "email_code" else "phone_code"))) throw ApiError(Codes.CODE_WRONG, "The verification code is wrong or has expired")
        s.consumeCodes(a.email, a.phone)
        if (isEmail) a.email = "" else a.phone = ""
        a.account = a.email.ifEmpty { a.phone }
        null
    }

    get(U + "get_google_auth_code") { r ->
        val a = s.user(r)
        val secret = Totp.newSecret().also { a.issuedSecret = it }
        mapOf("code" to secret, "url" to "otpauth://totp/exchange:${a.account}?secret=$secret&issuer=exchange&digits=6&period=30")
    }

    post(U + "bind_google_auth_code") { r ->
        val a = s.user(r)
        if (a.googleSecret != null) throw ApiError(Codes.BAD_PARAM, "Google Authenticator is already bound")
        val secret = r.need("google_auth_code")
        if (secret != a.issuedSecret) throw ApiError(Codes.GOOGLE_SECRET_UNKNOWN, "This key was not issued to the account, get a new one")
        val email = r.str("email_code")
        val phone = r.str("phone_code")
        if (email == null && phone == null) throw ApiError(Codes.CODE_WRONG, "A verification code is required")
        if (email != null && !s.codeMatches(a.email, email) || phone != null && !s.codeMatches(a.phone, phone)) throw ApiError(Codes.CODE_WRONG, "The verification code is wrong or has expired")
        if (!Totp.verify(secret, r.need("google_check_code"))) throw ApiError(Codes.GOOGLE_CODE_WRONG, "The Google Authenticator code is wrong")
        a.googleSecret = secret
        a.issuedSecret = null
        s.consumeCodes(a.email, a.phone)
        null
    }

    // Step 1 of changing the authenticator: the current codes (Google included) buy a ticket.
    post(U + "modify_google_auth_code_state") { r ->
        val a = s.user(r)
        if (a.googleSecret == null) throw ApiError(Codes.BAD_PARAM, "Google Authenticator is not bound")
        if (r.str("google_check_code") == null) throw ApiError(Codes.GOOGLE_CODE_WRONG, "The Google Authenticator code is required")
        checkFactors(a, r)
        s.consumeCodes(a.email, a.phone)
        mapOf("token" to s.issue(Ticket("google", a.uid, a.email.isNotEmpty(), a.account, a.areaCode, a.country)))
    }

    post(U + "modify_google_auth_code") { r ->
        val a = s.user(r)
        val t = s.ticket(r.str("token"), "google")
        if (t.uid != a.uid) throw ApiError(Codes.TICKET_EXPIRED, "The session of this step has expired, please start again")
        val secret = r.need("google_auth_code")
        if (secret != a.issuedSecret) throw ApiError(Codes.GOOGLE_SECRET_UNKNOWN, "This key was not issued to the account, get a new one")
        if (!Totp.verify(secret, r.need("google_check_code"))) throw ApiError(Codes.GOOGLE_CODE_WRONG, "The Google Authenticator code is wrong")
        a.googleSecret = secret
        a.issuedSecret = null
        s.dropTicket(r.str("token"))
        null
    }

    post(U + "modify_password") { r ->
        val a = s.user(r)
        // The app's form asks for the new password and a code only; a current password, when sent, must match.
        r.str("old_password")?.let { if (!s.passwordMatches(a, it)) throw ApiError(Codes.WRONG_PASSWORD, "The current password is wrong") }
        val password = r.need("new_password")
        checkPassword(password)
        checkFactors(a, r)
        s.setPassword(a, password)
        s.consumeCodes(a.email, a.phone)
        s.endAllSessions(a)
        null
    }

    post(U + "forget_password_state") { r ->
        val isEmail = r.isEmailMethod()
        val address = r.address(isEmail)
        val a = s.find(address) ?: throw ApiError(Codes.NO_ACCOUNT, "This account does not exist")
        loginStateJson(a, s.issue(Ticket("forget", a.uid, isEmail, if (isEmail) a.email else a.phone, a.areaCode, a.country)))
    }

    post(U + "forget_password") { r ->
        val t = s.ticket(r.str("token"), "forget")
        val a = s.accounts[t.uid] ?: throw ApiError(Codes.NO_ACCOUNT, "This account does not exist")
        val password = r.need("password")
        checkPassword(password)
        checkOwnerCodes(a, t, r)
        s.setPassword(a, password)
        s.consumeCodes(t.address)
        s.dropTicket(r.str("token"))
        s.endAllSessions(a)
        null
    }

    get(U + "get_kyc_info") { r ->
        val k = s.user(r).kyc ?: throw ApiError(Codes.NO_KYC, "No identity verification has been submitted")
        linkedMapOf(
            "id" to k.id, "type" to k.type, "country" to k.country, "real_name" to k.realName, "id_num" to k.idNumber,
            "front_img" to k.frontImg, "hand_img" to k.handImg, "verify_level" to k.level, "verify_status" to k.status,
            "remark" to k.remark, "audit_time" to k.auditTime, "submit_time" to k.submitTime
        )
    }

    // The submission waits for review (ExchangeServer.reviewKyc); a rejected one may be sent again.
    post(U + "submit_kyc_info") { r ->
        val a = s.user(r)
        if (a.kyc?.status == 1 || a.kyc?.status == 2) throw ApiError(Codes.KYC_IN_PLACE, "Identity verification is already under review or passed")
        if (r.str("email_code") != null || r.str("phone_code") != null || r.str("google_check_code") != null) checkFactors(a, r)
        val front = r.files["front_photo"] ?: throw ApiError(Codes.BAD_PARAM, "front_photo is required")
        val hand = r.files["hand_photo"] ?: throw ApiError(Codes.BAD_PARAM, "hand_photo is required")
        s.submitKyc(a, r.int("type", 0), r.need("country"), r.need("real_name"), r.need("id_num"), front, hand)
        s.consumeCodes(a.email, a.phone)
        null
    }

    get(U + "get_user_relation_list") { r ->
        val me = s.user(r)
        val invited = s.accounts.values.filter { it.invitedBy == me.uid }.sortedByDescending { it.createdAt }.map {
            linkedMapOf(
                "user_id" to it.uid, "nick_name" to it.nickName, "uid" to it.uid, "email" to mask(it.email), "phone" to mask(it.phone),
                "country" to it.country, "create_at" to it.createdAt, "is_trade" to it.traded, "is_deposit" to it.deposited
            )
        }
        paged(invited, r.int("page_num", 1), r.int("page_size", 20))
    }

    post(U + "logout") { r -> s.endSession(r.token); null }

    post(U + "account_cancellation") { r ->
        val a = s.user(r)
        s.delete(a)
        println("[exchange] cancelled account ${a.account}")
        null
    }
}
