/*
 * Renders the user info screen: a title, a list of ItemMenu rows built from the current user
 * state, and two buttons at the bottom for switching account and logging out. UserInfoPage
 * observes UserHelper.state, builds the rows from it, and hands each one to ItemMenuRow.
 * ItemMenuRow lays out the title, the content, an optional avatar and an optional trailing icon,
 * and calls the row's block on tap. The username row and the switch button navigate through
 * UserInfoNavAction, while the logout button calls UserHelper and navTo inline.
 */
package com.solsalio.allin.ui.page.account.mine.info

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.R
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.helper.UserHelper
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppButton
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.FillColumnSpacer
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.copyToClipboard
import com.solsalio.allin.utils.ext.navTo
import com.solsalio.allin.utils.ext.translate

/**
 * The whole 54 dp row is the click target, so a tap anywhere on it runs menu.block, even for rows
 * whose block does nothing.
 */
@Composable
fun ItemMenuRow(menu: ItemMenu) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(54.dp)
        .clickable { menu.block() }
        .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = menu.title, style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp))
        // The weighted spacer pushes the content, avatar and icon to the right edge and leaves the
        // title on the left.
        WeightedRowSpacer()
        Text(text = menu.content, style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp))
        WidthSpacer(4f)
        // A null avatar skips the image and its trailing spacer, while an empty string still shows
        // the image, using the default drawable through ifEmpty.
        menu.avatar?.let {
            AsyncImage(
                model = it.ifEmpty { R.drawable.icon_default_avatar },
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
            )
            WidthSpacer(4f)
        }
        // An icon is drawn only when isShowArrow is true, so a row with isCopy set and isShowArrow
        // false shows no copy icon; copy icons use the theme text colour, and arrows take
        // LocalContentColor.
        if (menu.isShowArrow) {
            Icon(
                painter = painterResource(id = if (menu.isCopy) R.drawable.icon_copy else R.drawable.icon_arrow_right),
                contentDescription = null,
                tint = if (menu.isCopy) AppTheme.currentColors.textColor() else LocalContentColor.current
            )
        }
    }
}

/**
 * Both parameters default to composition locals, so callers normally pass nothing.
 */
@Composable
fun UserInfoPage(
    context: Context = LocalContext.current,
    controller: NavHostController = LocalNavController.current
) {
    // The page recomposes when the user state changes while it is visible, and the menu list below
    // is rebuilt on every recomposition.
    val state = UserHelper.state.collectAsStateWithLifecycle()
    // The profile row passes an empty avatar, so it always shows the default avatar, and with
    // isShowArrow false it has no icon and a no-op block. For the uid row, a null user makes
    // uid.toString() give the text null, which is both shown and copied. The uid block reads
    // state.value when it is tapped, so it copies the uid current at that moment.
    val userInfoMenus = arrayOf(
        ItemMenu(
            title = "user_info_menu_text_profile".translate(),
            content = "",
            avatar = "",
            isShowArrow = false,
            block = {}
        ),
        ItemMenu(
            title = "user_info_menu_text_username".translate(),
            content = state.value.user?.nickName ?: "",
            block = UserInfoNavAction(controller, 0)
        ),
        ItemMenu(
            title = "user_info_menu_text_uid".translate(),
            content = state.value.user?.uid.toString(),
            isCopy = true,
            block = { state.value.user?.uid.toString().copyToClipboard() }
        ),
        ItemMenu(
            title = "user_info_menu_text_fee".translate(),
            content = "VIP 0",
            block = {}
        )
    ).toList()

    AppScaffold {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpacer(7f)
            Text(
                text = "user_info_text_title".translate(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )
            HeightSpacer(19f)
            // Rows are drawn in array order: profile, username, uid, fee.
            userInfoMenus.forEach {
                ItemMenuRow(menu = it)
            }
            FillColumnSpacer()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each button has weight 1f, so the two split the row width equally on either side
                // of the 12 dp spacer.
                AppButton(
                    text = "user_info_btn_switch_account".translate(),
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    border = BorderStroke(
                        width = 1.dp,
                        color = AppTheme.currentColors.borderColor()
                    ),
                    backgroundColor = AppTheme.currentColors.containerColor(),
                    contentColor = AppTheme.currentColors.contentColor(),
                    onClick = UserInfoNavAction(controller, 1)
                )
                WidthSpacer(12f)
                AppButton(
                    text = "user_info_btn_log_out".translate(),
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp),
                    backgroundColor = AppTheme.currentColors.secondaryContainerColor(),
                    contentColor = AppTheme.currentColors.secondaryContentColor()
                ) {
                    // This repeats the logout branch of UserInfoNavAction. It clears the user
                    // first, then opens main.
                    UserHelper.onAction(UserHelper.UiAction.Logout(true))
                    controller.navTo(
                        route = "main"
                    )
                }
            }
            HeightSpacer(32f)
        }
    }
}
