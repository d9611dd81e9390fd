/*
 * Abstract binding of the layout_internal_promo layout: it holds the promo app and click handler
 * that the generated subclass binds into its views, and offers the static inflate and bind entry
 * points that build that subclass through ViewDataBinding with DataBindingUtil's default
 * component.
 */
package com.lw.internalmarkiting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.ui.view.InternalPromoView;

public abstract class LayoutInternalPromoBinding extends ViewDataBinding {
  protected LayoutInternalPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Written only by the subclass's setPromoApp; null hides the whole promo there.
   */
  @Nullable
  protected PromoApp mPromoApp;

  public abstract void setPromoApp(@Nullable PromoApp promoApp);

  @Nullable
  public PromoApp getPromoApp() {
    return mPromoApp;
  }

  /**
   * Read when a click fires, not at bind time, so a change needs no rebind.
   */
  @Nullable
  protected InternalPromoView.ClickHandler mClickHandler;

  public abstract void setClickHandler(@Nullable InternalPromoView.ClickHandler clickHandler);

  @Nullable
  public InternalPromoView.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static LayoutInternalPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot the inflated promo is added to root at once.
    return ViewDataBinding.<LayoutInternalPromoBinding>inflateInternal(inflater, R.layout.layout_internal_promo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInternalPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutInternalPromoBinding>inflateInternal(inflater, R.layout.layout_internal_promo, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutInternalPromoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated layout_internal_promo layout.
    return (LayoutInternalPromoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_internal_promo);
  }
}
