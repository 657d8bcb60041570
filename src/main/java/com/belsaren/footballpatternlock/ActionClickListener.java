/*
 * Forwards every click on the attached view to the gallery activity's setWallpaper; the listener
 * carries no data of its own.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final Wallpaper3DGalleryActivity activity;

	ActionClickListener(final Wallpaper3DGalleryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.setWallpaper();
	}
}
