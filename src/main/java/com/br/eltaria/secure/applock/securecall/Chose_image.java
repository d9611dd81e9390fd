/*
 * Shows ten built-in wallpapers in a two-column grid and saves the one the user taps as the
 * background. onCreate reads the stored drawable id into selectedWallpaper, but only when
 * defaultTheme is true. Each bind, attach and detach compares a cell's id with selectedWallpaper
 * to paint its frame highlighted or white. A tap clears the old highlight found through the static
 * selectedPosition, highlights the tapped cell, and writes defaultTheme true with that drawable id
 * under the background key.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.R;

public class Chose_image extends AppCompatActivity {

    /**
     * Drawable id of the highlighted wallpaper. It stays -1, which matches no id, when
     * defaultTheme is false.
     */
    int selectedWallpaper = -1;

    SharedPreferences prefs;
    private RecyclerView recyclerView;

    /**
     * An index in this array is the grid position; the stored preference is the drawable id
     * itself, not the index.
     */
    int[] wallpaperIds = {
            R.drawable.wallpaper_pre1,
            R.drawable.wallpaper_pre2,
            R.drawable.wallpaper_pre3,
            R.drawable.wallpaper_pre4,
            R.drawable.lock_screen_walpaper,
            R.drawable.wallpaper_pre6,
            R.drawable.wallpaper_pre7,
            R.drawable.wallpaper_pre8,
            R.drawable.wallpaper_pre9,
            R.drawable.wallpaper_pre10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_image);
        recyclerView = findViewById(R.id.recycler_view);

        prefs = getSharedPreferences(BitmapUtils.appTag, MODE_PRIVATE);
        if(prefs.getBoolean(BitmapUtils.defaultTheme, true)){
            // With the flag set but no id stored yet, the first wallpaper counts as chosen.
            selectedWallpaper = prefs.getInt(BitmapUtils.backgroundKey, R.drawable.wallpaper_pre1);
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ChoseImageAdapter adapter = new ChoseImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position of the highlighted cell, shared by all instances because it is static. A tap clears
     * the frame at this position; -1 means no cell has matched yet.
     */
    static int selectedPosition = -1;
    class ChoseImageAdapter extends RecyclerView.Adapter<ChoseImageAdapter.ImageHolder>{

        class ImageHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            LinearLayout frame;
            public ImageHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.image);
                frame = v.findViewById(R.id.frame);
            }
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Chose_image.this).inflate(R.layout.imageview, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onViewAttachedToWindow(ImageHolder holder){
            // The frame's tag holds the position set in onBindViewHolder. Checking again on attach
            // keeps a recycled frame from showing a stale highlight.
            int position = (int)holder.frame.getTag();
            if (selectedWallpaper == wallpaperIds[position])
                holder.frame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            else
                holder.frame.setBackgroundColor(Color.WHITE);
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ImageHolder holder) {
            super.onViewDetachedFromWindow(holder);
            int position = (int)holder.frame.getTag();
            holder.frame.setBackgroundColor(selectedWallpaper == wallpaperIds[position]?
                    getResources().getColor(R.color.colorPrimary): Color.WHITE);

        }

        @Override
        public int getItemViewType(int position) {
            // A single view type is used for every cell.
            return 1;
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, final int position) {
            if (position == -1)
                return;
            // Tagging the frame with its position lets the attach and detach callbacks look up the
            // wallpaper id.
            holder.frame.setTag(position);
            if (selectedWallpaper == wallpaperIds[position]) {
                selectedPosition = position;
                holder.frame.setBackgroundResource(R.color.colorPrimary);
            }
            else
                holder.frame.setBackgroundColor(Color.WHITE);
            // Decoded at a reduced 100 by 150 target size for the thumbnail.
            holder.imageView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(Chose_image.this,
                    wallpaperIds[position], 100, 150));
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The new id is set before the old cell is cleared, so a full rebind from the
                    // catch below already highlights the tapped cell.
                    selectedWallpaper = wallpaperIds[position];
                    try {
                        ((ImageHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition))
                                .frame.setBackgroundColor(Color.WHITE);
                    }
                    catch (Exception e){
                        // When no cell is bound at that position, the whole grid is rebound to clear
                        // the old highlight.
                        ChoseImageAdapter.this.notifyDataSetChanged();
                    }
                    // After the old one is cleared, so a second tap on the same cell keeps it.
                    holder.frame.setBackgroundResource(R.color.colorPrimary);
                    selectedPosition = position;
                    SharedPreferences.Editor editor = prefs.edit();
                    // defaultTheme true tells readers the key holds a drawable id rather than a
                    // path or a colour.
                    editor.putBoolean(BitmapUtils.defaultTheme, true);
                    editor.putInt(BitmapUtils.backgroundKey, wallpaperIds[position]);
                    editor.apply();
                    Toast.makeText(Chose_image.this, "Wallpaper Selected", Toast.LENGTH_SHORT).show();

                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpaperIds.length;
        }

    }
}
