/*
 * Shows the success screen that ends a pledge flow, in one of two variants chosen by a single
 * boolean. A full-width background image is layered over the theme's home background colour, with
 * a horizontally centred column of a success icon, a translated message and one button on top. The
 * same flag picks the message key, the button label key and the button's target, so the text and
 * the destination always switch together.
 */
package com.solsalio.allin.ui.page.pledge.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.translate

import com.solsalio.allin.utils.ext.navTo

/**
 * The controller defaults to the one provided through LocalNavController, so callers normally pass
 * only the flag.
 */
@Composable
fun PledgeResultPage(
    isSubscribe: Boolean, // 是否认购结果页
    controller: NavHostController = LocalNavController.current,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.homeBg),
    ) {
        // This is declared before the Column inside the Box, so the image is drawn behind the
        // content; FillWidth scales it to the screen width and keeps its aspect ratio, leaving
        // homeBg visible below a shorter image.
        AsyncImage(
            model = R.drawable.home_bg,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth(),
        )
        // The fixed 195.dp top padding places the column partway down the screen rather than
        // centring it vertically.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 195.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Color.Unspecified turns off tinting, so the drawable keeps its own colours.
            Icon(
                painter = painterResource(R.drawable.ic_success),
                contentDescription = null,
                modifier = Modifier.size(98.dp),
                tint = Color.Unspecified
            )
            HeightSpacer(20.dp)
            // The parentheses make translate() apply to whichever key the if expression returns;
            // without them only the else string would be translated.
            Text(
                text = (if (isSubscribe)
                    "pledge_result_text_success_subscribe"
                else
                    "pledge_result_text_success_raise")
                    .translate(),
                style = regularPrimaryTextStyle.copy(fontSize = 20.sp),
            )
            HeightSpacer(72.dp)
            // Subscribe results return to Home; raise results open Assets.
            AppButton(
                text = (if (isSubscribe)
                    "common_confirm"
                else
                    "pledge_result_btn_view_details")
                    .translate(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 85.dp),
                onClick = {
                    if (isSubscribe)
                        controller.navTo("main", "home")
                    else {
                        // Both branches pass "main" as the first argument and differ only in the
                        // second.
                        controller.navTo("main", "assets")
                    }
                }
            )
        }
    }
}
