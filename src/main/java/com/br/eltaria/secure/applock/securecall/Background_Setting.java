/*
 * Lets the user set the background and the font colour, both stored in the SECURECALL shared
 * preferences. The background key can hold a gallery image path as a String (from
 * onActivityResult) or a colour as an int (from the picker here), with defaultTheme false;
 * Chose_image writes a drawable id under the same key name with defaultTheme true. Each colour
 * picker writes every colour as soon as it is picked and writes the final one on ok. On cancel,
 * restore puts back the value read before the picker opened. The screen also opens Preview and the
 * built-in wallpaper grid.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class Background_Setting extends AppCompatActivity {

    /**
     * Opened in onCreate on the SECURECALL file; every picker and the gallery result write through
     * it.
     */
    SharedPreferences prefs;
    /**
     * Scratch value: each picker overwrites it with the stored colour and uses it as the starting
     * colour.
     */
    int color;


    public static void start(Context context){
        Intent intent = new Intent(context,Background_Setting.class);
        context.startActivity(intent);
    }

    public void OnclickPreview(View v){
        Preview.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with a successful result and non-null data is handled; anything else
        // leaves the preferences untouched.
        if (requestCode==2 ){
            if (resultCode == RESULT_OK){
                if(data != null){
                    Uri selectedImage = data.getData();
                    // Turns the returned content Uri into a file path, taken from the media DATA
                    // column of the first row.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    SharedPreferences.Editor editor = prefs.edit();
                    // defaultTheme false marks the background as a user-chosen value rather than a
                    // built-in wallpaper id.
                    editor.putBoolean(BitmapUtils.defaultTheme, false);
                    editor.putString(BitmapUtils.backgroundKey, picturePath); // local file path of the picked image
                    editor.apply();
                }
            }
        }
    }

    public void onClickChoseFromGalery(View v){
        try{
            try{
                // The background key may hold a String path. getInt then throws
                // ClassCastException, and the picker starts from black.
                color = prefs.getInt(BitmapUtils.backgroundKey, Color.WHITE);
            }
            catch (Exception e){
                color = Color.BLACK;
            }

            // What cancel puts back: the background and its kind as they were before the picker.
            final Object previous = prefs.getAll().get(BitmapUtils.backgroundKey);
            // If the flag was never set, cancel writes true, the same value a read would have
            // defaulted to.
            final boolean previousDefault = prefs.getBoolean(BitmapUtils.defaultTheme, true);
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
            builder.setTitle("Choose color");
            builder.initialColor(color);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // Each colour is saved as soon as it is picked, before ok. Cancel restores the one
            // stored before.
            builder.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int pickedColor) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(BitmapUtils.defaultTheme, false);
                    editor.putInt(BitmapUtils.backgroundKey, pickedColor);
                    editor.apply();
                }
            });
            // Writes the same pair as the live listener, so ok only confirms the last colour.
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(BitmapUtils.defaultTheme, false);
                    editor.putInt(BitmapUtils.backgroundKey, selectedColor);
                    editor.apply();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Puts back both the flag and the value, because any pick has already set the
                    // flag to false and overwritten the key.
                    SharedPreferences.Editor editor = prefs.edit().putBoolean(BitmapUtils.defaultTheme, previousDefault);
                    restore(editor, BitmapUtils.backgroundKey, previous);
                    editor.apply();
                }
            });


            builder.build().show();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onClickSetColor(View v){
        try{
            try{
                // Black is the default when no font colour is stored, and also the fallback when
                // the stored value is not an int.
                color = prefs.getInt(BitmapUtils.fontColorKey, Color.BLACK);
            }
            catch (Exception e){
                color = Color.BLACK;
            }

            // What cancel puts back: the font colour as it was before the picker.
            final Object previous = prefs.getAll().get(BitmapUtils.fontColorKey);
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
            builder.setTitle("Choose color");
            builder.initialColor(color);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // Unlike the background picker, font colours are saved with commit, which writes
            // synchronously, and defaultTheme is left alone.
            builder.setOnColorSelectedListener(new OnColorSelectedListener() {
                @Override
                public void onColorSelected(int pickedColor) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(BitmapUtils.fontColorKey, pickedColor);
                    editor.commit();
                }
            });
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(BitmapUtils.fontColorKey, selectedColor);
                    editor.commit();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = prefs.edit();
                    restore(editor, BitmapUtils.fontColorKey, previous);
                    editor.commit();
                }
            });


            builder.build().show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /** What a picker's cancel puts back: the value read before it opened (a path, a colour or id), or none. */
    private static void restore(SharedPreferences.Editor editor, String key, Object previous) {
        // The value's type, not the key, decides the put: Integer covers both colours and drawable
        // ids. Null (the key was absent before) or any other type removes the key, so the next
        // read gets its default.
        if (previous instanceof String) editor.putString(key, (String) previous);
        else if (previous instanceof Integer) editor.putInt(key, (Integer) previous);
        else editor.remove(key);
    }

    public void onClickSetDefault(View v){
        Intent intent = new Intent(Background_Setting.this, Chose_image.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background__setting);

        new Prefs(this);
        Button preview = findViewById(R.id.preview);
        Prefs.tintButton(preview, R.color.centerDark);

        prefs = getSharedPreferences("SECURECALL", MODE_PRIVATE);
        try{
            // Only seeds the field; each picker reads its own key again before it opens.
            color = prefs.getInt(BitmapUtils.fontColorKey, R.color.primaryText);
        }
        catch (Exception e){
            color = getResources().getColor(R.color.primaryText);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes the screen.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
