// Stand-in for the outside library com.freeapp.appuilib (not available): a plain Activity base with view lookup and dp conversion.
package com.freeapp.appuilib;

import android.app.Activity;
import android.view.View;

import com.freeapp.appuilib.util.DimenUtils;

public class BaseActivity extends Activity {

    public View findView(int id) {
        return findViewById(id);
    }

    public int dipToPx(int dp) {
        return DimenUtils.dipToPx(dp, getResources().getDisplayMetrics());
    }
}
