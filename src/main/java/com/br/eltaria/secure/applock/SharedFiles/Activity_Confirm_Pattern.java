/*
 * Second step of pattern setup: the user redraws the pattern held under TEMP_PATTERN_KEY, and only
 * a match enables the save button. Saving stores it as the correct pattern and sets the security
 * type to "pattern"; when type is 0 it then empties the PIN code and opens PinCodeActivity.
 * Leaving by the back key or the back button resets the correct pattern to "0" and the security
 * type to empty, and reopens SetPatternActivity when the intent set the first-time flag.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.activities.SetPatternActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.PinCodeActivity;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers.PinCodeManager;
import com.br.eltaria.secure.applock.prefs.Prefs;

import androidx.core.view.MotionEventCompat;

import java.util.List;

public class Activity_Confirm_Pattern extends AppCompatActivity {
    /**
     * Static so the anonymous button listener can reach them; reassigned to the SECURECALL file in
     * each onCreate.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    Button backButton;
    @BindView(R.id.pattern_message)
    TextView pattern_message;
    Button saveButton;
    /**
     * Read from FIRST_TIME_KEY; decides whether leaving this screen reopens SetPatternActivity.
     */
    boolean fromSetPattern = false;
    private Prefs settings;
    /**
     * Intent extra "type"; 0, also the default, sends a saved pattern on to PIN setup.
     */
    int type = 0;
    /**
     * Replaced in onCreate with the temporary pattern, or "0" if none was stored.
     */
    private String savedPattern = "0";
    private MaterialLockView patternView;

    public interface PatternListener {
    }

    public void onPatternAction(PatternListener listener) {
    }

    @Override
    public void onBackPressed() {
        // "0" is the no-pattern marker the unlock screen checks, so an abandoned setup leaves no
        // pattern active.
        this.settings.setCorrectPattern("0");
        this.settings.putString(Prefs.SECURITY_KEY, "");
        if (this.fromSetPattern) {
            startActivity(new Intent(this, SetPatternActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__confirm__pattern);
        this.settings = new Prefs(this);
        // A missing extra falls back to false; the try only guards the read itself.
        try {
            this.fromSetPattern = getIntent().getBooleanExtra(Prefs.FIRST_TIME_KEY, false);
        } catch (Exception ex) {
        }
        try {
            this.type = getIntent().getIntExtra("type", 0);
        } catch (Exception ex) {
        }
        this.patternView = findViewById(R.id.pattern);
        prefs = getSharedPreferences("SECURECALL", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Fills pattern_message through the generated ViewBinding, so it must follow
        // setContentView.
        ButterKnife.bind(this);
        this.backButton = findViewById(R.id.back);
        this.saveButton = findViewById(R.id.save);
        // Each button takes half the display width, for example 540 px each on a 1080 px wide
        // screen.
        int halfWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        this.backButton.setWidth(halfWidth);
        this.saveButton.setWidth(halfWidth);
        // Stays disabled until a drawn pattern matches the saved one.
        this.saveButton.setEnabled(false);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does the same reset as onBackPressed, but through the SECURECALL
                // preferences directly. commit() writes synchronously before the screen
                // finishes.
                Activity_Confirm_Pattern.prefsEditor.putString(Prefs.CORRECT_PATTERN_KEY, "0");
                Activity_Confirm_Pattern.prefsEditor.putString(Prefs.SECURITY_KEY, "");
                Activity_Confirm_Pattern.prefsEditor.commit();
                if (Activity_Confirm_Pattern.this.fromSetPattern) {
                    Activity_Confirm_Pattern.this.startActivity(new Intent(Activity_Confirm_Pattern.this, SetPatternActivity.class));
                }
                Activity_Confirm_Pattern.this.finish();
            }
        });
        this.patternView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                Activity_Confirm_Pattern.this.pattern_message.getText().toString();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Activity_Confirm_Pattern.this.pattern_message.setText("Release finger when finished.");
                        break;
                    // Lifting the finger disables save again; only the pattern listener below
                    // turns it back on.
                    case MotionEvent.ACTION_UP:
                        Activity_Confirm_Pattern.this.saveButton.setEnabled(false);
                        Activity_Confirm_Pattern.this.pattern_message.setText("Draw your unlock pattern.");
                        break;
                }
                // Returning false leaves the touch for the lock view to handle as well.
                return false;
            }
        });
        this.savedPattern = this.settings.getString(Prefs.TEMP_PATTERN_KEY, "0");
        this.patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> list, final String pattern) {
                if (pattern.equals(Activity_Confirm_Pattern.this.savedPattern)) {
                    Activity_Confirm_Pattern.this.saveButton.setEnabled(true);
                    Activity_Confirm_Pattern.this.pattern_message.setText("Your unlock pattern has saved as:");
                    // Each match installs a fresh click listener that captures this pattern,
                    // replacing the previous one.
                    Activity_Confirm_Pattern.this.saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Activity_Confirm_Pattern.this.patternView.setDisplayMode(MaterialLockView.DisplayMode.Correct);
                            Activity_Confirm_Pattern.this.settings.setCorrectPattern(pattern);
                            Activity_Confirm_Pattern.this.settings.putString(Prefs.SECURITY_KEY, "pattern");
                            // Type 0 continues to PIN setup, with the stored PIN set to empty and
                            // action type 0 passed on.
                            if (Activity_Confirm_Pattern.this.type == 0) {
                                Intent intent = new Intent(Activity_Confirm_Pattern.this, PinCodeActivity.class);
                                new PinCodeManager<>().getController().setPinCode("");
                                intent.putExtra(Prefs.ACTION_TYPE_KEY, 0);
                                intent.putExtra("type", 0);
                                Activity_Confirm_Pattern.this.startActivityForResult(intent, 11);
                            }
                            // Runs for every type, so this screen always closes after saving.
                            Activity_Confirm_Pattern.this.finish();
                        }
                    });
                } else {
                    Activity_Confirm_Pattern.this.pattern_message.setText("Pattern do not match try again.");
                    Activity_Confirm_Pattern.this.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                }
                // Passes the event on to the base listener after handling it.
                super.onPatternDetected(list, pattern);
            }
        });
    }
}
