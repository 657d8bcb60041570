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

/**
 * Grid adapter over fragment.items. Each cell is a third of the screen width less 13dp, at a 3:4
 * width-to-height ratio.
 */
class ThemeGridAdapter extends BaseAdapter {
	final int itemWidth;
	final ThemeGridFragment fragment;
	final int itemHeight;

	public ThemeGridAdapter(final ThemeGridFragment paramThemeGridFragment)
	{
		this.fragment = paramThemeGridFragment;
	    Resources localResources = paramThemeGridFragment.getResources();
	    DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
	    // E.g. 1080 px wide at density 3: 13dp is 39 px, so width is 360 − 39 = 321 and height is
	    // 4 × 321 / 3 = 428.
	    int i = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0F, localDisplayMetrics);
	    this.itemWidth = (localDisplayMetrics.widthPixels / 3 - i);
	    this.itemHeight = (4 * this.itemWidth / 3);
	}
	
	/**
	 * Also shows or hides the current tab's empty view, so every notifyDataSetChanged updates it.
	 * A null list counts as empty.
	 */
	@Override
	public int getCount()
	{
		int i = 0;
	    if (fragment.items == null)
	      i = 0;
	    else
	      i = fragment.items.size();
	    if (i == 0)
	    {
	      if (fragment.tab == 0)
	        fragment.featuredEmptyView.setVisibility(View.VISIBLE);
	      else if (fragment.tab == 1)
	        fragment.installedEmptyView.setVisibility(View.VISIBLE);
	    }
	    else if (fragment.tab == 0)
	      fragment.featuredEmptyView.setVisibility(View.GONE);
	    else if (fragment.tab == 1)
	      fragment.installedEmptyView.setVisibility(View.GONE);
	    return i;
	}
	
	/**
	 * Returns the position, not the ThemeInfo; read fragment.items for the theme.
	 */
	@Override
	public Object getItem(int paramInt)
	{
		return paramInt;
	}
	
	@Override
	public long getItemId(int paramInt)
	{
		return paramInt;
	}
	
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		ThemeInfo theme = (ThemeInfo)fragment.items.get(paramInt);
	    ThemeViewHolder localThemeViewHolder;
	    // Holder lookups and the fixed cell size are set only when a row is first inflated;
	    // recycled rows reach them through the tag.
	    if (paramView == null)
	    {
	      localThemeViewHolder = new ThemeViewHolder(this);
	      paramView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.googleplay_theme_item, null);
	      localThemeViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.theme_icon));
	      localThemeViewHolder.nameView = ((TextView)paramView.findViewById(R.id.theme_name));
	      localThemeViewHolder.selectedTag = paramView.findViewById(R.id.selected_tag);
	      paramView.setTag(localThemeViewHolder);
	      paramView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
	    }
	    else
	    {
	      localThemeViewHolder = (ThemeViewHolder)paramView.getTag();
	    }
	    localThemeViewHolder.iconView.setImageResource(theme.iconRes);
	    localThemeViewHolder.nameView.setText(theme.name);
	    // Set on every bind, since a recycled row still carries the previous theme's visibility.
	    if (theme.packageName.equals(fragment.selectedPackage))
	      localThemeViewHolder.selectedTag.setVisibility(View.VISIBLE);
	    else
	      localThemeViewHolder.selectedTag.setVisibility(View.GONE);
	    return paramView;
	}
}
