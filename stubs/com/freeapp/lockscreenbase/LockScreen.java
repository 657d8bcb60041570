// Stand-in for the outside library com.freeapp.lockscreenbase (not available): shows a LockView full-screen over everything through the WindowManager and removes it on unlock.
package com.freeapp.lockscreenbase;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.freeapp.lockscreenbase.view.LockView;

public class LockScreen {

    private WindowManager windowManager;
    private LockView view;
    private boolean showing;

    public void prepare(Context context, LockView lockView) {
        if (showing) {
            remove(view);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = lockView;
        lockView.setOnUnlockListener(() -> remove(lockView));
    }

    @SuppressWarnings("deprecation")
    public void show() {
        if (view == null || showing) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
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

    public boolean isShowing() {
        return showing;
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
