/*
 * Custom view that draws one line of white text bent along a circle centred in the view. init
 * prepares the paints and a radius from a height, and onSizeChanged records the centre. onDraw
 * rebuilds the circular path at that centre on each draw and draws the text on it, rotated by -125
 * degrees about the view middle.
 */
package com.br.eltaria.secure.applock.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.br.eltaria.secure.applock.R;
import com.lw.internalmarkiting.ui.Common;

public class CurevedTextView extends View {

    private Paint textPaint;
    private int centerX, centerY;

    private Path textPath;
    private String text = "Protect Me";

    private float circleRadius;
    private Rect textBounds;
    private int viewHeight;

    private Paint backgroundPaint;

    public CurevedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurevedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        textPath = new Path();

        //inital setup for line text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40f);

        textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Without a parent the height falls back to 150dp in pixels. The radius below is that
        // height divided by π: 300 px gives about 95.5, and onDraw adds 60, so the text circle has
        // a radius of about 155.5 px.
        if (getParent() != null) {
            viewHeight = ((RelativeLayout) getParent()).getHeight();
            ((RelativeLayout) getParent()).getHeight();
        } else {
            viewHeight = Common.convertDpToPixel(150f, getContext());
        }
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.second_color_dark));

        circleRadius = (float) (viewHeight / Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw the text along a circle around the view centre
        canvas.rotate(-125, getWidth() / 2, getHeight() / 2);
        textPath.reset();
        textPath.addCircle(centerX, centerY, circleRadius + 60, Path.Direction.CW);
        canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
        // Requesting another draw at the end keeps redrawing, so text changed through setText
        // shows up without an explicit invalidate.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    public void setText(String text) {
        this.text = text;
    }
}
