// Stand-in for the outside library com.freeapp.appuilib (not available): converts dp to pixels.
package com.freeapp.appuilib.util;

import android.util.DisplayMetrics;

public class DimenUtils {

    public static int dipToPx(int dp, DisplayMetrics dm) {
        return (int) (dp * dm.density + 0.5f);
    }
}
