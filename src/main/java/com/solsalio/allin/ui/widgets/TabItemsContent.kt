/*
 * Turns a composable that takes positions into a no-argument one bound to a fixed list.
 */
package com.solsalio.allin.ui.widgets

import androidx.compose.runtime.Composable

internal class TabItemsContent(
    val content: @Composable (ArrayList<TabPositionEx>) -> Unit,
    val items: ArrayList<TabPositionEx>
) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        content.invoke(items)
    }

}
