/*
 * Asks whether one app, named by the "package" intent extra, should be locked, and acts on the
 * answer. onCreate resolves the app's label and icon, shows the question and opens the database.
 * Each button handler then builds an AppInfo from those fields, adds it to the shared
 * MyApplication.cachedItems list when the database does not already report the package locked, and
 * closes the screen. Only the yes path writes to the database.
 */
package com.br.eltaria.secure.applock.applocker.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.prefs.Prefs;

public class AddNewApp extends AppCompatActivity {

    @BindView(R.id.text_discription)
    TextView textDiscription;
    private String packageName,appLabel;
    com.br.eltaria.secure.applock.applist.database.AppDatabase database;
    Drawable icon;

    private String resolveAppLabel(String packageName) {
        PackageManager packageManager = getPackageManager();
        ApplicationInfo info = null;
        try {
            info = packageManager.getApplicationInfo(packageName, 0);
            // The icon field is set only here, so it stays null when the package lookup fails.
            icon = info.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {

        }

        // A missing package leaves info null, which gives "Unknown"; getApplicationLabel returns a
        // CharSequence, which is cast to String.
        return (String) (info != null ? packageManager.getApplicationLabel(info) : "Unknown");
    }

    public void addApp(View v)
    {
        AppInfo appInfo = new AppInfo();
        appInfo.label = appLabel;
        appInfo.packageName = packageName;
        appInfo.locked = true;
        appInfo.icon = icon;

        // A package the database already reports as locked is left out of both the list and the
        // database, so a repeated prompt adds nothing.
        if (!database.isAppLocked(appInfo.packageName)) {
            if (MyApplication.cachedItems != null && MyApplication.cachedItems != null)
                MyApplication.cachedItems.add(appInfo);
            database.addApp(appInfo);
        }
        finish();
    }

    /**
     * Adds the app to the shared list as unlocked, without writing to the database.
     */
    public void noDontAdd(View v){
        AppInfo appInfo = new AppInfo();
        appInfo.label = appLabel;
        appInfo.packageName = packageName;
        appInfo.locked = false;
        appInfo.icon = icon;

        if (!database.isAppLocked(appInfo.packageName)) {
            if (MyApplication.cachedItems != null && MyApplication.cachedItems != null)
                MyApplication.cachedItems.add(appInfo);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.activity_add_new_app);
        // A touch outside the window does not close this screen.
        this.setFinishOnTouchOutside(false);
        new Prefs(this);

        ButterKnife.bind(this);
        // If anything here throws, appLabel stays null and the prompt below shows it as the word
        // null.
        try {
            packageName  = getIntent().getStringExtra("package");
            appLabel = resolveAppLabel(packageName);
        } catch (Exception e) {
        }

        textDiscription.setText("Are you want to lock "+ appLabel+ " ?");
        // Created after the views are set up; the button handlers use it, so they depend on
        // onCreate having run first.
        database = new com.br.eltaria.secure.applock.applist.database.AppDatabase(this);
    }
}
