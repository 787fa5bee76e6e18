package com.solsalio.allin.repository

import com.solsalio.allin.data.Announcement
import com.solsalio.allin.data.Banner
import com.solsalio.allin.data.Coin
import com.solsalio.allin.data.Country
import com.solsalio.allin.data.CurrencyRate
import com.solsalio.allin.data.IpData
import com.solsalio.allin.data.VersionInfo
import com.solsalio.allin.net.api.getCommonService
import com.solsalio.allin.utils.ext.requireResponseData
import com.valnotec.base.BaseRepository

/**
 * App-wide reference data from the common service. Lists fall back to empty when the server sends
 * none, and null entries are dropped.
 */
class CommonRepository : BaseRepository() {

    suspend fun getCountryList(): List<Country> =
        getCommonService().getCountries().requireResponseData()?.filterNotNull().orEmpty()

    suspend fun fetchVersionInfo(): VersionInfo? =
        getCommonService().getVersion().requireResponseData()

    /**
     * The server texts of the app, by key, for the Android platform.
     */
    suspend fun fetchTranslations(): Map<String, String> =
        getCommonService().getTranslate("android").requireResponseData().orEmpty()

    suspend fun getAnnouncements(pageNum: Int, pageSize: Int): List<Announcement> =
        getCommonService().getAnnouncements(pageSize, pageNum).requireResponseData()?.records.orEmpty()

    suspend fun getBanners(): List<Banner> =
        getCommonService().getAppBanners().requireResponseData()?.filterNotNull().orEmpty()

    suspend fun fetchCurrencyRateList(): List<CurrencyRate> =
        getCommonService().getCurrencyRate().requireResponseData()

    /**
     * Every token at once (all = 1), so no name filter or paging is sent.
     */
    suspend fun fetchCoinList(): List<Coin> =
        getCommonService().getTokens(null, null, null, 1).requireResponseData()?.records.orEmpty()

    suspend fun fetchIpData(): IpData? =
        getCommonService().getIp().requireResponseData()
}
