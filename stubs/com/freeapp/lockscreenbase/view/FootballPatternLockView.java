// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the football lock screen kind, a plain LockView.
package com.freeapp.lockscreenbase.view;

import android.content.Context;

public class FootballPatternLockView extends LockView {

    public FootballPatternLockView(Context context) {
        super(context);
    }
}
