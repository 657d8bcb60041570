package com.belsaren.footballpatternlock;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
		
		final UnlockRingSelectActivity activity;

		FinishClickListener(UnlockRingSelectActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes the ring selection screen and changes nothing else.
			activity.finish();
		}

	}
