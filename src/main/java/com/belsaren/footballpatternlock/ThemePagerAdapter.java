/*
 * Supplies the two tabs of a theme pager and builds the grid fragment for each tab from its title.
 */
package com.belsaren.footballpatternlock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ThemePagerAdapter extends FragmentPagerAdapter {

		final ThemeActivity activity;
		private final String[] tabTitles = new String[] { "Featured",
				"Installed" };
		private int tabCount = tabTitles.length;

		public ThemePagerAdapter(ThemeActivity activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			// The title decides the fragment: Featured gives ThemeGridFragment.newInstance(0),
			// Installed gives newInstance(1), and any other title gives a blank Fragment.
			return "Featured".equals(getPageTitle(position)) ? ThemeGridFragment
					.newInstance(0) : "Installed".equals(getPageTitle(position)) ? ThemeGridFragment
					.newInstance(1) : new Fragment();

		}

		@Override
		public int getCount() {
			return tabCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo wraps positions past the end, so position 2 reads Featured again.
			return tabTitles[position % tabTitles.length];
		}
	}
