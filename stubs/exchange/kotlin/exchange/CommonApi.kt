// Stand-in for the exchange backend: the common service under /v2/common/ (version, banners,
// translations, announcements, countries, currency rates, tokens, where the caller is).
package exchange

import java.math.BigDecimal

private const val C = "/v2/common/"

internal fun ExchangeServer.commonRoutes() {

    // The entry for the platform header (ANDROID, IOS) or the platform parameter; android by default.
    get(C + "get_version") { r ->
        val platform = (r.str("platform") ?: r.header("platform") ?: "android").lowercase()
        val v = (seed.versions.getAsJsonObject(platform) ?: seed.versions.getAsJsonObject("android"))
        linkedMapOf(
            "version" to v.get("version").asString, "platform" to platform, "download_url" to url(v.get("download_url").asString),
            "is_force" to v.get("is_force").asInt, "update_txt" to v.get("update_txt").asString
        )
    }

    // Active banners (status 1) in their sort order.
    get(C + "get_app_banners") {
        seed.banners.map { it.asJsonObject }.filter { it.get("status").asInt == 1 }.sortedBy { it.get("sort").asInt }.map {
            linkedMapOf(
                "id" to it.get("id").asLong, "image_url" to url(it.get("image_url").asString), "detail_url" to it.get("detail_url").asString,
                "sort" to it.get("sort").asInt, "status" to 1
            )
        }
    }

    // English under the texts of the asked language (Accept-Language), so a missing text reads in English.
    get(C + "get_translate") { r -> seed.translations["EN"].orEmpty() + seed.translations[r.language].orEmpty() }

    get(C + "get_announcements") { r ->
        val all = seed.announcements.map { seed.plain(it) }.sortedBy { ((it as Map<*, *>)["sort"] as Number).toInt() }
        paged(all, r.int("page_num", 1), r.int("page_size", 10))
    }

    get(C + "get_countries") { seed.countries.map { seed.plain(it) } }

    get(C + "get_currency_rate") { seed.currencyRates.map { seed.plain(it) } }

    // Coins with their live price in USDT (from the coin's USDT spot market); all=1 gives every one on one page.
    get(C + "get_tokens") { r ->
        val name = r.str("token_name")
        val coins = seed.coins.map { it.asJsonObject }
            .filter { name == null || it.get("name").asString.contains(name, true) || it.get("whole_name").asString.contains(name, true) }
            .map { c ->
                val coin = c.get("name").asString
                val moves = c.getAsJsonArray("transfer").map { it.asString }
                val price = if (coin == "USDT") 1.0 else markets.spotPrice(coin, "USDT") ?: 0.0
                linkedMapOf(
                    "name" to coin, "whole_name" to c.get("whole_name").asString, "decimals" to c.get("decimals").asInt,
                    "price" to BigDecimal.valueOf(price).stripTrailingZeros().toPlainString(), "guess_rate" to c.get("guess_rate").asString,
                    "token_image_url" to url("static/coin/${coin.lowercase()}.png"),
                    "is_transfer_spot_in" to if ("spot" in moves) 1 else 0, "is_transfer_spot_out" to if ("spot" in moves) 1 else 0,
                    "is_transfer_futures_in" to if ("futures" in moves) 1 else 0, "is_transfer_futures_out" to if ("futures" in moves) 1 else 0,
                    "is_transfer_guess_in" to if ("guess" in moves) 1 else 0, "is_transfer_guess_out" to if ("guess" in moves) 1 else 0
                )
            }
        if (r.int("all", 0) == 1) paged(coins, 1, coins.size.coerceAtLeast(1))
        else paged(coins, r.int("page_num", 1), r.int("page_size", 20))
    }

    // The stand-in listens on loopback only, so every caller is local: placed where common.json says.
    // A caller outside the restricted regions gets no data (the app's region notice shows for any data).
    get(C + "get_ip") {
        val iso = seed.ip.get("country_iso").asString
        val restricted = seed.ip.getAsJsonArray("restricted").any { it.asString == iso }
        val country = seed.countries.map { it.asJsonObject }.firstOrNull { it.get("iso").asString == iso }?.get("name")?.asString ?: iso
        if (restricted) linkedMapOf("is_restricted" to restricted, "country" to country, "city" to seed.ip.get("city").asString, "can_close" to !restricted) else null
    }
}
