/*
 * Builds the market search screen: a search field with a cancel action on top, and below it either
 * the history and two top-trade rows or the search results list. Each keystroke is sent to the
 * view model as ChangeSearchContent, and the field shows searchContent read back from queryState,
 * so typed text appears only after the view model updates that state. The same queryState value
 * decides which lower section is drawn. The caller owns the focus requester and passes it straight
 * to the text field.
 */
package com.solsalio.allin.ui.page.market.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.ui.widgets.AppTextFieldSimple
import com.solsalio.allin.ui.widgets.TextAction
import com.solsalio.allin.ui.widgets.heightSpace
import com.solsalio.allin.ui.widgets.widthSpace
import com.solsalio.allin.utils.ext.getStringRes

@Composable
internal fun BoxWithConstraintsScope.MarketSearchPageLambda(
    navController: NavHostController,
    viewModel: MarketSearchViewModel,
    focusRequester: FocusRequester,
    queryState: State<MarketSearchViewModel.ViewState>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(1f)
    ) {
        8.dp.heightSpace
        Row(
            modifier = Modifier.fillMaxWidth(1f)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the field take all row width left over after the 10dp gap and the
            // cancel text.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                val onSearchContentChange: (String) -> Unit =
                    { viewModel.onAction(MarketSearchViewModel.UiAction.ChangeSearchContent(it)) }
                val searchContent = queryState.value.searchContent
                // Background comes before the horizontal padding in the modifier chain, so the
                // surfaceVariant fill covers the whole 40dp box and the padding only insets the
                // text and icon; input is capped at 200 characters.
                AppTextFieldSimple(
                    searchContent, onSearchContentChange,
                    modifier = Modifier.fillMaxWidth(1f)
                        .height(40.dp)
                        .background(
                            AppTheme.colors.surfaceVariant,
                            RectangleShape
                        )
                        .padding(horizontal = 16.dp),
                    leadingIcon = {
                        Icon(
                            painter = painterResource(id = R.mipmap.icon_search),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    },
                    hint = "market_search_edit_hint_search".getStringRes(),
                    hintStyle = semiBoldSecondaryTextStyle.copy(fontSize = 16.sp),
                    textStyle = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp),
                    maxLength = 200,
                    focusRequester = focusRequester
                )
            }

            10.dp.widthSpace
            // Cancel only pops the navigation back stack and sends no action to the view model.
            TextAction(
                "market_search_text_cancel".getStringRes(),
                style = semiBoldPrimaryTextStyle.copy(fontSize = 14.sp),
                onClick = { navController.popBackStack() }
            )
        }

        // Only an exactly empty query shows history and the spot and futures top lists. Any
        // other text, even a single space, switches to search results.
        if (queryState.value.searchContent.isEmpty()) {
            ItemSearchHistory(viewModel)
            20.dp.heightSpace
            // The same row composable is called twice, first with true and then with false, with
            // 20dp gaps separating it from the history above and from the second row.
            MarketSearchTopTradeRow(true, navController)
            20.dp.heightSpace
            MarketSearchTopTradeRow(false, navController)
        } else MarketSearchResultsList(navController, viewModel)
    }
}
