package com.solsalio.allin.ui.page.flash

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.widgets.WidthSpacer

/**
 * Trade row content: a spacer followed by the ticker's fiat price, or "-" when unknown.
 */
class FlashTradeLayoutLambda(
    val state: MutableState<FlashViewModel.ViewState>
) {
    @Composable
    operator fun invoke() {
        WidthSpacer(16)
        // A missing ticker and a ticker with a null frm both fall back to "-".
        var f: String? = state.value.spotTickerData?.frm
        if (f == null) {
            f = "-"
        }
        Text(text = f, style = regularPrimaryTextStyle().copy(fontSize = 16.sp))
    }
}
