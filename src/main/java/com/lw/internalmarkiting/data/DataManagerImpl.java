/*
 * Lazily builds one shared instance under a class lock; the Context given on any call after the
 * first is ignored.
 */
package com.lw.internalmarkiting.data;

import android.content.Context;

/**
 * One instance per process, bound to the application context.
 */
public class DataManagerImpl implements DataManager {
    private static DataManagerImpl instance;
    private final Context context;

    private DataManagerImpl(Context context) {
        // Keeping the application context means the static instance does not hold on to a caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized DataManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DataManagerImpl(context);
        }
        return instance;
    }
}
