/*
 * Shows rows of strings in which a click marks the row chosen. ChoiceAdapter binds each row with a
 * DispatchClickListener made from 14 and this adapter, and the static handleClick calls chooseRow.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.view.View;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;

import java.util.List;

import garvidor.companyapp.training.Component.ChoiceAdapter;

/**
 * List of free files; a click makes the row the chosen one.
 */
public class Adapter_Free_Files extends ChoiceAdapter {

    public Adapter_Free_Files(List<String> items) {
        super(items);
    }

    public static void handleClick(Adapter_Free_Files adapter, View view) {
        adapter.chooseRow(view);
    }

    @Override
    protected View.OnClickListener clickListener(RowHolder holder) {
        return new DispatchClickListener(14, this);
    }
}
