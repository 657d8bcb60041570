/*
 * Gives the gallery's shadow view a pressed effect. On touch down it shrinks the view to 97% of
 * its measured size. On any later action other than a move, it restores the size recorded at touch
 * down. Returning false leaves the event unconsumed, so the view's own handling still runs.
 */
package com.belsaren.footballpatternlock;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ScaleTouchListener implements View.OnTouchListener {
	final Wallpaper3DGalleryActivity activity;
	int startWidth;
	int startHeight;
	
	ScaleTouchListener(final Wallpaper3DGalleryActivity activity)
	{
		this.activity = activity;
		this.startWidth = 0;
		this.startHeight = 0;
	}
	
	 @Override
	  public boolean onTouch(View v, MotionEvent event)
	  {
	    int action = event.getAction();
	    if (action == MotionEvent.ACTION_DOWN)
	    {
	      // The size is captured on ACTION_DOWN so later actions restore exactly it: 300 px shrinks
	      // to 291 and returns to 300. ACTION_MOVE leaves the size alone.
	      this.startWidth = activity.shadowView.getMeasuredWidth();
	      this.startHeight = activity.shadowView.getMeasuredHeight();
	      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.shadowView.getLayoutParams();
	      // The float product is truncated, so a 301 px width becomes 291 rather than 292.
	      layoutParams.width = (int)(0.97F * this.startWidth);
	      layoutParams.height = (int)(0.97F * this.startHeight);
	      activity.shadowView.setLayoutParams(layoutParams);
	    }
	    else
	      if (action != MotionEvent.ACTION_MOVE)
	      {
	        // Up and cancel both end up here, so a cancelled press also restores the recorded
	        // size.
	        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)activity.shadowView.getLayoutParams();
	        layoutParams.width = this.startWidth;
	        layoutParams.height = this.startHeight;
	        activity.shadowView.setLayoutParams(layoutParams);
	      }
	    return false;
	  }
}
