/*
 * Dialog fragment whose static click handler closes it. A dispatching listener reaches that
 * handler, and the clicked view is ignored.
 */
package com.garvidor.barexamlibrary.ui.view.fragment;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Full-screen image slider dialog; here it only dismisses on the click the dispatcher sends it.
 */
public class FragmentFullscreenSliderImage extends DialogFragment {

    public static void handleClick(FragmentFullscreenSliderImage fragment, View view) {
        fragment.dismiss();
    }
}
