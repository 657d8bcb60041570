// Stand-in for the outside library com.freeapp.appuilib (not available): a wallpaper theme that draws its background and, when animated, a drifting circle.
package com.freeapp.appuilib.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class LiveTheme {

    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dest = new Rect();
    private Bitmap backgroundBitmap;
    private boolean animate;
    private int frame;

    public LiveTheme(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void draw(Canvas canvas) {
        int w = canvas.getWidth() > 0 ? canvas.getWidth() : width;
        int h = canvas.getHeight() > 0 ? canvas.getHeight() : height;
        if (backgroundBitmap != null) {
            dest.set(0, 0, w, h);
            canvas.drawBitmap(backgroundBitmap, null, dest, paint);
        } else {
            canvas.drawColor(0xff202020);
        }
        if (animate) {
            // A soft circle drifting left to right, one step per drawn frame.
            float radius = Math.max(8, Math.min(w, h) / 10f);
            float span = w + 2 * radius;
            float x = (frame * 4) % span - radius;
            float y = h / 3f + (float) Math.sin(frame / 20.0) * h / 10f;
            circlePaint.setColor(0x66ffffff);
            canvas.drawCircle(x, y, radius, circlePaint);
            frame++;
        }
    }
}
