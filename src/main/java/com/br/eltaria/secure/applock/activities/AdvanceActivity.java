/*
 * Settings screen for fingerprint unlock, pattern change, pin change and background options.
 * ButterKnife fills the view fields in onCreate; after that, the fingerprint row is shown or
 * hidden by checking for sensor hardware and enrolled fingerprints, and the checkbox reflects the
 * saved preference. Tapping the row toggles that preference, or sends the user to the system
 * security settings with request code 200 when the sensor has no enrolled fingerprints.
 * onActivityResult repeats the checks for that code and turns the lock on once fingerprints exist.
 */
package com.br.eltaria.secure.applock.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.SharedFiles.Activity_unlock_pattern;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.Background_Setting;
import com.google.android.material.snackbar.Snackbar;
import com.lw.internalmarkiting.ads.InterstitialHelper;

public class AdvanceActivity extends AppCompatActivity {
    @BindView(R.id.background)
    LinearLayout pattern_background;
    @BindView(R.id.Change_Pin)
    LinearLayout ChangePin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.enable_disable_fingerPrint_cb)
    AppCompatCheckBox fingerPrintLock;
    @BindView(R.id.enable_disable_fingerPrint)
    LinearLayout enableDisableFingerPrint;
    /**
     * Created in onCreate, before any click or result handler reads or writes the fingerprint
     * flag.
     */
    Prefs appPrefs;
    /**
     * Set in onCreate; onActivityResult tests it for null before use.
     */
    FingerprintManagerCompat fingerprintHelper;

    private void openBackgroundSettings() {
        Background_Setting.start(this);


    }

    /**
     * Starts this screen from any context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AdvanceActivity.class);
        context.startActivity(intent);
    }


    /**
     * The background entry shows an interstitial ad whose close listener is bound to this
     * activity. The pattern entry starts the pattern recheck flow.
     */
    @OnClick({R.id.Changepettren, R.id.background})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.background:
                InterstitialHelper.showAd(new AdvanceActivityCloseListener(AdvanceActivity.this));
                break;
            case R.id.Changepettren:
                Activity_unlock_pattern.startRecheck(this);
                break;

        }
    }

    /**
     * Opens the pin screen with argument 2 only while the pin lock is enabled. Otherwise a
     * snackbar anchored on the tapped view asks the user to enable it first.
     */
    public void changePin(View v) {
        if (new PinCodeManager<>().getController().isLockEnabled())
            PinCodeActivity.start(this, 2);
        else {
            Snackbar.make(v, "Please enable lock first", Snackbar.LENGTH_LONG).show();

        }
    }


    void setupUi() {

    }


    public void onBackgroundSettingsClicked() {
        openBackgroundSettings();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the result from the security settings launched in onViewClicked is handled, and
        // only on API 23 or later, where fingerprint queries are made.
        if (requestCode == 200 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (fingerprintHelper != null) {
                    // Hardware without enrollment keeps the row but unchecks it; with enrollment
                    // the lock is switched on and saved; no hardware hides the row. Any exception
                    // from these queries leaves the row unchanged.
                    if (fingerprintHelper.isHardwareDetected() && !fingerprintHelper.hasEnrolledFingerprints()) {
                        enableDisableFingerPrint.setVisibility(View.VISIBLE);
                        fingerPrintLock.setChecked(false);
                    } else if (fingerprintHelper.isHardwareDetected() && fingerprintHelper.hasEnrolledFingerprints()) {
                        enableDisableFingerPrint.setVisibility(View.VISIBLE);
                        fingerPrintLock.setChecked(true);
                        appPrefs.setFingerPrintEnabled(true);
                    } else {
                        enableDisableFingerPrint.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPrefs = new Prefs(this);
        setContentView(R.layout.activity_advance);
        // Binding must happen before the toolbar and fingerprint views below are touched, since
        // those fields are null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        //setFingerPrint
        fingerprintHelper = FingerprintManagerCompat.from(this);
        // Below API 23 the fingerprint row is hidden. From API 23 on it shows whenever a sensor
        // exists, enrolled or not, and the checkbox is taken from the saved preference rather than
        // from enrollment.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            enableDisableFingerPrint.setVisibility(View.GONE);
        } else {
            try {
                if (fingerprintHelper.isHardwareDetected() && !fingerprintHelper.hasEnrolledFingerprints()) {
                    enableDisableFingerPrint.setVisibility(View.VISIBLE);
                    fingerPrintLock.setChecked(appPrefs.isFingerPrintEnabled());
                } else if (fingerprintHelper.isHardwareDetected() && fingerprintHelper.hasEnrolledFingerprints()) {
                    enableDisableFingerPrint.setVisibility(View.VISIBLE);
                    fingerPrintLock.setChecked(appPrefs.isFingerPrintEnabled());
                } else {
                    enableDisableFingerPrint.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
            }
        }

        setupUi();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar up arrow closes this screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.enable_disable_fingerPrint)
    public void onViewClicked() {
        // Below API 23 taps do nothing. A checked box is always turned off and saved. An unchecked
        // box turns on only with a sensor and enrolled fingerprints. A sensor without fingerprints
        // gets a dialog offering the security settings, and no sensor leaves the box unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerPrintLock.isChecked()) {
                fingerPrintLock.setChecked(false);
                appPrefs.setFingerPrintEnabled(false);
            } else if (!fingerprintHelper.isHardwareDetected() || !fingerprintHelper.hasEnrolledFingerprints()) {
                if (fingerprintHelper.isHardwareDetected() && !fingerprintHelper.hasEnrolledFingerprints()) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage("To enable/disable fingerprint lock  please go to setting and make changes.");
                        builder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Request code 200 is what onActivityResult matches to re-check
                                // enrollment when the user returns.
                                startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 200);

                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } else {
                fingerPrintLock.setChecked(true);
                appPrefs.setFingerPrintEnabled(true);

            }
        }
    }
}
