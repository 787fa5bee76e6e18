/*
 * Replays TopBarKt.ScrollTopBar with the stored colour and LazyListState when invoked with a new
 * Composer. The flags are the fixed updateChangedFlags(7).
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopBarListLambda implements Function2 {
   public final long color;
   /**
    * Kept by reference and passed on as is, so ScrollTopBar gets the same list state object the
    * caller supplied.
    */
   public final LazyListState listState;

   public TopBarListLambda(long color, LazyListState listState, int changed) {
      this.color = color;
      this.listState = listState;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke(Composer composer, int changed) {
      TopBarKt.ScrollTopBar(this.color, this.listState, composer, RecomposeScopeImplKt.updateChangedFlags(7));
   }
}
