/*
 * Captures the arguments of one PagingKt.PagingList call, including the LazyPagingItems, so the
 * list can be composed again with a fresh Composer. The boxed invoke unpacks the Composer and the
 * Integer. The typed invoke forwards the nine captured values, then the composer, then the fixed
 * flags updateChangedFlags(9), then $footerRes as the last argument.
 */
package com.solsalio.allin.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PagingListLambda implements Function2 {
   public final String $emptyText;
   /**
    * Taken as the constructor's last parameter and passed after the flags, so it lands in
    * PagingList's trailing int slot rather than beside the header values.
    */
   public final int $footerRes;
   public final String $footerString;
   public final int $headerRes;
   public final String $headerString;
   public final LazyPagingItems $items;
   public final Function0 $onRetry;
   public final int $sheetCount;
   public final String $subtitle;
   public final boolean $trackRecomp;

   /**
    * The int changed and footerRes parameters sit side by side, so swapping them at a call site
    * would compile.
    */
   public PagingListLambda(LazyPagingItems items, boolean trackRecomp, int sheetCount, String headerString, String subtitle, String footerString, int headerRes, String emptyText, Function0 onRetry, int changed, int footerRes) {
      this.$items = items;
      this.$trackRecomp = trackRecomp;
      this.$sheetCount = sheetCount;
      this.$headerString = headerString;
      this.$subtitle = subtitle;
      this.$footerString = footerString;
      this.$headerRes = headerRes;
      this.$emptyText = emptyText;
      this.$onRetry = onRetry;
      this.$footerRes = footerRes;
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
      PagingKt.PagingList(this.$items, this.$trackRecomp, this.$sheetCount, this.$headerString, this.$subtitle, this.$footerString, this.$headerRes, this.$emptyText, this.$onRetry, composer, RecomposeScopeImplKt.updateChangedFlags(9), this.$footerRes);
   }
}
