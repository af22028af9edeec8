/*
 * Lists Obj_Category items as title cells inflated from item_category. Tapping a cell starts
 * Act_Dictionary_Words with the category's uuid as product_uuid, its title, and the adapter's type
 * as type_word, so every cell of one adapter opens words of the same type. The list starts empty,
 * giving zero cells, and setData swaps in the caller's list as given.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Act_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;
import garvidor.companyapp.training.R;

/**
 * Category cells of one dictionary type; a tap opens the category's words.
 */
public class Adapter_Category_Special extends RecyclerView.Adapter<Adapter_Category_Special.ViewHolder> {
    /**
     * Used both to inflate rows and as the context that startActivity is called on.
     */
    private final Context context;
    private final int type;
    private List<Obj_Category> listinfo = new ArrayList<>();

    public Adapter_Category_Special(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<Obj_Category> listinfo) {
        this.listinfo = listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_Category category = listinfo.get(position);
        holder.title.setText(category.getTitle());
        // The listener captures this position's category, so it is set again on every bind; a
        // recycled holder would otherwise open the item it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Act_Dictionary_Words.class);
            intent.putExtra("product_uuid", category.getUuid());
            intent.putExtra("title", category.getTitle());
            intent.putExtra("type_word", type);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
