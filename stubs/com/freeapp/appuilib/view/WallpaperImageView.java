// Stand-in for the outside library com.freeapp.appuilib (not available): a View that draws a LiveTheme and keeps redrawing it while resumed.
package com.freeapp.appuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.freeapp.appuilib.theme.LiveTheme;

public class WallpaperImageView extends View {

    private static final long FRAME_DELAY_MS = 40;

    private LiveTheme theme;
    private boolean running;

    public WallpaperImageView(Context context) {
        super(context);
    }

    public WallpaperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveTheme(LiveTheme theme) {
        this.theme = theme;
        invalidate();
    }

    public void resume() {
        running = true;
        invalidate();
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (theme == null) {
            return;
        }
        theme.draw(canvas);
        if (running && theme.isAnimate()) {
            postInvalidateDelayed(FRAME_DELAY_MS);
        }
    }
}
