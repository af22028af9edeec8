/*
 * Shows a list of strings through ChoiceAdapter. Each bound row gets a new DispatchClickListener
 * built from 13 and this adapter, and the static handleClick marks the clicked row as chosen
 * through chooseRow.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.view.View;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;

import java.util.List;

import garvidor.companyapp.training.Component.ChoiceAdapter;

/**
 * Free files shown on the main page; a click makes the row the chosen one.
 */
public class AdapterPager_FreeFile extends ChoiceAdapter {

    public AdapterPager_FreeFile(List<String> items) {
        super(items);
    }

    public static void handleClick(AdapterPager_FreeFile adapter, View view) {
        adapter.chooseRow(view);
    }

    @Override
    protected View.OnClickListener clickListener(RowHolder holder) {
        return new DispatchClickListener(13, this);
    }
}
