/*
 * Clears the lock service's inCall flag for any message it receives, ignoring the message's what
 * and arguments.
 */
package com.belsaren.footballpatternlock;

import android.os.Handler;
import android.os.Message;

class UnlockDelayHandler extends Handler {
	final LockService service;
	UnlockDelayHandler(final LockService service)
	{
		this.service = service;
	}
	 @Override
	    public void handleMessage(Message msg)
	    {
	      this.service.inCall = false;
	    }
}
