/*
 * Routes a view click to one of two handlers, chosen by the integer fixed at construction, and
 * casts the stored target to the type that handler expects.
 */
package app.ui.listeners;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.User_Favorite.Adapter.Adapter_ViewPagerUserFav;

import webinar.utils.Act_WebWebinar;

public final class TagClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                Act_WebWebinar.handleClick((Act_WebWebinar) this.target, view);
                return;
            // Any case id other than zero lands here, so the target must then be a favourites view
            // holder.
            default:
                Adapter_ViewPagerUserFav.ViewHolder.handleItemClick((Adapter_ViewPagerUserFav.ViewHolder) this.target, view);
                return;
        }
    }

    public TagClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }
}
