/*
 * A ViewPager with the two standard constructors, so it can be built in code or inflated from a
 * layout with attributes; paging is inherited unchanged.
 */
package garvidor.companyapp.training.Component.RtlViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The search screen's pager; its pages keep the order of the adapter's list.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
