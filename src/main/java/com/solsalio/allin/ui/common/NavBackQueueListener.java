/*
 * Keeps ConfigHelper told of the current navigation routes: on each destination change it defers a
 * read of the controller's back stack to the main thread, turns the entries into their non-empty
 * routes in stack order, logs that list and sends it as a ChangeNavBackQueue action.
 */
package com.solsalio.allin.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;

import com.solsalio.allin.ui.helper.ConfigHelper;

import java.util.ArrayList;

public final class NavBackQueueListener implements NavController.OnDestinationChangedListener {
    /**
     * publishBackQueue reads this controller, not the controller passed to onDestinationChanged,
     * so the listener should be registered on this same controller.
     */
    public final NavHostController navHostController;

    public NavBackQueueListener(NavHostController navHostController) {
        this.navHostController = navHostController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Navigation publishes the new back stack only after it has told its listeners: read it once it has.
        new Handler(Looper.getMainLooper()).post(this::publishBackQueue);
    }

    private void publishBackQueue() {
        String str;
        NavHostController it = this.navHostController;
        Iterable backStack = (Iterable) it.getCurrentBackStack().getValue();
        ArrayList arrayList = new ArrayList();
        // Collect the route of every back stack entry
        for (NavBackStackEntry navBackStackEntry : (Iterable<NavBackStackEntry>) backStack) {
            str = navBackStackEntry.getDestination().getRoute();
            // A destination without a route becomes an empty string, which the next loop then
            // drops.
            if (str == null) {
                str = "";
            }
            arrayList.add(str);
        }
        ArrayList arrayList2 = new ArrayList();
        // Example: routes null, "home", "detail" map to "", "home", "detail" and end as [home,
        // detail].
        for (Object next : arrayList) {
            if (((String) next).length() > 0) {
                arrayList2.add(next);
            }
        }
        Log.e("TAG", "AppNavGraph:" + arrayList2 + " ");
        ConfigHelper.INSTANCE.onAction(new ConfigHelper.UiAction.ChangeNavBackQueue(arrayList2));
    }
}
