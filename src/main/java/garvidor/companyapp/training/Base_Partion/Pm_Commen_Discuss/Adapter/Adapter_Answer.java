package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

    /**
     * view is a row's item view, so its parent is the RecyclerView showing this adapter.
     */
    public static void handleClick(Adapter_Answer adapter, View view) {
        adapter.choose(((RecyclerView) view.getParent()).getChildAdapterPosition(view));
    }

    @Override
    protected View.OnClickListener clickListener(RowHolder holder) {
        return new DispatchClickListener(20, this);
    }
}
