/*
 * Supplies the builder block for the root navigation graph. When the navigation host calls it with
 * a NavGraphBuilder, it passes that builder, the captured controller, activity, coroutine scope
 * and launch arguments to buildNavGraph and returns its result. Unlike the sibling adapters, it
 * has a single behaviour and no case index.
 */
package io.intercom.android.sdk.m5.navigation;

import androidx.activity.ComponentActivity;
import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class IntercomRootNavGraphBuilder implements Function1 {
    public final NavHostController navController;
    public final ComponentActivity activity;
    public final CoroutineScope scope;
    public final IntercomRootActivityArgs args;

    /**
     * The constructor order (controller, args, activity, scope) differs from the order passed to
     * buildNavGraph (controller, activity, scope, args, builder), so take care when reordering
     * parameters.
     */
    public IntercomRootNavGraphBuilder(NavHostController navHostController, IntercomRootActivityArgs intercomRootActivityArgs, ComponentActivity componentActivity, CoroutineScope coroutineScope) {
        this.navController = navHostController;
        this.activity = componentActivity;
        this.scope = coroutineScope;
        this.args = intercomRootActivityArgs;
    }

    @Override
    public final Object invoke(Object obj) {
        // Fails with ClassCastException if the host passes anything other than a NavGraphBuilder.
        NavGraphBuilder navGraphBuilder = (NavGraphBuilder) obj;
        ComponentActivity componentActivity = this.activity;
        CoroutineScope coroutineScope = this.scope;
        return IntercomRootNavHostKt$IntercomRootNavHost$2.buildNavGraph(this.navController, componentActivity, coroutineScope, this.args, navGraphBuilder);
    }
}
