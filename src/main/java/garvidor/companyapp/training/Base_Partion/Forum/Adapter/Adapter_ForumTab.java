/*
 * Tab strip for the forum pager. All behaviour, including switching the pager's page on a tab
 * click, comes from Adapter_SearchTab.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;

/**
 * Tab strip of the pager's pages; its ViewHolder (inherited) selects the clicked tab's page.
 */
public class Adapter_ForumTab extends Adapter_SearchTab {

    public Adapter_ForumTab(Context c, ViewPager viewPager) {
        super(c, viewPager);
    }
}
