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

public abstract class ExitPromoBinding extends ViewDataBinding {
  protected ExitPromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  protected PromoApp mPromoApp;

  public abstract void setPromoApp(@Nullable PromoApp promoApp);

  @Nullable
  public PromoApp getPromoApp() {
    return mPromoApp;
  }

  @NonNull
  public static ExitPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ExitPromoBinding>inflateInternal(inflater, R.layout.exit_promo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExitPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ExitPromoBinding>inflateInternal(inflater, R.layout.exit_promo, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ExitPromoBinding bind(@NonNull View view) {
    return (ExitPromoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.exit_promo);
  }
}
