/*
 * Replays one TabExKt.ScrollableTabRowEx call with a fresh Composer. It uses the selected index,
 * modifier, two colours, edge padding and three composable slots captured at construction. The
 * typed invoke forwards them in constructor order, with the fixed flags
 * updateChangedFlags(12804529) and 0 as the last argument.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabExLambda implements Function2 {
   public final Modifier $modifier;
   public final int $selectedTabIndex;
   public final float $edgePadding;
   public final ComposableLambdaImpl $tabs;
   public final ComposableLambdaImpl $indicator;
   /**
    * One of two long colours side by side, so swapping them at the call would compile.
    */
   public final long $selectedColor;
   public final long $unselectedColor;
   public final ComposableLambdaImpl $tabContent;

   /**
    * Field declaration order differs from parameter order. Values are assigned by name, and the
    * order ScrollableTabRowEx receives is fixed only by the call in the typed invoke.
    */
   public TabExLambda(int selectedTabIndex, Modifier modifier, long selectedColor, long unselectedColor, float edgePadding, ComposableLambdaImpl tabs, ComposableLambdaImpl tabContent, ComposableLambdaImpl indicator, int changed) {
      this.$selectedTabIndex = selectedTabIndex;
      this.$modifier = modifier;
      this.$selectedColor = selectedColor;
      this.$unselectedColor = unselectedColor;
      this.$edgePadding = edgePadding;
      this.$tabs = tabs;
      this.$tabContent = tabContent;
      this.$indicator = indicator;
   }

   /**
    * Fails with ClassCastException when the arguments are not a Composer and an Integer.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      TabExKt.ScrollableTabRowEx(this.$selectedTabIndex, this.$modifier, this.$selectedColor, this.$unselectedColor, this.$edgePadding, this.$tabs, this.$tabContent, this.$indicator, composer, RecomposeScopeImplKt.updateChangedFlags(12804529), 0);
   }
}
