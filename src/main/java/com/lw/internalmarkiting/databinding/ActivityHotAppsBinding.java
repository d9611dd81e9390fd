/*
 * Abstract binding for activity_hot_apps carrying two variables, a RecyclerView adapter and a
 * showVideoAd flag. The setters are abstract so the concrete class can mark its dirty flags and
 * schedule a rebind. The getters just return the stored fields, which hold the last value set even
 * before a rebind has run.
 */
package com.lw.internalmarkiting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.internalmarkiting.R;

public abstract class ActivityHotAppsBinding extends ViewDataBinding {
  @Nullable
  protected RecyclerView.Adapter mAdapter;

  /**
   * False until setShowVideoAd is called.
   */
  protected boolean mShowVideoAd;

  protected ActivityHotAppsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Called by setVariable for BR.adapter; the new adapter reaches the list only when the bindings
   * next run.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setShowVideoAd(boolean showVideoAd);

  public boolean getShowVideoAd() {
    return mShowVideoAd;
  }

  @NonNull
  public static ActivityHotAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityHotAppsBinding>inflateInternal(inflater, R.layout.activity_hot_apps, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHotAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityHotAppsBinding>inflateInternal(inflater, R.layout.activity_hot_apps, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHotAppsBinding bind(@NonNull View view) {
    return (ActivityHotAppsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_hot_apps);
  }
}
