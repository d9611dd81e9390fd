/*
 * Wires the activity's views for ButterKnife: it finds the switch and the row layout by id,
 * assigns them to the activity's fields, and makes a click on the row call onViewClicked. unbind
 * leaves all of this in place.
 */
package com.br.eltaria.secure.applock.applocker.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class OtherApplication_ViewBinding implements Unbinder {
  private View otherAppsView;

  public OtherApplication_ViewBinding(final OtherApplication target, View source) {
    target.cbAppLocker = Utils.findRequiredViewAsType(source, R.id.cb_AppLocker, "field 'cbAppLocker'", SwitchCompat.class);
    View view;
    view = Utils.findRequiredView(source, R.id.otherApps, "field 'otherApps' and method 'onViewClicked'");
    target.otherApps = Utils.castView(view, R.id.otherApps, "field 'otherApps'", LinearLayout.class);
    otherAppsView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap toggles the switch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
