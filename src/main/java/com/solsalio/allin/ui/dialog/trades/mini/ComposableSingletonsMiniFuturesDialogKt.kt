package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds single shared lambda instances, reused instead of rebuilt per composition.
 */
internal object ComposableSingletonsMiniFuturesDialogKt {
    // A class implementing a composable function type has no Compose bridge: each is called from a composable lambda.
    val iconLambda: @Composable () -> Unit = { MiniFuturesSearchIcon.instance() }

    val sheetLambda: @Composable (BottomSheetDialog) -> Unit = { MiniFuturesSheetContent()(it) }
}
