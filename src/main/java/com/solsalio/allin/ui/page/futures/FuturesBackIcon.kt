/*
 * Draws a back icon centred on the end edge of the enclosing Box, which is why it needs a BoxScope
 * receiver; tapping it pops the navigation back stack.
 */
package com.solsalio.allin.ui.page.futures

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.solsalio.allin.R
import com.solsalio.allin.utils.ext.click

@Composable
fun BoxScope.FuturesBackIcon(navController: NavHostController) {
    Icon(
        painter = painterResource(R.drawable.icon_account_fingerprint),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .click {
                // The Boolean that popBackStack returns is ignored, so a tap on an empty back
                // stack has no further effect here.
                navController.popBackStack()
            }
            .padding(horizontal = 16.dp),
        tint = Color.Unspecified
    )
}
