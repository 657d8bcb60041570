package com.belsaren.footballpatternlock;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
		
		final Activity activity;

		FinishClickListener(Activity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Closes the screen it belongs to and changes nothing else.
			activity.finish();
		}

	}
