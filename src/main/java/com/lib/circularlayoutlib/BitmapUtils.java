/*
 * Converts density-independent units to pixels and renders drawables into ARGB_8888 bitmaps.
 * drawableToBitmap hands back a BitmapDrawable's own bitmap when it has one. Otherwise it draws
 * the drawable into a new bitmap sized from its intrinsic dimensions, scaled by computeScale.
 */
package com.lib.circularlayoutlib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class BitmapUtils {

  /**
   * DENSITY_DEFAULT is 160, so 30dp on a 480 dpi screen gives 30 * 480 / 160 = 90px.
   */
  public static float dpToPx(float dp) {
    float px = dp * ((float)Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    return px;
  }

  /**
   * For a 200x100 bitmap with maxSize 50, width is larger, so scale = 50 / 100 = 0.5 and the
   * result is 100x50. If both sides are zero, scale stays 1.
   */
  public static float computeScale(int bitmapWidth,int bitmapHeight, int maxSize){
    float scale = 1;
    if (bitmapWidth == 0 && bitmapHeight == 0) {
      scale = 1;
    }else {
      // Scale so that the smaller side matches maxSize.
      if (bitmapWidth > bitmapHeight) {
        scale = (float) maxSize / (float) bitmapHeight;
      }
      else {
        scale = (float) maxSize / (float) bitmapWidth;
      }
    }
    return scale;
  }

  public static Bitmap drawableToBitmap(Drawable drawable, int size) {
    if (drawable == null) {
      return null;
    }

    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      if (bitmapDrawable.getBitmap() != null) {
        return bitmapDrawable.getBitmap();
      }
    }

    Bitmap bitmap;
    if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
      float scale = 1;
      // size is compared against the float pixel value of 30dp. On an exact match the drawable
      // keeps its intrinsic size.
      if(size != BitmapUtils.dpToPx(30)){
        scale = computeScale(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),size);
      }
      bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale), Bitmap.Config.ARGB_8888);
    }
    else {
      // Drawables without an intrinsic size, which report -1 or 0, get a 1x1 bitmap so a Canvas
      // can still be created.
      bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(bitmap);
    // Setting the bounds to the canvas size makes the drawable stretch to fill the scaled bitmap
    // instead of drawing at its intrinsic size.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);

    return bitmap;
  }
}
