/*
 * Replays one CodeTextFieldKt.CodeTextField call, the form that takes KeyboardOptions and
 * KeyboardActions, with a fresh Composer. The constructor stores its nineteen argument values. The
 * Function2 invoke unboxes the Composer and the Integer and forwards to the typed invoke, which
 * copies a few fields to locals and repeats the call. The flags handed on come from a fixed
 * constant rather than from a stored mask.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CodeTextFieldKeyboardLambda implements Function2 {
   /**
    * Holds the KeyboardActions argument. It is passed in the slot right after $keyboardOptions.
    */
   public final KeyboardActions $$dirty;
   public final boolean $disabled;
   public final Shape $shape;
   public final int $charCount;
   public final float $gap;
   public final float $boxHeight;
   public final BorderStroke $normalBorder;
   public final BorderStroke $filledBorder;
   public final boolean $isError;
   public final long $textColor;
   public final TextStyle $textStyle;
   public final long $bgColor;
   public final Function1 $onValueChange;
   public final float $boxWidth;
   public final Arrangement.HorizontalOrVertical $arrangement;
   public final String $value;
   public final KeyboardOptions $keyboardOptions;
   public final String $placeholder;
   public final Modifier $modifier;

   /**
    * Parameter order differs from field declaration order. Each value is assigned by name, so only
    * the call in the typed invoke fixes the order in which CodeTextField receives them.
    */
   public CodeTextFieldKeyboardLambda(String value, Function1 onValueChange, Modifier modifier, long textColor, int charCount, float boxWidth, float boxHeight, float gap, Shape shape, long bgColor, BorderStroke normalBorder, BorderStroke filledBorder, boolean isError, boolean disabled, TextStyle textStyle, Arrangement.HorizontalOrVertical arrangement, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, String placeholder, int changed) {
      this.$value = value;
      this.$onValueChange = onValueChange;
      this.$modifier = modifier;
      this.$textColor = textColor;
      this.$charCount = charCount;
      this.$boxWidth = boxWidth;
      this.$boxHeight = boxHeight;
      this.$gap = gap;
      this.$shape = shape;
      this.$bgColor = bgColor;
      this.$normalBorder = normalBorder;
      this.$filledBorder = filledBorder;
      this.$isError = isError;
      this.$disabled = disabled;
      this.$textStyle = textStyle;
      this.$arrangement = arrangement;
      this.$keyboardOptions = keyboardOptions;
      this.$$dirty = keyboardActions;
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
    * The locals are passed in the same positions the fields would take, so the call equals passing
    * the fields directly. The two BorderStroke values sit side by side, as do the long colours, so
    * a swap here would compile unnoticed. The flags are updateChangedFlags of one fixed constant,
    * the same on every call.
    */
   public final void invoke(Composer composer, int changed) {
      BorderStroke normalBorder = this.$normalBorder;
      BorderStroke filledBorder = this.$filledBorder;
      TextStyle textStyle = this.$textStyle;
      KeyboardActions keyboardActions = this.$$dirty;
      String placeholder = this.$placeholder;
      CodeTextFieldKt.CodeTextField(this.$value, this.$onValueChange, this.$modifier, this.$textColor, this.$charCount, this.$boxWidth, this.$boxHeight, this.$gap, this.$shape, this.$bgColor, normalBorder, filledBorder, this.$isError, this.$disabled, textStyle, this.$arrangement, this.$keyboardOptions, keyboardActions, placeholder, composer, RecomposeScopeImplKt.updateChangedFlags(14352769));
   }
}
