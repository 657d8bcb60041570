/*
 * A click opens the market developer page from the theme grid fragment's host activity; the
 * fragment attaches this listener to the installed-tab empty view.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class ShareClickListener  implements View.OnClickListener {
	final ThemeGridFragment fragment;
	
	ShareClickListener(final ThemeGridFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		com.freeapp.appuilib.utils.MarketUtils.openDeveloperPage(fragment.getActivity(), "sampledev");
	}
}
