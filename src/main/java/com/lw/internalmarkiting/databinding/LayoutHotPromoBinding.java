/*
 * Abstract binding of the layout_hot_promo layout: it exposes the root frame and the tv_hot_apps
 * text, holds the promo count that the generated subclass writes into another text view, and
 * offers static inflate and bind entry points built on ViewDataBinding.
 */
package com.lw.internalmarkiting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lw.internalmarkiting.R;

public abstract class LayoutHotPromoBinding extends ViewDataBinding {
  /**
   * Slot 0 of the binding array, the layout's FrameLayout root.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Found by its id and bound to no variable; the count goes to a separate, tagged text view.
   */
  @NonNull
  public final AppCompatTextView tvHotApps;

  /**
   * Starts at 0, so a count never set binds as "0".
   */
  protected int mPromoCount;

  protected LayoutHotPromoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout root, AppCompatTextView tvHotApps) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.tvHotApps = tvHotApps;
  }

  public abstract void setPromoCount(int promoCount);

  public int getPromoCount() {
    return mPromoCount;
  }

  @NonNull
  public static LayoutHotPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot the inflated frame is added to root straight away.
    return ViewDataBinding.<LayoutHotPromoBinding>inflateInternal(inflater, R.layout.layout_hot_promo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHotPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutHotPromoBinding>inflateInternal(inflater, R.layout.layout_hot_promo, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHotPromoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_hot_promo layout.
    return (LayoutHotPromoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_hot_promo);
  }
}
