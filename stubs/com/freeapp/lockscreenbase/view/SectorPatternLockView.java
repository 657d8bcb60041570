// Stand-in for the outside library com.freeapp.lockscreenbase (not available): the sector lock screen kind, a LockView that takes a font and theme keypad, index point and pattern images.
package com.freeapp.lockscreenbase.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class SectorPatternLockView extends LockView {

    public SectorPatternLockView(Context context) {
        super(context);
    }

    public void setFontType(String assetName) {
        loadFont(assetName);
    }

    // Backgrounds of the digit keys 0..9, by index.
    public void setKeyboardNumDrawableArr(Drawable[] drawables) {
        if (passwordView == null) {
            return;
        }
        for (int i = 0; i < drawables.length && i < 10; i++) {
            if (drawables[i] != null) {
                passwordView.digitKeys[i].setBackground(drawables[i]);
            }
        }
    }

    public void setIndexPointDrawables(Drawable normal, Drawable selected) {
        indexNormal = normal;
        indexSelected = selected;
        showIndexPoints();
    }

    public void setPatternBitmaps(Bitmap normal, Bitmap selected, int lineColor, int lineWidth) {
        this.lineColor = lineColor;
        if (patternView == null) {
            return;
        }
        patternView.normalDot = normal;
        patternView.selectedDot = selected;
        patternView.pathPaint.setColor(lineColor);
        if (lineWidth > 0) {
            patternView.pathPaint.setStrokeWidth(lineWidth);
        }
        patternView.invalidate();
    }
}
