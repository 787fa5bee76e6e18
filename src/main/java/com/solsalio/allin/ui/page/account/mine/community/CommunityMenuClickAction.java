package com.solsalio.allin.ui.page.account.mine.community;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommunityMenuClickAction implements Function0 {
    public final ItemMenu itemMenu;

    public CommunityMenuClickAction(ItemMenu itemMenu) {
        this.itemMenu = itemMenu;
    }

    @Override
    public final Object invoke() {
        ArrayList menus = CommunityPageKt.communityMenus;
        ItemMenu itemMenu = this.itemMenu;
        // The item's onClick receives that same item's content, so the handler sees the text of
        // the row that was tapped.
        itemMenu.getOnClick().invoke(itemMenu.getContent());
        return Unit.INSTANCE;
    }
}
