/*
 * Replays one CodeTextFieldKt.CodeBoxes call with a new Composer. The constructor captures
 * eighteen values, the Function2 invoke unboxes the Composer and the Integer, and the typed invoke
 * forwards the captured values in CodeBoxes' order. Unlike CodeTextFieldKeyboardLambda, this call
 * takes three borders, an error flag and a cursor brush, and no keyboard options or actions. The
 * flags passed on are updateChangedFlags(1), a fixed value.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CodeTextFieldLambda implements Function2 {
   public final boolean $disabled;
   public final Shape $shape;
   public final int $charCount;
   public final float $gap;
   public final float $boxHeight;
   public final BorderStroke $errorBorder;
   public final BorderStroke $normalBorder;
   public final BorderStroke $filledBorder;
   public final long $textColor;
   public final TextStyle $textStyle;
   public final long $bgColor;
   public final boolean $error;
   public final float $boxWidth;
   public final Arrangement.HorizontalOrVertical $arrangement;
   /**
    * Typed as SolidColor rather than a general brush, so only a solid colour can be captured here.
    */
   public final SolidColor $cursorBrush;
   public final String $value;
   public final String $placeholder;
   public final Modifier $modifier;

   public CodeTextFieldLambda(String value, Modifier modifier, long textColor, boolean disabled, boolean error, int charCount, float boxWidth, float boxHeight, float gap, Shape shape, long bgColor, BorderStroke normalBorder, BorderStroke filledBorder, BorderStroke errorBorder, TextStyle textStyle, SolidColor cursorBrush, Arrangement.HorizontalOrVertical arrangement, String placeholder, int changed) {
      this.$value = value;
      this.$modifier = modifier;
      this.$textColor = textColor;
      this.$disabled = disabled;
      this.$error = error;
      this.$charCount = charCount;
      this.$boxWidth = boxWidth;
      this.$boxHeight = boxHeight;
      this.$gap = gap;
      this.$shape = shape;
      this.$bgColor = bgColor;
      this.$normalBorder = normalBorder;
      this.$filledBorder = filledBorder;
      this.$errorBorder = errorBorder;
      this.$textStyle = textStyle;
      this.$cursorBrush = cursorBrush;
      this.$arrangement = arrangement;
      this.$placeholder = placeholder;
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
    * Parameter order here must stay in step with CodeBoxes. Three BorderStroke values sit next to
    * each other, and two booleans do too, so swapping them would still compile.
    */
   public final void invoke(Composer composer, int changed) {
      BorderStroke normalBorder = this.$normalBorder;
      BorderStroke filledBorder = this.$filledBorder;
      SolidColor cursorBrush = this.$cursorBrush;
      Arrangement.HorizontalOrVertical arrangement = this.$arrangement;
      String placeholder = this.$placeholder;
      CodeTextFieldKt.CodeBoxes(this.$value, this.$modifier, this.$textColor, this.$disabled, this.$error, this.$charCount, this.$boxWidth, this.$boxHeight, this.$gap, this.$shape, this.$bgColor, normalBorder, filledBorder, this.$errorBorder, this.$textStyle, cursorBrush, arrangement, placeholder, composer, RecomposeScopeImplKt.updateChangedFlags(1));
   }
}
