/*
 * Forwards a view click to one of twenty-nine static handlers, picked by the case id given at
 * construction, and passes them the stored target and the clicked view. One class serves many
 * screens, adapters and dialogs: each caller builds an instance with its own id and itself as
 * target, as FragmentFullscreenImage does with id 1 for its close button. The pairing of id and
 * target type holds only by convention, since the cast in each branch is checked when a click
 * arrives. Nothing is held beyond the two final fields, so one instance can handle any number of
 * clicks.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

import ir.welnevo.dictionarymodule.ui.view.fragment.FragmentFullscreenImage;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_WebView_Click;
import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.Adapter_SendType;
import garvidor.companyapp.training.Base_Partion.Contact.Act_WebView;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Course;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Activity.Act_FavFile_Train;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.Adapter_ForumTab;
import garvidor.companyapp.training.Base_Partion.Forum.Dialog.Dialog_SelectCategory;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Act_Single_Post_Hashtag.Act_Single_post_Hashtag;
import garvidor.companyapp.training.Base_Partion.Hashtag.Activity.Single_Hashtag.Act_List_hashtag;
import garvidor.companyapp.training.Base_Partion.Main.adapter.AdapterPager_FreeFile;
import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Free_Files;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Course;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_Train;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Act_Discuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Discuss.Adapter.Adapter_DisscussTab;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Answer;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Dialog.Dialog_Ok;
import garvidor.companyapp.training.Base_Partion.Reagent.Act_Reagent_Fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Activity.Act_Profile_with_fragment_no_discuss;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter.Adapter_ProfileTab;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_SearchTab;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.Adapter_Train_tab;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: zero to twenty-seven name specific handlers, and every other
     * value, negative ones included, falls to the training-tab view holder.
     */
    public final int caseId;
    /**
     * Receiver for the chosen handler, kept as Object so one field fits every branch; it is cast
     * only when a click arrives, so a wrong type shows up then as a ClassCastException rather than
     * at construction.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch returns right after its handler, so exactly one handler runs per click.
        switch (this.caseId) {
            case 0:
                FragmentFullscreenSliderImage.handleClick((FragmentFullscreenSliderImage) this.target, view);
                return;
            // Reached from FragmentFullscreenImage's close button, which registers this listener
            // with id 1 and itself; the handler dismisses that dialog.
            case 1:
                FragmentFullscreenImage.onCloseClicked((FragmentFullscreenImage) this.target, view);
                return;
            case 2:
                Act_ShowPic_adpter.handleClick((Act_ShowPic_adpter) this.target, view);
                return;
            case 3:
                Act_WebView_Click.handleClick((Act_WebView_Click) this.target, view);
                return;
            // This branch casts to the adapter's item view holder but calls a static method on the
            // outer adapter class, so the target here is a holder, not the adapter.
            case 4:
                Adapter_SendType.handleItemClick((Adapter_SendType.ItemViewHolder) this.target, view);
                return;
            case 5:
                Act_WebView.handleClick((Act_WebView) this.target, view);
                return;
            case 6:
                Act_FavFile_Course.handleClick((Act_FavFile_Course) this.target, view);
                return;
            case 7:
                Act_FavFile_File.handleClick((Act_FavFile_File) this.target, view);
                return;
            case 8:
                Act_FavFile_Train.handleClick((Act_FavFile_Train) this.target, view);
                return;
            // The forum, discussion, profile, search and training tab branches take view holders
            // as targets and call the holder's static handler.
            case 9:
                Adapter_ForumTab.ViewHolder.handleItemClick((Adapter_ForumTab.ViewHolder) this.target, view);
                return;
            case 10:
                Dialog_SelectCategory.handleClick((Dialog_SelectCategory) this.target, view);
                return;
            case 11:
                Act_Single_post_Hashtag.handleClick((Act_Single_post_Hashtag) this.target, view);
                return;
            case 12:
                Act_List_hashtag.handleClick((Act_List_hashtag) this.target, view);
                return;
            case 13:
                AdapterPager_FreeFile.handleClick((AdapterPager_FreeFile) this.target, view);
                return;
            case 14:
                Adapter_Free_Files.handleClick((Adapter_Free_Files) this.target, view);
                return;
            case 15:
                Act_Offline_Course.handleClick((Act_Offline_Course) this.target, view);
                return;
            case 16:
                Act_Offline_File.handleClick((Act_Offline_File) this.target, view);
                return;
            case 17:
                Act_Offline_Train.handleClick((Act_Offline_Train) this.target, view);
                return;
            case 18:
                Act_Discuss.handleClick((Act_Discuss) this.target, view);
                return;
            case 19:
                Adapter_DisscussTab.ViewHolder.handleItemClick((Adapter_DisscussTab.ViewHolder) this.target, view);
                return;
            case 20:
                Adapter_Answer.handleClick((Adapter_Answer) this.target, view);
                return;
            case 21:
                Dialog_Ok.handleClick((Dialog_Ok) this.target, view);
                return;
            case 22:
                Act_Reagent_Fragment.handleClick((Act_Reagent_Fragment) this.target, view);
                return;
            case 23:
                Act_Profile_with_fragment.handleClick((Act_Profile_with_fragment) this.target, view);
                return;
            case 24:
                Act_Profile_with_fragment_no_discuss.handleClick((Act_Profile_with_fragment_no_discuss) this.target, view);
                return;
            case 25:
                Adapter_ProfileTab.ViewHolder.handleItemClick((Adapter_ProfileTab.ViewHolder) this.target, view);
                return;
            case 26:
                Act_Search.handleClick((Act_Search) this.target, view);
                return;
            case 27:
                Adapter_SearchTab.ViewHolder.handleItemClick((Adapter_SearchTab.ViewHolder) this.target, view);
                return;
            // Catch-all for every id outside zero to twenty-seven; an unknown id reaches this
            // branch, and its cast fails unless the target is a training-tab view holder.
            default:
                Adapter_Train_tab.ViewHolder.handleItemClick((Adapter_Train_tab.ViewHolder) this.target, view);
                return;
        }
    }

    /**
     * Both values are stored unchecked; casting a null target succeeds, so a null is passed on to
     * whichever handler the id selects.
     */
    public DispatchClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }
}
