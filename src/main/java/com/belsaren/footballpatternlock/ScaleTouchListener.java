package com.belsaren.footballpatternlock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shrinks shadowView to 97% while pressed and restores its measured size afterwards; the touch is
 * never consumed.
 */
class ScaleTouchListener implements View.OnTouchListener {
	final Wallpaper3DGalleryActivity activity;
	int startWidth;
	int startHeight;
	
	ScaleTouchListener(final Wallpaper3DGalleryActivity paramWallpaper3DGalleryActivity)
	{
		this.activity = paramWallpaper3DGalleryActivity;
		this.startWidth = 0;
		this.startHeight = 0;
	}
	
	 @Override
	  public boolean onTouch(View v, MotionEvent event)
	  {
	    int action = event.getAction();
	    if (action == 0)
	    {
	      // The size is captured at action 0 so later actions restore exactly it: 300 px shrinks
	      // to 291 and returns to 300. Action 2 leaves the size alone.
	      this.startWidth = activity.shadowView.getMeasuredWidth();
	      this.startHeight = activity.shadowView.getMeasuredHeight();
	      RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)activity.shadowView.getLayoutParams();
	      localLayoutParams2.width = (int)(0.97F * this.startWidth);
	      localLayoutParams2.height = (int)(0.97F * this.startHeight);
	      activity.shadowView.setLayoutParams(localLayoutParams2);
	    }
	    else
	      if (action != 2)
	      {
	        RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)activity.shadowView.getLayoutParams();
	        localLayoutParams1.width = this.startWidth;
	        localLayoutParams1.height = this.startHeight;
	        activity.shadowView.setLayoutParams(localLayoutParams1);
	      }
	    // Returning false lets the touched view's own touch handling still run.
	    return false;
	  }
}
