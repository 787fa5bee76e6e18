/*
 * Replays TopBarKt.TopBar with four stored arguments and two stored ints when invoked with a new
 * Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopBarModifierLambda implements Function2 {
   public final int $centered;
   public final long $exitPadding;
   /**
    * Typed as Modifier.Companion, so only the empty Modifier object can be stored here.
    */
   public final Modifier.Companion $modifier;
   public final Function0 $onBack;
   /**
    * Used as the change mask rather than as a plain argument. The typed invoke sets bit 0 and
    * passes it through updateChangedFlags, so 2 becomes 3.
    */
   public final int $showBack;
   /**
    * Passed unchanged as TopBar's final int argument, after the flags.
    */
   public final int $showBottomDivider;

   public TopBarModifierLambda(int centered, long exitPadding, Modifier.Companion modifier, Function0 onBack, int showBack, int showBottomDivider) {
      this.$centered = centered;
      this.$exitPadding = exitPadding;
      this.$modifier = modifier;
      this.$onBack = onBack;
      this.$showBack = showBack;
      this.$showBottomDivider = showBottomDivider;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      TopBarKt.TopBar(this.$centered, this.$exitPadding, this.$modifier, this.$onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.$showBack | 1), this.$showBottomDivider);
   }
}
