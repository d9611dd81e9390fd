/*
 * Entry screen. On creation it starts the detector service and schedules a repeating AlarmReceiver
 * broadcast, then waits for the LetMeIn button. On that click, a saved pattern leads through an
 * interstitial ad to the home screen: SplashAdCloseListener calls goHomeAfterAd when the ad
 * closes. Without a pattern, the user goes to SetPatternActivity instead. Either path finishes
 * this activity so Back does not return to it.
 */
package com.br.eltaria.secure.applock.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.AlarmReceiver;
import com.br.eltaria.secure.applock.UI.mainScreenButton;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.lw.internalmarkiting.ads.InterstitialHelper;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.LetMeIn)
    mainScreenButton LetMeIn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Prefs preferences;
    private Context context;


    private void goHome() {
        HomeActivity.start(context);
        finish();
    }


    /**
     * Public so SplashAdCloseListener, which runs when the interstitial closes, can reach the
     * private goHome.
     */
    public void goHomeAfterAd() {
        goHome();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activaty);
        context = this;
        preferences = new Prefs(this);
        // Binding must come before setSupportActionBar, because binding is what fills the toolbar
        // field.
        ButterKnife.bind(this);
        DetectorService.startIfPermitted(context);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        getWindowManager().getDefaultDisplay();


        try {
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
            // The first fire is 30 * 60 * 1000 = 1,800,000 ms (30 minutes) from now, then it
            // repeats about every 10,000 ms. Because the alarm is inexact, the system may shift or
            // batch those times.
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 30 * 60 * 1000, 10 * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @OnClick(R.id.LetMeIn)
    public void onViewClicked() {


        if (preferences.hasPattern())
            InterstitialHelper.showAd(new SplashAdCloseListener(this));
        else {
            startActivity(new Intent(context, SetPatternActivity.class));
            finish();

        }

    }
}
