/*
 * Fills the five widget fields of Private_Numbers from the given root view, looking up each one by
 * id and expected type through ButterKnife's required-view lookup. unbind leaves the fields as
 * they are.
 */
package com.br.eltaria.secure.applock.securecall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class Private_Numbers_ViewBinding implements Unbinder {
    public Private_Numbers_ViewBinding(Private_Numbers private_Numbers, View view) {
        private_Numbers.txtNumber = Utils.findRequiredViewAsType(view, R.id.txtNunber, "field 'txtNumber'", EditText.class);
        private_Numbers.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", EditText.class);
        private_Numbers.btnSave = Utils.findRequiredViewAsType(view, R.id.btnSave, "field 'btnSave'", Button.class);
        private_Numbers.btnCancel = Utils.findRequiredViewAsType(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        private_Numbers.error_msg = Utils.findRequiredViewAsType(view, R.id.error_msg, "field 'error_msg'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
