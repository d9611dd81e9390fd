/*
 * Builds the launchable-app list, with each app's lock state, for the app-list screens. The
 * background pass reads labels and icons from the PackageManager and asks AppDatabase, package by
 * package, whether a row exists. The main-thread pass only copies the finished result. The loaded
 * list is written only in doInBackground and read only in onPostExecute, which AsyncTask runs in
 * that order.
 */
package com.br.eltaria.secure.applock.applist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries every launcher activity on a background thread, one AppInfo per activity, and back on
 * the main thread appends them to MyApplication.cachedItems where nothing has filled it yet.
 */
@SuppressLint({"NewApi"})
public class LoadAppsTask extends AsyncTask<Void, Void, Boolean> {
    // Only written to the log when the task finishes, to identify the caller.
    private String tag;
    // A separate helper instance rather than the shared one; each isAppLocked call on it opens and
    // closes the database.
    private AppDatabase dbHelper;

    private PackageManager packageManager;
    // Filled on the worker thread and handed to the main thread only after doInBackground returns.
    private final List<AppInfo> loaded = new ArrayList<>();


    public LoadAppsTask(Context context, String tag) {
        this.tag = tag;
        this.dbHelper = new AppDatabase(context);
        this.packageManager = context.getPackageManager();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> applications = packageManager
                    .queryIntentActivities(intent, PackageManager.GET_META_DATA);

            final int count = applications.size();

            for (int i = 0; i < count; i++) {
                ResolveInfo info = applications.get(i);
                String packageName = info.activityInfo.packageName;
                AppInfo appInfo = new AppInfo();
                // A failure for one activity drops only that entry; the loop goes on with the next
                // one.
                try {
                    appInfo.label = String.valueOf(info.loadLabel(packageManager));
                    appInfo.packageName = info.activityInfo.packageName;
                    appInfo.icon = info.loadIcon(packageManager);
                    // Locked here means at least one row exists for the package in APPLICATIONS.
                    appInfo.locked = this.dbHelper.isAppLocked(packageName);
                    loaded.add(appInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Once the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // a failed query publishes nothing to the cache.
            try {
                cancel(true);
            } catch (Exception cancelError) {
                cancelError.printStackTrace();
            }
            e.printStackTrace();
        }
        // True in every case, even after a failure, so the result cannot tell success from
        // failure.
        return Boolean.valueOf(true);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        Log.e("CallFrom", " " + tag);
        // The screens read the list on the main thread; OtherApplication may have filled it meanwhile.
        if (MyApplication.cachedItems.isEmpty()) MyApplication.cachedItems.addAll(loaded);
        super.onPostExecute(result);
    }
}
