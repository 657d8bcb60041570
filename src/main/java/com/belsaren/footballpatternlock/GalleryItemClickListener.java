/*
 * Tapping a gallery item stores its position in the activity's themeIndex before calling
 * setWallpaper, so the index is already updated when that call runs.
 */
package com.belsaren.footballpatternlock;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	final Wallpaper3DGalleryActivity activity;
	
	GalleryItemClickListener(final Wallpaper3DGalleryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		this.activity.themeIndex = position;
	    this.activity.setWallpaper();
	}
}
