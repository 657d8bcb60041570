/*
 * On click, hides the main activity's prompt view, records in lock settings that the app was
 * rated, and opens the market rating flow. It finishes the activity only when built with
 * finishAfter true.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final boolean finishAfter;
	
	DismissClickListener(final MainActivity activity, final boolean finishAfter)
	{
		this.activity = activity;
		this.finishAfter = finishAfter;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.promptView.setVisibility(View.GONE);
	     com.freeapp.lockscreenbase.LockSettings.getInstance(activity).setRated();
	     com.freeapp.appuilib.utils.MarketUtils.rateApp(activity);
	     if (finishAfter)
	     activity.finish();
	}
}
