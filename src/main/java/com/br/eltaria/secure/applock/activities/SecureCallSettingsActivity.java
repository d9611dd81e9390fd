/*
 * Restores each setting from Prefs into its control, then attaches a listener that writes every
 * change straight back. Four switches go through bindSwitch, and the call lock and caller name
 * switches also start permission requests that turn them off again on refusal. The overlay
 * permission is re-read when the system settings page returns through onActivityResult. Back and
 * the toolbar's up button both go through the interstitial instead of finishing directly.
 */
package com.br.eltaria.secure.applock.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.Activity_filter;
import com.br.eltaria.secure.applock.securecall.Whitelist;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lw.internalmarkiting.ads.InterstitialHelper;

import java.util.List;

/**
 * Secure call settings. Each control stores the key that Receiver and Secure_Lock_Service read.
 * Turning the call lock on asks for the phone state (from API 26 also ending calls) and, from API
 * 23, the overlay permission; the switch goes back off when either is refused. Turning the caller
 * name on asks for the contacts, and goes back off when they are refused.
 */
public class SecureCallSettingsActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the return from the overlay settings
     * page.
     */
    private static final int OVERLAY_REQUEST = 2;
    /**
     * A setting of n sits at spinner position n - 1.
     */
    private static final Integer[] ATTEMPTS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private Prefs prefs;
    private SwitchCompat callLockSwitch;
    private SwitchCompat showNameSwitch;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SecureCallSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_call_settings);
        prefs = new Prefs(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The toolbar was set as the action bar on the line above, so getSupportActionBar has one
        // to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Secure Call");

        // Only these two switches are kept, because their permission callbacks may need to turn
        // them off again.
        callLockSwitch = bindSwitch(R.id.callLockSwitch, Prefs.CALL_LOCK_SET_KEY);
        showNameSwitch = bindSwitch(R.id.showNameSwitch, "ShowName");
        bindSwitch(R.id.disconnectSwitch, Prefs.DISCONNECT_KEY);
        bindSwitch(R.id.headphoneSwitch, "Disconnect_HeadPhone");

        // "All" counts as on while unset; a choice turns one of the two on and the other off.
        RadioGroup callFilter = findViewById(R.id.callFilterGroup);
        // With All false and FilterOnly false, neither radio button is checked.
        if (prefs.getBoolean("All", true)) {
            callFilter.check(R.id.allCallsRadio);
        } else if (prefs.getBoolean("FilterOnly", false)) {
            callFilter.check(R.id.privateOnlyRadio);
        }
        // The listener is attached after the restore above, so restoring the saved choice writes
        // nothing.
        callFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both keys are written on every change, so after any choice exactly one of them
                // is true.
                prefs.putBoolean("All", checkedId == R.id.allCallsRadio);
                prefs.putBoolean("FilterOnly", checkedId == R.id.privateOnlyRadio);
            }
        });

        Spinner attempts = findViewById(R.id.attemptsSpinner);
        attempts.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, ATTEMPTS));
        // The default of 3 selects position 2.
        attempts.setSelection(prefs.getInt(Prefs.ATTEMPTS_KEY, 3) - 1);
        attempts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position back to its value: position 4 stores 5.
                prefs.putInt(Prefs.ATTEMPTS_KEY, ATTEMPTS[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.whitelistButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecureCallSettingsActivity.this, Whitelist.class));
            }
        });
        findViewById(R.id.privateNumbersButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SecureCallSettingsActivity.this, Activity_filter.class));
            }
        });
    }

    private SwitchCompat bindSwitch(int id, final String key) {
        SwitchCompat view = findViewById(id);
        // Set before the listener is attached, so showing the stored state doesn't start a
        // permission request.
        view.setChecked(prefs.getBoolean(key, false));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The value is saved before any permission answer. A refusal calls
                // setChecked(false), which re-enters this listener and stores false without asking
                // again.
                prefs.putBoolean(key, checked);
                if (checked && key.equals(Prefs.CALL_LOCK_SET_KEY)) {
                    askCallLockPermissions();
                } else if (checked && key.equals("ShowName")) {
                    askContactsPermission();
                }
            }
        });
        return view;
    }

    private void askCallLockPermissions() {
        // The set of permissions depends on the API level: ANSWER_PHONE_CALLS is added only from
        // API 26, where it exists.
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // canDrawOverlays exists only from API 23, so earlier versions skip this step.
                // When the overlay is missing, the system page for this package opens and its
                // return lands in onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(SecureCallSettingsActivity.this)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), OVERLAY_REQUEST);
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                callLockSwitch.setChecked(false);
            }
        }).setPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS}
                : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}).check();
    }

    private void askContactsPermission() {
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            // A grant needs no action, because the switch and its stored value are already on.
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                showNameSwitch.setChecked(false);
            }
        }).setPermissions(Manifest.permission.READ_CONTACTS).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not used. The permission itself is re-read, and the switch turns off
        // if the user came back without granting it.
        if (requestCode == OVERLAY_REQUEST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            callLockSwitch.setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it shows the same interstitial as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back goes through the interstitial; SecureCallSettingsAdCloseListener finishes the screen.
     */
    @Override
    public void onBackPressed() {
        InterstitialHelper.showAd(new SecureCallSettingsAdCloseListener(this));
    }
}
