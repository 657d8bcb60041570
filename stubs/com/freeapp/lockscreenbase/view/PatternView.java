// Stand-in for the outside library com.freeapp.lockscreenbase (not available): a 3x3 dot pattern pad that hands the touched dot indices to its listener on release.
package com.freeapp.lockscreenbase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.freeapp.lockscreenbase.ThemeResources;

import java.util.ArrayList;
import java.util.LinkedList;

public class PatternView extends View {

    // Package-visible so the lock views can apply theme dots, line colour and the draw-path flag.
    Bitmap normalDot, selectedDot;
    final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean drawPath = true;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<Integer> path = new ArrayList<Integer>();
    private final RectF rect = new RectF();
    private PointPathListener listener;
    private int dotSize;
    private float touchX, touchY;
    private boolean touching;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setColor(0xff7bcbe3);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setDotStyle(int normalRes, int selectedRes, int pathColor, int dotSize) {
        normalDot = ThemeResources.getBitmap(getContext(), null, normalRes);
        selectedDot = ThemeResources.getBitmap(getContext(), null, selectedRes);
        pathPaint.setColor(pathColor);
        this.dotSize = dotSize;
        invalidate();
    }

    public void setPointPathListener(PointPathListener listener) {
        this.listener = listener;
    }

    public void reset(PointPathListener listener) {
        this.listener = listener;
        clearPoints();
    }

    public void clearPoints() {
        path.clear();
        touching = false;
        invalidate();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int index) {
        return getPaddingLeft() + (index % 3 + 0.5f) * cellWidth();
    }

    private float centerY(int index) {
        return getPaddingTop() + (index / 3 + 0.5f) * cellHeight();
    }

    // Drawn dot diameter: the set size, else a sixth of a cell.
    private float dotDiameter() {
        return dotSize > 0 ? dotSize : Math.min(cellWidth(), cellHeight()) / 6f;
    }

    // A dot is hit within its radius, widened to a quarter cell so a finger can find it.
    private void addDotAt(float x, float y) {
        float radius = Math.max(dotDiameter() / 2f, Math.min(cellWidth(), cellHeight()) / 4f);
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (!path.contains(i) && dx * dx + dy * dy <= radius * radius) {
                path.add(i);
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.clear();
                touching = true;
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                addDotAt(touchX, touchY);
                LinkedList<Integer> pattern = new LinkedList<Integer>(path);
                clearPoints();
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPointPathFinished(pattern);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPoints();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawPath && !path.isEmpty()) {
            for (int i = 1; i < path.size(); i++) {
                canvas.drawLine(centerX(path.get(i - 1)), centerY(path.get(i - 1)),
                        centerX(path.get(i)), centerY(path.get(i)), pathPaint);
            }
            if (touching) {
                int last = path.get(path.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, pathPaint);
            }
        }
        float half = dotDiameter() / 2f;
        for (int i = 0; i < 9; i++) {
            boolean selected = path.contains(i);
            Bitmap bitmap = selected ? selectedDot : normalDot;
            if (bitmap != null) {
                rect.set(centerX(i) - half, centerY(i) - half, centerX(i) + half, centerY(i) + half);
                canvas.drawBitmap(bitmap, null, rect, dotPaint);
            } else {
                dotPaint.setColor(selected ? pathPaint.getColor() : 0xffffffff);
                canvas.drawCircle(centerX(i), centerY(i), half, dotPaint);
            }
        }
    }
}
