/*
 * Creates the application's DataLoader on a background thread, stores it in the application's
 * dataLoader field and runs its load there. The string parameters are ignored and the result is
 * always null.
 */
package com.belsaren.footballpatternlock;

import android.os.AsyncTask;

class InitDataTask extends AsyncTask<String, Void, String>
{
	final LockApplication application;
	InitDataTask(final LockApplication application)
	{
		this.application = application;
	}
	 protected String initInBackground(String[] params) {
		 this.application.dataLoader = new DataLoader(LockApplication.getInstance());
		    this.application.dataLoader.load();
		    return null;
	}

	 @Override
	 protected String doInBackground(String... params) {
		 return initInBackground(params);
	}
}
