/*
 * Click handler bound to one list position. It selects that theme in the settings activity, clears
 * the theme manager's selected theme, then opens the preview screen.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.view.View;

class ApplyThemeClickListener  implements View.OnClickListener {
	final WallpaperSettingAppActivity activity;
	/**
	 * List index, passed unchanged to selectTheme on every click.
	 */
	private final int position;
	
	ApplyThemeClickListener(final WallpaperSettingAppActivity activity, final int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.activity.selectTheme(this.position);
	      com.freeapp.lockscreenbase.ThemeManager.getInstance(LockApplication.getInstance()).clearSelectedTheme();
	      Intent intent = new Intent(activity.getApplicationContext(), PreviewActivity.class);
	      this.activity.startActivity(intent);
	}
}
