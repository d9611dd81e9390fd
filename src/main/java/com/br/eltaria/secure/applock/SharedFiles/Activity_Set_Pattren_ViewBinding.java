/*
 * Binds the pattern_message TextView of Activity_Set_Pattren from the root view; Butter Knife
 * throws if it is missing or not a TextView, and unbind is empty.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.br.eltaria.secure.applock.R;

public class Activity_Set_Pattren_ViewBinding implements Unbinder {
    public Activity_Set_Pattren_ViewBinding(Activity_Set_Pattren target, View source) {
        target.pattern_message = Utils.findRequiredViewAsType(source, R.id.pattern_message, "field 'pattern_message'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
