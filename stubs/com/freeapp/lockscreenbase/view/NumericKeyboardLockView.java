// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the numeric keyboard lock screen kind, a LockView whose titles can take an asset font.
package com.freeapp.lockscreenbase.view;

import android.content.Context;
import android.graphics.Typeface;

public class NumericKeyboardLockView extends LockView {

    public NumericKeyboardLockView(Context context) {
        super(context);
    }

    // A font missing from the assets leaves the default one.
    public void setFontType(String assetName) {
        try {
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), assetName);
            titleView.setTypeface(face);
            subTitleView.setTypeface(face);
            promptView.setTypeface(face);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
