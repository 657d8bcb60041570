// Stand-in for the outside library com.freeapp.appuilib (not available): a view that follows a ViewPager.
package com.freeapp.appuilib.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator {

    void setViewPager(ViewPager pager);
}
