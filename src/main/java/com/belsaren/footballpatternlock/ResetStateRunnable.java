/*
 * Runnable that calls showPrompt(false) on the main activity when it runs.
 */
package com.belsaren.footballpatternlock;

class ResetStateRunnable implements Runnable {
	final MainActivity activity;
	
	ResetStateRunnable(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	 @Override
	     public void run()
	     {
	       activity.showPrompt(false);
	     }
}
