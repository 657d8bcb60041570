// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the numeric keyboard lock screen kind, a LockView whose titles can take an asset font.
package com.freeapp.lockscreenbase.view;

import android.content.Context;

public class NumericKeyboardLockView extends LockView {

    public NumericKeyboardLockView(Context context) {
        super(context);
    }

    public void setFontType(String assetName) {
        loadFont(assetName);
    }
}
