// Stand-in for the exchange backend: the seed data it starts from, read once from the JSON files under
// stubs/exchange/resources/exchange/ (coins, markets, price history, common lists, translations, accounts,
// the wallet's chains, pledge programmes, prediction topics and flash options).
package exchange

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

class Seed(private val gson: Gson) {
    private fun load(name: String): JsonObject {
        val text = Seed::class.java.getResource("/exchange/$name")?.readText()
            ?: error("seed file exchange/$name is not on the test classpath")
        return JsonParser.parseString(text).asJsonObject
    }

    /** A JSON value as plain Kotlin maps and lists, ready to hand back to Gson. */
    fun plain(e: JsonElement): Any? = gson.fromJson(e, object : TypeToken<Any?>() {}.type)

    val coins: JsonArray = load("coins.json").getAsJsonArray("coins")
    private val marketsJson = load("markets.json")
    val spotMarkets: JsonArray = marketsJson.getAsJsonArray("spot")
    val futuresMarkets: JsonArray = marketsJson.getAsJsonArray("futures")
    /** The futures markets the mini futures service lists as markets of its own. */
    val miniFuturesMarkets: List<String> = marketsJson.getAsJsonArray("mini_futures")?.map { it.asString }.orEmpty()
    /** Hourly [open, high, low, close, volume] rows by coin. */
    val history: JsonObject = load("history.json")
    private val common = load("common.json")
    val versions: JsonObject = common.getAsJsonObject("versions")
    val banners: JsonArray = common.getAsJsonArray("banners")
    val announcements: JsonArray = common.getAsJsonArray("announcements")
    val currencyRates: JsonArray = common.getAsJsonArray("currency_rates")
    val ip: JsonObject = common.getAsJsonObject("ip")
    val countries: JsonArray = load("countries.json").getAsJsonArray("countries")
    /** Texts by language key, then by text key. */
    val translations: Map<String, Map<String, String>> = load("translations.json").entrySet()
        .filter { !it.key.startsWith("_") }
        .associate { (lang, texts) -> lang.uppercase() to texts.asJsonObject.entrySet().associate { it.key to it.value.asString } }
    val accounts: JsonArray = load("accounts.json").getAsJsonArray("accounts")
    /** chains, tokens (the chains of each coin), internal (transfers between users) and flow_business. */
    val wallet: JsonObject = load("wallet.json")
    val pledges: JsonArray = load("pledges.json").getAsJsonArray("pledges")
    private val guess = load("guess.json")
    val guessCategories: JsonArray = guess.getAsJsonArray("categories")
    val guessTopics: JsonArray = guess.getAsJsonArray("topics")
    /** products, frequencies and fee_rate of the flash options. */
    val flash: JsonObject = load("flash.json")
}
