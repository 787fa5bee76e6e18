/*
 * Places the order icon at the center end of the enclosing Box and, on click, runs a
 * SpotSubPageNav action that is remembered per navController.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.utils.ext.clickableNoRipple

@Composable
internal fun BoxScope.SpotOrderNavIcon(
    navController: NavHostController,
) {
    // Tint Unspecified draws the drawable in its own colors, and because clickable comes before
    // padding, the 16 dp side padding is part of the click area.
    Icon(
        painter = painterResource(id = R.drawable.ic_nav_order_46x46),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .clickableNoRipple(remember(navController) {
                SpotSubPageNav(navController, 1)
            })
            .padding(horizontal = 16.dp),
        tint = Color.Unspecified
    )
}
