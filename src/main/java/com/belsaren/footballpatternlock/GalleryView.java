package com.belsaren.footballpatternlock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The wallpaper gallery of the 3D gallery screen.
 */
@SuppressWarnings("deprecation")
public class GalleryView extends Gallery {

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
