/*
 * Click handler that runs one community menu item's block with MainPageController.INSTANCE as its
 * argument, then returns Unit.
 */
package com.solsalio.allin.ui.page.account.mine.community;

import com.solsalio.allin.ui.page.MainPageController;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommunityMenuClickAction implements Function0<Unit> {
    /**
     * Item captured at construction; every click runs this same item's block.
     */
    public final ItemMenu itemMenu;

    public CommunityMenuClickAction(ItemMenu itemMenu) {
        this.itemMenu = itemMenu;
    }

    @Override
    public final Unit invoke() {
        ArrayList menus = CommunityPageKt.getMenus();
        ItemMenu itemMenu = this.itemMenu;
        // The item's block runs through the main page's controller.
        itemMenu.getBlock().invoke(MainPageController.INSTANCE);
        // Unit is returned whatever the block itself produced.
        return Unit.INSTANCE;
    }
}
