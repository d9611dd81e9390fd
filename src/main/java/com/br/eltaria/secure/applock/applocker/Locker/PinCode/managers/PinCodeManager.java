/*
 * Keeps one process-wide PinController. getInstance lazily builds the single manager under a class
 * lock. initialize stops any existing controller before creating and starting a new one for the
 * given activity class. getController returns null until initialize has run.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.managers;

import android.content.Context;

/**
 * Manages PinController controller and initialization.
 * Available throughout the application lifetime as a singleton.
 */
public class PinCodeManager<T extends BasePinCodeActivity> {
    private static PinController controller;

    private static PinCodeManager instance;

    public static PinCodeManager getInstance() {
        synchronized (PinCodeManager.class) {
            if (instance == null) {
                instance = new PinCodeManager();
            }

            return instance;
        }
    }

    public void initialize(Context context, Class<T> activityClass) {
        if (controller != null) {
            controller.stop();
        }

        controller = PinControllerFactory.create(context, activityClass);
        controller.start();
    }

    public PinController getController() {
        return controller;
    }
}
