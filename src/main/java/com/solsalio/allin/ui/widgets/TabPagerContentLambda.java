/*
 * Captures the arguments of one TabPageKt.TabPager call, fourteen values and three changed masks,
 * and hands them back in the same order when Compose invokes this object with a Composer. The
 * fields are final and set only in the constructor, so each replay passes the same tab list, pager
 * state, colours, padding and content lambdas.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Recomposition callback: invoke(Composer, Integer) calls TabPager(...)
// again with the stored arguments.
public final class TabPagerContentLambda implements Function2 {
    public final List items;
    public final PagerState pagerState;
    /**
     * tabContent and pageFactory are both Function3 values, so swapping them still compiles but
     * hands each to the wrong TabPager parameter.
     */
    public final Function3 tabContent;
    public final boolean isScrollable;
    /**
     * The four colour longs are passed through in this order: container, content, indicator,
     * divider.
     */
    public final long containerColor;
    public final long contentColor;
    public final long indicatorColor;
    public final long dividerColor;
    public final boolean hasIndicator;
    public final boolean isDark;
    public final boolean showDivider;
    public final PaddingValuesImpl contentPadding;
    public final Function3 pageFactory;
    public final ComposableLambdaImpl content;
    public final int changedBits1;
    public final int changedBits2;
    public final int changedBits3;

    public TabPagerContentLambda(List items, PagerState pagerState, Function3 tabContent, boolean isScrollable, long containerColor, long contentColor, long indicatorColor, long dividerColor, boolean hasIndicator, boolean isDark, boolean showDivider, PaddingValuesImpl contentPadding, Function3 pageFactory, ComposableLambdaImpl content, int changedBits1, int changedBits2, int changedBits3) {
        this.items = items;
        this.pagerState = pagerState;
        this.tabContent = tabContent;
        this.isScrollable = isScrollable;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.indicatorColor = indicatorColor;
        this.dividerColor = dividerColor;
        this.hasIndicator = hasIndicator;
        this.isDark = isDark;
        this.showDivider = showDivider;
        this.contentPadding = contentPadding;
        this.pageFactory = pageFactory;
        this.content = content;
        this.changedBits1 = changedBits1;
        this.changedBits2 = changedBits2;
        this.changedBits3 = changedBits3;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Composer c = (Composer) a;
        // The flags passed on come from the stored masks, not from this Integer.
        int flags = ((Integer) b).intValue();
        // changedBits1 gets bit 0 set before updateChangedFlags, so 8 becomes 9 and the replay is
        // marked as forced; changedBits2 is converted as is, and changedBits3 is passed raw.
        TabPageKt.TabPager(items, pagerState, tabContent, isScrollable, containerColor, contentColor, indicatorColor, dividerColor, hasIndicator, isDark, showDivider, contentPadding, pageFactory, content, c, RecomposeScopeImplKt.updateChangedFlags(changedBits1 | 1), RecomposeScopeImplKt.updateChangedFlags(changedBits2), changedBits3);
        return Unit.INSTANCE;
    }
}
