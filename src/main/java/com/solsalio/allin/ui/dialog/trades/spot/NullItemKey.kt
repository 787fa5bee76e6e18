/*
 * Returns null for every index, leaving item identity to list position.
 */
package com.solsalio.allin.ui.dialog.trades.spot

internal val nullItemKey: (index: Int) -> Any? = { null }
