/*
 * Train-category result tab. Unlike the other tabs, it hands itself to Act_Search through passVal
 * when attached to that activity; attaching to any other context does nothing extra.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;

/**
 * Search tab of the train results.
 */
public class Frg_Train extends Frg_SearchList {

    public static Frg_Train newInstance(String text) {
        return withText(new Frg_Train(), text);
    }

    @Override
    protected String getCategory() {
        return "train";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Act_Search) {
            ((Act_Search) context).passVal(this);
        }
    }
}
