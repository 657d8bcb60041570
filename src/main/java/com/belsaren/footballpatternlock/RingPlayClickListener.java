/*
 * Play button handler for one row of the ring list. It plays the sound at that row's index in
 * RING_SOUNDS through the adapter's activity.
 */
package com.belsaren.footballpatternlock;

import android.view.View;

class RingPlayClickListener implements View.OnClickListener {
	 private final int ring;
	   final RingSelectAdapter adapter;
	   RingPlayClickListener(final RingSelectAdapter adapter, final int ring)
	   {
	     super();
	     this.adapter = adapter;
	     this.ring = ring;
	   }
	 
	   @Override
	   public void onClick(final View v)
	   {
	     this.adapter.activity.playRing(WallpaperHelper.RING_SOUNDS[this.ring]);
	   }
}
