/*
 * Draws the email verification screen. It collects the shared user state with lifecycle awareness
 * and shows the user's email in masked form on a rounded card row. On the right of the row are two
 * clickable icons with a thin divider between them. Each icon gets its click handler from
 * IdentityNavAction, built from the nav controller, the user state holder and a fixed number, 5 or
 * 6. Any change to UserHelper's state recomposes the page with the new email.
 */
package com.solsalio.allin.ui.page.account.security.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.identity.IdentityNavAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.localized
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.onClick

@Composable
fun EmailVerificationPage(navController: NavHostController = LocalNavController.current) {
    // The State holder itself, not a snapshot of its value, is what gets handed to both
    // IdentityNavAction calls below.
    val userState = UserHelper.state.collectAsStateWithLifecycle()
    AppScaffold(
        title = "email_verify_text_title".localized()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            HeightSpacer(30)
            // Modifier order matters here. The first padding insets the card 16dp from the screen
            // edges, the background fills only that inset area, and the second padding keeps the
            // content 16dp inside the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .background(AppTheme.currentColors().cardBackground, medium)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Email shown in masked form
                val displayEmail = userState.value.user?.email?.mask(true) ?: ""
                // With no user or no email, displayEmail is empty and the text is blank, while the
                // row keeps its fixed 48dp height.
                Text(
                    text = displayEmail,
                    style = mediumPrimaryTextStyle().copy(fontSize = 16.sp)
                )
                WeightedRowSpacer()
                // Because contentDescription is null, accessibility services announce nothing for
                // this clickable icon.
                Icon(
                    painter = painterResource(R.drawable.icon_shield_tick),
                    contentDescription = null,
                    modifier = Modifier
                        .onClick(
                            onClick = IdentityNavAction(navController, userState, 5)
                        ),
                    tint = AppTheme.currentColors().iconTint
                )
                // This serves as a vertical divider. The padding is applied before the width, so
                // the 1dp by 16dp line gets an 8dp gap on each side and takes up 17dp in the row.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .width(1.dp)
                        .height(16.dp)
                        .background(AppTheme.currentColors().dividerColor, RectangleShape)
                )
                // Built the same way as the first icon, but it passes 6 instead of 5 to
                // IdentityNavAction.
                Icon(
                    painter = painterResource(R.drawable.icon_check_line),
                    contentDescription = null,
                    modifier = Modifier
                        .onClick(
                            onClick = IdentityNavAction(navController, userState, 6)
                        ),
                    tint = AppTheme.currentColors().iconTint
                )
            }
        }
    }
}
