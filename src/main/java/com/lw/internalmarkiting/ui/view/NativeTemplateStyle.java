/*
 * A style holder filled through its Builder; NativeAdTemplateView.setStyles reads the background
 * color and skips it when unset.
 */
package com.lw.internalmarkiting.ui.view;

import android.graphics.drawable.ColorDrawable;

/**
 * The look of a NativeAdTemplateView; unset values keep the template's own.
 */
public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one instance.
         */
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            // Returns the builder's single instance, so a further with... call after build changes
            // the style already handed out.
            return styles;
        }
    }
}
