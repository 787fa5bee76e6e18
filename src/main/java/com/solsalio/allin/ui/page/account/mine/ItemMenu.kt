package com.solsalio.allin.ui.page.account.mine

/**
 * 菜单列表项数据类
 */
data class ItemMenu(val icon: Int, val title: String, val requiresLogin: Boolean, val block: () -> Unit)
