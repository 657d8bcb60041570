// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the car lock screen kind, a plain LockView.
package com.freeapp.lockscreenbase.view;

import android.content.Context;

public class CarPatternLockView extends LockView {

    public CarPatternLockView(Context context) {
        super(context);
    }
}
