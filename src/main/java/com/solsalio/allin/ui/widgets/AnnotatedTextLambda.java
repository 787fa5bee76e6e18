/*
 * Captures every argument of one AnnotatedTextKt.highlightMatches call so that the call can be run
 * again with a new Composer. The constructor stores the values unchanged. The boxed invoke unpacks
 * the Composer and the Integer and hands them to the typed invoke, which repeats the call with the
 * stored values.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.SpanStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AnnotatedTextLambda implements Function2 {
   /**
    * Caller's change mask. Bit 0 is set before it goes through updateChangedFlags, so a stored 4
    * is passed as updateChangedFlags(5).
    */
   public final int $$changed;
   /**
    * Default-argument mask, passed through unchanged as the final argument of highlightMatches.
    */
   public final int $$default;
   public final String $full;
   public final long $linkColor;
   public final Function1 $onClick;
   public final Modifier $modifier;
   public final int $maxLines;
   public final SpanStyle $highlightStyle;
   public final String $highlight;
   public final SpanStyle $normalStyle;

   public AnnotatedTextLambda(String full, String highlight, SpanStyle highlightStyle, SpanStyle normalStyle, int maxLines, long linkColor, Modifier modifier, Function1 onClick, int changed, int defaults) {
      this.$full = full;
      this.$highlight = highlight;
      this.$highlightStyle = highlightStyle;
      this.$normalStyle = normalStyle;
      this.$maxLines = maxLines;
      this.$linkColor = linkColor;
      this.$modifier = modifier;
      this.$onClick = onClick;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   /**
    * Runs through the Function2 interface. A first argument that is not a Composer, or a second
    * that is not an Integer, fails with ClassCastException before anything is composed, and a null
    * Integer fails on unboxing. The result is always Unit.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      AnnotatedTextKt.highlightMatches(this.$full, this.$highlight, this.$highlightStyle, this.$normalStyle, this.$maxLines, this.$linkColor, this.$modifier, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
   }
}
