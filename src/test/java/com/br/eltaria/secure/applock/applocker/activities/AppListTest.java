/*
 * Robolectric tests for the app locker list (OtherApplication), its usage-access and
 * overlay-permission gates, and NewAppReceiver's handling of packages added or removed later. Each
 * test starts with two launcher apps registered in the shadow package manager. The background
 * loads on AsyncTask.SERIAL_EXECUTOR are drained first, so MyApplication.cachedItems already holds
 * both apps. Results are read back three ways: through a separate AppDatabase, through the
 * activity or service intents the shadow application recorded, and through the checkboxes of list
 * rows built afresh from the same intent. appsLoaded is the sync point, and every check of loaded
 * data must follow it.
 */
package com.br.eltaria.secure.applock.applocker.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.MyApplication;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.Ui;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.applist.database.AppDatabase;
import com.br.eltaria.secure.applock.applocker.Recivers.NewAppReceiver;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.prefs.Prefs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** The app locker screen, and apps installed or removed later. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A second AppDatabase on the same application, used to seed rows and to read back what the
     * screens and receiver wrote.
     */
    private final AppDatabase database = new AppDatabase(app);

    @Before
    public void appStartsWithTwoAppsInstalled() throws Exception {
        // install adds a MAIN/LAUNCHER activity, so both packages count as launcher apps when the
        // list is loaded.
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        // the app loads the launcher apps as it starts: let that finish, then load them again
        appsLoaded();
        MyApplication.reloadData("test");
        // Waiting again makes sure the reload has also finished before any test reads cachedItems.
        appsLoaded();
    }

    @Test
    public void homeOpensTheListAndATapLocksTheApp() {
        // Without a usage-stats entry the screen shows the permission dialog instead of the list,
        // as withoutUsageAccessTheDialogShowsAndCancelCloses checks.
        grantUsageAccess();
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.appLocker).performClick();
        // Runs the click's posted work, so the started intent is recorded before it is read.
        Ui.idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OtherApplication.class.getName(), next.getComponent().getClassName());

        // Each row call builds a new list screen from the same intent, so later calls show state
        // read back from storage, not the clicked view.
        View mail = row(next, "Mail");
        assertNotNull(((ImageView) mail.findViewById(R.id.icon)).getDrawable());
        assertFalse(boxed(mail));
        // A row tap both ticks the box and writes the package to the database.
        mail.performClick();
        assertTrue(boxed(mail));
        assertTrue(database.isAppLocked("com.example.mail"));
        // reopened
        assertTrue(boxed(row(next, "Mail")));
        assertFalse(boxed(row(next, "Maps")));
    }

    @Test
    public void openedBeforeTheAppsAreLoadedListsEachAppOnce() throws Exception {
        // With the cache empty, the screen must load the apps itself.
        MyApplication.cachedItems.clear();
        // the screen's background load ends after the screen is up, as on a slow phone
        CountDownLatch slow = new CountDownLatch(1);
        // This task holds the serial executor, so the load the screen queues cannot run until
        // countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { slow.await(); } catch (InterruptedException e) { } });
        Robolectric.buildActivity(OtherApplication.class).setup();
        slow.countDown();
        appsLoaded();
        // Exactly one entry shows that the screen's late load did not append a package that
        // another load had already added.
        assertEquals(1, MyApplication.cachedItems.stream().filter(app -> app.packageName.equals("com.example.mail")).count());
    }

    @Test
    public void withoutUsageAccessTheDialogShowsAndCancelCloses() {
        // There is no grantUsageAccess here, so the usage-stats list is empty and the dialog
        // appears during setup.
        OtherApplication screen = Robolectric.buildActivity(OtherApplication.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchWithOverlayPermissionTurnsTheLockerOn() {
        grantUsageAccess();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(OtherApplication.class).setup().get().findViewById(R.id.otherApps).performClick();
        Ui.idle();
        assertTrue(new Prefs(app).getBoolean(Prefs.APP_LOCKER_SET_KEY, false));
        // Turning the switch on both stores the flag and starts DetectorService.
        assertEquals(DetectorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void switchWithoutOverlayPermissionGoesOffAndAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        OtherApplication screen = Robolectric.buildActivity(OtherApplication.class).setup().get();
        SwitchCompat locker = screen.findViewById(R.id.cb_AppLocker);
        // setChecked fires the switch listener synchronously, and the listener turns the switch
        // straight back off.
        locker.setChecked(true);
        assertFalse(locker.isChecked());
        // Reading with a default of true proves that false was actually written, not merely
        // absent.
        assertFalse(new Prefs(app).getBoolean(Prefs.APP_LOCKER_SET_KEY, true));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void installedAppIsOfferedYesLocksItNoStoresNothing() {
        AddNewApp ask = askAbout("com.example.mail");
        assertEquals("Are you want to lock Mail ?", ((TextView) ask.findViewById(R.id.text_discription)).getText().toString());
        // The size before answering marks where the new entry must land, so Yes appends to the end
        // of cachedItems.
        int cached = MyApplication.cachedItems.size();
        answer(ask, 1); // Yes
        assertTrue(ask.isFinishing());
        assertTrue(database.isAppLocked("com.example.mail"));
        AppInfo added = MyApplication.cachedItems.get(cached);
        assertTrue(added.locked && added.packageName.equals("com.example.mail"));

        ask = askAbout("com.example.maps");
        answer(ask, 2); // No
        assertTrue(ask.isFinishing());
        assertFalse(database.isAppLocked("com.example.maps"));
    }

    @Test
    public void removedAppLeavesTheDatabase() {
        // Seeds the database directly, so the removal alone decides the result.
        AppInfo maps = new AppInfo();
        maps.packageName = "com.example.maps";
        database.addApp(maps);
        // The package: scheme is what the receiver's data filter matches, and deliver checks that.
        deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        assertFalse(database.isAppLocked("com.example.maps"));
    }

    private AddNewApp askAbout(String packageName) {
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(AddNewApp.class.getName(), ask.getComponent().getClassName());
        // AddNewApp is built from the started intent, so it receives whatever package the receiver
        // put in it.
        return Robolectric.buildActivity(AddNewApp.class, ask).setup().get();
    }

    /**
     * Picks buttons by position among the description text's siblings, with child 1 as Yes and
     * child 2 as No, so reordering that layout breaks these tests.
     */
    private static void answer(AddNewApp ask, int button) {
        ((ViewGroup) ask.findViewById(R.id.text_discription).getParent()).getChildAt(button).performClick();
    }

    /** To the manifest receiver whose filter (action, package: data) takes it, as the system does. */
    private void deliver(Intent intent) {
        // Resolving through the package manager first makes a wrong manifest filter fail here;
        // only the first match is checked, then onReceive is called directly.
        assertEquals(NewAppReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
        new NewAppReceiver().onReceive(app, intent);
    }

    private static View row(Intent intent, String name) {
        RecyclerView list = Robolectric.buildActivity(OtherApplication.class, intent).setup().get().findViewById(R.id.RecyclerView);
        // Only rows currently laid out are searched, which is enough for two apps.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        // The failure message carries the missing app's name.
        throw new AssertionError(name);
    }

    private static boolean boxed(View row) {
        return ((CheckBox) row.findViewById(R.id.isLock)).isChecked();
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        // nonLocalizedLabel gives the app its label without needing a string resource.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // The MAIN plus LAUNCHER filter is what makes the package show up among launcher apps.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private void grantUsageAccess() {
        long now = System.currentTimeMillis();
        // One daily entry for Mail, stamped one to two seconds ago, is enough for the screen to
        // treat usage access as granted.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.mail").setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000).build());
    }

    private static void appsLoaded() throws Exception {
        // The serial executor runs tasks in order, so once this empty marker completes, every task
        // queued before it has finished.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
        // Then the UI thread runs whatever those tasks posted back.
        Ui.idle();
    }
}
