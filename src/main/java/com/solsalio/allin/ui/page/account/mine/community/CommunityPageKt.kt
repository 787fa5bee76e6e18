/*
 * Builds the community screen: a large title above one tappable row for each entry of the
 * top-level menus list, in list order. Each ItemMenu supplies its row's icon, localized title and
 * handle text. It also carries a block that passes a MainPageActions.Community value to a page
 * controller's handle method. drawCommunityPage walks menus and hands each entry to ItemMenuRow.
 * ItemMenuRow wraps the item in a CommunityMenuClickAction, remembered per item, and uses it as
 * the row's click handler.
 */
@file:JvmName("CommunityPageKt")

package com.solsalio.allin.ui.page.account.mine.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.ui.page.MainPageActions
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedString

// The handle shown is the same for every language.
val menus: ArrayList<ItemMenu> = arrayListOf(
    ItemMenu(
        R.drawable.ic_menu_telegram,
        localizedString("community_menu_text_telegram"),
        if (AppConfig.Pref.language == "ZH-TC") "AllinXGlobal" else "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.Telegram) },
    ItemMenu(
        R.drawable.ic_menu_medium,
        localizedString("community_menu_text_medium"),
        "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.Medium) },
    ItemMenu(
        R.drawable.ic_menu_discord,
        localizedString("community_menu_text_discord"),
        "allinxglobal",
    ) { controller -> controller.handle(MainPageActions.Community.Discord) },
    ItemMenu(
        R.drawable.ic_menu_youtube,
        localizedString("community_menu_text_youtube"),
        if (AppConfig.Pref.language == "ZH-TC") "AllinXGlobal" else "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.Youtube) },
    ItemMenu(
        R.drawable.ic_menu_facebook,
        localizedString("community_menu_text_facebook"),
        "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.Facebook) },
    ItemMenu(
        R.drawable.ic_menu_instagram,
        localizedString("community_menu_text_instagram"),
        if (AppConfig.Pref.language == "ZH-TC") "AllinXGlobal" else "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.Instagram) },
    ItemMenu(
        R.drawable.ic_menu_twitter,
        localizedString("community_menu_text_x"),
        "AllinXGlobal",
    ) { controller -> controller.handle(MainPageActions.Community.X) },
)

/**
 * Takes no parameters and reads the shared top-level menus list. That list is a top-level val,
 * initialized once when this file's class is first loaded. So its localizedString titles and
 * language checks reflect the setting at that moment, not at each recomposition.
 */
@Composable
fun drawCommunityPage() {
    AppScaffold {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(7.dp)

            // The 16dp horizontal padding matches the rows' side inset, so the title lines up with
            // the row icons.
            Text(
                text = localizedString("community_text_title"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = regularPrimaryTextStyle().copy(fontSize = 32.sp)
            )

            HeightSpacer(19.dp)

            // The seven entries each get a fixed 50dp row, so the menu block is 350dp tall below
            // the title.
            menus.forEach { item ->
                ItemMenuRow(item = item)
            }
        }
    }
}

@Composable
fun ItemMenuRow(item: ItemMenu) {
    // remember compares its key with the data class equals. menus yields the same ItemMenu
    // instances, holding the same lambda objects, on every recomposition. So the click action is
    // built once per row and then reused.
    val onClick = remember(item) {
        CommunityMenuClickAction(item)
    }
    // clickable is applied before padding, so taps anywhere in the full-width 50dp row count,
    // including the 16dp side insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified draws the drawable in its own colors, unlike the trailing arrow, which
        // takes the theme's iconTint.
        Icon(
            painter = painterResource(item.res),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        WidthSpacer(10.dp)
        Text(
            text = item.title,
            style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
        )
        WeightedRowSpacer()
        // item.content is the handle text shown at the row's end, 4dp before the arrow, in the
        // secondary style at the same 16sp as the title.
        Text(
            text = item.content,
            style = semiBoldSecondaryTextStyle().copy(fontSize = 16.sp)
        )
        WidthSpacer(4.dp)
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.currentColors().iconTint
        )
    }
}
