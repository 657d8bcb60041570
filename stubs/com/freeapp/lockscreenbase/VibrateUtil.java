// Stand-in for the outside library com.freeapp.lockscreenbase (not available): a short vibration, only when vibration is enabled in LockSettings.
package com.freeapp.lockscreenbase;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    @SuppressWarnings("deprecation")
    public static void vibrate(Context context, long millis) {
        if (!LockSettings.getInstance(context).isVibrateEnabled()) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
