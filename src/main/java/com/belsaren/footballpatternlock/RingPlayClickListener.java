package com.belsaren.footballpatternlock;

import android.view.View;

/**
 * Plays RING_SOUNDS[ring], where ring is the row index captured when the row was bound and must
 * stay inside that array.
 */
class RingPlayClickListener implements View.OnClickListener {
	 private final int ring;
	   final RingSelectAdapter adapter;
	   RingPlayClickListener(final RingSelectAdapter paramRingSelectAdapter, final int paramInt)
	   {
	     super();
	     this.adapter = paramRingSelectAdapter;
	     this.ring = paramInt;
	   }
	 
	   @Override
	   public void onClick(final View paramView)
	   {
	     this.adapter.activity.playRing(WallpaperHelper.RING_SOUNDS[this.ring]);
	   }
}
