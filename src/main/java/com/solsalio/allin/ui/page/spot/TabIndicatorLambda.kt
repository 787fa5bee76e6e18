/*
 * Draws the selected tab's underline: the index of selectedTab in tabs picks a position from
 * tabPositions, and a 2dp clipped indicator is drawn there.
 */
package com.solsalio.allin.ui.page.spot

import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.TabIndicatorShape
import com.solsalio.allin.ui.widgets.TabPositionEx
import com.solsalio.allin.ui.widgets.TabRowDefaultsEx

internal class TabIndicatorLambda(val tabs: List<String>, val selectedTab: String) {

  @Composable
  operator fun invoke(tabPositions: List<TabPositionEx>) {
    // tabs and tabPositions must be in the same order, and selectedTab must be in tabs; otherwise
    // indexOf gives -1.
    TabRowDefaultsEx.TabIndicator(
      TabRowDefaultsEx.tabIndicatorOffsetEx(tabPositions[tabs.indexOf(selectedTab)])
        .clip(TabIndicatorShape),
      2.dp,
      AppTheme.currentColors().indicator
    )
  }
}
