/*
 * Abstract binding base that only hands the component, root view and observed-field count up to
 * ViewDataBinding, declaring no accessors.
 */
package com.lw.internalmarkiting.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binds layout dialog_start_promo, which no code of the library fills yet: no views or variables. */
public abstract class DialogStartPromoBinding extends ViewDataBinding {
  protected DialogStartPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
