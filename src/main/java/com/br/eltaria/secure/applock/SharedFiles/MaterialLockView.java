/*
 * Turns touches into a pattern on a grid split into thirds. cellAt maps each touch point to a
 * cell, addCell appends the cell and fills in a skipped middle dot, and onDraw paints the joined
 * path plus a line to the finger. The pattern list is the state that touch handling and drawing
 * share, and clearPattern empties it and resets the colour. ACTION_DOWN always starts a new
 * pattern, and only ACTION_UP reports it.
 */
package com.br.eltaria.secure.applock.SharedFiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots that the user joins with a finger. On release the listener gets the cells
 * in the order drawn and the pattern as one character per cell, '1' to '9' row by row. A
 * View.OnTouchListener set on the view sees every touch first.
 */
public class MaterialLockView extends View {
    private static final int COLOR_DOT = Color.LTGRAY;
    private static final int COLOR_CORRECT = Color.rgb(0x21, 0x96, 0xF3);
    private static final int COLOR_WRONG = Color.rgb(0xF4, 0x43, 0x36);
    /**
     * Cells in the order they were joined; it never holds a cell twice, because addCell checks
     * contains before adding.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    /**
     * True between ACTION_DOWN and ACTION_UP; only then does onDraw add the line from the last dot
     * to the finger.
     */
    private boolean drawing;
    /**
     * Position of the latest event of any kind, which onDraw reads for that trailing line.
     */
    private float touchX;
    private float touchY;

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setStrokeWidth(6 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Also resets the colour to Correct, so a Wrong result shown through setDisplayMode lasts only
     * until the next touch begins.
     */
    public void clearPattern() {
        pattern.clear();
        drawing = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float centerX(int column) {
        // Centres sit at one, three and five sixths of the width; with a width of 300 the columns
        // are at 50, 150 and 250.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    /**
     * The cell whose dot is within a third of a cell of the point, or null. The margin lets a
     * diagonal stroke pass between two dots without taking them.
     */
    private Cell cellAt(float x, float y) {
        // Truncation picks the third the point falls in: with a width of 300, x = 140 gives column
        // 1.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (column < 0 || column > 2 || row < 0 || row > 2) return null;
        // Each axis allows a ninth of the size, 33.3 px at 300. So x = 140 is 10 px from 150 and
        // hits, while x = 110 is 40 px off and misses.
        if (Math.abs(x - centerX(column)) > getWidth() / 9f || Math.abs(y - centerY(row)) > getHeight() / 9f) return null;
        return Cell.of(row, column);
    }

    /**
     * A dot that lies halfway between the last one and the new one is taken first, as the finger
     * crossed it.
     */
    private void addCell(Cell cell) {
        // A null from cellAt and a dot already joined are both ignored, so each dot counts once
        // per pattern.
        if (cell == null || pattern.contains(cell)) return;
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // Both sums are even only when the two dots are two apart on a row, column or
            // diagonal. From (0,0) to (2,2) the middle is (1,1), and from (0,0) to (0,2) it is
            // (0,1). From (0,0) to (1,1) the sums are odd, so nothing is added.
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                Cell middle = Cell.of((last.row + cell.row) / 2, (last.column + cell.column) / 2);
                if (!pattern.contains(middle)) pattern.add(middle);
            }
        }
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view takes no part in the gesture and keeps its current pattern.
        if (!isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                // Stops a parent such as a scroller from taking over the gesture once the finger
                // starts moving.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched points between two move events are checked too, so a fast stroke doesn't
                // skip a dot it passed over.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A release with no dot joined reports nothing.
                if (!pattern.isEmpty() && listener != null) {
                    StringBuilder simplePattern = new StringBuilder();
                    for (Cell cell : pattern) {
                        // Adds row * 3 + column to '1': row 1, column 2 gives '6'.
                        simplePattern.append((char) ('1' + cell.row * 3 + cell.column));
                    }
                    // The listener gets a copy, so the next clearPattern doesn't empty the list it
                    // holds.
                    listener.onPatternDetected(new ArrayList<>(pattern), simplePattern.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        // A thirtieth of the shorter side; joined dots are drawn at twice this radius.
        float dotRadius = Math.min(getWidth(), getHeight()) / 30f;
        pathPaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, pathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = pattern.contains(Cell.of(row, column));
                dotPaint.setColor(selected ? color : COLOR_DOT);
                canvas.drawCircle(centerX(column), centerY(row), selected ? dotRadius * 2 : dotRadius, dotPaint);
            }
        }
    }

    public enum DisplayMode {
        Correct,
        Wrong
    }

    /**
     * One dot of the grid. The nine cells are shared, so cells compare by identity.
     */
    public static class Cell {
        /**
         * Indexed by row * 3 + column and filled once in the static block, so of returns the same
         * instance for a given position every time.
         */
        private static final Cell[] CELLS = new Cell[9];
        public final int row;
        public final int column;

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0 to 2. cellAt checks this, and the middle cell addCell
         * computes lies between two valid cells.
         */
        static Cell of(int row, int column) {
            return CELLS[row * 3 + column];
        }
    }

    /**
     * Callers override onPatternDetected and may call it through super.
     */
    public abstract static class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String simplePattern) {
        }
    }
}
