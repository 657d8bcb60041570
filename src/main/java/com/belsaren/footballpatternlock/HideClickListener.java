/*
 * Hides the main activity's prompt view on click and finishes the activity when finishAfter was
 * true. Unlike DismissClickListener, it records no rating.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class HideClickListener  implements View.OnClickListener {
	final MainActivity activity;
	private final boolean finishAfter;
	
	HideClickListener(final MainActivity activity, final boolean finishAfter)
	{
		this.activity = activity;
		this.finishAfter = finishAfter;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.promptView.setVisibility(View.GONE);
	     if (finishAfter)
	     activity.finish();
	}
}
