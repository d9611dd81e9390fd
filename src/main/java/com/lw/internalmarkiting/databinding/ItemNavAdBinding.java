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

public abstract class ItemNavAdBinding extends ViewDataBinding {
  protected ItemNavAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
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
  public static ItemNavAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemNavAdBinding>inflateInternal(inflater, R.layout.item_nav_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNavAdBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemNavAdBinding>inflateInternal(inflater, R.layout.item_nav_ad, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNavAdBinding bind(@NonNull View view) {
    return (ItemNavAdBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_nav_ad);
  }
}
