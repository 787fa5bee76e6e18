/*
 * Builds the account screen in Compose: a profile header that switches between a signed-in view
 * and a guest sign-up prompt, followed by a menu list. Both drawMenuList and drawProfileHeader
 * collect UserHelper.state with collectAsStateWithLifecycle, so signing in or out recomposes both
 * parts. The header also collects AssetsHelper.state. Taps are handled by passing MineNavAction,
 * MineMenuAction and IdentityNavAction objects as click handlers. drawMinePage renders the whole
 * page inside AppScaffold.
 */
package com.solsalio.allin.ui.page.account.mine

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.page.account.identity.IdentityNavAction
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.pill
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.debouncedClickable
import com.solsalio.allin.utils.ext.formatString
import com.solsalio.allin.utils.ext.getStringRes

/**
 * Draws one fixed-height (50 dp) row for a menu entry: a 24 dp icon tinted primary, the title, and
 * a trailing arrow tinted secondary. The click handler is MineMenuAction(menu, 0), built from the
 * menu item itself. Because clickable comes before padding, the horizontal padding is part of the
 * tappable area.
 */
@Composable
fun drawMenuItem(menu: ItemMenu) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = MineMenuAction(menu, 0))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = menu.icon),
            contentDescription = null,
            tint = AppTheme.currentColors.primary
        )
        WidthSpacer(10f)
        Text(
            text = menu.title,
            style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
        )
        WeightedRowSpacer()
        Icon(
            painter = painterResource(id = R.drawable.ic_mine_arrow_right),
            contentDescription = null,
            tint = AppTheme.currentColors.secondary
        )
    }
}

@Composable
fun drawMenuList(
    controller: NavHostController = LocalNavController.current,
    context: Context = LocalContext.current,
) {
    // Reading state.value inside the filter below makes this composable recompose when the user
    // signs in or out, so the visible menu set follows the login state.
    val state = UserHelper.state.collectAsStateWithLifecycle()
    // List order is display order. The third argument is requiresLogin, and only the first two
    // entries set it to true. A guest therefore sees four rows, from community to about, while a
    // signed-in user sees all six.
    val menus = arrayListOf(
        ItemMenu(
            R.drawable.ic_mine_menu_security,
            "mine_menu_text_security_center".getStringRes(),
            true,
            MineNavAction(controller, 2)
        ),
        ItemMenu(
            R.drawable.ic_mine_menu_invite,
            "mine_menu_text_invite".getStringRes(),
            true,
            MineNavAction(controller, 3)
        ),
        ItemMenu(
            R.drawable.ic_mine_menu_community,
            "mine_menu_text_community".getStringRes(),
            false,
            MineNavAction(controller, 4)
        ),
        ItemMenu(
            R.drawable.ic_mine_menu_support,
            "mine_menu_text_support".getStringRes(),
            false,
            MineNavAction(controller, 5)
        ),
        ItemMenu(
            R.drawable.ic_mine_menu_setting,
            "mine_menu_text_setting".getStringRes(),
            false,
            MineNavAction(controller, 6)
        ),
        ItemMenu(
            R.drawable.ic_mine_menu_about,
            "mine_menu_text_about".getStringRes(),
            false,
            MineNavAction(controller, 7)
        ),
    )
    // Menus that require a signed-in user are hidden for guests
    menus.filter { state.value.hasUser() || !it.requiresLogin }
        .forEach { drawMenuItem(it) }
}

