/*
 * Shows a fixed list of languages and switches the app to the one tapped. A tap sets the locale
 * with Lingver, saves the code in AppConfig.Pref, updates Intercom for a logged-in user, and then
 * asks ConfigHelper to load translations. A LaunchedEffect collects ConfigHelper events. When the
 * translations-changed result arrives, it calls navigateTo(null) and recreates the activity so the
 * new strings apply. The saved code decides which row shows the check icon.
 */
package com.solsalio.allin.ui.page.account.mine.setting.language

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.activityLocal
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.LanguageHelper
import com.solsalio.allin.utils.ext.navigateTo
import com.solsalio.allin.utils.ext.translate
import com.yariksoffice.lingver.Lingver
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Context, activity and navigation controller default to composition locals, so callers normally
 * pass nothing.
 */
@Composable
fun LanguagePage(
    context: Context = LocalContext.current,
    activity: FragmentActivity = activityLocal.current,
    controller: NavHostController = LocalNavController.current
) {
    // Keyed on Unit, so one collector starts when the page enters composition and is cancelled
    // when the page leaves it.
    LaunchedEffect(Unit) {
        ConfigHelper.events.collect { event ->
            when (event) {
                is ConfigHelper.ViewEvent.TranslationsChangedResult -> {
                    controller.navigateTo(null)
                    // recreate() is run on the main dispatcher whatever dispatcher the collector
                    // resumes on. It rebuilds the screen under the newly applied locale and
                    // translations.
                    withContext(Dispatchers.Main) {
                        activity.recreate()
                    }
                }
            }

        }
    }
    // The first value of each pair is the code given to Lingver and stored in preferences. The
    // second is the label shown, written in that language itself.
    val languageList = listOf(
        "EN" to "English",
        "JP" to "日本語",
        "KR" to "한국어",
        "VI" to "Tiếng Việt",
        "INA" to "Bahasa Indonesia",
        "THAI" to "ไทย",
        "RU" to "Русский",
        "DE" to "Deutsch",
        "HU" to "Magyar",
        "TR" to "Türkçe",
        "PT" to "Português",
        "MS" to "Bahasa Melayu",
        "KK" to "Қазақша",
        "IT" to "Italiano",
        "HI" to "हिन्दी",
        "FR" to "Français",
        "ES" to "Español",
        "BN" to "বাংলা",
        "ZH-TC" to "繁體中文",
        "AZ" to "Azərbaycanca"
    )
    // The title comes from the translation table by key, so it changes only after translations
    // reload and the page is recomposed.
    AppScaffold(title = "language_text_title".translate()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(top = 30.dp)
            ) {
                items(languageList) { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp)
                            .clickable {
                                val language = item.first
                                // The locale is set before the preference is written. The same
                                // code string, for example "ZH-TC", goes to both.
                                Lingver.getInstance().setLocale(context, language)
                                AppConfig.Pref.language = language

                                // The language override is sent only when Intercom reports a
                                // logged-in user. It is built after the preference write.
                                if (Intercom.client().isUserLoggedIn()) {
                                    val attributes = UserAttributes.Builder()
                                        .withLanguageOverride(LanguageHelper.getLanguageCode())
                                        .build()
                                    Intercom.client().updateUser(attributes)
                                }

                                // This starts the load whose TranslationsChangedResult the
                                // LaunchedEffect above consumes, which completes the switch.
                                ConfigHelper.onAction(
                                    ConfigHelper.UiAction.LoadTranslations(activity)
                                )
                            }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item.second,
                            style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
                        )
                        // This matches the exact stored code, so only the row whose first value
                        // equals AppConfig.Pref.language gets the icon. The spacer pushes the icon
                        // to the row's end.
                        if (AppConfig.Pref.language == item.first) {
                            WeightedRowSpacer()
                            Icon(
                                painter = painterResource(R.drawable.ic_selected),
                                contentDescription = null,
                                tint = AppTheme.currentColors().accent
                            )
                        }
                    }
                }
            }
        }
    }
}
