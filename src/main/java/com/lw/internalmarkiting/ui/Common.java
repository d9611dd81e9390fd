/*
 * Builds Play Store intents from fixed URL prefixes plus a package name or publisher query, and
 * starts each one through the private open. open tries the market: link first and, if no activity
 * handles it, retries once with the web link. Sharing, the policy page, an installed-app check and
 * dp-to-pixel conversion sit alongside as stateless static helpers.
 */
package com.lw.internalmarkiting.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.R;

/**
 * Store, share and policy links, and small helpers shared by the app and the library.
 */
public enum Common {
    /**
     * The lone semicolon ends an empty constant list so that static members can follow; the enum
     * has no instances.
     */
    ;

    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String WEB_DETAILS = "https://play.google.com/store/apps/details?id=";
    private static final String MARKET_SEARCH = "market://search?q=pub:";
    private static final String WEB_SEARCH = "https://play.google.com/store/search?q=pub:";

    public static void rateUs(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Opens the store page of the given app, or its web page when no store app is there.
     */
    public static void openStorePage(Context context, String packageName) {
        open(context, MARKET_DETAILS + packageName, WEB_DETAILS + packageName);
    }

    /**
     * The text is followed by this app's store link.
     */
    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link is appended with no separator, so the caller's text should end in a space
        // or newline. "Get it: " gives "Get it: " followed directly by WEB_DETAILS and the package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, text + WEB_DETAILS + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, null);
        // NEW_TASK lets the chooser start from a context that is not an Activity, such as the
        // application.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * The developer name goes into the store's search as it is given (already URL-encoded).
     */
    public static void moreApps(Context context, String developer) {
        open(context, MARKET_SEARCH + developer, WEB_SEARCH + developer);
    }

    public static void showPolicy(Context context) {
        // The fallback is null, so if no app can open the policy URL the exception is swallowed
        // and nothing is shown.
        open(context, context.getString(R.string.privacy_policy_url), null);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false; flags 0 asks for no extra package data.
            AdsApp.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Multiplies by the display density and rounds to the nearest pixel: 3 dp at density 2.625
        // is 7.875, so 8 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static void open(Context context, String url, String fallbackUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // The recursive call passes null as its own fallback, so at most two attempts are made
            // and a second failure is dropped silently.
            if (fallbackUrl != null) open(context, fallbackUrl, null);
        }
    }
}
