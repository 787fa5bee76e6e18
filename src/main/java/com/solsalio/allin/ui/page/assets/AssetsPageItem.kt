/*
 * Draws the header row of a lazy asset list: the captions keyed asset_text_crypto and
 * asset_text_amount, localized and pushed to opposite edges.
 */
package com.solsalio.allin.ui.page.assets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solsalio.allin.ui.theme.mediumTertiaryTextStyle
import com.solsalio.allin.utils.ext.localizedString

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item block; the receiver
 * itself is not used.
 */
@Composable
fun LazyItemScope.AssetsPageItem() {
    // With exactly two children, SpaceBetween puts the first at the start and the second at the
    // end, each 16dp in from its edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both captions take the tertiary style and override only the font size to 12sp.
        Text(
            text = localizedString("asset_text_crypto"),
            style = mediumTertiaryTextStyle().copy(fontSize = 12.sp)
        )
        Text(
            text = localizedString("asset_text_amount"),
            style = mediumTertiaryTextStyle().copy(fontSize = 12.sp)
        )
    }
}
