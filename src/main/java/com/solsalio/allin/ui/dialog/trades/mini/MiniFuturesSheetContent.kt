/*
 * Builds the body of the mini futures bottom sheet: a title, a search field and a two-tab pager,
 * stacked from the top in one column. The search text lives in a single MutableState created here.
 * The field writes it, and each pager page reads it through MiniFuturesPageContent. The dialog
 * itself is passed down unchanged to the pages.
 * ComposableSingletonsMiniFuturesDialogKt.sheetLambda reaches this code by building a new instance
 * on every call, so no state is kept on the object.
 */
package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.TabPager
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.utils.ext.localizedString
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class MiniFuturesSheetContent : @Composable (BottomSheetDialog) -> Unit {

    @Composable
    override fun invoke(
        dialog: BottomSheetDialog,
    ) {

        // remember keeps the query across recompositions. It starts empty and is dropped once this
        // content leaves composition.
        val state = remember { mutableStateOf("") }

        // The nested-scroll interop connection passes Compose scroll events to the View-based
        // sheet, so scrolling inside the pages and dragging the sheet work together.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeightSpacer(12f)
            Text(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                text = localizedString("mini_futures_market_dialog_text_title"),
                style = regularPrimaryTextStyle().copy(
                    fontSize = 16.sp,
                )
            )
            HeightSpacer(12f)
            // Background is applied before padding, so the input colour fills the whole 40 dp row
            // and only the content is inset 16 dp. Each edit is stored in state, and the
            // 200-character limit is handed to AppTextFieldSimple.
            AppTextFieldSimple(
                value = state.value,
                onValueChange = { state.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(AppTheme.currentColors.inputBackground)
                    .padding(horizontal = 16.dp)
                ,
                hint = localizedString("mini_futures_market_dialog_edit_hint_search"),
                textStyle = mediumSecondaryTextStyle().copy(
                    fontSize = 14.sp
                ),
                hintStyle = semiBoldPrimaryTextStyle().copy(
                    fontSize = 14.sp
                ),
                leadingIcon = ComposableSingletonsMiniFuturesDialogKt.iconLambda,
                maxLength = 200,
            )

            HeightSpacer(12f)


            // The tab titles must keep their order, favorites then mini futures, to match the page
            // indexes 0 and 1 in MiniFuturesPageContent. The content lambda builds a new
            // MiniFuturesPageContent for each page and calls it with this pager scope and the page
            // index.
            TabPager(
                tabs = listOf(
                    localizedString("mini_futures_market_dialog_pager_favorites"),
                    localizedString("mini_futures_market_dialog_pager_mini_futures"),
                ),
                fontSize = 14.sp,
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = { page -> MiniFuturesPageContent(dialog, state)(this, page) }
            )
        }
    }
}
