/*
 * Single-choice list of send types built on ChoiceAdapter. Each row is a plain TextView holder,
 * and its click listener is a DispatchClickListener built with case 4 and that holder. The static
 * handleItemClick takes such a holder and marks its current adapter position as the chosen one.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;

import java.util.List;

import garvidor.companyapp.training.Component.ChoiceAdapter;

/**
 * Send types to pick from; a click makes the row the chosen one. Its clicks carry the row's holder.
 */
public class Adapter_SendType extends ChoiceAdapter {

    public Adapter_SendType(List<String> items) {
        super(items);
    }

    public static void handleItemClick(ItemViewHolder holder, View view) {
        holder.chooseThis();
    }

    @Override
    protected View.OnClickListener clickListener(RowHolder holder) {
        // A new listener is made for each holder it is asked for, and each carries that holder.
        return new DispatchClickListener(4, holder);
    }

    @Override
    @NonNull
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(new TextView(parent.getContext()));
    }

    public class ItemViewHolder extends RowHolder {

        public ItemViewHolder(TextView textView) {
            super(textView);
        }

        private void chooseThis() {
            // The position is read at click time, so the choice follows the row even after items
            // shift. It is -1 while the holder is detached from the adapter.
            choose(getAdapterPosition());
        }
    }
}
