/*
 * Inflates one PIN keypad key, whose label, icon and ripple flag come from styled attributes, and
 * colours it with the font colour stored in Prefs. It reports the end of its ripple animation to a
 * PinKeyListener, which KeyboardView sets on each key.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.br.eltaria.secure.applock.AttrIds;
import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.applocker.Locker.PinCode.listeners.PinKeyListener;
import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

public class KeyboardButtonView extends RelativeLayout implements RippleView.OnRippleCompleteListener {
    Prefs settings;
    private Drawable icon;
    private RippleView rippleView;
    private PinKeyListener listener;
    private Context context;

    public KeyboardButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView(attrs, defStyle);
    }

    /**
     * Returns right after creating Prefs when there are no attributes or in the layout editor, so
     * no child views are inflated in those cases.
     */
    private void initView(AttributeSet attrs, int defStyle) {
        settings = new Prefs(context);

        if (attrs == null || isInEditMode()) {
            return;
        }

        // The indexes are positions in AttrIds.lockViewAttrs: 2 gives the label, 0 the icon and 1
        // whether to show the ripple, which defaults to true. recycle releases the array, so every
        // read must come before it.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, AttrIds.lockViewAttrs, defStyle, 0);
        String text = attributes.getString(2);
        icon = attributes.getDrawable(0);
        boolean showRipple = attributes.getBoolean(1, true);
        attributes.getDimensionPixelSize(3, 30);
        attributes.recycle();

        // Inflating with this view as root attaches the layout and returns this view, so lockView
        // is this object and getId below is the id set in the parent layout.
        KeyboardButtonView lockView = (KeyboardButtonView) LayoutInflater.from(context).inflate(R.layout.view_keyboard_button, this);
        int fontColor;
        try {
            // Falls back to white if the stored colour can't be read.
            fontColor = settings.getInt(BitmapUtils.fontColorKey, Color.WHITE);
        } catch (Exception e) {
            fontColor = Color.WHITE;
            e.printStackTrace();
        }

        if (text != null) {
            TextView textView = lockView.findViewById(R.id.keyboard_button_textview);
            if (textView != null) {
                textView.setTextColor(fontColor);
                textView.setText(text);
            }

            // The key with the id pattern gets smaller italic text, which sets it apart from the
            // digit keys.
            if (lockView.getId() == R.id.pattern) {
                if (textView != null) {
                    textView.setTextSize(15);
                    textView.setTypeface(null, Typeface.ITALIC);
                }
            }
        }

        if (icon != null) {
            ImageView imageView = lockView.findViewById(R.id.keyboard_button_imageview);
            if (imageView != null) {
                imageView.setImageDrawable(icon);
                imageView.setVisibility(View.VISIBLE);
            }

            // Only the clear key's icon is tinted with the font colour; other icons keep their own
            // colours.
            if (lockView.getId() == R.id.pin_code_button_clear) {
                Prefs.tintImage(imageView, context, fontColor);
            }
        }

        // view_keyboard_button must contain this ripple view, because its listener is set before
        // the null check below.
        rippleView = lockView.findViewById(R.id.pin_code_keyboard_button_ripple);
        rippleView.setOnRippleCompleteListener(this);

        // INVISIBLE hides the ripple but keeps its space in the layout.
        if (rippleView != null && !showRipple) {
            rippleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (listener != null) {
            listener.onRippleEnd();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return false;
    }

    public void setOnRippleAnimationEndListener(PinKeyListener listener) {
        this.listener = listener;
    }
}
