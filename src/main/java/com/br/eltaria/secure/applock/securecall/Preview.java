/*
 * Shows a sample caller name in the stored font colour over the background that
 * Prefs.applyBackground draws, so the chosen settings can be checked. The font colour defaults to
 * white when it is unset or not an int. Pressing back does not call the default handler; it passes
 * a PreviewCloseListener to InterstitialHelper.showAd.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.lw.internalmarkiting.ads.InterstitialHelper;

public class Preview extends AppCompatActivity {

    SharedPreferences prefs;
    /**
     * Static launcher, used by Background_Setting's preview button.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, Preview.class);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        InterstitialHelper.showAd(new PreviewCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        prefs = getSharedPreferences(BitmapUtils.appTag, MODE_PRIVATE);

        int color = Color.WHITE;
        try{
            color = prefs.getInt(BitmapUtils.fontColorKey, Color.WHITE);
        }
        catch (Exception e){}
        RelativeLayout layout = findViewById(R.id.mainLayou);
        TextView textView = findViewById(R.id.callerName);
        textView.setTextColor(color);
        Prefs appPrefs = new Prefs(this);
        appPrefs.applyBackground(layout);
    }
}
