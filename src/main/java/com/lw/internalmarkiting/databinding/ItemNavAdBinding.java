/*
 * Abstract binding base that forwards the component, root view and observed-field count to
 * ViewDataBinding and declares nothing else.
 */
package com.lw.internalmarkiting.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binds layout item_nav_ad, which no code of the library fills yet: no views or variables. */
public abstract class ItemNavAdBinding extends ViewDataBinding {
  protected ItemNavAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
