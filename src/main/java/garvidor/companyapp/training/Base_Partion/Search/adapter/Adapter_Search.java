/*
 * Binds Ser_Search.Obj_Search items to item_search rows, putting the title in tv_title and the
 * description in tvContent. setData replaces the list reference and redraws everything, which is
 * the only way the shown rows change. The list starts empty, so zero rows are shown until the
 * first setData.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.R;

/**
 * Rows of search results, shared by the four result tabs.
 */
public class Adapter_Search extends RecyclerView.Adapter<Adapter_Search.ViewHolder> {
    private List<Ser_Search.Obj_Search> listinfo = new ArrayList<>();

    public void setData(List<Ser_Search.Obj_Search> listinfo) {
        this.listinfo = listinfo;
        // Redraws everything, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null title or description just leaves that TextView empty.
        holder.title.setText(listinfo.get(position).getTitle());
        holder.content.setText(listinfo.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /**
     * Looks up both TextViews once when the row is created, so binding only sets the text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title, content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tvContent);
        }
    }
}
