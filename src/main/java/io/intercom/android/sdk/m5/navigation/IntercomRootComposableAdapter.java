/*
 * Adapts the root composable's restart callback to Kotlin's two-argument function shape, which
 * receives a Composer and an Integer of flags. The intent, activity and changed mask captured at
 * construction are passed back in. This lets the root nav host be recomposed with the same inputs
 * it first received.
 */
package io.intercom.android.sdk.m5.navigation;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IntercomRootComposableAdapter implements Function2 {
    public final int caseIndex;
    public final Intent intent;
    public final ComponentActivity activity;
    public final int changed;

    public IntercomRootComposableAdapter(Intent intent, ComponentActivity componentActivity, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.intent = intent;
        this.activity = componentActivity;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int i = this.caseIndex;
        Intent intent = this.intent;
        ComponentActivity componentActivity = this.activity;
        int changed = this.changed;
        // Case 0 recomposes the full root nav host. Any other value recomposes the early-return
        // path.
        return switch (i) {
            // flags arrives boxed and is unboxed with intValue, so a null flags value would throw
            // NullPointerException.
            case 0 -> IntercomRootNavHostKt.recomposeRootNavHost(intent, componentActivity, changed, (Composer)composer, ((Integer)flags).intValue());
            default -> IntercomRootNavHostKt.recomposeRootNavHostEarlyReturn(intent, componentActivity, changed, (Composer)composer, ((Integer)flags).intValue());
        };
    }
}
