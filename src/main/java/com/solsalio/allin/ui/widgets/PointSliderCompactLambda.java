/*
 * Replays a PointSliderKt.ProgressSlider call with a fresh Composer. It uses the value, callback,
 * modifier, range, step and total captured at construction. The typed invoke forwards them in the
 * same order and passes updateChangedFlags(385), a fixed flag value.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PointSliderCompactLambda implements Function2 {
   public final float $max;
   public final float $min;
   /**
    * A long here, while PointSliderLambda keeps its total as a double. Each matches the parameter
    * type of its own target call.
    */
   public final long $total;
   public final float $step;
   public final Function1 $onValueChange;
   public final Modifier $modifier;
   public final double $value;

   public PointSliderCompactLambda(double value, Function1 onValueChange, Modifier modifier, float min, float max, float step, long total, int changed) {
      this.$value = value;
      this.$onValueChange = onValueChange;
      this.$modifier = modifier;
      this.$min = min;
      this.$max = max;
      this.$step = step;
      this.$total = total;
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

   public final void invoke(Composer composer, int changed) {
      PointSliderKt.ProgressSlider(this.$value, this.$onValueChange, this.$modifier, this.$min, this.$max, this.$step, this.$total, composer, RecomposeScopeImplKt.updateChangedFlags(385));
   }
}
