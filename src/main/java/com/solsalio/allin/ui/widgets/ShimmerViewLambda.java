/*
 * Replays ShimmerViewKt.ShimmerView with the stored height and modifier when invoked with a new
 * Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerViewLambda implements Function2 {
   public final float $height;
   public final Modifier $modifier;

   public ShimmerViewLambda(float height, Modifier modifier, int changed) {
      this.$height = height;
      this.$modifier = modifier;
   }

   /**
    * Fails with ClassCastException when the arguments are not a Composer and an Integer.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   /**
    * The flags are the fixed updateChangedFlags(433), the same on every call.
    */
   public final void invoke(Composer composer, int changed) {
      ShimmerViewKt.ShimmerView(this.$height, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(433));
   }
}
