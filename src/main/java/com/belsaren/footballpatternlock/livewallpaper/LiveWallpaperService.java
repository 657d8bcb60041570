/*
 * Live wallpaper whose engine draws a LiveWallpaperTheme onto the wallpaper surface. A frame is
 * drawn when the surface changes, when the wallpaper becomes visible and on each update broadcast.
 * While it is visible and the theme animates, each frame schedules the next on a main-thread
 * handler, and each draw first cancels the pending one so only one chain runs. The theme is built
 * in the engine's onCreate, and later callbacks rely on it being non-null.
 */
package com.belsaren.footballpatternlock.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Shows the stored wallpaper as the system live wallpaper, reloading it when a wallpaper screen
 * sends "com.action.update_live_wallpaper" and re-reading the settings each time it becomes visible.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    class LiveEngine extends Engine {
        /**
         * Bound to the main looper, so scheduled frames run on the same thread as the engine
         * callbacks and the broadcast receiver.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadTheme();
                drawFrame();
            }
        };
        LiveWallpaperTheme theme;
        /**
         * Latest value from onVisibilityChanged; drawFrame reads it to decide whether to schedule
         * another frame.
         */
        private boolean visible;

        // The theme draws to the canvas's size, so the screen size serves until a surface exists.
        void loadTheme() {
            theme = new LiveWallpaperTheme(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            theme.init();
        }

        void drawFrame() {
            // Dropping any pending frame first keeps a single chain of posts, even when a
            // broadcast or surface change draws between timed frames.
            handler.removeCallbacks(drawRunnable);
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas returns null while no valid surface exists; the frame is then skipped,
            // but the scheduling below still runs.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    theme.draw(canvas);
                } finally {
                    // The canvas is posted even if draw throws, so the surface is not left locked.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible && theme.isAnimate()) {
                // 40 ms between frames gives about 25 frames a second.
                handler.postDelayed(drawRunnable, 40);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            loadTheme();
            IntentFilter filter = new IntentFilter("com.action.update_live_wallpaper");
            // The app's own screens send it; from SDK 33 the receiver must say it is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(updateReceiver, filter);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Re-reads the animate flag and the wallpaper, so changes made while hidden show
                // at once without a new theme object.
                theme.init();
                drawFrame();
            } else {
                // With visible now false, drawFrame will not schedule another frame either, so the
                // chain stops.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels a pending frame so no draw is run for the destroyed engine.
            handler.removeCallbacks(drawRunnable);
            unregisterReceiver(updateReceiver);
        }
    }
}
