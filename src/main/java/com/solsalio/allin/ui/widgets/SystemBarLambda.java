/*
 * Replays SystemBarKt.SetSystemBarsColor with the stored icon flag and colour when invoked with a
 * new Composer.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SystemBarLambda implements Function2 {
   public final int $$changed;
   public final long $color;
   public final boolean $darkIcons;

   /**
    * Constructor order (changed, color, darkIcons) differs from the call order, which puts
    * darkIcons first.
    */
   public SystemBarLambda(int changed, long color, boolean darkIcons) {
      this.$darkIcons = darkIcons;
      this.$color = color;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer) composer, ((Integer) changed).intValue());
      return Unit.INSTANCE;
   }

   /**
    * The trailing 0 fills the default-mask slot. The change mask gets bit 0 set, so 4 becomes 5.
    */
   public final void invoke(Composer composer, int changed) {
      SystemBarKt.SetSystemBarsColor(this.$darkIcons, this.$color, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), 0);
   }
}
