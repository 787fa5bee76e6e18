package com.solsalio.allin.ui.page.account.mine

/**
 * 菜单列表项数据类
 */
internal data class ItemMenu(val res: Int, val title: String, val isRequiredLogin:Boolean, val block: () -> Unit)
