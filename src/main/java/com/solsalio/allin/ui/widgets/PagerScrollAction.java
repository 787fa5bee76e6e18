/*
 * Turns a tab action into a no-argument callback. The callback builds a pager coroutine object
 * from forward, pagerState and page, then passes that object with the stored scope to
 * BuildersKt.c.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

// mode 0 launches the EvenlySpacedTabRow pager coroutine, any other mode the TabPager one
public final class PagerScrollAction implements Function0 {
    public final CoroutineScope scope;
    public final boolean forward;
    public final PagerState pagerState;
    public final int page;
    public final int mode;
    public PagerScrollAction(CoroutineScope scope, boolean forward, PagerState pagerState, int page, int mode) {
        this.scope = scope; this.forward = forward;
        this.pagerState = pagerState; this.page = page; this.mode = mode;
    }
    @Override
    public Object invoke() {
        // Each invocation builds a new coroutine object with null as the last constructor
        // argument, hands it to BuildersKt.c with the scope, and returns Unit.
        if (mode == 0) { TabPageKt$EvenlySpacedTabRow$1$1$1$1$1 l=new TabPageKt$EvenlySpacedTabRow$1$1$1$1$1(forward,pagerState,page,null); BuildersKt.c(scope,null,null,l,3); return Unit.INSTANCE; }
        TabPageKt$TabPager$2$2$1$1$1$1 l=new TabPageKt$TabPager$2$2$1$1$1$1(forward,pagerState,page,null); BuildersKt.c(scope,null,null,l,3); return Unit.INSTANCE;
    }
}
