/*
 * Holds two composable lambdas as JvmField singletons. searchIcon is the leading icon of the
 * search field that dialogContent draws. dialogContent is the body of a BottomSheetDialog and
 * receives that sheet as its parameter. The search text lives only in dialogContent's remembered
 * state, and each change recomposes the shown pager page with the new text and the same sheet.
 */
package com.solsalio.allin.ui.dialog.trades.futures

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

/** The futures market sheet: title, search field, and the favourites and all-markets pages of FuturesDialogKt. */
object `ComposableSingletons$FuturesDialogKt` {
    /**
     * It is stored once as a field, so every use gets the same lambda instance. The 8dp spacer
     * after the icon separates it from the typed text.
     */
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

    /**
     * searchText starts empty each time this content enters composition and survives only
     * recompositions. The nested scroll interop connection lets scrolling inside the pages
     * cooperate with the sheet's View-based dragging.
     */
    @JvmField
    val dialogContent: @Composable (BottomSheetDialog) -> Unit = { dialog ->
        val searchText = remember { mutableStateOf("") }
        Column(modifier = Modifier.fillMaxSize().nestedScroll(rememberNestedScrollInteropConnection())) {
            HeightSpacer(12.dp)
            Text(
                text = localizedString("futures_market_dialog_text_title"),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                style = semiBoldPrimaryTextStyle().copy(fontSize = 16.sp)
            )
            HeightSpacer(12.dp)
            // Every edit is stored unchanged, and maxLength 200 is handed to the field.
            AppTextFieldSimple(
                searchText.value,
                { searchText.value = it },
                hint = localizedString("futures_market_dialog_edit_hint_search"),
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
            // Page 0 lists the favourites (or the markets to add), page 1 every futures market.
            TabPager(
                tabs = listOf(localizedString("futures_market_dialog_pager_favorites"), localizedString("futures_market_dialog_pager_futures")),
                fontSize = 14.sp,
                contentPadding = PaddingValues(horizontal = 8.dp)
            ) { page ->
                when (page) {
                    // Both pages get the current text and the sheet, so each keystroke recomposes
                    // whichever page is shown.
                    0 -> LayoutChoice(searchText.value, dialog)
                    1 -> OrderTypeSheet(searchText.value, dialog)
                }
            }
        }
    }
}
