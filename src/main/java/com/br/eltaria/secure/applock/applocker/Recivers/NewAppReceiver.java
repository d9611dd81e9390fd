/*
 * Handles package install and removal broadcasts. When a package is added and is not yet locked,
 * the AddNewApp prompt opens. When a package is removed, it is deleted from the lock database.
 * Both branches read the package name from the intent data string and stop quietly if it cannot be
 * read.
 */
package com.br.eltaria.secure.applock.applocker.Recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.br.eltaria.secure.applock.applocker.activities.AddNewApp;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.prefs.AppInfo;

public class NewAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_INSTALL_PACKAGE) ||
                intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String packageName;
            try {
                // Drops the eight-character "package:" URI prefix, so "package:com.x" becomes
                // "com.x". A null data string throws here and the broadcast is ignored.
                packageName = intent.getDataString().substring(8);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {

                Intent promptIntent = new Intent(context.getApplicationContext(),
                        AddNewApp.class);
                // NEW_TASK is needed because the activity is started from a receiver context that
                // has no task of its own.
                promptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promptIntent.putExtra("package", packageName);
                AppDatabase database = new AppDatabase(context);
                // A package that is already locked, such as a reinstalled one, gets no prompt.
                if (!database.isAppLocked(packageName))
                    context.startActivity(promptIntent);

            } catch (Exception e) {
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName;
            try {
                packageName = intent.getDataString().substring(8);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                AppDatabase database = new AppDatabase(context);
                // Only the package name is set on the AppInfo passed to removeApp.
                AppInfo app = new AppInfo();
                app.packageName = packageName;
                database.removeApp(app);
            } catch (Exception e) {

            }
        }
    }
}
