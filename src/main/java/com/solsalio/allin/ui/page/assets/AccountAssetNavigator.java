/*
 * Navigates to the account asset screen for one asset when invoked, building the route from a
 * fixed prefix and the asset's navArgument.
 */
package com.solsalio.allin.ui.page.assets;

import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountAssetNavigator implements Function0 {
    public final NavHostController navController;
    public final AccountAsset asset;
    public final NavDestination destination;

    public AccountAssetNavigator(NavHostController navHostController, AccountAsset accountAsset, NavDestination navDestination) {
        this.navController = navHostController;
        this.asset = accountAsset;
        this.destination = navDestination;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For a navArgument of usd the route is assets_account/usd. A null navArgument makes
        // concat throw NullPointerException.
        String route = "assets_account/".concat(this.asset.navArgument);
        // The stored destination is wrapped in NavDestinationOptions, which is handed to navigate
        // together with the route.
        NavDestinationOptions navDestinationOptions = new NavDestinationOptions(this.destination);
        this.navController.navigate(route, navDestinationOptions);
        return Unit.INSTANCE;
    }
}
