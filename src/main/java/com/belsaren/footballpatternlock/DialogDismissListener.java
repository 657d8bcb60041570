/*
 * Dismisses the AppDialog stored as the clicked view's tag, so one listener can close any dialog
 * whose view carries it as tag.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

import com.freeapp.appuilib.view.AppDialog;

class DialogDismissListener implements View.OnClickListener {
		
		final ThemeActivity activity;

		DialogDismissListener(ThemeActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			AppDialog rateDialog = (AppDialog) v
					.getTag();
			rateDialog.dismiss();
		}
	}
