/*
 * Keeps app-wide settings and loaded reference data in one shared StateFlow: theme, translations,
 * currency rates, coins, version info, IP data, the navigation back queue and the Intercom unread
 * count. Callers send a UiAction to onAction, which starts a fresh IO coroutine for each action
 * and changes state only through state.update. Theme and currency rate are also written to
 * AppConfig.Pref, where the initial state reads them back on the next start. InitData fetches
 * three lists in parallel, then either builds the GeeTest captcha client on the main thread or
 * loads IP data, and repeats itself after a failure. The Intercom actions log the user in and keep
 * at most one unread-count listener registered from here.
 */
package com.solsalio.allin.ui.helper

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.Coin
import com.solsalio.allin.data.CurrencyRate
import com.solsalio.allin.data.IpData
import com.solsalio.allin.data.VersionInfo
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.home.HomePageLimitDialogEffect
import com.solsalio.allin.utils.GeeTestUtils
import com.solsalio.allin.utils.LanguageHelper
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import com.solsalio.allin.utils.ext.toJsonString
import com.solsalio.allin.utils.ext.toast
import com.solsalio.allin.utils.ext.translate
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.identity.Registration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * A process-wide singleton, so every screen shares the same state and events. Separate onAction
 * calls run in separate coroutines, so two actions sent back to back are not guaranteed to finish
 * in the order they were sent.
 */
object ConfigHelper {

    /**
     * Created once with the object and reused by every action.
     */
    private val commonRepository = CommonRepository()
    private val userRepository = UserRepository()

    /**
     * An immutable snapshot of the state. Each change replaces it with a copy inside state.update,
     * so collectors never see a half-applied change.
     */
    data class ViewState(
        val isDarkTheme: Boolean,
        val backQueue: List<String>,
        val ipData: IpData? = null,
        val versionInfo: VersionInfo?,
        val translations: Map<String, String>,
        val currencyRate: CurrencyRate,
        val currencyRateList: List<CurrencyRate>,
        val coinList: List<Coin>,
        val identify: String,
        val intercomUnreadConversationCount: Int,
        val isShownLimitDialog: Boolean
    ) {
        /** The coin guess points are bought with (the points convert dialog moves USDT), with its price. */
        val pointCoin: Coin? get() = coinList.find { it.name == "USDT" }
    }

    /**
     * Each subclass is handled by exactly one branch of the when in onAction.
     */
    sealed class UiAction {
        data class InitData(val activity: Activity) : UiAction()
        data object LoadVersion : UiAction()
        data object ToggleTheme : UiAction()
        data class ChangeTranslations(val translations: Map<String, String>) : UiAction()
        data class LoadTranslations(val activity: FragmentActivity) : UiAction()
        data class LoginIntercom(val isStart: Boolean) : UiAction()
        data object LogoutIntercom : UiAction()
        data class ChangeCurrencyRate(val rate: CurrencyRate) : UiAction()
        data class ChangeIsShownLimitDialog(val isShown: Boolean = true) : UiAction()
        data class ChangeNavBackQueue(val backQueue: ArrayList<String>) : UiAction()
    }

    /**
     * Holds one-off signals. They go out on events instead of being kept in state.
     */
    sealed class ViewEvent {
        data object TranslationsChangedResult : ViewEvent()
    }

    /**
     * Built on first access to ConfigHelper from the values stored in AppConfig.Pref. The stored
     * currency JSON must decode to a CurrencyRate, because the result is cast to a non-null
     * CurrencyRate.
     */
    val state = MutableStateFlow(
        ViewState(
            isDarkTheme = AppConfig.Pref.isDarkTheme,
            backQueue = emptyList(),
            ipData = null,
            versionInfo = null,
            translations = emptyMap(),
            currencyRate = Gson().fromJson<CurrencyRate?>(
                AppConfig.Pref.currencyRateJson,
                object : TypeToken<CurrencyRate>() {}.type
            ) as CurrencyRate,
            currencyRateList = emptyList(),
            coinList = emptyList(),
            identify = AppConfig.Pref.identify,
            intercomUnreadConversationCount = 0,
            isShownLimitDialog = false
        )
    )
    /**
     * Refers to the same flow object as state.
     */
    val viewState get() = state

    /**
     * Uses the default MutableSharedFlow with no replay, so an event emitted while nobody is
     * collecting is not kept for later collectors.
     */
    val events = MutableSharedFlow<ViewEvent>()

    /**
     * Remembers the listener this object last added to Intercom. The next successful login removes
     * it before adding a new one, so no more than one listener from here is registered at a time.
     */
    private var unreadCountListener: UnreadConversationCountListener? = null

    /** The home page's region notice for the ip data just loaded; it shows once per run. */
    fun onIpChanged(context: Context, ipData: IpData) =
        HomePageLimitDialogEffect(context, mutableStateOf(state.value.copy(ipData = ipData)))

