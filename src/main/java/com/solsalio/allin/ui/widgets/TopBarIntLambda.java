/*
 * Replays TopBarKt.SimpleTopBar with the stored int and long when invoked with a new Composer,
 * passing the fixed flags updateChangedFlags(1).
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarIntLambda implements Function2 {
   public final int $enter;
   public final long $sidePadding;

   /**
    * The long comes first in the constructor but second in the SimpleTopBar call.
    */
   public TopBarIntLambda(long sidePadding, int enter, int changed) {
      this.$enter = enter;
      this.$sidePadding = sidePadding;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      TopBarKt.SimpleTopBar(this.$enter, this.$sidePadding, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
