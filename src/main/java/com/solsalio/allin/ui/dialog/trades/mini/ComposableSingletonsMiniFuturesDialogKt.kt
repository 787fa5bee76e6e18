package com.solsalio.allin.ui.dialog.trades.mini

import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds single shared lambda instances, reused instead of rebuilt per composition.
 */
internal object ComposableSingletonsMiniFuturesDialogKt {
    val iconLambda: @Composable () -> Unit = MiniFuturesSearchIcon.instance

    val sheetLambda: @Composable (BottomSheetDialog) -> Unit = MiniFuturesSheetContent()
}
