/*
 * Holds ad setup shared across this package: one request object that AppOpenManager,
 * InterstitialHelper and VideoAdHelper all load with, and a configuration built on demand.
 */
package com.lw.internalmarkiting.ads;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.q_2;

import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    private static final List<String> TEST_IDs = new ArrayList<>();
    public static final String TEST_DEVICE_J3 = "AAE18046F8E45A23884527F435C61922";
    public static final String TEST_DEVICE_J3_RELEASE = "9A7CEA074C092A6283AC3B04A32445EE";
    public static final String TEST_UMER_J7_MAX = "18AC18D00C30123D38021338B58EC6E6";
    public static final String TEST_DEVICE_BADAR_BHAI = "EEDF9692FD4C2DB2454FBDA2628BAEBB";

    static {
        TEST_IDs.add(TEST_DEVICE_J3);
        TEST_IDs.add(TEST_DEVICE_J3_RELEASE);
        TEST_IDs.add(TEST_UMER_J7_MAX);
        TEST_IDs.add(TEST_DEVICE_BADAR_BHAI);
    }

    private static e adRequest;

    // Lazily builds one shared ad request
    public static e getAdRequest() {
        // The field is never reset in this class, so once built, every later call returns the same
        // object.
        if (adRequest == null) {
            adRequest = new e.a()
                    .d();
        }
        return adRequest;
    }

    /**
     * Unlike getAdRequest, nothing is cached, so each call goes through a new q_2.a() builder.
     */
    public static q_2 getConfiguration() {
        return new q_2.a().a();

    }
}
