/*
 * Draws a centered, tappable "more" label with a trailing icon inside a Box. A debounced tap
 * navigates to NavigationPath.MARKET through the given controller.
 */
package com.solsalio.allin.ui.page.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.solsalio.allin.utils.ext.debouncedClickable
import com.solsalio.allin.utils.ext.localized

@Composable
fun BoxScope.HomePageMoreButton(
    navController: NavHostController
) {
    // Padding comes before debouncedClickable in the chain, so the 16dp horizontal padding lies
    // outside the clickable area.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 16.dp)
            .debouncedClickable {
                navController.navigateTo(NavigationPath.MARKET)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is looked up by key through localized and uses the semi-bold secondary style
        // reduced to 12sp.
        Text(
            localized("common_more"),
            style = semiBoldSecondaryTextStyle().copy(fontSize = 12.sp)
        )
        // The icon uses the secondary text colour. Its contentDescription is null, so only the
        // label carries text.
        Icon(
            painterResource(R.drawable.ic_arrow_back_24),
            tint = AppTheme.currentColors.textSecondary,
            contentDescription = null
        )
    }
}
