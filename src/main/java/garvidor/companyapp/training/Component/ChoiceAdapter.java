/*
 * Shows each string as a bare TextView row and marks at most one as selected through
 * chosenPosition. choose and chooseRow change that index and redraw every row. onBindViewHolder
 * applies the selected state and asks the subclass for the row's click listener on every bind.
 */
package garvidor.companyapp.training.Component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List of text rows, one of which at a time is the chosen row; it is drawn selected. Subclasses
 * say which listener a row click goes to.
 */
public abstract class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.RowHolder> {

    private final List<String> items;
    /**
     * NO_POSITION means no row is chosen. It matches no bound position, so at the start every row
     * is drawn unselected.
     */
    private int chosenPosition = RecyclerView.NO_POSITION;

    protected ChoiceAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Makes the row at position the chosen one and redraws all rows.
     */
    public void choose(int position) {
        chosenPosition = position;
        // Every row is redrawn because both the old and the new chosen rows must change their
        // selected state.
        notifyDataSetChanged();
    }

    /**
     * Makes the clicked row the chosen one; row is an item view of the RecyclerView showing this
     * adapter.
     */
    public void chooseRow(View row) {
        // The cast needs the row's direct parent to be the RecyclerView. If the row's adapter
        // position is unknown, for example during a pending update, NO_POSITION comes back and the
        // choice is cleared.
        choose(((RecyclerView) row.getParent()).getChildAdapterPosition(row));
    }

    protected abstract View.OnClickListener clickListener(RowHolder holder);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.textView.setText(items.get(position));
        holder.textView.setSelected(position == chosenPosition);
        holder.itemView.setOnClickListener(clickListener(holder));
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public RowHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
