/*
 * Abstract binding of the item_promo_app layout: it holds the promo app and click handler that the
 * generated subclass writes into its views, and offers the static inflate and bind entry points.
 * Those entry points build the subclass through ViewDataBinding with the default component from
 * DataBindingUtil.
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

public abstract class ItemPromoAppBinding extends ViewDataBinding {
  protected ItemPromoAppBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Written only by the subclass's setPromoApp; a null app leaves the row's texts and icon without
   * data.
   */
  @Nullable
  protected PromoApp mPromoApp;

  public abstract void setPromoApp(@Nullable PromoApp promoApp);

  @Nullable
  public PromoApp getPromoApp() {
    return mPromoApp;
  }

  /**
   * Read when a click fires rather than at bind time, so swapping it needs no rebind.
   */
  @Nullable
  protected InternalPromoView.ClickHandler mClickHandler;

  public abstract void setClickHandler(@Nullable InternalPromoView.ClickHandler clickHandler);

  @Nullable
  public InternalPromoView.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ItemPromoAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot the inflated row is added to root at once.
    return ViewDataBinding.<ItemPromoAppBinding>inflateInternal(inflater, R.layout.item_promo_app, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPromoAppBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemPromoAppBinding>inflateInternal(inflater, R.layout.item_promo_app, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPromoAppBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_promo_app layout.
    return (ItemPromoAppBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_promo_app);
  }
}
