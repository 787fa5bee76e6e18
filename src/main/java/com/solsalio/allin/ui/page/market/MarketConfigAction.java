/*
 * Wraps a list config click in a login check. invoke builds a MarketListConfigHandler from the
 * selected State and the SnapshotStateList, tagged 0 for variant 0 and 1 otherwise, and passes it
 * with the controller and true to ConfigExtKt.navigateIfLoggedIn. The handler is only handed over
 * here, not run, so whether it runs depends on navigateIfLoggedIn.
 */
package com.solsalio.allin.ui.page.market;

import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.navigation.NavHostController;

import com.solsalio.allin.utils.ext.ConfigExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Click action that runs a list config handler of the given variant through the navigation check. */
public final class MarketConfigAction implements Function0 {
    /**
     * Any value other than 0 produces a handler with variant 1, so 2 or -1 behave the same as 1.
     */
    public final int variant;

    public final NavHostController navController;
    public final State selectedState;
    public final SnapshotStateList list;

    public MarketConfigAction(NavHostController controller, State selectedState, SnapshotStateList list, int i) {
        this.variant = i;
        this.navController = controller;
        this.selectedState = selectedState;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                State selectedState = this.selectedState;
                // A new handler is built on each click, and it shares the same State and list
                // instances that this action holds.
                MarketListConfigHandler handler = new MarketListConfigHandler(selectedState, this.list, 0);
                NavHostController controller = this.navController;
                ConfigExtKt.navigateIfLoggedIn(controller, true, handler);
                return Unit.INSTANCE;
            }
            default: {
                State selectedState = this.selectedState;
                MarketListConfigHandler handler = new MarketListConfigHandler(selectedState, this.list, 1);
                NavHostController controller = this.navController;
                ConfigExtKt.navigateIfLoggedIn(controller, true, handler);
                return Unit.INSTANCE;
            }
        }
    }
}
