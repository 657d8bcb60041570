/*
 * Holds one grid cell's name, icon and selected-tag views, so ThemeGridAdapter can rebind a
 * recycled cell without looking them up again.
 */
package com.belsaren.footballpatternlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeViewHolder {
	  TextView nameView;
	  ImageView iconView;
	  View selectedTag;
	  final ThemeGridAdapter owner;
	  
	  ThemeViewHolder(ThemeGridAdapter owner)
	  {
	    this.owner = owner;
	  }
}
