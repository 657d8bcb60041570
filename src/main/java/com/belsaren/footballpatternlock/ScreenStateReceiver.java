/*
 * Drives the lock screen from screen broadcasts on behalf of the lock service. Screen-on is passed
 * to onScreenOn. Screen-off, when the service is enabled, builds a live theme view, prepares the
 * lock screen with it and shows it.
 */
package com.belsaren.footballpatternlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenStateReceiver extends BroadcastReceiver {
	final LockService service;
	ScreenStateReceiver(final LockService service)
	{
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("DEBUG", "mScreenChanged: " + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
		{
			service.lockScreen.onScreenOn();
		}
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
		{
			com.freeapp.appuilib.util.LogUtils.log("enable: " + service.enabled);
			// The lock screen is not shown while a call is active.
			if (!service.inCall && service.enabled)
			{
				// A new theme view is built on every screen-off rather than reused from the
				// previous one.
				com.freeapp.lockscreenbase.view.LockView theme = WallpaperHelper.buildLiveTheme(context);
				service.lockScreen.prepare(service.getApplicationContext(), theme);
				service.lockScreen.show();
			}
		}
	}
}
