/*
 * A zero-argument action that first sets one Boolean snapshot state of an UltraSwipeRefreshState
 * to true and then runs the captured onRefresh callback. Variant 0 writes $state.b and any other
 * variant writes $state.c. Both paths return Unit.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeRefreshTriggerAction implements Function0 {
   // selects which of the two state flags is set before the callback runs
   public final int variant;
   public final UltraSwipeRefreshState $state;
   public final Function0 $onRefresh;

   public SwipeRefreshTriggerAction(UltraSwipeRefreshState state, Function0 onRefresh, int variant) {
      this.variant = variant;
      this.$state = state;
      this.$onRefresh = onRefresh;
   }

   /**
    * Each state is cast to SnapshotMutableStateImpl before setValue, so a MutableState of another
    * implementation fails with ClassCastException before onRefresh is reached. Because the flag is
    * written first, the callback already reads it as true.
    */
   @Override
   public final Object invoke() {
      Object result;
      boolean value;
      switch (this.variant) {
         case 0:
            MutableState firstState = this.$state.b;
            value = true;
            SnapshotMutableStateImpl firstStateImpl = (SnapshotMutableStateImpl) firstState;
            firstStateImpl.setValue(value);
            this.$onRefresh.invoke();
            result = Unit.INSTANCE;
            break;
         default:
            MutableState secondState = this.$state.c;
            value = true;
            SnapshotMutableStateImpl secondStateImpl = (SnapshotMutableStateImpl) secondState;
            secondStateImpl.setValue(value);
            this.$onRefresh.invoke();
            result = Unit.INSTANCE;
      }

      return result;
   }
}
