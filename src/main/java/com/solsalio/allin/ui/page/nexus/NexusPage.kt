package com.solsalio.allin.ui.page.nexus

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.solsalio.allin.ui.common.LocalNavController
import com.solsalio.allin.ui.page.pledge.PledgePage

/**
 * The Nexus tab: the pledge programmes page ("pledge" in the outer graph) shown in the bottom bar.
 */
@Composable
fun NexusPage(
    context: Context = LocalContext.current,
    navController: NavHostController = LocalNavController.current,
) {
    PledgePage()
}
