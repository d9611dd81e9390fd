/*
 * Holds a one-shot init flag; init sets it and logs through Timber on the first call only.
 */
package com.lw.internalmarkiting.ui.utils;

import timber.log.Timber;

/**
 * Enum with no constants, used only as a holder for static state.
 */
public enum Analytics {
    ;

    private static boolean initialized;

    public static void init() {
        // Runs once per process; later calls do nothing.
        if (initialized) return;
        initialized = true;
        Timber.d("Analytics initialized");
    }
}
