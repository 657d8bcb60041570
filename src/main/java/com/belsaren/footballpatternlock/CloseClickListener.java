/*
 * Closes the gallery activity by calling its finish on any click of the attached view; no other
 * state is touched.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final Wallpaper3DGalleryActivity activity;
	
	CloseClickListener(final Wallpaper3DGalleryActivity activity)
	{
		this.activity = activity;
	}
	
	  @Override
	     public void onClick(View v)
	     {
	       activity.finish();
	     }
}
