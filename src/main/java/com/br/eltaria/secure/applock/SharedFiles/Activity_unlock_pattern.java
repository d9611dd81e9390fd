/*
 * Lock screen that checks a drawn pattern or a fingerprint, or hands off to PIN entry. In mode 4 a
 * correct pattern or fingerprint leads to HomeActivity, or to SetPatternActivity if no pattern
 * exists; in any other mode, such as 2 from startRecheck, a correct pattern opens
 * Activity_Set_Pattren. onCreate reads the mode, the stored pattern and the font colour, onResume
 * starts fingerprint listening and onPause stops it. A stored pattern of "0" means none, and
 * proceed runs at once.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.activities.HomeActivity;
import com.br.eltaria.secure.applock.activities.SetPatternActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.BiometricHelper;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.FingerprintHandler;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.applocker.Services.DetectorService;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

import java.util.List;

public class Activity_unlock_pattern extends AppCompatActivity implements FingerprintHandler.FingerprintListener {
    /**
     * Static SECURECALL preferences, reassigned in each onCreate and read here only for the font
     * colour.
     */
    public static SharedPreferences prefs;
    private Context context;
    @BindView(R.id.pin_code)
    Button pinCode;
    private TextView callerName;
    private PinCodeManager pinManager;
    private FingerprintHandler fingerprint;
    private androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintManager;
    // 4 unlocks the app, 2 checks the current pattern before a new one is set
    int mode = 4;
    private MaterialLockView patternView;
    private String savedPattern = "0";
    private Prefs settings;

    /**
     * Chooses one of three paths: no fingerprint outside mode 4 or below Android M,
     * BiometricHelper on Android Q and later, and FingerprintManagerCompat in between. The icon is
     * shown only when a method is started, hidden in the other paths, except that a non-security
     * exception returns leaving it as laid out.
     */
    private void setupFingerprint() {
        this.pinManager = PinCodeManager.getInstance();
        ImageView imgView = findViewById(R.id.pin_code_fingerprint_imageview);
        if (this.mode == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (this.settings.isFingerPrintEnabled() && BiometricHelper.isAvailable(this)) {
                    imgView.setVisibility(View.VISIBLE);
                    BiometricHelper.authenticate(this, this);
                    return;
                }
                imgView.setVisibility(View.GONE);
                return;
            }
            this.fingerprintManager = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(this);
            try {
                this.fingerprint = new FingerprintHandler.FingerprintHandlerFactory(this.fingerprintManager).create(imgView, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Hardware, handler usability, enrolled fingers and the PIN controller's
                // fingerprint flag must all hold before the app's own fingerprint setting is
                // checked.
                if (this.fingerprintManager.isHardwareDetected() && this.fingerprint.isFingerprintUsable() && this.fingerprintManager.hasEnrolledFingerprints() && this.pinManager.getController().isFingerprintAuthEnabled()) {
                    if (this.settings.isFingerPrintEnabled()) {
                        imgView.setVisibility(View.VISIBLE);
                        this.fingerprint.startListening();
                        return;
                    }
                    imgView.setVisibility(View.GONE);
                    return;
                }
                imgView.setVisibility(View.GONE);
                return;
            } catch (SecurityException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached for modes other than 4, for Android below M, or after a SecurityException in the
        // checks above.
        imgView.setVisibility(View.GONE);
    }

    /**
     * Opens this screen in mode 2, where a correct pattern leads to choosing a new one and back
     * closes the screen.
     */
    public static void startRecheck(Context context) {
        Intent intent = new Intent(context, Activity_unlock_pattern.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    /**
     * Both branches end by finishing this screen, so it never stays beneath the next one.
     */
    private void proceed() {
        if (this.settings.hasPattern()) {
            HomeActivity.start(this.context);
        } else {
            startActivity(new Intent(this.context, SetPatternActivity.class));
        }
        finish();
    }

    @Override
    public void onSuccess() {
        proceed();
    }

    @Override
    public void onFailure() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Must run before the font colour is read from it below.
        prefs = getSharedPreferences("SECURECALL", Context.MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_unlock_pattren);
        ButterKnife.bind(this);
        try {
            // A missing extra defaults to 4, the unlock mode.
            this.mode = getIntent().getIntExtra("type", 4);
        } catch (Exception ex) {
        }
        this.settings = new Prefs(this);
        // The detector service starts only when a pattern exists and the app locker flag is on.
        if (!this.settings.getCorrectPattern().equals("0") && this.settings.getBoolean(Prefs.APP_LOCKER_SET_KEY, false)) {
            DetectorService.startIfPermitted(this.context);
        }
        this.patternView = findViewById(R.id.pattern);
        this.savedPattern = this.settings.getCorrectPattern();
        // proceed finishes the activity, but onCreate still continues and sets up the views and
        // listener below.
        if (this.savedPattern.equals("0")) {
            proceed();
        }
        this.callerName = findViewById(R.id.callerName);
        // As a colour int, -1 is 0xFFFFFFFF, opaque white, used when no font colour was saved or
        // the read fails.
        int finalFontColor = -1;
        try {
            finalFontColor = prefs.getInt(BitmapUtils.fontColorKey, -1);
        } catch (Exception ex) {
        }
        View mainLayout = findViewById(R.id.main_layout);
        this.callerName.setTextColor(finalFontColor);
        this.pinCode.setTextColor(finalFontColor);
        try {
            // The tint reads the same key through Prefs; any failure is ignored and the button
            // keeps its current tint.
            Prefs.tintButton(this.pinCode, this.settings.getInt(BitmapUtils.fontColorKey, -1));
        } catch (Exception ex) {
        }
        this.settings.applyBackground(mainLayout);
        if (this.mode == 2) {
            this.callerName.setText("Draw your current pattern");
        } else {
            this.callerName.setText(getString(R.string.draw_your_pattern));
        }
        this.patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> list, String pattern) {
                // Mode 4 unlocks on a match; any other mode sends the user on to draw a new
                // pattern.
                if (pattern.equals(Activity_unlock_pattern.this.savedPattern)) {
                    Activity_unlock_pattern.this.patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                    if (Activity_unlock_pattern.this.mode == 4) {
                        Activity_unlock_pattern.this.proceed();
                    } else {
                        Intent intent = new Intent(Activity_unlock_pattern.this, Activity_Set_Pattren.class);
                        // Activity_Set_Pattren forwards type 2 to the confirm screen, where only
                        // type 0 continues to PIN setup.
                        intent.putExtra("type", 2);
                        Activity_unlock_pattern.this.startActivity(intent);
                        Activity_unlock_pattern.this.finish();
                    }
                } else {
                    Activity_unlock_pattern.this.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                    Activity_unlock_pattern.this.callerName.setText("Wrong Pattern. Try again.");
                }
                super.onPatternDetected(list, pattern);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No key is consumed. Back also closes the screen, but only in recheck mode.
        if (keyCode != KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK && this.mode == 2) {
                finish();
            }
            return false;
        }
        return false;
    }

    @OnTouch
    boolean onPatternTouch() {
        if (this.mode == 2) {
            this.callerName.setText("Draw your current pattern");
        } else {
            this.callerName.setText(getString(R.string.draw_your_pattern));
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // fingerprint is only assigned on the pre-Q path, so on Android Q and later nothing is
        // stopped here.
        if (this.fingerprint != null) {
            try {
                this.fingerprint.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.pin_code)
    public void onPinCodeClicked() {
        // Opens PIN entry with type 4 and this screen's mode as the action type, then clears the
        // grid and closes this screen.
        Intent intent = new Intent(this, PinCodeActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra(Prefs.ACTION_TYPE_KEY, this.mode);
        startActivityForResult(intent, 11);
        this.patternView.clearPattern();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so listening restarts after onPause stopped it.
        setupFingerprint();
    }
}
