/*
 * Abstract binding for dialog_interstitial, exposing the close image as ivClose and holding one
 * variable, the PromoApp shown. Unlike the activity version it has no click handler: the concrete
 * class sends clicks straight to the PromoApp's own methods. The inflate and bind factories pass
 * the layout id and the default component to ViewDataBinding, which chooses the concrete class for
 * that layout.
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

public abstract class DialogInterstitialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  protected DialogInterstitialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
  }

  @Nullable
  protected PromoApp mPromoApp;

  /**
   * Setting null clears the shown texts on the next pass and makes clicks do nothing.
   */
  public abstract void setPromoApp(@Nullable PromoApp promoApp);

  @Nullable
  public PromoApp getPromoApp() {
    return mPromoApp;
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogInterstitialBinding>inflateInternal(inflater, R.layout.dialog_interstitial, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogInterstitialBinding>inflateInternal(inflater, R.layout.dialog_interstitial, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogInterstitialBinding bind(@NonNull View view) {
    return (DialogInterstitialBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_interstitial);
  }
}
