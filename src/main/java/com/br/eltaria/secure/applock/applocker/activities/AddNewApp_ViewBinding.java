/*
 * Finds the required text view by id in the given root and assigns it to the activity's
 * textDiscription field when ButterKnife binds the activity; unbind releases nothing.
 */
package com.br.eltaria.secure.applock.applocker.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class AddNewApp_ViewBinding implements Unbinder {
  public AddNewApp_ViewBinding(AddNewApp target, View source) {
    target.textDiscription = Utils.findRequiredViewAsType(source, R.id.text_discription, "field 'textDiscription'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
