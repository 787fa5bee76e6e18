/*
 * Lists the available currency rates in a scrolling bottom sheet body, one row per entry of the
 * config state's currencyRateList. CurrencyItemContent builds each row with the same dialog, so
 * picking a row can both store the rate and close the sheet.
 */
package com.solsalio.allin.ui.dialog.assets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solsalio.allin.ui.helper.ConfigHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class AssetsCurrencyBottomSheetContent {

    @Composable
    operator fun invoke(dialog: BottomSheetDialog) {
        val currencyRateList = ConfigHelper.state.collectAsStateWithLifecycle().value.currencyRateList
        // Connects Compose scrolling to the view-based BottomSheetDialog, so scrolling the list
        // and dragging the sheet cooperate instead of fighting over the gesture.
        val nestedScrollInterop = rememberNestedScrollInteropConnection()
        Column(modifier = Modifier.fillMaxWidth().nestedScroll(nestedScrollInterop)) {
            // Caps the list at 300dp, so longer lists scroll inside it. An empty list renders no
            // rows.
            LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp)) {
                items(count = currencyRateList.size) { index ->
                    CurrencyItemContent(items = currencyRateList, dialog = dialog)(this, index)
                }
            }
        }
    }
}
