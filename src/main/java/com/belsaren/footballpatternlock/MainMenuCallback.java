/*
 * Menu callback that unboxes the result as an Integer item id. Id 1 finishes the main activity and
 * then calls exitApp, id 2 opens a developer page in the market, and any other id does nothing.
 */
package com.belsaren.footballpatternlock;

class MainMenuCallback  implements com.freeapp.appuilib.utils.Callback {
	final MainActivity activity;
	
	MainMenuCallback(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Object call(Object result) {
		return handleMenuAction((Integer) result);
	}

	public Void handleMenuAction(Integer itemId) {
		if (itemId == 1)
		{
			activity.finish();
			activity.exitApp();
		}
		else if (itemId == 2)
		{
			com.freeapp.appuilib.utils.MarketUtils.openDeveloperPage(activity, "sampledev");
		}
		
		return null;
	}

}
