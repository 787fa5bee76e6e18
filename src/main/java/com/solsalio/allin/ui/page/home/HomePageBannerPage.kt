/*
 * Renders one banner page of a pager. The page index is shifted and wrapped into the banner list,
 * and the matching image is loaded cropped into a 132dp rounded box. Taps go to BannerClickHandler
 * with the wrapped index, and a shimmer placeholder shows while guessTopic is still null.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.solsalio.allin.ui.dialog.trades.futures.BannerClickHandler
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.large
import com.solsalio.allin.utils.ext.debouncedClickable
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerScope.HomePageBannerPage(
    page: Int,
    state: MutableState<HomeViewModel.ViewState>,
    navController: NavHostController,
    parentNavController: NavHostController,
) {
    // Pages are offset by 5000, so page 5000 maps to the first banner. With 3 banners, page 4999
    // gives -1, and floorMod turns it into 2 where % would stay negative.
    var img = page - 5000
    if (state.value.bannerList.isNotEmpty()) img = Math.floorMod(img, state.value.bannerList.size)
    // With an empty list the model is null and clicks are disabled, so the list is never indexed
    // while empty.
    val currentImage =
        if (state.value.bannerList.isNotEmpty()) state.value.bannerList[img].imageUrl else null

    // Placeholder visibility follows guessTopic rather than bannerList, so the shimmer and the
    // image load are driven by different state.
    AsyncImage(
        model = currentImage, contentDescription = null, modifier = Modifier
            .fillMaxWidth(1f)
            .height(132.dp)
            .clip(large)
            .debouncedClickable(
                enabled = state.value.bannerList.isNotEmpty(),
                onClick =
                BannerClickHandler(
                    img,
                    navController,
                    parentNavController,
                    state
                )
            )
            .placeholder(
                visible = state.value.guessTopic == null,
                color = AppTheme.currentColors.surfaceVariant,
                highlight = PlaceholderHighlight.shimmer()
            ),
        contentScale = ContentScale.Crop
    )
}
