/*
 * Draws a centred row of pinLength circles, filling the first filledCount and outlining the rest,
 * in a color read once from Prefs when the view is built. setPinLength changes the measured size,
 * so it asks for a new layout as well as a redraw, while setFilledCount only redraws.
 */
package com.br.eltaria.secure.applock.applocker.Locker.PinCode.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.br.eltaria.secure.applock.prefs.Prefs;
import com.br.eltaria.secure.applock.securecall.BitmapUtils;

/**
 * A row of one dot per PIN digit, in the lock screen's font color. The first setFilledCount dots
 * are filled, the others are drawn as rings.
 */
public class PinCodeRoundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private int pinLength = 4;
    private int filledCount = 0;

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 dp to pixels, e.g. 32 px at density 2, which gives a 4 px stroke.
        dotSize = 16 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(dotSize / 8);
        paint.setColor(new Prefs(context).getInt(BitmapUtils.fontColorKey, Color.WHITE));
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
        invalidate();
    }

    public void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes twice its size, half of it as the gap around it.
        setMeasuredDimension(resolveSize((int) (pinLength * dotSize * 2), widthMeasureSpec),
                resolveSize((int) (dotSize * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre of the first dot: with width 300, pinLength 4 and dotSize 32 the row is 256 px
        // wide, so start is 22 + 32 = 54 and the centres fall at 54, 118, 182 and 246.
        float start = (getWidth() - pinLength * dotSize * 2) / 2 + dotSize;
        // Shrinks the radius by the stroke so the outline stays inside the dot's box, e.g. 32 / 2
        // - 4 = 12.
        float radius = dotSize / 2 - paint.getStrokeWidth();
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < filledCount ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(start + i * dotSize * 2, getHeight() / 2f, radius, paint);
        }
    }
}