@Composable
fun drawProfileHeader(controller: NavHostController = LocalNavController.current) {
    val state = UserHelper.state.collectAsStateWithLifecycle()
    val totalAssetState = AssetsHelper.state.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer is always drawn. The signed-in branch adds a second 16 dp spacer, so the
        // profile sits 32 dp below the padded top and the guest title sits 16 dp below it.
        HeightSpacer(16f)
        if (state.value.hasUser()) {
            HeightSpacer(16f)
            // user is read as nullable, so every use below has a fallback: an empty nickname or
            // status text, and the default verify icon.
            val user = state.value.user
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Icon(
                    modifier = Modifier.size(80.dp),
                    painter = painterResource(id = R.drawable.ic_mine_avatar),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                if (state.value.hasUser()) {
                    // Background and text colours are chosen separately from verifyStatus. For
                    // example, 3 gives warning on warning, 1 gives error text on primary, and 2
                    // gives success text on surface. Null or any other value gives secondary text
                    // on surface.
                    val bgColor = when (user?.verifyStatus) {
                        1 -> AppTheme.currentColors.primary
                        3 -> AppTheme.currentColors.warning
                        else -> AppTheme.currentColors.surface
                    }
                    val textColor = when (user?.verifyStatus) {
                        1 -> AppTheme.currentColors.error
                        2 -> AppTheme.currentColors.success
                        3 -> AppTheme.currentColors.warning
                        else -> AppTheme.currentColors.secondary
                    }
                    // clip comes before background and clickable, so both the fill and the touch
                    // feedback stay inside the pill shape. Padding comes after clickable, so the
                    // padded area also accepts taps. The IdentityNavAction receives the state
                    // object itself rather than a snapshot of the user.
                    Row(
                        modifier = Modifier
                            .clip(pill)
                            .background(bgColor, pill)
                            .clickable(onClick = IdentityNavAction(controller, state, 1))
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Color.Unspecified keeps the drawable's own colours. The default icon is
                        // used when there is no user or no icon value.
                        Icon(
                            painter = painterResource(id = user?.verifyStatusIconExt ?: R.drawable.ic_verify_status_default),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        WidthSpacer(4f)
                        Text(
                            text = user?.verifyStatusExt ?: "",
                            style = regularPrimaryTextStyle().copy(color = textColor, fontSize = 14.sp)
                        )
                    }

                }
            }

            HeightSpacer(16f)
            // Tapping the nickname row runs MineNavAction(controller, 0). The arrow sits 8 dp
            // after the name, not at the row end, because this row only wraps its content.
            Row(
                modifier = Modifier.debouncedClickable(operation = MineNavAction(controller, 0)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = user?.nickName ?: "",
                    style = mediumPrimaryTextStyle().copy(fontSize = 20.sp)
                )
                WidthSpacer(8f)
                Icon(
                    painter = painterResource(id = R.drawable.ic_mine_arrow_right),
                    contentDescription = null,
                    tint = AppTheme.currentColors.secondary
                )
            }

            HeightSpacer(6f)

            // The UID row is clickable through MineMenuAction(state, 1) and shows a copy icon
            // beside the formatted UID.
            Row(
                modifier = Modifier.debouncedClickable(operation = MineMenuAction(state, 1)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // When user is null, formatString receives a null uid.
                Text(
                    text = "mine_text_uid".formatString(user?.uid),
                    style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
                )
                WidthSpacer(4f)
                Icon(
                    painter = painterResource(id = R.drawable.ic_mine_copy),
                    contentDescription = null,
                    tint = AppTheme.currentColors.secondary
                )
            }
        } else {
            // Guest branch: a large title and a fixed 200 × 40 dp sign-up button wired to
            // MineNavAction(controller, 1).
            Text(
                text = "mine_text_title".getStringRes(),
                style = mediumPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            HeightSpacer(20f)
            AppButton(
                text = "mine_btn_sign_up".getStringRes(),
                modifier = Modifier.size(width = 200.dp, height = 40.dp),
                onClick = MineNavAction(controller, 1)
            )
        }
    }
}

/**
 * internal, so only code in the same module can call it. All page content is passed to AppScaffold
 * as its content lambda.
 */
@Composable
internal fun drawMinePage() {
    // Header, divider, then the menu list.
    AppScaffold(content = ComposableSingletons.MinePageKt.composableLambda)
}
