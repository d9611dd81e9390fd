/*
 * Abstract binding base that only passes the component, root view and observed-field count to
 * ViewDataBinding, with no accessors.
 */
package com.lw.internalmarkiting.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binds layout exit_promo, which no code of the library fills yet: no views or variables. */
public abstract class ExitPromoBinding extends ViewDataBinding {
  protected ExitPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
