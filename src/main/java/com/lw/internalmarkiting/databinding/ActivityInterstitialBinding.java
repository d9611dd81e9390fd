/*
 * Abstract binding for activity_interstitial, exposing the close image as ivClose and holding two
 * variables: the PromoApp shown and an InternalPromoView.ClickHandler. The concrete class fills
 * the icon, name and developer name from promoApp. It forwards clicks on the card, the developer
 * name and the button to the handler. No listener is attached to ivClose here.
 */
package com.lw.internalmarkiting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lw.internalmarkiting.R;
import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.ui.view.InternalPromoView;

public abstract class ActivityInterstitialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * ivClose is final and is set once here by the subclass.
   */
  protected ActivityInterstitialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @Nullable
  protected PromoApp mPromoApp;

  public abstract void setPromoApp(@Nullable PromoApp promoApp);

  @Nullable
  public PromoApp getPromoApp() {
    return mPromoApp;
  }

  /**
   * Read when a click happens, not when bindings run.
   */
  @Nullable
  protected InternalPromoView.ClickHandler mClickHandler;

  public abstract void setClickHandler(@Nullable InternalPromoView.ClickHandler clickHandler);

  @Nullable
  public InternalPromoView.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityInterstitialBinding>inflateInternal(inflater, R.layout.activity_interstitial, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityInterstitialBinding>inflateInternal(inflater, R.layout.activity_interstitial, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityInterstitialBinding bind(@NonNull View view) {
    return (ActivityInterstitialBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_interstitial);
  }
}
