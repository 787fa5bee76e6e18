/*
 * Builds the screen that introduces the Google Authenticator app inside an AppScaffold whose title
 * comes from a localized string. The content is one padded column read from top to bottom: an app
 * row with icon, name and a bordered download label, an explanatory paragraph, a thin divider, a
 * disclaimer with one phrase drawn in the primary color, and a full-width button. All visible text
 * is looked up by key through localString. Only the bottom button is wired to an action, which it
 * builds from the navigation controller.
 */
package com.solsalio.allin.ui.page.account.security.google.download

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.extraSmall
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.regularFontFamily
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.highlightMatches
import com.solsalio.allin.utils.ext.localString
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction

/**
 * The navController parameter defaults to the controller in LocalNavController, so callers inside
 * that composition can omit it; passing one explicitly replaces it for the button action.
 */
@Composable
fun GoogleAuthDownloadPage(
    navController: NavHostController = LocalNavController.current,
) {
    AppScaffold (
        localString("google_auth_download_text_title")
    ) {

        Column (
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            HeightSpacer(30.dp)
            Row (
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Color.Unspecified keeps the mipmap's own colors instead of tinting the icon with
                // the current content color.
                Icon(
                    painter = painterResource(id = R.mipmap.home_authenticator_icon),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                    tint = Color.Unspecified
                )
                WidthSpacer(8.dp)
                Text(text = localString("google_auth_download_text_google_authenticator"), style = mediumPrimaryTextStyle().copy(fontSize = 14.sp))

                WeightedRowSpacer()

                // Because padding follows border in the modifier chain, the 8 by 4 dp padding lies
                // inside the outline, leaving space between the border and the label text.
                Box(
                    Modifier
                        .border(
                            width = 1.dp,
                            Color.Black,
                            shape = extraSmall
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center,
                    ) {
                    Text(text = localString("google_auth_download_text_download"), style = mediumPrimaryTextStyle().copy(fontSize = 12.sp))
                }
            }
            HeightSpacer(24.dp)

            // The explanatory paragraph takes the full column width so long translations wrap
            // rather than overflow the row.
            Text(
                text = localString("google_auth_download_text_illustrate"),
                modifier = Modifier
                    .fillMaxWidth(),
                style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp, lineHeight = 16.sp)
            )

            HeightSpacer(24.dp)

            // A 1 dp tall, full-width Spacer filled with the theme divider color serves as the
            // separator line between the explanation and the disclaimer.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.currentColors().divider(), shape = RectangleShape)
            )
            HeightSpacer(24.dp)

            val agreementText = localString(key = "google_auth_download_text_disclaimer_content")
             val highlight = localString(key = "google_auth_download_text_disclaimer")
            // Both span styles share the 12 sp size and regular font family and differ only in
            // color, so the highlighted phrase stands out by color alone.
            val primaryStyle = SpanStyle(
                color = AppTheme.currentColors().primary(),
                fontSize = 12.sp,
                fontFamily = regularFontFamily
            )
            val plainStyle = SpanStyle(
                color = AppTheme.currentColors().plain(),
                fontSize = 12.sp,
                fontFamily = regularFontFamily
            )

            // Regex.escape turns the localized phrase into a literal pattern, so characters such
            // as a dot or parenthesis in a translation match themselves rather than acting as
            // regex syntax.
            highlightMatches(
                text = agreementText,
                regex = Regex.escape(highlight),
                highlightStyle = primaryStyle,
                style = plainStyle,
                lineHeight = 16.sp,
                modifier = Modifier.fillMaxWidth(),
                callback = {
                }
            )
            HeightSpacer(42.dp)

            val btnDownloadText = localString(key = "google_auth_download_btn_download")
            // remember keyed on navController keeps the same click action across recompositions
            // and builds a new one only when a different controller is passed in.
            AppButton(
                btnDownloadText,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 49.dp),
                onClick = remember(navController) { IdentityNavAction(navController, 11) }
            )
        }
    }
}
