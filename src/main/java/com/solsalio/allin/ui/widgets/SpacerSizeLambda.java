/*
 * Replays SpacerKt.HeightSpacer with the stored size when invoked with a new Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerSizeLambda implements Function2 {
   public final float $height;
   /**
    * Caller's change mask. Bit 0 is set before forwarding, so 0 becomes 1 and 1 stays 1.
    */
   public final int $$changed;

   public SpacerSizeLambda(float height, int changed) {
      this.$height = height;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      SpacerKt.HeightSpacer(this.$height, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
   }
}
