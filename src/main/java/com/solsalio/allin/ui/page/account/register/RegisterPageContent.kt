/*
 * Builds the registration screen inside a BoxWithConstraints: an image pinned to the top-end
 * corner over a vertically scrolling column that holds a tabbed card and an optional error line
 * beneath it. The tab row and pager share pagerState, which this code only reads. Tab clicks
 * report the chosen index to the view model instead of scrolling the pager themselves. Errors come
 * from errorState, and an empty string means nothing is shown.
 */
package com.solsalio.allin.ui.page.account.register

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.utils.ext.noRippleClickable

@Composable
internal fun BoxWithConstraintsScope.RegisterPageContent(
    focusManager: FocusManager,
    viewModel: RegisterViewModel,
    uiState: MutableState<RegisterUIState>,
    navController: NavHostController,
    options: List<String>,
    pagerState: PagerState,
    errorState: MutableState<String>
) {
    // Drawn as a sibling of the column, so it sits behind the scrolling content and stays at the
    // box's top-end corner.
    AsyncImage(
        model = 2131230882,
        contentDescription = null,
        modifier = Modifier
            .size(180.dp)
            .align(Alignment.TopEnd),
    )
    // The scroll lets the fixed 620 dp card and the error text stay reachable when the screen is
    // shorter than they are.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // Tapping outside the input fields clears the focus
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable { focusManager.clearFocus() }
        ) {
            // The error reference is created every time but is only constrained when an error
            // message exists.
            val (card, error) = createRefs()
            Card(
                modifier = Modifier
                    .constrainAs(card) {
                        // Anchored to the top and centred, at 80% of the width: on a 400 dp wide
                        // layout the card is 320 dp wide.
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                    .fillMaxWidth(0.8f)
                    .height(620.dp),
            ) {
                // 标签和内容
                Column {
                    // 标签（Tabs）
                    ScrollableTabRow(
                        selectedTabIndex = pagerState.currentPage,
                        containerColor = Color.Transparent,
                    ) {
                        // There is one Tab for each option string. A tab shows as selected only
                        // when its position equals the pager's current page.
                        options.forEachIndexed { index, title ->
                            Tab(
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    viewModel.changeRegistrationIndex(index)
                                },
                                text = { Text(text = title) },
                            )
                        }
                    }

                    // The page lambda ignores its index, so every page composes
                    // PhoneRegistrationPage with the same view model, state and controller.
                    HorizontalPager(state = pagerState) {
                        PhoneRegistrationPage(
                            viewModel = viewModel,
                            uiState = uiState,
                            navController = navController,
                        )
                    }
                }
            }
            // An empty message hides the text entirely. A non-empty one such as "timeout" renders
            // as "Error: timeout" directly below the card.
            errorState.value.takeIf { it.isNotEmpty() }?.let { message ->
                Text(
                    "Error: $message",
                    color = Color.White,
                    fontSize = 16.sp,
                    modifier = Modifier.constrainAs(error) {
                        top.linkTo(card.bottom)
                        centerHorizontallyTo(parent)
                    }
                )
            }
        }
    }
}
