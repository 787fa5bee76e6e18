/*
 * Replays SpacerKt.WidthSpacer with the stored size and the fixed flags updateChangedFlags(7) when
 * invoked with a new Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerLambda implements Function2 {
   /**
    * Passed as the only size argument to WidthSpacer.
    */
   public final float $height;

   public SpacerLambda(float height, int changed) {
      this.$height = height;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      SpacerKt.WidthSpacer(this.$height, composer, RecomposeScopeImplKt.updateChangedFlags(7));
   }
}
