/*
 * Serves as both the adapter's Interface_T item callback and the NestedScrollView scroll listener
 * for one fragment, forwarding each event to the fragment's static onBookmarkClick or
 * onListScroll.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import androidx.core.widget.NestedScrollView;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.model.Obj_words;

import webinar.model.Interface_T;

public final class WordsListener implements Interface_T, NestedScrollView.OnScrollChangeListener {
    public final Frg_Dictionary_Words fragment;

    public WordsListener(Frg_Dictionary_Words fragment) {
        this.fragment = fragment;
    }

    @Override // webinar.model.Interface_T
    public final void onClick(int position, Object item) {
        // The item is cast to Obj_words, so the adapter must pass word rows; any other type throws
        // ClassCastException.
        Frg_Dictionary_Words.onBookmarkClick(this.fragment, position, (Obj_words) item);
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Frg_Dictionary_Words.onListScroll(this.fragment, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
