/*
 * Describes one About-page row: label, trailing text, dot flag and tap handler.
 */
package com.solsalio.allin.ui.page.account.mine.about

data class ItemMenu(
    val title: String,
    val content: String,
    val isShowPoint: Boolean,
    val block: () -> Unit
)
