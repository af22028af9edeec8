/*
 * Stand-in for the viewpagerindicator library's PageIndicator: the project's own small replacement,
 * an interface over the androidx ViewPager page change listener.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Extends the androidx ViewPager listener, while the library uses the support-library ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
