/*
 * Abstract binding base that passes its three constructor arguments unchanged to ViewDataBinding.
 */
package com.solsalio.allin.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class WidgetToastTempBinding extends ViewDataBinding {
    protected WidgetToastTempBinding(Object bindingComponent, android.view.View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
