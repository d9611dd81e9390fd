/*
 * Compound button for the main screen. It inflates mainscreen_button into itself and reads an icon
 * resource and a message from styled attributes. The icon goes into the ImageView, the message
 * goes into both a TextView and a CurevedTextView, and the three backgrounds are tinted with theme
 * colours. In the layout editor none of this runs, so the view stays empty there.
 */
package com.br.eltaria.secure.applock.UI;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.AttrIds;

public class mainScreenButton extends LinearLayout {


    public mainScreenButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public mainScreenButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as root attaches the layout's children to this view and returns
            // this, so the cast holds and the lookups below search this view.
            mainScreenButton view = (mainScreenButton) inflater.inflate(R.layout.mainscreen_button, this);

            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.patternViewAttrs);
            // Index 2 of patternViewAttrs holds the message and index 0 the icon. A missing icon
            // falls back to ic_share_black_24dp, and a missing message gives null text.
            String message = typedArray.getString(2);
            int drawableResId = typedArray.getResourceId(0, R.drawable.ic_share_black_24dp);
            ImageView icon = view.findViewById(R.id.icon);
            CurevedTextView curvedTextView = view.findViewById(R.id.curvedTextView);
            try {
                Drawable logo = ContextCompat.getDrawable(context, drawableResId);
                icon.setImageDrawable(logo);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // MULTIPLY blends each background with the colour, so the background drawable keeps
            // its shape and shading while its hue is tinted.
            curvedTextView.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.second_color_dark), PorterDuff.Mode.MULTIPLY));
            icon.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.second_color_light), PorterDuff.Mode.MULTIPLY));
            TextView caption = view.findViewById(R.id.text);
            caption.setText(message);
            curvedTextView.setText(message);


            caption.getBackground().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY));

            RelativeLayout iconContainer = view.findViewById(R.id.icon_container);
            typedArray.getBoolean(1, false);
            typedArray.recycle();
        }

    }
}
