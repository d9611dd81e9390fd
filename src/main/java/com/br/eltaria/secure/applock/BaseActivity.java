/*
 * Base activity that stores itself as both activity and context in onCreate, and binds annotated
 * views each time a layout resource is set.
 */
package com.br.eltaria.secure.applock;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.context = this;
    }

    @Override
    public void setContentView(int layoutRes) {
        super.setContentView(layoutRes);
        // Runs after inflation so the views exist, and relies on onCreate having already set the
        // activity field.
        ButterKnife.bind(this.activity);
    }
}
