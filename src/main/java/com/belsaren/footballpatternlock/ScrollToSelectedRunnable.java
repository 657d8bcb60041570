/*
 * Scrolls the wallpaper strip toward the saved wallpaper index in steps of 90 dp per index.
 */
package com.belsaren.footballpatternlock;

class ScrollToSelectedRunnable implements Runnable {
	final WallpaperSettingAppActivity activity;
	
	ScrollToSelectedRunnable(final WallpaperSettingAppActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
		int dp90 = this.activity.dipToPx(90);
		  int position = com.freeapp.lockscreenbase.LockSettings.getInstance(activity).getWallpaperIndex();
		  // Indexes above length minus 3 scroll to their own offset, 3 up to that limit scroll one
		  // step less, and 0 to 2 leave the scroll alone. For example, with 10 backgrounds, index
		  // 5 scrolls 4 steps.
		  if (position > WallpaperHelper.BACKGROUNDS.length - 3)
		    this.activity.scrollView.scrollTo(dp90 * position,0);
		  else if (position > 2)
			  this.activity.scrollView.scrollTo(dp90 * (position - 1), 0);
	}
}
