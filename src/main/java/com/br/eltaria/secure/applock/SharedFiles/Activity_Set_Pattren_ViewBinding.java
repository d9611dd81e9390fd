package com.br.eltaria.secure.applock.SharedFiles;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.br.eltaria.secure.applock.R;

public class Activity_Set_Pattren_ViewBinding implements Unbinder {
    public Activity_Set_Pattren_ViewBinding(Activity_Set_Pattren target, View source) {
        // Finds R.id.pattern_message in source and assigns it to the field as a TextView.
        target.pattern_message = c.c(source, R.id.pattern_message, "field 'pattern_message'", TextView.class);
    }
}
