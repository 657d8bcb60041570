/*
 * Handles a tap on a ring list row: it saves the row position as the unlock ring, plays that
 * sound, marks the row selected in the list and opens the preview screen.
 */
package com.belsaren.footballpatternlock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.freeapp.lockscreenbase.LockSettings;

class RingSelectItemListener implements AdapterView.OnItemClickListener {
	
		final UnlockRingSelectActivity activity;

		RingSelectItemListener(UnlockRingSelectActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LockSettings.getInstance(LockApplication.getInstance()).setUnlockRing(
					position);
			// The ring is read back from settings and used as an index into RING_SOUNDS, so
			// positions must stay between 0 and 18; for example, position 3 plays ring_03.
			activity.playRing(WallpaperHelper.RING_SOUNDS[LockSettings
					.getInstance(LockApplication.getInstance()).getUnlockRing()]);
			activity.selectedRing = position;
			activity.ringAdapter.notifyDataSetChanged();
			Intent preview = new Intent(activity, PreviewActivity.class);
			activity.startActivity(preview);
		}
	}
