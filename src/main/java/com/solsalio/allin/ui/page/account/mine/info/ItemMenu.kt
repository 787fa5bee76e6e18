/*
 * Describes one tappable row of the user info page and its display options.
 */
package com.solsalio.allin.ui.page.account.mine.info

data class ItemMenu(
    val title: String,
    val content: String,
    val avatar: String? = null,
    val isCopy: Boolean = false,
    val isShowArrow: Boolean = true,
    val block: () -> Unit
)
