/*
 * Intro screen shown before a pattern exists. Its Next button opens the pattern-setting screen and
 * then closes this one. The click reaches onViewClicked through the generated
 * SetPatternActivity_ViewBinding, not through a listener set here.
 */
package com.br.eltaria.secure.applock.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.br.eltaria.secure.applock.BaseActivity;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_Set_Pattren;

public class SetPatternActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SetPatternActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pattern);
    }


    @OnClick(R.id.bNext)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bNext:
                Activity_Set_Pattren.start(context, true);
                // Finishing right after the start keeps this intro off the back stack, so Back
                // from pattern setup does not return here.
                finish();
        }
    }
}
