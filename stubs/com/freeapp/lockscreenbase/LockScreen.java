// Stand-in for the outside library com.freeapp.lockscreenbase (not available): shows a LockView full-screen over everything through the WindowManager and removes it on unlock.
package com.freeapp.lockscreenbase;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import com.freeapp.lockscreenbase.view.LockView;

public class LockScreen {

    private WindowManager windowManager;
    private LockView view;
    private boolean showing;

    public void prepare(Context context, final LockView lockView) {
        if (showing) {
            remove(view);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = lockView;
        lockView.setOnUnlockListener(new Runnable() {
            @Override
            public void run() {
                remove(lockView);
            }
        });
    }

    @SuppressWarnings("deprecation")
    public void show() {
        if (view == null || showing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(view, params);
        showing = true;
    }

    public void onScreenOn() {
        if (showing) {
            view.onActivityResume();
        }
    }

    // Takes the given view off the screen if it is the one shown.
    private void remove(LockView lockView) {
        if (!showing || lockView != view) {
            return;
        }
        lockView.onActivityDestroy();
        windowManager.removeView(lockView);
        showing = false;
    }
}
