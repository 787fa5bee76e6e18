/*
 * Shows the currency settings screen under a localized title, with one currency row. It keeps the
 * same layout as the appearance page: a 30 spacer, then 54.dp rows with 16.dp side padding. The
 * page reads no shared state.
 */
package com.solsalio.allin.ui.page.account.mine.setting.currency

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.R
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.semiBoldPrimaryTextStyle
import com.solsalio.allin.ui.widgets.AppScaffold
import com.solsalio.allin.ui.widgets.HeightSpacer
import com.solsalio.allin.ui.widgets.WeightedRowSpacer
import com.solsalio.allin.utils.ext.localized

@Composable
fun CurrencyPage() {

    // The title comes from a localization key, while the row label below is a fixed literal.
    AppScaffold(title = "currency_text_title".localized()) {

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {

            HeightSpacer(height = 30f)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .clickable {  }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // "USD" is shown as-is and is not passed through localized().
                Text(text = "USD", style = semiBoldPrimaryTextStyle.copy(fontSize = 16.sp))
                WeightedRowSpacer()
                // The checkmark is drawn with no condition, so this single row always appears
                // selected.
                Icon(painter = painterResource(R.drawable.ic_check), contentDescription = null, tint = AppTheme.currentColors.iconTint)
            }
        }

    }

}
