/*
 * Fetches promo app lists from the promo server with Volley and streams each parsed app to a
 * SingleValueCallback, then signals completion. The base address comes from a system property or
 * the build config, and each request path is built by plain concatenation. Hot-list results are
 * also kept in a shared static list, which getHotPromoCount reads without any network call. Clicks
 * are reported with a fire-and-forget request whose outcome is only logged.
 */
package com.lw.internalmarkiting.task;

import android.net.Uri;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.lw.internalmarkiting.AdsApp;
import com.lw.internalmarkiting.BuildConfig;
import com.lw.internalmarkiting.RequestProvider;
import com.lw.internalmarkiting.data.model.PromoApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Loads the promo lists from the promo server and reports promo clicks to it. A list is a JSON
 * array of objects with "packageName", "name", "icon" and "accountName".
 */
public enum AdsTask {
    /**
     * No constants: the enum only holds static members and can never be instantiated.
     */
    ;

    /**
     * System property that points the promo server's base address elsewhere (this machine).
     */
    public static final String BASE_URL_PROPERTY = "promo.base.url";
    /**
     * Type suffixes appended to the list paths to pick which promo list the server returns.
     */
    static final String INTERSTITIAL_TYPE = "interstitial";
    static final String HOT_TYPE = "hot";

    /**
     * The hot apps of the last loadHotApps that answered.
     */
    private static final List<PromoApp> hotApps = new ArrayList<>();

    static String getBaseUrl() {
        // The system property wins when set; otherwise the build's base address is used.
        return System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL);
    }

    public static void loadInterstitialPromoApps(SingleValueCallback<PromoApp> callback) {
        // Parts are joined with no separator, so base, path and type must carry their own slashes.
        load(getBaseUrl() + BuildConfig.ALL_ADS + INTERSTITIAL_TYPE, false, callback);
    }

    public static void loadHotApps(SingleValueCallback<PromoApp> callback) {
        load(getBaseUrl() + BuildConfig.HOT_EXIT_ADS + HOT_TYPE, true, callback);
    }

    /**
     * The number of hot apps that the last loadHotApps received.
     */
    public static void getHotPromoCount(SingleValueCallback<Integer> callback) {
        // Answers at once from the kept list: 0 until a hot load has answered, and the previous
        // count after a failed one.
        callback.onValue(hotApps.size());
        callback.onComplete();
    }

    public static void reportClick(PromoApp promoApp) {
        // Hot apps report to the hot-exit click path, others to the general one; Uri.encode
        // escapes the package name, while its letters, digits and dots pass through unchanged.
        String url = getBaseUrl() + (promoApp.isHot() ? BuildConfig.HOT_EXIT_CLICK : BuildConfig.ALL_ADS_CLICK)
                + Uri.encode(promoApp.getPackageName());
        // The response body is only logged; a failed report is logged and not retried.
        RequestProvider.getRequest(AdsApp.getContext()).add(new StringRequest(url,
                response -> Timber.d("Click reported : %s", promoApp),
                error -> Timber.d("Click not reported : %s", error.toString())));
    }

    /**
     * Each promo app goes to onValue, then onComplete runs once, also when the server fails.
     */
    private static void load(String url, boolean hot, SingleValueCallback<PromoApp> callback) {
        RequestProvider.getRequest(AdsApp.getContext()).add(new JsonArrayRequest(url,
                response -> {
                    List<PromoApp> apps = parse(response, hot);
                    // hotApps is replaced before any callback runs, so getHotPromoCount called
                    // from onValue or onComplete already sees the new count; interstitial loads
                    // never touch it.
                    if (hot) {
                        hotApps.clear();
                        hotApps.addAll(apps);
                    }
                    for (PromoApp app : apps) callback.onValue(app);
                    callback.onComplete();
                },
                error -> {
                    Timber.d("Promo load failed : %s", error.toString());
                    // No onValue is made on failure, and hotApps keeps its previous contents.
                    callback.onComplete();
                }));
    }

    private static List<PromoApp> parse(JSONArray array, boolean hot) {
        List<PromoApp> apps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject appJson = array.getJSONObject(i);
                // packageName is required, so a missing one throws and the entry is skipped with a
                // log line, while the other fields fall back to empty strings; for example, an
                // array of {"packageName":"a"} and {"name":"b"} yields one app, a, with empty
                // name, icon and account name.
                apps.add(new PromoApp(appJson.getString("packageName"), appJson.optString("name"),
                        appJson.optString("icon"), appJson.optString("accountName"), hot));
            } catch (JSONException e) {
                Timber.d("Bad promo app : %s", e.getMessage());
            }
        }
        return apps;
    }
}
