/*
 * Confirmation screen shown before leaving the app, started for a result by its caller. Quit
 * returns RESULT_OK and closes, cancel closes with the default canceled result, and rate-us opens
 * the rating flow while the screen stays open.
 */
package com.br.eltaria.secure.applock.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.br.eltaria.secure.applock.R;
import com.lw.internalmarkiting.ui.Common;

public class ExitActivity extends AppCompatActivity {
    private Context context;

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        context = this;
        ButterKnife.bind(this);
    }

    @OnClick({R.id.quit, R.id.cancel, R.id.ratus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.quit:
                // With no break, quit continues into the cancel branch, so setting the result and
                // finishing happen together; the result must be set before finish.
                setResult(RESULT_OK);
                // falls through to finish
            case R.id.cancel:
                finish();
                break;
            case R.id.ratus:
                Common.rateUs(context);
                break;
        }
    }
}
