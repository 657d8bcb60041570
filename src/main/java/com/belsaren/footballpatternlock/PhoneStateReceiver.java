/*
 * Tracks whether a phone call is in progress by setting the lock service's inCall flag from call
 * broadcasts. An outgoing-call broadcast sets the flag at once. Any other broadcast reads the
 * current call state from TelephonyManager instead of the intent. Ringing and off-hook set the
 * flag. Idle clears it and also posts message 0 to the service's idleHandler after 5000 ms.
 */
package com.belsaren.footballpatternlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {
	final LockService service;
	
	PhoneStateReceiver(final LockService service)
	{
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL))
		{
			com.freeapp.appuilib.util.LogUtils.log("ACTION_NEW_OUTGOING_CALL");
			service.inCall = true;
		}
		else
		{
			TelephonyManager tmgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			int callState = tmgr.getCallState();
			switch(callState)
			{
				case TelephonyManager.CALL_STATE_IDLE:
		     com.freeapp.appuilib.util.LogUtils.log("CALL_STATE_IDLE");
		     service.inCall = false;
		     service.idleHandler.sendEmptyMessageDelayed(0, 5000L);
		     break;
		     
			  case TelephonyManager.CALL_STATE_RINGING:
		    	 com.freeapp.appuilib.util.LogUtils.log("CALL_STATE_RINGING");
			     service.inCall = true;
			  break;
		    
			case TelephonyManager.CALL_STATE_OFFHOOK:
		     com.freeapp.appuilib.util.LogUtils.log("CALL_STATE_OFFHOOK");
		     service.inCall = true;
		     break;
			}
		}
	}
}
