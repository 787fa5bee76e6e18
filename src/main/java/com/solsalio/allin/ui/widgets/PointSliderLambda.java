/*
 * Replays a PointSliderKt.Slider call with a fresh Composer. The constructor stores the value,
 * callback, total, modifier, range, step and colour. The typed invoke passes them back in that
 * order with the fixed flags updateChangedFlags(3073).
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PointSliderLambda implements Function2 {
   public final float $max;
   public final float $min;
   public final float $step;
   /**
    * A double passed third, between the callback and the modifier, following Slider's parameter
    * order.
    */
   public final double $total;
   public final long $color;
   public final Function1 $onValueChange;
   public final Modifier $modifier;
   public final double $value;

   public PointSliderLambda(double value, Function1 onValueChange, double total, Modifier modifier, float min, float max, float step, long color, int changed) {
      this.$value = value;
      this.$onValueChange = onValueChange;
      this.$total = total;
      this.$modifier = modifier;
      this.$min = min;
      this.$max = max;
      this.$step = step;
      this.$color = color;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   /**
    * Three floats, min, max and step, sit next to each other, so the order here must match
    * Slider's exactly. A swap would still compile.
    */
   public final void invoke(Composer composer, int changed) {
      PointSliderKt.Slider(this.$value, this.$onValueChange, this.$total, this.$modifier, this.$min, this.$max, this.$step, this.$color, composer, RecomposeScopeImplKt.updateChangedFlags(3073));
   }
}
