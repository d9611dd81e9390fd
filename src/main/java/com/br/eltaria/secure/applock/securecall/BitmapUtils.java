/*
 * Decodes a drawable resource with a power-of-two sample size so the loaded bitmap lands close to
 * a requested size: decodeSampledBitmapFromResource reads the bounds first, gets the factor from
 * calculateInSampleSize, then decodes the pixels.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

public class BitmapUtils {

    public static String appTag = "SECURECALL";
    public static String defaultTheme = "DEFAULT";
    public static String backgroundKey = "BackGround";
    public static String fontColorKey = "FontColor";

    /**
     * Example: 4000x3000 asked for 1000x750 gives halves 2000x1500; factors 1 and 2 pass the test,
     * 4 fails (500<1000), so 4 is returned and the decoded image is 1000x750.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromResource(Context context, int resId, int reqWidth, int reqHeight) {
        Options options = new Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared before the second decode, or that decode returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
