/*
 * Treats the callback result as an AppInfo and opens that app's market page by its package name. A
 * null result is skipped, and the return value is always null.
 */
package com.belsaren.footballpatternlock;

class MainResultCallback  implements com.freeapp.appuilib.utils.Callback {
	final MainActivity activity;
	
	MainResultCallback(final MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public Object call(Object result) {
		return handleResult((com.freeapp.appuilib.model.AppInfo) result);
	}

	public Void handleResult(com.freeapp.appuilib.model.AppInfo item) {
		if (item != null)
		      com.freeapp.appuilib.utils.MarketUtils.openAppPage(activity, item.packageName);
		    return null;	
	}
}
