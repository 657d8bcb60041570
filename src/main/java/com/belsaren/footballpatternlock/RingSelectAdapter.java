/*
 * Lists one row per entry of WallpaperHelper.RING_SOUNDS for the ring selection activity, and both
 * item and id are the row index. Each row shows a label, a play button wired to its index, and a
 * tick that is visible only for the activity's selectedRing.
 */
package com.belsaren.footballpatternlock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class RingSelectAdapter extends BaseAdapter {
	final UnlockRingSelectActivity activity;
	RingSelectAdapter(final UnlockRingSelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return WallpaperHelper.RING_SOUNDS.length;
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null)
			view = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.layout_ring_item, null);
		TextView ring_name = (TextView) view.findViewById(R.id.ring_name);
		View btn_play = view.findViewById(R.id.btn_play);
		View tick = view.findViewById(R.id.selected_tick);
		// A fresh listener is set on every bind, so a recycled row plays its current index rather
		// than the index it was first inflated for.
		btn_play.setOnClickListener(new RingPlayClickListener(this, index));
		// Labels count from zero, so the first row reads "Ring 0".
		ring_name.setText("Ring " + index);
		if(index == this.activity.selectedRing)
			tick.setVisibility(View.VISIBLE);
		else
			tick.setVisibility(View.GONE);
		return view;
	}
}
