/*
 * Writes each newly selected gallery position into the activity's themeIndex. When nothing is
 * selected, the last index is kept, because onNothingSelected does nothing.
 */
package com.belsaren.footballpatternlock;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
	final Wallpaper3DGalleryActivity activity;
	
	GalleryItemSelectListener(final Wallpaper3DGalleryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.themeIndex = position;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		
	}
}
