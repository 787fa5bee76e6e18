/*
 * One class serves two restartable calls, chosen by variant. Variant 0 re-runs
 * PagingKt.PagingMessage with field as a String, and any other value calls GifGridKt.g with field
 * as a Function0. Both branches read id and the two masks from the same fields.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PagingGridLambda implements Function2 {
   // selects which of the merged lambda bodies runs
   public final int variant;
   public final int $$changed;
   public final int $$default;
   /**
    * Typed as Object because its type depends on variant. A value of the wrong type fails with
    * ClassCastException inside invoke.
    */
   public final Object field;
   public final int id;

   public PagingGridLambda(Object field, int id, int changed, int defaults, int variant) {
      this.variant = variant;
      this.id = id;
      this.field = field;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.variant) {
         case 0:
            PagingKt.PagingMessage((String) this.field, this.id, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), (Composer) composer, this.$$default);
            return Unit.INSTANCE;
         default:
            // Returns g's own result rather than Unit. It passes $$changed as stored and the
            // unboxed second argument, while the first branch sets bit 0 on the mask.
            return GifGridKt.g(this.id, (Function0) this.field, this.$$changed, this.$$default, (Composer) composer, ((Integer) changed).intValue());
      }
   }
}
