/*
 * Runs as a foreground service that starts or stops Secure_Lock_Service as the reported foreground
 * package changes. startIfPermitted launches it only when overlay drawing and usage-stats access
 * are available. onStartCommand then hands onAppChanged to appMonitor. Each package name reaching
 * onAppChanged is filtered and then checked against AppDatabase by checkLock. A system-dialog
 * receiver removes the lock screen when the home or recents key is used. The static isRunning flag
 * keeps repeated start requests from launching a second instance.
 */
package com.br.eltaria.secure.applock.applocker.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.Receiver;

import java.util.List;

import j.d.a.a;

public class DetectorService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. startIfPermitted reads it to skip starting again.
     */
    public static boolean isRunning = false;
    private Prefs settings;
    private Context context = this;
    private a appMonitor;
    BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra("reason");
                if (reason == null)
                    return;
                // The "reason" extra tells home and recents presses apart. Any other reason, or a
                // missing one, leaves the lock screen up.
                if (reason.equals("homekey") || reason.equals("recentapps")) {
                    Secure_Lock_Service.stopLockService(context);
                }

            }
        }
    };
    private NotificationManager notificationManager;
    /**
     * The last package that passed onAppChanged's filters, so the same app reported twice in a row
     * triggers only one lock check.
     */
    private volatile String lastPackage = "";

    private void checkLock(final String packageName) {
        // An unlocked app stops any lock screen still showing and a locked app starts one.
        // Switching from locked app A to unlocked app B therefore dismisses A's lock.
        if (!AppDatabase.getInstance(context).isAppLocked(packageName)) {
            Secure_Lock_Service.stopLockService(context);
            return;
        }
        Secure_Lock_Service.startLockService(context);
    }

    private void onAppChanged(final String packageName) {
        if (packageName == null)
            return;
        // This app's own package is ignored, so moving into its own screens neither locks nor
        // unlocks anything and leaves lastPackage unchanged.
        if (packageName.equals(getPackageName()))
            return;
        if (packageName.equals(lastPackage))
            return;
        // While Receiver.callBlocked is true, lastPackage is not updated. The next app seen is
        // still compared against the package from before the call.
        if (Receiver.callBlocked)
            return;
        lastPackage = packageName;
        timber.log.Timber.d("Last app : %s", lastPackage);
        // lastPackage is tracked even when the locker is off. Lock checks only run when the locker
        // is enabled and a pattern other than "0" is stored.
        if (settings.getBoolean(Prefs.APP_LOCKER_SET_KEY, false) && !settings.getCorrectPattern().equals("0")) {
            checkLock(lastPackage);
        }
    }

    /**
     * Treats usage access as granted when a daily query covering all time back to 0 returns at
     * least one entry. Below API 22 it always returns false, so startIfPermitted never starts the
     * service there.
     */
    public static boolean hasUsageAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // usage access is granted when usage stats can be read
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                        0, System.currentTimeMillis());
                // An empty list is also the result when access is denied, so missing access and no
                // recorded usage both give false.
                return !stats.isEmpty();
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    /**
     * Returns silently when the service is already running, when overlays are not allowed on API
     * 23 and above, or when usage access is missing. Otherwise it starts the service as a
     * foreground service.
     */
    public static void startIfPermitted(Context context) {
        if (isRunning)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                return;
            }
        }
        if (!hasUsageAccess(context))
            return;
        androidx.core.content.ContextCompat.startForegroundService(context, new Intent(context, DetectorService.class));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        timber.log.Timber.d("Running");
        // The builder below uses the same channel id. On API 26 and above the channel must exist
        // before startForeground is called.
        String channelId = "my_channel_01";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "Channel human readable title";
                NotificationChannel notificationChannel = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager = getSystemService(NotificationManager.class);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLightColor(Color.GRAY);
                notificationChannel.setLockscreenVisibility(
                        Notification.VISIBILITY_PUBLIC);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                    this, channelId);
            notificationBuilder.setContentTitle("");
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setSound(null);
            notificationBuilder.setContentText("");
            Notification notification = notificationBuilder.build();

            // onDestroy cancels notification id 100 again. A failure here is only logged.
            startForeground(100, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Registered for the service's lifetime and unregistered in onDestroy. Registration
            // errors are ignored.
            registerReceiver(screenReceiver, intentFilter);
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Only stops the monitor if onStartCommand created one.
        if (appMonitor != null) appMonitor.stop();
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
            // notificationManager is only assigned on API 26 and above, which matches this guard.
            notificationManager.cancel(100);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (settings == null)
            settings = new Prefs(this);
        // Usage access is checked again here. Without it appMonitor stays null and no app changes
        // are reported, though a later start command can still create the monitor.
        boolean granted = hasUsageAccess(context);
        settings = new Prefs(this);
        // The monitor is created once per service instance, and later start commands reuse it.
        if (appMonitor == null && granted) {
            appMonitor = new a();
            appMonitor.i(this::onAppChanged);
            appMonitor.h(100);
            appMonitor.g(this);
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;

    }
}
