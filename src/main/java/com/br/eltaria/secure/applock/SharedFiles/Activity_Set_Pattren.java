/*
 * First step of pattern setup: the user draws a pattern, and once its string is at least four
 * characters long the next button stores it under TEMP_PATTERN_KEY and opens
 * Activity_Confirm_Pattern, forwarding the first-time flag and the type extra. Clear and back both
 * close the screen, reopening SetPatternActivity when the first-time flag was set. launch opens
 * the screen without that flag and start opens it with a given value.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.content.Context;
import android.content.Intent;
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
import com.br.eltaria.secure.applock.prefs.Prefs;

import androidx.core.view.MotionEventCompat;

import java.util.List;

public class Activity_Set_Pattren extends AppCompatActivity {
    Button clearButton;
    boolean fromSetPattern = false;
    /**
     * Intent extra "type", forwarded unchanged to the confirm screen.
     */
    int patternType = 0;
    @BindView(R.id.pattern_message)
    TextView pattern_message;
    Button nextButton;
    Prefs settings;
    private MaterialLockView patternView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, Activity_Set_Pattren.class));
    }

    /**
     * isFirstTime later decides whether leaving either setup screen returns to SetPatternActivity.
     */
    public static void start(Context context, boolean isFirstTime) {
        Intent intent = new Intent(context, Activity_Set_Pattren.class);
        intent.putExtra(Prefs.FIRST_TIME_KEY, isFirstTime);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (this.fromSetPattern) {
            startActivity(new Intent(this, SetPatternActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__set__pattren);
        this.settings = new Prefs(this);
        this.patternView = findViewById(R.id.pattern);
        this.clearButton = findViewById(R.id.clear);
        this.nextButton = findViewById(R.id.next);
        // Binds pattern_message only; the other views come from findViewById above.
        ButterKnife.bind(this);
        try {
            this.fromSetPattern = getIntent().getBooleanExtra(Prefs.FIRST_TIME_KEY, false);
        } catch (Exception ex) {
        }
        try {
            this.patternType = getIntent().getIntExtra("type", 0);
        } catch (Exception ex) {
        }
        // Each button gets half the display width, for example 540 px on a 1080 px wide screen.
        int halfWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        this.clearButton.setWidth(halfWidth);
        this.nextButton.setWidth(halfWidth);
        // Clears the grid and disables next, then closes the screen exactly as back does.
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Set_Pattren.this.patternView.clearPattern();
                Activity_Set_Pattren.this.nextButton.setEnabled(false);
                if (Activity_Set_Pattren.this.fromSetPattern) {
                    Activity_Set_Pattren.this.startActivity(new Intent(Activity_Set_Pattren.this, SetPatternActivity.class));
                }
                Activity_Set_Pattren.this.finish();
            }
        });
        this.patternView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);
                Activity_Set_Pattren.this.pattern_message.getText().toString();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Activity_Set_Pattren.this.pattern_message.setText("Release finger when finished.");
                        break;
                    case MotionEvent.ACTION_UP:
                        Activity_Set_Pattren.this.nextButton.setEnabled(false);
                        Activity_Set_Pattren.this.pattern_message.setText("Draw your unlock pattern.");
                        break;
                }
                // Returning false lets the lock view still receive the touch.
                return false;
            }
        });
        this.patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> list, final String pattern) {
                // A pattern string of length 4 is accepted, while one of length 3 is rejected with
                // the Wrong display.
                if (pattern.length() >= 4) {
                    Activity_Set_Pattren.this.pattern_message.setText("Pattern saved.");
                    Activity_Set_Pattren.this.nextButton.setEnabled(true);
                    // The listener captures this pattern; a later accepted draw installs a new
                    // listener that replaces it.
                    Activity_Set_Pattren.this.nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored only when next is pressed, so the confirm screen compares
                            // against the latest accepted draw.
                            Activity_Set_Pattren.this.settings.putString(Prefs.TEMP_PATTERN_KEY, String.valueOf(pattern));
                            Intent intent = new Intent(Activity_Set_Pattren.this, Activity_Confirm_Pattern.class);
                            // Forwarded so the confirm screen resets and returns the same way this
                            // screen does.
                            intent.putExtra(Prefs.FIRST_TIME_KEY, Activity_Set_Pattren.this.fromSetPattern);
                            intent.putExtra("type", Activity_Set_Pattren.this.patternType);
                            Activity_Set_Pattren.this.startActivity(intent);
                            Activity_Set_Pattren.this.finish();
                        }
                    });
                } else if (pattern.length() <= 3) {
                    Activity_Set_Pattren.this.patternView.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
                    Activity_Set_Pattren.this.pattern_message.setText("You need to connect at least four dots. Try again.");
                    Activity_Set_Pattren.this.nextButton.setEnabled(false);
                } else {
                    Activity_Set_Pattren.this.nextButton.setEnabled(false);
                    Activity_Set_Pattren.this.pattern_message.setText(Activity_Set_Pattren.this.getString(R.string.draw_new_unlock_pattern));
                }
                super.onPatternDetected(list, pattern);
            }
        });
    }
}
