/*
 * Adds nothing to Adapter_SearchTab; the constructor forwards the context and the ViewPager whose
 * page the inherited tab click selects.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;

/**
 * Tab strip of the pager's pages; its ViewHolder (inherited) selects the clicked tab's page.
 */
public class Adapter_DisscussTab extends Adapter_SearchTab {

    public Adapter_DisscussTab(Context c, ViewPager viewPager) {
        super(c, viewPager);
    }
}
