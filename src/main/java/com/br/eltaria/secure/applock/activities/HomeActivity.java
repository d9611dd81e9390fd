/*
 * Main screen with a navigation drawer whose entries open the locker, settings, pin and pattern
 * changes, secure call settings, privacy, sharing, rating and more apps. onCreate binds the layout
 * and ties the drawer to the toolbar toggle, and onNavClick dispatches each entry by view id and
 * then closes the drawer. Back first closes an open drawer and otherwise shows the exit
 * interstitial. A RESULT_OK from ExitActivity under request code 302 finishes this activity.
 */
package com.br.eltaria.secure.applock.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applocker.activities.OtherApplication;
import com.lw.internalmarkiting.ads.InterstitialHelper;
import com.lw.internalmarkiting.ui.Common;

public class HomeActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    /**
     * Holds this activity; it is set in onCreate after binding, before any click can use it.
     */
    private Context context;

    private void openPinChange() {
        // The pin screen opens with argument 2 only when the pin lock is enabled. Otherwise a long
        // toast asks the user to enable it, matching the rule on the advance screen.
        if (new PinCodeManager<>().getController().isLockEnabled()) {
            PinCodeActivity.start(HomeActivity.this, 2);
        } else {
            Toast.makeText(HomeActivity.this, "Please enable lock first", Toast.LENGTH_LONG).show();
        }
    }

    private void openAppLocker() {
        OtherApplication.start(context);
    }

    private void openAdvance() {
        AdvanceActivity.start(context);
    }

    private void showPolicy() {
        Common.showPolicy(context);
    }

    private void openExit() {
        // Request code 302 is what onActivityResult checks to decide whether to finish.
        ExitActivity.startActivityForResult(this, 302);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, so a single back press never leaves the screen while
        // the drawer is showing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitAd();
        }
    }

    private void showExitAd() {
        InterstitialHelper.showAd(new HomeOpenAdCloseListener(HomeActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        this.context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle listens for drawer slides, and syncState draws the hamburger icon in the
        // state that matches the drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    @OnClick({R.id.viewPrivacy, R.id.viewRateUs, R.id.viewShare, R.id.viewChangePin, R.id.viewMoreApps, R.id.appLocker, R.id.viewChangePassword, R.id.viewSettings, R.id.setting, R.id.secureCall, R.id.viewQuit})
    public void onNavClick(View view) {
        // Several entries show an interstitial ad with a close listener bound to this activity.
        // Settings and setting share one branch, and quit behaves like the back press when the
        // drawer is closed.
        switch (view.getId()) {
            case R.id.appLocker:
                InterstitialHelper.showAd(new HomeExitAdCloseListener(HomeActivity.this));
                break;
            case R.id.secureCall:
                SecureCallSettingsActivity.start(context);
                break;
            case R.id.viewChangePin:
                openPinChange();
                break;
            case R.id.viewChangePassword:
                Activity_unlock_pattern.startRecheck(HomeActivity.this);
                break;
            case R.id.viewSettings:
            case R.id.setting:
                InterstitialHelper.showAd(new HomeResumeAdCloseListener(HomeActivity.this));
                break;
            case R.id.viewPrivacy:
                InterstitialHelper.showAd(new HomeNextAdCloseListener(HomeActivity.this));
                break;
            case R.id.viewQuit:
                showExitAd();
                break;
            case R.id.viewRateUs:
                Common.rateUs(context);
                break;
            case R.id.viewShare:
                Common.share(context, "You Can Download It From Here \n");
                break;
            case R.id.viewMoreApps:
                Common.moreApps(context, "Blue+Ray+Apps");
                break;
        }
        // Runs for every entry, including unmatched ids, so the drawer always closes after a tap.
        drawerLayout.closeDrawers();
    }

    public void onAppLockerClicked() {
        openAppLocker();
    }

    public void onAdvanceClicked() {
        openAdvance();
    }

    public void onPolicyClicked() {
        showPolicy();
    }

    public void onExitClicked() {
        openExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 302 is handled. RESULT_OK means the user confirmed quitting in
        // ExitActivity, so this activity finishes; cancel leaves it open.
        switch (requestCode) {
            case 302:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }


}
