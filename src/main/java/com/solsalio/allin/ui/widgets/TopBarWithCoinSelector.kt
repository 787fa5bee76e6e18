package com.solsalio.allin.ui.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.mediumPrimaryTextStyle
import com.solsalio.allin.ui.theme.mediumSecondaryTextStyle
import com.solsalio.allin.utils.ext.appClickable

/**
 * The coin filter above a list: the chosen coin's name with a drop-down arrow. The label is drawn
 * in the primary colour while [hasFilter] (a coin is chosen), otherwise in the secondary one.
 * Tapping the label calls [onCoinSelectorClick].
 */
@Composable
fun TopBarWithCoinSelector(coinSelectorLabel: String, onCoinSelectorClick: () -> Unit, hasFilter: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.appClickable(onClick = onCoinSelectorClick), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = coinSelectorLabel,
                style = (if (hasFilter) mediumPrimaryTextStyle() else mediumSecondaryTextStyle()).copy(fontSize = 14.sp)
            )
            WidthSpacer(4f)
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = AppTheme.currentColors().secondary
            )
        }
    }
}
