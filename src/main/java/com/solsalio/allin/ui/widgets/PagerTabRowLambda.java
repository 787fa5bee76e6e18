/*
 * Captures the arguments of one TabPageKt.EvenlySpacedTabRow call: the tab list, the pager state,
 * four packed colour longs, two flags and the coroutine scope. Compose can then replay that call
 * when it invokes this object with a Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Recomposition callback: invoke(Composer, Integer) calls EvenlySpacedTabRow(...)
// again with the stored arguments.
public final class PagerTabRowLambda implements Function2 {
    public final List tabs;
    public final PagerState pagerState;
    /**
     * Colours are stored as raw long values and passed on unchanged, in the order selected,
     * unselected, container, divider, which must match the call.
     */
    public final long selectedContentColor;
    public final long unselectedContentColor;
    public final long containerColor;
    public final boolean isScrollable;
    public final long dividerColor;
    public final boolean isFixedWidth;
    public final CoroutineScope scope;
    /**
     * This is the single stored mask; invoke sets its bit 0 before updateChangedFlags, so 0
     * becomes 1 and the replay is treated as forced.
     */
    public final int changedBits;

    public PagerTabRowLambda(List tabs, PagerState pagerState, long selectedContentColor, long unselectedContentColor, long containerColor, boolean isScrollable, long dividerColor, boolean isFixedWidth, CoroutineScope scope, int changedBits) {
        this.tabs = tabs;
        this.pagerState = pagerState;
        this.selectedContentColor = selectedContentColor;
        this.unselectedContentColor = unselectedContentColor;
        this.containerColor = containerColor;
        this.isScrollable = isScrollable;
        this.dividerColor = dividerColor;
        this.isFixedWidth = isFixedWidth;
        this.scope = scope;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // The flags passed on come from changedBits, not from this Integer.
        int flags = ((Integer) b).intValue();
        TabPageKt.EvenlySpacedTabRow(tabs, pagerState, selectedContentColor, unselectedContentColor, containerColor, isScrollable, dividerColor, isFixedWidth, scope, c, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }
}
