/*
 * Draws the settings screen: a large translated title and four tappable rows for language,
 * currency, appearance and chart colors. Each row is a Triple of label, current value and click
 * action. Values come from stored preferences, ConfigHelper's theme state and a local greenUp
 * state. Actions are navigation or dialog objects remembered against the navigation controller or
 * context. Every row routes its click through SettingCopyActions and shows its label on the left,
 * with the value and icon on the right.
 */
package com.solsalio.allin.ui.page.account.mine.setting

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.account.mine.about.AboutDialogAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction
import com.solsalio.allin.utils.ext.translate

/**
 * Context and navController default to the composition locals, so callers normally pass nothing;
 * passing them lets the same page run with a different controller or context.
 */
@Composable
fun SettingPage(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
) {
    // Collected with the lifecycle, so a theme change recomposes the appearance label while the
    // screen is visible. greenUp is read from preferences once, when this first enters
    // composition. The chart colors sheet writes the new preference back to it, which updates the
    // chart colors label.
    val configState by ConfigHelper.state.collectAsStateWithLifecycle()
    // Chart color scheme: true when rising prices are shown in green
    val greenUp = remember { mutableStateOf(AppConfig.Pref.isGreenUp) }
    AppScaffold {
        // The column fills the width, and each row adds its own 16dp side padding to match the
        // title's inset.
        Column(modifier = Modifier.fillMaxWidth()) {
            HeightSpacer(7)
            // The title uses the semi-bold primary style enlarged to 32sp, larger than the 16sp
            // row labels.
            Text(
                text = "setting_text_title".translate(),
                modifier = Modifier.padding(horizontal = 16.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 32.sp),
            )
            HeightSpacer(20)
            // Language names are matched by exact, case-sensitive string: "ZH-TC" gets its own
            // label, while "zh-tc" or any code not listed falls to the else branch and shows
            // English.
            val languageLabel = "setting_text_language".translate()
            // Display name of the selected app language
            val languageName = when (AppConfig.Pref.language) {
                "AZ" -> "Az\u0259rbaycanca"
                "BN" -> "\u09ac\u09be\u0982\u09b2\u09be"
                "DE" -> "Deutsch"
                "EN" -> "English"
                "ES" -> "Espa\u00f1ol"
                "FR" -> "Fran\u00e7ais"
                "HI" -> "\u0939\u093f\u0928\u094d\u0926\u0940"
                "HU" -> "Magyar"
                "IT" -> "Italiano"
                "JP" -> "\u65e5\u672c\u8a9e"
                "KK" -> "\u049a\u0430\u0437\u0430\u049b\u0448\u0430"
                "KR" -> "\ud55c\uad6d\uc5b4"
                "MS" -> "Bahasa Melayu"
                "PT" -> "Portugu\u00eas"
                "RU" -> "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
                "TR" -> "T\u00fcrk\u00e7e"
                "VI" -> "Ti\u1ebfng Vi\u1ec7t"
                "INA" -> "Bahasa Indonesia"
                "THAI" -> "\u0e44\u0e17\u0e22"
                "ZH-TC" -> "\u7e41\u9ad4\u4e2d\u6587"
                else -> "English"
            }
            // Each entry: label, current value, click action
            val items: List<Triple<String, String, () -> Unit>> = listOf(
                Triple(
                    languageLabel,
                    languageName,
                    remember(navController) { IdentityNavAction(navController, 5) },
                ),
                Triple(
                    "setting_text_currency".translate(),
                    "USD",
                    remember(navController) { IdentityNavAction(navController, 6) },
                ),
                Triple(
                    "setting_text_appearance".translate(),
                    (if (configState.isDarkTheme) "setting_text_dark" else "setting_text_light").translate(),
                    remember(navController) { IdentityNavAction(navController, 7) },
                ),
                Triple(
                    "setting_text_chart_colors".translate(),
                    (if (greenUp.value) "setting_text_green_up" else "setting_text_red_up").translate(),
                    remember(context) { AboutDialogAction(context, greenUp, 2) },
                ),
            )
            // The click handler is remembered with the whole Triple as its key, and Triple
            // equality compares the label, the value and the action. The actions are themselves
            // remembered, so they keep their identity across recompositions. A new handler is
            // built only when a label or value changes, for example after the theme flips from
            // light to dark. The handler creates SettingCopyActions from the item and invokes it.
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .clickable(onClick = remember(item) { SettingCopyActions(item, 0).let { { it() } } })
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item.first,
                        style = regularPrimaryTextStyle().copy(fontSize = 16.sp),
                    )
                    // WeightedRowSpacer takes the leftover width, so the value and icon line up at
                    // the end of every row whatever the label length.
                    WeightedRowSpacer()
                    // The current value uses the secondary style at 14sp, a step smaller than the
                    // label.
                    Text(
                        text = item.second,
                        style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp),
                    )
                    WidthSpacer(4)
                    // The icon has no content description, so accessibility services skip it and
                    // read only the label and value. It is tinted with the theme's iconTint.
                    Icon(
                        painter = painterResource(2131231020),
                        contentDescription = null,
                        tint = AppTheme.colors.iconTint,
                    )
                }
            }
        }
    }
}
