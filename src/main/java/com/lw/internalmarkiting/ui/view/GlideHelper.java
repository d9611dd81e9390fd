/*
 * Wraps Glide so callers can load a drawable resource or a URL into an ImageView with one static
 * call. The CallBack overloads also report whether that load succeeded or failed. Each request
 * starts from the application context, so it follows the application's lifecycle rather than that
 * of the screen holding the ImageView. The listener overloads attach a RequestListener that
 * forwards Glide's result and then lets Glide carry on as usual.
 */
package com.lw.internalmarkiting.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An enum with no constants cannot be instantiated, so it serves only as a holder for static
 * helpers.
 */
public enum GlideHelper {
    ;

    public static void load(Context context, int resId, ImageView imageView) {
        Glide.with(context.getApplicationContext())
                .load(resId)
                .into(imageView);

    }

    public static void load(Context context, String url, final ImageView imageView, final CallBack listener) {
        RequestBuilder<Drawable> resRequestBuilder = Glide.with(context.getApplicationContext())
                .load(url);

        // listener must be non-null: both callbacks call it without a check.
        resRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onFailed();
                // Returning false lets Glide go on to notify the target, so any error drawable set
                // on the request is still applied.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onSuccess();
                // Returning false means Glide still sets the drawable on imageView after onSuccess
                // has run.
                return false;
            }
        });
        resRequestBuilder.into(imageView);

    }

    public static void load(Context context, int resId, ImageView imageView, final CallBack listener) {
        RequestBuilder<Drawable> resRequestBuilder = Glide.with(context.getApplicationContext())
                .load(resId);

        // Same wiring as the URL overload, with a resource id as the model.
        resRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onSuccess();
                return false;
            }
        });
        resRequestBuilder.into(imageView);

    }

    public interface BitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public interface CallBack {
        void onSuccess();

        void onFailed();
    }
}
