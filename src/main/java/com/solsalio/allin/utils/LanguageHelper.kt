/*
 * Maps the stored language preference code to a locale language tag, for example ZH-TC to zh-TW
 * and INA to id. Keys match exactly, and any unlisted code falls back to en.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.config.AppConfig

object LanguageHelper {


    fun getLanguageCode(): String {
        return when (AppConfig.Pref.language) {
            "EN" -> "en"
            "ZH-TC" -> "zh-TW"
            "AR" -> "ar"
            "BN" -> "bn"
            "TR" -> "tr"
            "JP" -> "ja"
            "KR" -> "ko"
            "PT" -> "pt"
            "RU" -> "ru"
            "DE" -> "de"
            "FR" -> "fr"
            "ES" -> "es"
            "VI" -> "vi"
            "IT" -> "it"
            "HI" -> "hi"
            "INA" -> "id"
            "THAI" -> "th"
            "KK" -> "kk"
            "HE" -> "he"
            "FA" -> "fa"
            "HU" -> "hu"
            "MS" -> "ms"
            "AZ" -> "az"
            else -> "en"
        }
    }
}
