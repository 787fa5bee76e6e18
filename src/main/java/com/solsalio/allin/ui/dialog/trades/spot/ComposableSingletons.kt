/*
 * Holds two composable lambdas as static fields of one object: a search icon and the content of
 * the spot market picker sheet. The content keeps the search text in state that persists across
 * recompositions and fills it from the text field. It passes the current text and the sheet dialog
 * to the pager page on screen. Typing therefore recomposes that page with the new query. The
 * nested scroll interop connection links Compose scrolling in the column with the scrolling of the
 * sheet that hosts it.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each lambda is created once when the object loads, and every caller reuses it.
 */
object `ComposableSingletons$SpotDialogKt` {
    // Leading icon of the market search field
    @JvmField
    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.common_execution_detail),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.currentColors().iconTint
        )
        WidthSpacer(8.dp)
    }

    // Spot market picker: title, search field and the market pages
    @JvmField
    val dialogContent: @Composable (BottomSheetDialog) -> Unit = { dialog ->
        val searchText = remember { mutableStateOf("") }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
        ) {
            // The three 12dp spacers separate the title, the search field and the pager.
            HeightSpacer(12.dp)
            // The title padding adds to the spacers around it, so changing either one shifts the
            // layout.
            Text(
                text = localizedString("spot_market_dialog_text_title"),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            HeightSpacer(12.dp)
            // The field is controlled. It shows searchText and writes each edit back, and the
            // field receives a limit of 200 as maxLength. The icon lambda puts an 8dp gap after
            // the icon.
            AppTextFieldSimple(
                searchText.value,
                { searchText.value = it },
                hint = localizedString("spot_market_dialog_edit_hint_search"),
                textStyle = mediumPrimaryTextStyle().copy(fontSize = 14.sp),
                hintStyle = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp),
                leadingIcon = searchIcon,
                maxLength = 200,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(AppTheme.currentColors().inputBackground)
                    .padding(horizontal = 16.dp)
            )
            HeightSpacer(12.dp)
            // There are three tabs, and the middle label is a fixed string, not a localized one.
            // The page indexes below follow this tab order.
            TabPager(
                tabs = listOf(
                    localizedString("spot_market_dialog_pager_favorites"),
                    "USDT",
                    localizedString("market_pager_memes")
                ),
                fontSize = 14.sp,
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) { page ->
                when (page) {
                    // Index 0 belongs to the first tab, and any index above 2 renders nothing.
                    0 -> LayoutChoice(searchText.value, dialog)
                    // Index 1 belongs to the fixed middle label.
                    1 -> SpotSymbolSheet(searchText.value, dialog)
                    // Index 2 belongs to the third tab. Like the other two pages, it gets the live
                    // search text and the dialog.
                    2 -> SpotSettingsSheet(searchText.value, dialog)
                }
            }
        }
    }
}
