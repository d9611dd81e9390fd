/*
 * Abstract binding for the activity_exit layout that hands out its three buttons as final fields,
 * set once by the subclass constructor. The inflate and bind factories pass the layout id and the
 * default binding component to ViewDataBinding, and the data-binding runtime chooses the concrete
 * class for that layout.
 */
package com.lw.internalmarkiting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lw.internalmarkiting.R;

public abstract class ActivityExitBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button quit;

  @NonNull
  public final Button ratus;

  protected ActivityExitBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancel, Button quit, Button ratus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.quit = quit;
    this.ratus = ratus;
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityExitBinding>inflateInternal(inflater, R.layout.activity_exit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityExitBinding>inflateInternal(inflater, R.layout.activity_exit, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityExitBinding bind(@NonNull View view) {
    return (ActivityExitBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_exit);
  }
}
