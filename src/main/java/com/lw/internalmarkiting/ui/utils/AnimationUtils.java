/*
 * A static helper that arms a bounds-change transition on a parent. It must run before the child
 * change it is meant to animate.
 */
package com.lw.internalmarkiting.ui.utils;

import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.ViewGroup;

public enum AnimationUtils {
    ;

    /**
     * The next change to the parent's children (an ad added or replaced) animates its bounds.
     */
    public static void addChangeBoundAnimationToParent(ViewGroup parent) {
        TransitionManager.beginDelayedTransition(parent, new ChangeBounds());
    }
}
