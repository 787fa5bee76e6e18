/*
 * Captures one SwipeRefreshKt.AppSwipeRefresh call so the refresh container and its content can be
 * composed again with a fresh Composer. The typed invoke forwards the refresh flag, the two
 * callbacks, the enabled flag, the modifier and the content. It then passes the change mask with
 * bit 0 set and the default mask.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwipeRefreshLambda implements Function2 {
   public final int $$changed;
   public final int $$default;
   /**
    * Content slot, passed on without being invoked in this class.
    */
   public final ComposableLambdaImpl $content;
   public final boolean $enabled;
   public final Modifier $modifier;
   public final Function0 $onLoadMore;
   public final Function0 $onRefresh;
   public final boolean $refreshing;

   public SwipeRefreshLambda(boolean refreshing, Function0 onRefresh, Function0 onLoadMore, boolean enabled, Modifier modifier, ComposableLambdaImpl content, int changed, int defaults) {
      this.$refreshing = refreshing;
      this.$onRefresh = onRefresh;
      this.$onLoadMore = onLoadMore;
      this.$enabled = enabled;
      this.$modifier = modifier;
      this.$content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   /**
    * Fails with ClassCastException when the arguments are not a Composer and an Integer, and on
    * unboxing when the Integer is null.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   /**
    * With $$changed of 2, the flags become updateChangedFlags(3). $$default goes through
    * untouched.
    */
   public final void invoke(Composer composer, int changed) {
      SwipeRefreshKt.AppSwipeRefresh(this.$refreshing, this.$onRefresh, this.$onLoadMore, this.$enabled, this.$modifier, this.$refreshing, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
   }
}
