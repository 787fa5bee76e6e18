/*
 * Binding with no variables and no view map. executeBindings zeroes mDirtyFlags, and
 * hasPendingBindings then reports false until some code sets a bit again.
 */
package com.solsalio.allin.databinding;

public class LayoutRecyclerBindingImpl extends LayoutRecyclerBinding {
  public long mDirtyFlags;

  @Override
  public final void executeBindings() {
    synchronized(this) {
          mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
