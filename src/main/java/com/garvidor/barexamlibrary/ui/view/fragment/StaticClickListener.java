/*
 * Routes a click to a static handler picked by a fixed case number. One listener class can then
 * serve handlers that need no target object.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

import ir.welnevo.dictionarymodule.ui.view.fragment.FragmentFullscreenImage;

/**
 * Click dispatcher for handlers that need no target: caseId 1 is the full-screen image's content
 * area; any other value does nothing.
 */
public final class StaticClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so the handler is fixed when the listener is created, not on
     * each click.
     */
    public final int caseId;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.caseId == 1) {
            FragmentFullscreenImage.onContentClicked(view);
        }
    }

    public StaticClickListener(int i) {
        this.caseId = i;
    }
}
