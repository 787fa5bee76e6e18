/*
 * Builds the account security screen: a title above six tappable menu rows in fixed order.
 * SecurityPage reads the current user from UserHelper's state flow and derives each row's value
 * text from it. It pairs each label and value with a remembered navigation action. SecurityMenuRow
 * renders one such triple and runs its action on tap, and the user state object itself is passed
 * into three of the actions.
 */
package com.solsalio.allin.ui.page.account.security

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.identity.IdentityNavAction
import com.solsalio.allin.ui.page.account.identity.info.IdentityNavAction as IdentityInfoNavAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.mask

@Composable
fun SecurityPage(
    navController: NavHostController = LocalNavController.current
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // page, rebuilding every label below.
    val userStateRawType = UserHelper.state.collectAsStateWithLifecycle()
    val user = userStateRawType.value.user
    // A null user, a null email or an empty masked result falls back to the setting label.
    val emailText =
        user?.email?.mask(true)?.takeIf { it.isNotEmpty() } ?: "security_menu_text_setting".localized()
    val phoneText =
        user?.phone?.mask(false)?.takeIf { it.isNotEmpty() } ?: "security_menu_text_setting".localized()
    // Only the value 1 shows the change label, while null, 0 or any other value shows the setting
    // label.
    val googleAuthText = if (user?.googleAuthCodeState == 1) {
        "security_menu_text_change".localized()
    } else {
        "security_menu_text_setting".localized()
    }
    // This is always the setting label, regardless of user data.
    val antiPhishingText =
        "security_menu_text_setting".localized()
    // Each remember is positional, so the six entries must keep their order and never become
    // conditional. The keys recreate an action only when the controller or the state object
    // changes, not on every user update.
    val menuList = listOf(
        Triple("security_menu_text_password".localized(),"", remember(navController) { IdentityInfoNavAction(navController, 8) }),
        Triple("security_menu_text_email".localized(), emailText, remember(userStateRawType, navController) { IdentityNavAction(navController, userStateRawType, 2) }),
        Triple("security_menu_text_phone".localized(), phoneText, remember(userStateRawType, navController) { IdentityNavAction(navController, userStateRawType, 3) }),
        Triple("security_menu_text_google_auth".localized(), googleAuthText, remember(userStateRawType, navController) { IdentityNavAction(navController, userStateRawType, 4) }),
        Triple("security_menu_text_anti_phishing_code".localized(), antiPhishingText, remember(navController) { IdentityInfoNavAction(navController, 9) }),
        Triple("security_menu_text_delete_account".localized(),"", remember(navController) { IdentityInfoNavAction(navController, 10) })
    )
    AppScaffold {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(7)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = "security_menu_btn_security".localized(),
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            HeightSpacer(19)
            menuList.forEach {
                SecurityMenuRow(it)
            }
        }
    }
}

/**
 * Renders one triple of label, value text and action as a 54dp row, and an empty value string, as
 * for password and account deletion, leaves just the arrow at the end.
 */
@Composable
fun SecurityMenuRow(menuData: Triple<String, String, () -> Unit>) {
    // clickable comes before padding, so the full row width, including the 16dp side padding,
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .clickable { menuData.third() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = menuData.first,
            style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
        )
        // Takes the remaining width, pushing the value text and arrow to the right edge.
        WeightedRowSpacer()
        Text(
            text = menuData.second,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
        )
        WidthSpacer(4)
        Icon(
            painter = painterResource(id = R.drawable.ic_right_arrow),
            contentDescription = null,
            tint = AppTheme.currentColors.iconColor
        )
    }
}
