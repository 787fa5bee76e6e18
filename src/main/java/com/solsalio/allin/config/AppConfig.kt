package com.solsalio.allin.config

object AppConfig {

    /**
     * The app's settings, kept in its SharedPreferences file "app_config".
     */
    object Pref : SharedPref("app_config") {

        /** The preferences object itself, for callers that name it. */
        val default: Pref get() = this

        /** Login token of the current account; empty when logged out. */
        var token by stringPref()
        val isLogin: Boolean get() = token.isNotEmpty()

        fun saveToken(token: String) {
            this.token = token
        }

        var accountName by stringPref()

        /** The saved accounts, a JSON list of User. */
        var users by stringPref("[]")

        /** The last login form, a JSON LoginData; "{}" gives its defaults. */
        var loginData by stringPref("{}")

        /** Language key such as "EN" or "ZH-TC". */
        @get:JvmName("language")
        @set:JvmName("language")
        var language by stringPref("EN")

        /** The language in getter form, as MainActivity reads it. */
        fun getLanguage(): String = language

        var countryIso by stringPref()
        var isDarkTheme by booleanPref(false)
        var isGreenUp by booleanPref(true)

        /** The chosen currency rate, a JSON CurrencyRate; it must always parse. */
        var currencyRateJson by stringPref("""{"symbol":"USD","price":1.0,"base_code":"USDT"}""")

        /** User id sent as the "identify" header of the flash service. */
        var identify by stringPref()
        var isAssetHidden by booleanPref(false)

        var futuresMarket by stringPref()
        var lastMarket by stringPref()
        var selectedSymbol by stringPref()
        var flashMode by stringPref()
        var tradeRoute by stringPref("futures")
        var marketRoute by stringPref()

        var kLineInterval by stringPref("15m")
        var kLineMainImg by stringPref()
        var kLineDeputyImg by stringPref()

        fun saveKLineInterval(interval: String) {
            kLineInterval = interval
        }

        /** Whether each order confirmation is shown. */
        var isShowLimitOrder by booleanPref(true)
        var isShowMarketOrder by booleanPref(true)
        var isShowConditionalOrder by booleanPref(true)
        var isShowCloseAllPositions by booleanPref(true)
        var isShowCancelAllOrders by booleanPref(true)

        var autoClosePositions by booleanPref(false)
    }

    /**
     * Server addresses. Every one is derived from a single base URL, the system property
     * "allin.baseUrl", which defaults to a loopback address; the services add their own paths.
     */
    object Host {

        private val baseUrl: String =
            (System.getProperty("allin.baseUrl") ?: "http://127.0.0.1:8080/").let {
                if (it.endsWith("/")) it else "$it/"
            }

        val default: Urls = Urls.of(baseUrl)
        var current: Urls = default

        /** GeeTest needs an outside captcha service, so it stays off. */
        val isGeeTestEnabled: Boolean = false

        data class Urls(
            val rootUrl: String,
            val apiUrl: String,
            val spotUrl: String,
            val futuresUrl: String,
            val futuresWsUrl: String,
            val miniFuturesUrl: String,
            val miniFuturesWsUrl: String,
            val flashUrl: String,
            val flashWebSocketUrl: String,
            val guessUrl: String,
            val webSocketCrypto: String
        ) {
            companion object {
                /** http(s) becomes ws(s) for the socket addresses. */
                fun of(base: String): Urls {
                    val ws = base.replaceFirst("http", "ws")
                    return Urls(
                        rootUrl = base,
                        apiUrl = base,
                        spotUrl = base + "spot/",
                        futuresUrl = base + "futures/",
                        futuresWsUrl = ws + "futures/ws",
                        miniFuturesUrl = base + "mini-futures/",
                        miniFuturesWsUrl = ws + "mini-futures/ws",
                        flashUrl = base + "flash/",
                        flashWebSocketUrl = ws + "flash/ws",
                        guessUrl = base + "guess/",
                        webSocketCrypto = ws + "spot/ws"
                    )
                }
            }
        }
    }
}
