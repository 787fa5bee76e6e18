/*
 * Describes one community menu row: icon resource, title, handle text and controller action block.
 */
package com.solsalio.allin.ui.page.account.mine.community

import com.solsalio.allin.ui.page.IMainPageController

data class ItemMenu(
    val res: Int,
    val title: String,
    val content: String,
    val block: Function1<IMainPageController, Any>,
)
