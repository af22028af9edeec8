/*
 * Routes a click to one of the fragment's static handlers by the action code fixed at
 * construction. Code 0 goes to onBuyShareClick, 1 to onRetryClick, 2 to onRevivalShareClick, 3 to
 * onTryConnectionClick, 4 to onBackClick, and any other code to onSearchClick. Each clickable view
 * gets its own instance carrying only that code and the fragment.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import android.view.View;

public final class WordsClickListener implements View.OnClickListener {
    public final int action;
    public final Frg_Dictionary_Words fragment;

    public WordsClickListener(Frg_Dictionary_Words fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Frg_Dictionary_Words.onBuyShareClick(this.fragment, view);
                return;
            case 1:
                Frg_Dictionary_Words.onRetryClick(this.fragment, view);
                return;
            case 2:
                Frg_Dictionary_Words.onRevivalShareClick(this.fragment, view);
                return;
            case 3:
                Frg_Dictionary_Words.onTryConnectionClick(this.fragment, view);
                return;
            case 4:
                Frg_Dictionary_Words.onBackClick(this.fragment, view);
                return;
            // The default branch serves code 5 and any unknown code alike.
            default:
                Frg_Dictionary_Words.onSearchClick(this.fragment, view);
                return;
        }
    }
}
