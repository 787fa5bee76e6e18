/*
 * Captures one ScaffoldKt.AppScaffold call, with its title, three boolean flags, three composable
 * slots and container colour, so the scaffold can be composed again with a new Composer. The typed
 * invoke forwards them in order, followed by the change mask with bit 0 set and then the default
 * mask.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLambda implements Function2 {
   public final int $$changed;
   public final int $$default;
   /**
    * The composable slots are stored as ComposableLambdaImpl objects and passed on as they are.
    * None of them is invoked in this class.
    */
   public final ComposableLambdaImpl $bottomBar;
   public final ComposableLambdaImpl $content;
   public final long $containerColor;
   /**
    * One of three booleans in a row. AppScaffold receives them in the order showBack, showBar,
    * showFab.
    */
   public final boolean $showBack;
   public final boolean $showBar;
   public final boolean $showFab;
   public final ComposableLambdaImpl $topBar;
   public final String $topBarTitle;

   public ScaffoldLambda(String topBarTitle, boolean showBack, boolean showBar, boolean showFab, ComposableLambdaImpl topBar, ComposableLambdaImpl bottomBar, long containerColor, ComposableLambdaImpl content, int changed, int defaults) {
      this.$topBarTitle = topBarTitle;
      this.$showBack = showBack;
      this.$showBar = showBar;
      this.$showFab = showFab;
      this.$topBar = topBar;
      this.$bottomBar = bottomBar;
      this.$containerColor = containerColor;
      this.$content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   /**
    * A stored change mask of 0 is passed as updateChangedFlags(1), and a mask of 6 as
    * updateChangedFlags(7).
    */
   public final void invoke(Composer composer, int changed) {
      ScaffoldKt.AppScaffold(this.$topBarTitle, this.$showBack, this.$showBar, this.$showFab, this.$topBar, this.$bottomBar, this.$containerColor, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
   }
}
