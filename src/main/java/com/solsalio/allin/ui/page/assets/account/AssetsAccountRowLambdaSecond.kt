/*
 * Renders a header row across the full width with a crypto label followed by an amount label. Both
 * texts come from translate keys and share the medium tertiary theme style, shrunk to 12sp.
 */
package com.solsalio.allin.ui.page.assets.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.mediumTertiaryTextStyle
import com.solsalio.allin.utils.ext.translate

@Composable
fun assetAccountRowLambdaSecond() {
    // Start arrangement places the two labels side by side from the left, touching, while vertical
    // centering lines them up if their heights differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = translate("asset_account_text_crypto"),
            style = mediumTertiaryTextStyle().copy(
                fontSize = 12.sp
            ),
        )
        Text(
            text = translate("asset_account_text_amount"),
            style = mediumTertiaryTextStyle().copy(
                fontSize = 12.sp
            ),
        )
    }
}
