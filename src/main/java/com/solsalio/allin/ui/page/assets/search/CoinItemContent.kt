/*
 * Draws one tappable coin row for the search list: a 24dp round icon loaded from a URL built from
 * the coin name, laid over a shimmer placeholder, then the coin's short and full names stacked. A
 * tap passes the coin itself to onCoinClick, so the caller decides what a tap does.
 */
package com.solsalio.allin.ui.page.assets.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.solsalio.allin.data.AssetCoin
import com.solsalio.allin.ui.helper.findCoinImageUrl
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.theme.regularPrimaryTextStyle
import com.solsalio.allin.ui.theme.semiBoldSecondaryTextStyle
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.solsalio.allin.ui.widgets.WidthSpacer
import com.solsalio.allin.ui.widgets.HeightSpacer

@Composable
internal fun CoinItemContent(onCoinClick: (AssetCoin) -> Unit, coin: AssetCoin) {
    // clickable comes before padding, so the tap area includes the 16dp and 12dp padding and not
    // only the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onCoinClick(coin) })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 图标
        Box {
            // The shimmer is always visible. It is drawn first in the Box, so the image, with the
            // same size and clip, covers it once loaded. It shows through while loading or if no
            // image arrives.
            Spacer(
                Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .placeholder(
                        visible = true,
                        color = AppTheme.colors.cardBg,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )
            // contentDescription is null, so the icon is treated as decorative and the name texts
            // carry the meaning for accessibility.
            AsyncImage(
                model = coin.coinName.findCoinImageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
            )
        }
        WidthSpacer(width = 12.dp)
        // 名称
        Column {
            Text(
                text = coin.coinName,
                style = regularPrimaryTextStyle().copy(fontSize = 14.sp)
            )
            HeightSpacer(height = 2.dp)
            Text(
                text = coin.coinWholeName,
                style = semiBoldSecondaryTextStyle().copy(fontSize = 14.sp)
            )
        }

    }
}
