/*
 * Application subclass that, on start, keeps a static reference to itself, creates the
 * preferences, PIN code manager and app database, then clears the static cachedItems list and
 * starts a LoadAppsTask. reloadData can be called again later with a tag to repeat the clear and
 * restart.
 */
package com.br.eltaria.secure.applock;

import android.annotation.SuppressLint;

import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applist.LoadAppsTask;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.lw.internalmarkiting.AdsApp;

import java.util.ArrayList;

public class MyApplication extends AdsApp {
    public static ArrayList<AppInfo> cachedItems = new ArrayList<>();
    @SuppressLint({"StaticFieldLeak"})
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Clears the cache before the task starts, so readers see an empty list meanwhile; any
     * exception from building or starting the task is swallowed, leaving the cleared list.
     */
    public static void reloadData(String tag) {
        if (cachedItems != null) {
            cachedItems.clear();
        }
        try {
            new LoadAppsTask(getInstance(), tag).execute(new Void[0]);
        } catch (Exception ex) {
        }
    }

    @Override
    protected boolean enableAppOpenAd() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before reloadData, which hands getInstance() to the task.
        instance = this;
        new Prefs(instance);
        PinCodeManager manager = PinCodeManager.getInstance();
        manager.initialize(this, PinCodeActivity.class);
        manager.getController().setLogoId(R.drawable.icon);
        new AppDatabase(this);
        reloadData("MyApplication");
    }
}
