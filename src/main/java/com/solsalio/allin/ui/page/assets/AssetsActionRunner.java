/*
 * Runs one of three actions chosen by id against a target whose type depends on that id. The
 * target is an AssetsViewModel for 0, a CoroutineScope for 1, and a Function0 for any other id.
 */
package com.solsalio.allin.ui.page.assets;

import androidx.lifecycle.ViewModelKt;

import com.solsalio.allin.utils.ext.LaunchExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class AssetsActionRunner implements Function0 {
    public final int id;
    public final Object target;

    public AssetsActionRunner(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        // A target of the wrong type for its id fails with ClassCastException.
        switch (this.id) {
            case 0:
                AssetsViewModel assetsViewModel = (AssetsViewModel) obj;
                // Starts AssetsViewModel$onAction$1 through launchSafely$default on the view
                // model's viewModelScope, so the work is bound to that view model's lifetime.
                LaunchExtKt.launchSafely$default(ViewModelKt.getViewModelScope(assetsViewModel), null, null, null, null, new AssetsViewModel$onAction$1(assetsViewModel, null), 31);
                return unit;
            case 1:
                AssetsPageKt$LayoutHeader$1$1$1$1$1 assetsPageKt$LayoutHeader$1$1$1$1$1 = new AssetsPageKt$LayoutHeader$1$1$1$1$1(2, null);
                BuildersKt.c((CoroutineScope) obj, null, null, assetsPageKt$LayoutHeader$1$1$1$1$1, 3);
                return unit;
            default:
                ((Function0) obj).invoke();
                return unit;
        }
    }
}
