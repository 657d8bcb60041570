/*
 * Adapts the owning fragment's items list into a grid of theme cells. Each cell is one third of
 * the screen width less a 13 dp margin, with height four thirds of the width. A cell shows the
 * theme's icon and name, and shows the selected tag only when its package equals the fragment's
 * selectedPackage. getCount also toggles the current tab's empty view, so empty-state visibility
 * is refreshed each time the grid re-counts.
 */
package com.belsaren.footballpatternlock;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.freeapp.lockscreenbase.ThemeInfo;

class ThemeGridAdapter extends BaseAdapter {
	final int itemWidth;
	final ThemeGridFragment fragment;
	final int itemHeight;

	public ThemeGridAdapter(final ThemeGridFragment fragment)
	{
		this.fragment = fragment;
	    Resources resources = fragment.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0F, metrics);
	    // On a 1080 px wide screen at density 3, the margin is 39 px, so the width is 1080/3 - 39
	    // = 321 px and the height is 4*321/3 = 428 px.
	    this.itemWidth = (metrics.widthPixels / 3 - margin);
	    this.itemHeight = (4 * this.itemWidth / 3);
	}
	
	@Override
	public int getCount()
	{
		int count = 0;
	    // A null list counts as empty, so the empty view is still shown.
	    if (fragment.items == null)
	      count = 0;
	    else
	      count = fragment.items.size();
	    if (count == 0)
	    {
	      // Tab values other than 0 and 1 leave both empty views unchanged.
	      if (fragment.tab == 0)
	        fragment.featuredEmptyView.setVisibility(View.VISIBLE);
	      else if (fragment.tab == 1)
	        fragment.installedEmptyView.setVisibility(View.VISIBLE);
	    }
	    else if (fragment.tab == 0)
	      fragment.featuredEmptyView.setVisibility(View.GONE);
	    else if (fragment.tab == 1)
	      fragment.installedEmptyView.setVisibility(View.GONE);
	    return count;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Both item and id are just the position; getView reads the ThemeInfo from the fragment's
		// list directly.
		return position;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ThemeInfo theme = (ThemeInfo)fragment.items.get(position);
	    ThemeViewHolder holder;
	    // Holders and the fixed cell size are set only when a cell is inflated; recycled cells get
	    // the holder back through the view tag.
	    if (convertView == null)
	    {
	      holder = new ThemeViewHolder(this);
	      convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.googleplay_theme_item, null);
	      holder.iconView = ((ImageView)convertView.findViewById(R.id.theme_icon));
	      holder.nameView = ((TextView)convertView.findViewById(R.id.theme_name));
	      holder.selectedTag = convertView.findViewById(R.id.selected_tag);
	      convertView.setTag(holder);
	      convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
	    }
	    else
	    {
	      holder = (ThemeViewHolder)convertView.getTag();
	    }
	    holder.iconView.setImageResource(theme.iconRes);
	    holder.nameView.setText(theme.name);
	    if (theme.packageName.equals(fragment.selectedPackage))
	      holder.selectedTag.setVisibility(View.VISIBLE);
	    else
	      holder.selectedTag.setVisibility(View.GONE);
	    return convertView;
	}
}
