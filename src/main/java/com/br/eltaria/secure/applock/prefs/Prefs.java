/*
 * Wraps the private SharedPreferences file SECURECALL with typed getters and setters and the keys
 * the app uses. It also adds static helpers that tint buttons and images and color the status bar.
 * Writes go through apply(), so later reads in this process see them at once while they reach disk
 * in the background. The unlock pattern is a string in which "0" means none is set:
 * getCorrectPattern returns "0" when nothing is stored, and hasPattern compares against it.
 */
package com.br.eltaria.secure.applock.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.br.eltaria.secure.applock.securecall.BitmapUtils;

public class Prefs implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static String DISCONNECT_KEY   = "Disconnect";
    public static String ATTEMPTS_KEY     = "No_Of_Attemts";
    public static String APP_LOCKER_SET_KEY = "IsAppLockerSet";
    public static String CALL_LOCK_SET_KEY  = "IsCallLockSet";
    public static String CALL_STATUS_FOR_LOCK_KEY = "CallStatusForLock";
    public static String ACTION_TYPE_KEY = "ActionType";
    public static String SECURITY_KEY    = "security";
    public static String CALL_STATUS_KEY = "CallStatus";
    public static String CORRECT_PATTERN_KEY = "CorrectPattern";
    public static String FIRST_TIME_KEY = "FirstTime";
    public static String TEMP_PATTERN_KEY = "TempPattern";
    public static String ENABLE_LOCKER_KEY = "ENABLELOCKER";
    public static String DISABLE_LOCKER_KEY = "DISABLELOCKER";
    public static String LISTENING_START_KEY = "IsListeningStart";
    public static String FINGERPRINT_LOCKER_KEY = "enableFingerPrintLocker";
    SharedPreferences preferences;

    public Prefs(Context context) {
        // MODE_PRIVATE limits the file to this app's user ID.
        preferences = context.getSharedPreferences("SECURECALL", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Uses a SRC_ATOP color filter, which gives every visible pixel the tint color while keeping
     * that pixel's alpha, so the shape stays and only its color changes.
     */
    public static void tintButton(Button button, int color) {
        try {
            Drawable btnDrawable = button.getBackground();
            // Shape, gradient and color drawables are tinted through their own types. Anything
            // else is cast to BitmapDrawable. When that cast fails, or when there is no
            // background, the exception is caught and logged and the button stays as it was.
            if (btnDrawable instanceof ShapeDrawable) {
                ((ShapeDrawable) btnDrawable).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if (btnDrawable instanceof GradientDrawable) {
                ((GradientDrawable) btnDrawable).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            } else if(btnDrawable instanceof ColorDrawable){
                ((ColorDrawable) btnDrawable).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }else{
                ((BitmapDrawable)btnDrawable).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int parameter named Color is the ARGB tint and hides android.graphics.Color within this
     * method. A StateListDrawable is left as it is, and any type not matched falls through
     * untinted, without error.
     */
    public static void tintImage(ImageView imageView, Context context,int Color) {
        try {
            Drawable imgDrawable = imageView.getDrawable();
            if (imgDrawable instanceof ShapeDrawable) {
                ((ShapeDrawable) imgDrawable).setColorFilter(new PorterDuffColorFilter(Color, PorterDuff.Mode.SRC_ATOP));
            } else if (imgDrawable instanceof GradientDrawable) {
                ((GradientDrawable) imgDrawable).setColorFilter(new PorterDuffColorFilter(Color, PorterDuff.Mode.SRC_ATOP));
            } else if(imgDrawable instanceof ColorDrawable){
                ((ColorDrawable) imgDrawable).setColorFilter(new PorterDuffColorFilter(Color, PorterDuff.Mode.SRC_ATOP));
            }else if(imgDrawable instanceof BitmapDrawable){
                ((BitmapDrawable)imgDrawable).setColorFilter(new PorterDuffColorFilter(Color, PorterDuff.Mode.SRC_ATOP));
            }else if(imgDrawable instanceof StateListDrawable){
                // state lists are left untinted
            }
            else if (imgDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) imgDrawable;
                // Only the layer with the id internalIcon is tinted; if the LayerDrawable has no
                // such layer, the lookup yields null and the exception that follows is caught.
                layerDrawable.findDrawableByLayerId(com.br.eltaria.secure.applock.R.id.internalIcon)
                        .setColorFilter(new PorterDuffColorFilter(Color, PorterDuff.Mode.SRC_ATOP));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * color is a color resource ID, which ContextCompat.getColor resolves, not an ARGB value.
     * Below API 21 nothing happens, and any exception is dropped without logging.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must clear translucent status and draw system bar backgrounds itself,
                // or setStatusBarColor has no visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, color));
            }
        } catch (Exception exception) {
        }
    }


    /**
     * backgroundKey holds either a drawable resource ID or an ARGB color, depending on the flag
     * stored under BitmapUtils.defaultTheme, which defaults to true. With the flag true and
     * nothing stored, the wallpaper drawable is used; with it false, white is used.
     */
    public void applyBackground(View view) {
        if (getBoolean(BitmapUtils.defaultTheme, true)) {
            try {
                view.setBackgroundResource(preferences.getInt(BitmapUtils.backgroundKey, com.br.eltaria.secure.applock.R.drawable.lock_screen_walpaper));
                // Returning here skips the fallback. If the stored value is not a valid drawable
                // ID or is not an int, the exception falls through to the wallpaper below.
                return;
            } catch (Exception ignored) {

            }
        } else {
            try {
                view.setBackgroundColor(preferences.getInt(BitmapUtils.backgroundKey, Color.WHITE));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the branch taken above threw.
        view.setBackgroundResource(com.br.eltaria.secure.applock.R.drawable.lock_screen_walpaper);
    }

    public void setFingerPrintEnabled(boolean value) {
        putBoolean(FINGERPRINT_LOCKER_KEY, value);
    }


    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting a failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public String getCorrectPattern() {
        // Returns "0" when no pattern has been stored.
        return getString(CORRECT_PATTERN_KEY, "0");
    }

    public void setCorrectPattern(String pattern) {
        putString(CORRECT_PATTERN_KEY, pattern);
    }

    /**
     * Fingerprint unlock stays off until setFingerPrintEnabled(true) has been called.
     */
    public boolean isFingerPrintEnabled() {
        return getBoolean(FINGERPRINT_LOCKER_KEY, false);
    }

    public boolean hasPattern() {
        // Also false when "0" itself was saved through setCorrectPattern, since the same value
        // marks the absence of a pattern.
        return !getString(CORRECT_PATTERN_KEY, "0").equals("0");
    }

}
