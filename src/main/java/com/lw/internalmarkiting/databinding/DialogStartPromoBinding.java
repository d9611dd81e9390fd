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

public abstract class DialogStartPromoBinding extends ViewDataBinding {
  protected DialogStartPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  protected PromoApp mStartPromo;

  public abstract void setStartPromo(@Nullable PromoApp startPromo);

  @Nullable
  public PromoApp getStartPromo() {
    return mStartPromo;
  }

  @NonNull
  public static DialogStartPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogStartPromoBinding>inflateInternal(inflater, R.layout.dialog_start_promo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStartPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogStartPromoBinding>inflateInternal(inflater, R.layout.dialog_start_promo, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogStartPromoBinding bind(@NonNull View view) {
    return (DialogStartPromoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_start_promo);
  }
}
