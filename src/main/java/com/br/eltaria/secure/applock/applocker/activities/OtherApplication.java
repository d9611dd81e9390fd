/*
 * Shows installed launcher apps with a lock toggle on each row, plus a master switch for the
 * locker. All rows live in the shared MyApplication.cachedItems list: onCreate fills it when it is
 * empty, the adapter displays it, and onAppChecked replaces entries and updates the database. The
 * master switch stores its state in prefs and, on API 23 and up, starts DetectorService only once
 * overlay permission is granted, going through the settings screen and onActivityResult under
 * request code 1. Usage access is checked on create, and the screen closes when the user cancels
 * that prompt or comes back from settings without access.
 */
package com.br.eltaria.secure.applock.applocker.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applist.adapter.AppAdapter;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.applist.listener.AppCheckListener;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OtherApplication extends AppCompatActivity implements AppCheckListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cb_AppLocker)
    SwitchCompat cbAppLocker;
    @BindView(R.id.otherApps)
    LinearLayout otherApps;
    private AppAdapter adapter;
    private RecyclerView recyclerView;
    AppDatabase database;
    private Prefs prefs;

    /**
     * Looks only at the first activity that resolves the intent and returns its exported flag, or
     * false when nothing resolves, so a caller can avoid launching a settings screen it cannot
     * open.
     */
    public static boolean isActivityExported(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            Iterator<ResolveInfo> iterator = resolveInfo.iterator();
            if (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                return info.activityInfo.exported;
            }
        }
        return false;
    }

    /**
     * Back and outside touches do not dismiss the dialog. OK opens usage-access settings under
     * request code 111, which onActivityResult checks again, and Cancel closes this screen.
     */
    private void showUsagePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setTitle("Enable Permission");
        builder.setMessage("Enable Usage Permission in order to secure your apps");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                if (isActivityExported(OtherApplication.this, intent)) {
                    OtherApplication.this.startActivityForResult(intent, 111);
                } else {
                    Toast.makeText(OtherApplication.this, "Please go to settings and enable usage access", Toast.LENGTH_LONG).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OtherApplication.this.finish();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, OtherApplication.class));
    }

    /**
     * Called by the adapter when a row's lock toggle changes; pos is the row index in
     * MyApplication.cachedItems, and the entry there is replaced by the appInfo passed in.
     */
    @Override
    public void onAppChecked(AppInfo appInfo, int pos) {
        if (appInfo.locked) {
            // A package the database already reports as locked goes through lockApp; any other
            // package is inserted with addApp.
            if (database.isAppLocked(appInfo.packageName)) {
                database.lockApp(appInfo.packageName);
            } else {
                database.addApp(appInfo);
            }
            try {
                // Removing and then adding at pos keeps the list order; an out-of-range pos
                // throws, which is only printed, and the database write above still stands.
                MyApplication.cachedItems.remove(pos);
                MyApplication.cachedItems.add(pos,appInfo);
            }catch(Exception e) {e.printStackTrace();}

        } else {
            try {
                MyApplication.cachedItems.remove(pos);
                MyApplication.cachedItems.add(pos,appInfo);
            }catch(Exception e) {e.printStackTrace();}
            // In this branch the list is updated before the database, the reverse of the locked
            // branch.
            database.removeApp(appInfo);
        }
    }

    /**
     * A non-empty daily usage history from time 0 to now is taken as proof of usage access, since
     * without that permission the query returns no stats. The query runs only on API 22 or later;
     * below that the method returns false.
     */
    public boolean hasUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
            return !queryUsageStats.isEmpty();
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the overlay-permission screen opened in onCheckedChanged. If
        // the switch was off, setChecked(true) fires onCheckedChanged again, which stores true in
        // prefs.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                cbAppLocker.setChecked(true);
                DetectorService.startIfPermitted(this);
            } else {
                cbAppLocker.setChecked(false);
            }

        }

        // Request code 111 comes from the usage-access dialog; the screen closes if access is
        // still missing.
        if (requestCode == 111 && !hasUsageAccess()) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The preference is written before the permission check. setChecked(false) below does not
        // re-enter this listener (CompoundButton guards it), so false is stored there directly.
        prefs.putBoolean(Prefs.APP_LOCKER_SET_KEY, isChecked);

        if (cbAppLocker.isChecked()) {
            // Before API 23 there is no runtime overlay check, so the service is started directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                DetectorService.startIfPermitted(this);

            } else if (Settings.canDrawOverlays(this)) {
                DetectorService.startIfPermitted(this);
            } else if (!Settings.canDrawOverlays(this)) {
                // Without overlay permission, the pref and the switch are turned back off and the
                // settings screen is opened; the answer comes back in onActivityResult under
                // request code 1.
                prefs.putBoolean(Prefs.APP_LOCKER_SET_KEY, false);
                cbAppLocker.setChecked(false);
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_apps);
        ButterKnife.bind(this);

        database = new AppDatabase(this);
        prefs = new Prefs(this);

        recyclerView = findViewById(R.id.RecyclerView);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Apps Protection");

        adapter = new AppAdapter(MyApplication.cachedItems, this);
        adapter.setListener(this);

        // From API 23, a stored true counts only while overlay permission is still granted. For
        // example, true in prefs with the permission revoked shows the switch off, and the pref
        // itself is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean appSet = prefs.getBoolean(Prefs.APP_LOCKER_SET_KEY, false);
            if (appSet && Settings.canDrawOverlays(this)) {
                cbAppLocker.setChecked(true);
            } else {
                cbAppLocker.setChecked(false);
            }
        } else {
            cbAppLocker.setChecked(prefs.getBoolean(Prefs.APP_LOCKER_SET_KEY, false));
        }

        // Below API 22, hasUsageAccess always returns false, so on API 21 this dialog shows on
        // every create.
        if (!hasUsageAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showUsagePermissionDialog();
        }

        // The listener is attached only after the switch is restored above, so that restore
        // neither writes prefs nor starts the service.
        cbAppLocker.setOnCheckedChangeListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
         // The task is only queued here; its result arrives after onCreate returns.
         if (MyApplication.cachedItems.size() <= 0) {
            AsyncTask<Void, Void, List<AppInfo>> myTask = new AsyncTask<Void, Void, List<AppInfo>>() {
                @Override
                protected List<AppInfo> doInBackground(Void... voids) {
                    // Loaded into a list of its own: the shared list is only filled on the main thread.
                    List<AppInfo> loaded = new ArrayList<>();
                    try {
                        Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
                        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // There is one entry per launcher activity, so an app with two launcher
                        // activities appears twice.
                        List<ResolveInfo> packagesList = getPackageManager().queryIntentActivities(localIntent, PackageManager.GET_META_DATA);
                        for (int i = 0, size = packagesList.size(); i < size; i++) {
                            ResolveInfo ri = packagesList.get(i);
                            String appPackageName = ri.activityInfo.packageName;
                            AppInfo appInfo = new AppInfo();
                            // A failure on one entry skips only that entry; for example, 40
                            // activities with one failing label load give 39 rows.
                            try {
                                appInfo.label = String.valueOf(ri.loadLabel(OtherApplication.this.getPackageManager()));
                                appInfo.packageName = ri.activityInfo.packageName;
                                appInfo.icon = ri.loadIcon(OtherApplication.this.getPackageManager());
                                appInfo.locked = database.isAppLocked(appPackageName);
                                loaded.add(appInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return loaded;
                }

                @Override
                protected void onPostExecute(List<AppInfo> loaded) {
                    super.onPostExecute(loaded);
                    // Only where the pass below left the list empty.
                    if (MyApplication.cachedItems.size() <= 0) {
                        MyApplication.cachedItems.addAll(loaded);
                        adapter.setApps(MyApplication.cachedItems);
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            myTask.execute();
        }
        // This condition matches the one above, and nothing in between changes the list. So
        // whenever the task was queued, this block also runs and fills the list on the main thread
        // before onPostExecute is called.
        if (MyApplication.cachedItems.size() <= 0) {
            try {
                Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
                localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> packagesList = getPackageManager().queryIntentActivities(localIntent, PackageManager.GET_META_DATA);
                for (int i = 0, size = packagesList.size(); i < size; i++) {
                    ResolveInfo ri = packagesList.get(i);
                    String appPackageName = ri.activityInfo.packageName;
                    AppInfo appInfo = new AppInfo();
                    try {
                        appInfo.label = String.valueOf(ri.loadLabel(OtherApplication.this.getPackageManager()));
                        appInfo.packageName = ri.activityInfo.packageName;
                        appInfo.icon = ri.loadIcon(OtherApplication.this.getPackageManager());
                        appInfo.locked = database.isAppLocked(appPackageName);
                        MyApplication.cachedItems.add(appInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adapter.setApps(MyApplication.cachedItems);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen; every item, including that one, is also passed
        // on to the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Tapping the row flips the switch, which runs onCheckedChanged as if the switch itself had
     * been touched.
     */
    @OnClick(R.id.otherApps)
    public void onViewClicked() {
        cbAppLocker.setChecked(!cbAppLocker.isChecked());
    }
}
