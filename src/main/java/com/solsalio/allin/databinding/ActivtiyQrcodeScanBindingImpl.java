/*
 * Concrete binding with no bound variables. A static block fills a local map of three view ids to
 * indices, and executeBindings does nothing but clear the dirty bits that hasPendingBindings
 * reads.
 */
package com.solsalio.allin.databinding;

import android.util.SparseIntArray;

public class ActivtiyQrcodeScanBindingImpl extends ActivtiyQrcodeScanBinding {
  public long mDirtyFlags;

  static {
    // view ids mapped to their binding indices
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362331, 1);
    viewsWithIds.put(2131362503, 2);
    viewsWithIds.put(2131362177, 3);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
          mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock that executeBindings holds while clearing the bits, so a finished
      // reset is always seen.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
