/*
 * Holds the arguments of one ButtonKt.AppButton call so the button can be composed again with a
 * fresh Composer. Data flows one way: the constructor copies its fourteen values into final
 * fields, the Function2 invoke unboxes its Composer and Integer, and the typed invoke repeats the
 * call with those fields.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
   /**
    * First change mask. Bit 0 is set before it passes through updateChangedFlags, so 8 becomes 9.
    */
   public final int $$changed;
   public final int $$default;
   /**
    * Second change mask. It goes through updateChangedFlags with no bit added and fills
    * AppButton's second mask slot.
    */
   public final int $$dirty;
   public final long $backgroundColor;
   public final BorderStroke $border;
   public final long $contentColor;
   public final float $elevation;
   public final boolean $enabled;
   public final long $disabledColor;
   public final PaddingValuesImpl $padding;
   public final Modifier $modifier;
   public final Function0 $onClick;
   public final boolean $loading;
   public final String $text;

   public ButtonLambda(String text, Modifier modifier, BorderStroke border, float elevation, long backgroundColor, long contentColor, long disabledColor, boolean enabled, boolean loading, PaddingValuesImpl padding, Function0 onClick, int changed, int dirty, int defaults) {
      this.$text = text;
      this.$modifier = modifier;
      this.$border = border;
      this.$elevation = elevation;
      this.$backgroundColor = backgroundColor;
      this.$contentColor = contentColor;
      this.$disabledColor = disabledColor;
      this.$enabled = enabled;
      this.$loading = loading;
      this.$padding = padding;
      this.$onClick = onClick;
      this.$$changed = changed;
      this.$$dirty = dirty;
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
    * Argument order must match AppButton's parameter list exactly. Several neighbours share a
    * type, such as the three long colours and the two booleans, so a swap would still compile but
    * pass the wrong values.
    */
   public final void invoke(Composer composer, int changed) {
      ButtonKt.AppButton(this.$text, this.$modifier, this.$border, this.$elevation, this.$backgroundColor, this.$contentColor, this.$disabledColor, this.$enabled, this.$loading, this.$padding, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$dirty), this.$$default);
   }
}
