/*
 * Sends an editor action from a text field to one of four handlers chosen by case id, and returns
 * that handler's answer, which Android reads as whether the action was consumed.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;

public final class DispatchEditorActionListener implements TextView.OnEditorActionListener {
    public final int caseId;
    public final Object target;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.caseId) {
            case 0:
                return DashBoardFragment.handleEditorAction((DashBoardFragment) this.target, textView, actionId, keyEvent);
            case 1:
                // Unlike the other branches, this one calls an instance method on the cast target
                // rather than a static helper.
                return ((Act_Dictionary_Category) this.target).handleEditorAction(textView, actionId, keyEvent);
            case 2:
                return Frg_Dictionary_Words.onSearchEditorAction((Frg_Dictionary_Words) this.target, textView, actionId, keyEvent);
            // Ids other than zero, one and two, negative ones too, reach the search screen's
            // handler.
            default:
                return Act_Search.handleEditorAction((Act_Search) this.target, textView, actionId, keyEvent);
        }
    }

    public DispatchEditorActionListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }
}
