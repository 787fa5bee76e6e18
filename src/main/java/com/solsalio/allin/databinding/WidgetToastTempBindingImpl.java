/*
 * Binding with no variables. A static block maps two view ids to indices, and executeBindings only
 * resets mDirtyFlags.
 */
package com.solsalio.allin.databinding;

import android.util.SparseIntArray;

public class WidgetToastTempBindingImpl extends WidgetToastTempBinding {
  public long mDirtyFlags;

  static {
    // view ids mapped to their binding indices
    SparseIntArray viewsWithIds = new SparseIntArray();
    viewsWithIds.put(2131362125, 1);
    viewsWithIds.put(2131362445, 2);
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
      // Any set bit counts as pending, so mDirtyFlags 0 gives false and 1 gives true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
