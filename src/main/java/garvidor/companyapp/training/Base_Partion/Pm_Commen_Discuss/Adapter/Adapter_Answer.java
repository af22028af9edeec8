/*
 * Shows answer rows built on ChoiceAdapter. Each bind installs a DispatchClickListener made from
 * 20 and this adapter, and the static handleClick makes the clicked answer the single chosen one,
 * which unselects the previous one.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;

import java.util.List;

import garvidor.companyapp.training.Component.ChoiceAdapter;

/**
 * Answers in a discussion; a click makes the answer the chosen one.
 */
public class Adapter_Answer extends ChoiceAdapter {

    public Adapter_Answer(List<String> items) {
        super(items);
    }

    public static void handleClick(Adapter_Answer adapter, View view) {
        adapter.chooseRow(view);
    }

    @Override
    protected View.OnClickListener clickListener(RowHolder holder) {
        return new DispatchClickListener(20, this);
    }
}
