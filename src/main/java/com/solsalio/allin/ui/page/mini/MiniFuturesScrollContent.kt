/*
 * Lays out the mini futures page as a scrolling column that holds the market header, followed by a
 * nested column on the theme background. The nested column holds the chart, the trade form and the
 * positions section, separated by two 20-unit spacers. Both columns run the same node setup,
 * pushing measure policy, local map, key hash and modifier in that order. The same scroll state
 * drives the outer column and is also passed to PositionsSection.
 */
package com.solsalio.allin.ui.page.mini

import androidx.compose.animation.a_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import com.solsalio.allin.ui.theme.AppTheme
import com.solsalio.allin.ui.widgets.VerticalSpacer

internal class MiniFuturesScrollContent(val scrollState: ScrollState) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Only the low two bits of changed are tested. When they equal 2 and composer.t() is true,
    // none of the layout below is emitted in this call.
    if ((changed and 3) == 2 && composer.t()) {
      composer.x()
    } else {
      // Outer scrolling column holding the market header and the trading panel
      val fillElement = SizeKt.c
      val scrollModifier = ScrollKt.b(fillElement, scrollState, false, true, true)
      val verticalArrangement = Arrangement.c
      val horizontalAlignment = Alignment.Companion.m
      val outerPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
      val outerKeyHash = composer.H()
      val outerLocalMap = composer.B()
      val outerModifier = ComposedModifierKt.d(composer, scrollModifier)
      val nodeFactory = ComposeUiNode.Companion.b
      // When composer.v() returns null, a NullPointerException is thrown, so no node is created
      // for the column.
      if (composer.v() == null) {
        ComposablesKt.b()
        throw NullPointerException()
      }
      composer.s()
      if (composer.n()) {
        composer.w(nodeFactory)
      } else {
        composer.C()
      }
      val setPolicy = ComposeUiNode.Companion.g
      Updater.b(composer, outerPolicy, setPolicy)
      val setLocalMap = ComposeUiNode.Companion.f
      Updater.b(composer, outerLocalMap, setLocalMap)
      val setKeyHash = ComposeUiNode.Companion.j
      // The key hash goes to a_2.y only when composer.n() is true or when composer.g() differs
      // from the hash, so an unchanged hash is not written again.
      if (composer.n() || composer.g() != outerKeyHash) {
        a_2.y(outerKeyHash, composer, outerKeyHash, setKeyHash)
      }
      val setModifier = ComposeUiNode.Companion.d
      Updater.b(composer, outerModifier, setModifier)
      MarketHeader(null, composer, 0)

      // Inner column on the theme background: chart, trade form and positions
      val backgroundModifier =
        BackgroundKt.b(fillElement, AppTheme.currentColors(composer).background, RectangleShapeKt.a)
      // The inner column reuses the outer column's arrangement and alignment, and also the node
      // factory and setters read above, so both columns stack their children the same way.
      val innerPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
      val innerKeyHash = composer.H()
      val innerLocalMap = composer.B()
      val innerModifier = ComposedModifierKt.d(composer, backgroundModifier)
      if (composer.v() == null) {
        ComposablesKt.b()
        throw NullPointerException()
      }
      composer.s()
      if (composer.n()) {
        composer.w(nodeFactory)
      } else {
        composer.C()
      }
      Updater.b(composer, innerPolicy, setPolicy)
      Updater.b(composer, innerLocalMap, setLocalMap)
      if (composer.n() || composer.g() != innerKeyHash) {
        a_2.y(innerKeyHash, composer, innerKeyHash, setKeyHash)
      }
      Updater.b(composer, innerModifier, setModifier)
      ChartSection(null, null, composer, 0)
      // A single spacing value is used for both gaps, between the chart and the trade form and
      // between the trade form and the positions.
      val spacing = 20f
      VerticalSpacer(spacing, composer, 6)
      LayoutTrade(null, null, null, null, composer, 0)
      VerticalSpacer(spacing, composer, 6)
      PositionsSection(scrollState, null, null, null, null, composer, 0)
      // There is one call here for each of the two columns opened above.
      composer.L()
      composer.L()
    }
  }
}
