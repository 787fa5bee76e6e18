/*
 * Shows the signed-in user's phone number, masked, in a rounded card row with edit and delete
 * icons. The user comes from UserHelper.state, collected with the lifecycle so the row recomposes
 * whenever the user changes. Each icon runs its own IdentityNavAction, built from the nav
 * controller, that collected state and a numeric selector. Each action is remembered, keyed on
 * controller and state, so recomposition reuses the same instance.
 */
package com.solsalio.allin.ui.page.account.security.phone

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
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.medium
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.debouncedClickable
import com.solsalio.allin.utils.ext.mask
import com.solsalio.allin.utils.ext.stringRes

@Composable
fun PhoneVerificationPage(controller: NavHostController = LocalNavController.current) {
    // Collection pauses while the lifecycle is below STARTED, and reading userState.value inside
    // the Row ties recomposition to that inner scope.
    val userState = UserHelper.state.collectAsStateWithLifecycle()
    AppScaffold(stringRes("phone_verify_text_title")) {
        Column(Modifier.fillMaxWidth()) {
            HeightSpacer(value = 30f)
            // The first horizontal padding insets the card from the screen edges before the
            // background is drawn; the second insets the content inside the card, so the text
            // starts 32dp from the screen edge.
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp)
                    .background(color = AppTheme.currentColors().cardBackground, shape = medium)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When there is no user or no phone, the row shows an empty string; otherwise the
                // number passes through mask with false.
                val phone = userState.value.user?.phone?.let { it.mask(false) } ?: ""
                Text(phone, style = mediumPrimaryTextStyle().copy(fontSize = 16.sp))
                WeightedRowSpacer()
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = null,
                    Modifier.debouncedClickable(
                        action = remember(controller, userState) {
                            // The last argument selects which navigation the shared action performs.
                            IdentityNavAction(
                                controller,
                                userState,
                                7
                            )
                        }),
                    tint = AppTheme.currentColors().iconTint,
                )
                // The padding comes before the width, so the divider takes 17dp (8 + 1 + 8) but
                // paints only its inner 1dp by 16dp strip between the two icons.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .width(1.dp)
                        .height(16.dp)
                        .background(AppTheme.currentColors().dividerColor)
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                    Modifier.debouncedClickable(
                        action = remember(controller, userState) {
                            // This uses the same action type as the edit icon with selector 8,
                            // remembered separately under the same keys, so the two icons never
                            // share an instance.
                            IdentityNavAction(
                                controller,
                                userState,
                                8
                            )
                        }),
                    tint = AppTheme.currentColors().iconTint,
                )
            }
        }
    }
}