    /**
     * Returns at once. Each call launches on a new CoroutineScope(Dispatchers.IO) that is not tied
     * to any lifecycle, so the work continues even after the caller's screen is gone.
     */
    fun onAction(action: UiAction) {
        CoroutineScope(Dispatchers.IO).launchSafely {
            when (action) {
                is UiAction.InitData -> {
                    //region 首頁資料初始化
                    launchSafely(SupervisorJob(), errorPrompter = CoroutineExceptionHandler { _, err ->
                        Log.e("TAG", "ConfigHelper:InitData error - $err ")
                        // On any failure the whole InitData runs again after 1500 ms with the same
                        // activity until it is destroyed, so all three fetches repeat and not
                        // just the one that failed.
                        CoroutineScope(Dispatchers.IO).launchSafely {
                            delay(1500)
                            // The isDestroyed check is what ends the retry loop. While the
                            // activity is alive, a failing fetch repeats every 1500 ms with no
                            // upper limit.
                            if (!action.activity.isDestroyed) onAction(UiAction.InitData(action.activity))
                        }
                    }) {
                        // All three requests start before any await, so the total wait is roughly
                        // that of the slowest request. The awaits only fix the order in which the
                        // results are read.
                        val versionDef = async { commonRepository.fetchVersionInfo() }
                        val rateListDef = async { commonRepository.fetchCurrencyRateList() }
                        val coinListDef = async { commonRepository.fetchCoinList() }

                        val versionInfo = versionDef.await()
                        val rateList = rateListDef.await()
                        val coinList = coinListDef.await()

                        // All three results are written in one update, so collectors never see,
                        // for example, a new coin list alongside old version info.
                        state.update { it.copy(
                            versionInfo = versionInfo,
                            currencyRateList = rateList,
                            coinList = coinList,
                        ) }
                        // Either the GeeTest captcha is set up or the IP data is loaded
                        if (AppConfig.Host.isGeeTestEnabled) {
                            // An async followed immediately by await gives no concurrency here; it
                            // acts like a direct call that waits for the captcha id.
                            val captchaIdDef = async { userRepository.fetchGeeTestCaptchaId() }
                            val captchaId = captchaIdDef.await()
                            withContext(Dispatchers.Main) {
                                // The theme is read once, at setup time. A later ToggleTheme does
                                // not change the captcha's displayMode until InitData runs again.
                                val isDarkTheme = state.value.isDarkTheme
                                // Map the app language to the captcha language code
                                val language = when (AppConfig.Pref.language) {
                                    "DE" -> "de"
                                    "EN" -> "en"
                                    "HU" -> "hu"
                                    "JP" -> "ja"
                                    "KR" -> "ko"
                                    "RU" -> "ru"
                                    "VI" -> "vi"
                                    "INA" -> "id"
                                    "THAI" -> "th"
                                    "ZH-TC" -> "zh-tw"
                                    else -> "en"
                                }
                                // A language code with no entry in the mapping falls back to "en":
                                // for example "JP" becomes "ja", while "FR" becomes "en". The
                                // captcha gets displayMode 2 when the theme is dark and 1
                                // otherwise, and a timeout of 10000 ms.
                                GeeTestUtils.config = GTCaptcha4Config.Builder()
                                    .setLanguage(language)
                                    .setTimeOut(10000)
                                    .setCanceledOnTouchOutside(true)
                                    .setParams(mapOf<String, Any>("displayMode" to if (isDarkTheme) 2 else 1))
                                    .build()
                                // The config is assigned first because init reads it from
                                // GeeTestUtils.config.
                                GeeTestUtils.client = GTCaptcha4Client.getClient(action.activity)
                                    .init(captchaId, GeeTestUtils.config)
                            }
                        } else {
                            // IP data is loaded only when GeeTest is off. With GeeTest on, ipData
                            // keeps its earlier value, which is null at startup.
                            val ipDataDef = async { commonRepository.fetchIpData() }
                            val ipData = ipDataDef.await()
                            state.update { it.copy(ipData = ipData) }
                        }
                    }
                    //endregion
                }

                is UiAction.LoadVersion -> {
                    // Refreshes only the version info. Unlike InitData, this path has no retry of
                    // its own.
                    val versionInfo = commonRepository.fetchVersionInfo()
                    state.update { it.copy(versionInfo = versionInfo) }
                }

                is UiAction.ToggleTheme -> {
                    // The flip is computed from the current state inside update, so two toggles in
                    // a row end up back at the starting theme.
                    state.update { it.copy(isDarkTheme = !it.isDarkTheme) }
                    // Saved so that the next launch starts with this theme, since the initial
                    // state reads AppConfig.Pref.isDarkTheme.
                    AppConfig.Pref.isDarkTheme = state.value.isDarkTheme
                }

                is UiAction.ChangeCurrencyRate -> {
                    state.update { it.copy(currencyRate = action.rate) }
                    // Stored as JSON, in the same form that the initial state decodes with Gson on
                    // the next start.
                    AppConfig.Pref.currencyRateJson = state.value.currencyRate.toJsonString()
                }

                is UiAction.ChangeIsShownLimitDialog -> {
                    // The default isShown of true lets a caller mark the limit dialog as shown
                    // without passing an argument.
                    state.update { it.copy(isShownLimitDialog = action.isShown) }
                }

                is UiAction.ChangeNavBackQueue -> {
                    // Stores the caller's list as given and replaces the previous back queue
                    // entirely.
                    state.update { it.copy(backQueue = action.backQueue) }
                }

                is UiAction.ChangeTranslations -> {
                    // Replaces the whole map rather than merging into it. Unlike LoadTranslations,
                    // it emits no TranslationsChangedResult.
                    state.update { it.copy(translations = action.translations) }
                }

                is UiAction.LoadTranslations -> {
                    // The fetched map replaces the whole translations map.
                    val translations = commonRepository.fetchTranslations()
                    state.update { it.copy(translations = translations) }
                    // The event is emitted only after the state update, so a collector reacting to
                    // TranslationsChangedResult already finds the new map in state.
                    CoroutineScope(Dispatchers.IO).launchSafely {
                        events.emit(ViewEvent.TranslationsChangedResult)
                    }
                }

                is UiAction.LoginIntercom -> {
                    // A logged-in app user is registered with Intercom under their uid; otherwise
                    // an unidentified visitor session is used.
                    if (isLoggedIn()) {
                        // An open request with an existing Intercom session just shows the
                        // messenger. In every other case any current session is logged out and a
                        // new login follows, which also refreshes the language override.
                        if (action.isStart && Intercom.client().isUserLoggedIn()) {
                            Intercom.client().present()
                        } else {
                            if (Intercom.client().isUserLoggedIn()) Intercom.client().logout()
                            val userAttributes = UserAttributes.Builder()
                                .withLanguageOverride(LanguageHelper.getLanguageCode())
                                .build()
                            val registration =
                                Registration.create().withUserId(UserHelper.state.value.user?.uid?.toString() ?: "")
                            Intercom.client().loginIdentifiedUser(
                                registration,
                                object : IntercomStatusCallback {
                                    // On success, the order is: apply the language, show the
                                    // messenger if one was requested, seed the count from
                                    // Intercom, then swap in a fresh listener for later count
                                    // changes.
                                    override fun onSuccess() {
                                        Intercom.client().updateUser(userAttributes)
                                        if (action.isStart) {
                                            Intercom.client().present()
                                        }
                                        state.update { it.copy(
                                            intercomUnreadConversationCount = Intercom.client()
                                                .unreadConversationCount
                                        ) }
                                        // 监听未读消息数量的变化
                                        unreadCountListener?.let { Intercom.client().removeUnreadConversationCountListener(it) }
                                        // The listener pushes each new unread count straight into
                                        // state, so badges follow Intercom without polling.
                                        Intercom.client().addUnreadConversationCountListener(UnreadConversationCountListener {
                                            // invoked when unread conversation count changes.
                                            state.update { s -> s.copy(
                                                intercomUnreadConversationCount = it
                                            ) }
                                        }.also { unreadCountListener = it })
                                    }

                                    override fun onFailure(intercomError: IntercomError) {
                                        // On failure the user gets a network error toast and the
                                        // badge count is reset to 0.
                                        toast(translate("common_network_error"))
                                        state.update { it.copy(
                                            intercomUnreadConversationCount = 0
                                        ) }
                                    }
                                })
                        }
                    } else {
                        // This guest path mirrors the identified one above, except that it logs in
                        // without a user id.
                        if (action.isStart && Intercom.client().isUserLoggedIn()) {
                            Intercom.client().present()
                        } else {
                            if (Intercom.client().isUserLoggedIn()) Intercom.client().logout()
                            val userAttributes = UserAttributes.Builder()
                                .withLanguageOverride(LanguageHelper.getLanguageCode())
                                .build()
                            Intercom.client().loginUnidentifiedUser(object : IntercomStatusCallback {
                                // Follows the same order as the identified success path: language,
                                // optional present, initial count, then listener replacement.
                                override fun onSuccess() {
                                    Intercom.client().updateUser(userAttributes)
                                    if (action.isStart) {
                                        Intercom.client().present()
                                    }
                                    state.update { it.copy(
                                        intercomUnreadConversationCount = Intercom.client()
                                            .unreadConversationCount
                                    ) }
                                    // 监听未读消息数量的变化
                                    unreadCountListener?.let { Intercom.client().removeUnreadConversationCountListener(it) }
                                    Intercom.client().addUnreadConversationCountListener(UnreadConversationCountListener {
                                        // invoked when unread conversation count changes.
                                        state.update { s -> s.copy(
                                            intercomUnreadConversationCount = it
                                        ) }
                                    }.also { unreadCountListener = it })
                                }

                                override fun onFailure(intercomError: IntercomError) {
                                    toast(translate("common_network_error"))
                                    // On failure the count drops to 0, so no unread badge is shown
                                    // for a session that did not open.
                                    state.update { it.copy(intercomUnreadConversationCount = 0) }
                                }
                            })
                        }
                    }
                }

                is UiAction.LogoutIntercom -> {
                    // Logs out and clears the count no matter whether any Intercom session exists.
                    Intercom.client().logout()
                    state.update { it.copy(intercomUnreadConversationCount = 0) }
                }
            }
        }
    }
}
