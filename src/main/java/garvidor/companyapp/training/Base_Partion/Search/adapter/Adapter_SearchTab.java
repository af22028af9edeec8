/*
 * Draws the tab strip for a ViewPager whose adapter is a ViewPager_Forum. It shows one tab per
 * page, titled from that adapter, with tabs of equal width across the screen. The page count and
 * titles come from the ViewPager adapter. RecyclerTabLayout's current indicator position decides
 * which tab looks selected: primary text colour and a visible marker view. Tapping a tab moves the
 * ViewPager to that tab's position. Config entries from Splash are copied into a list when the
 * adapter is built.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Adapter_SearchTab extends RecyclerTabLayout.Adapter<Adapter_SearchTab.ViewHolder> {

    private Context context;


    private ViewPager_Forum mAdapater;
    private List<Obj_Configs> configs;
    private boolean shop_active = true;

    public Adapter_SearchTab(Context c, ViewPager viewPager) {
        super(viewPager);
        context = c;
        // The ViewPager must already have a ViewPager_Forum adapter. Any other adapter type fails
        // this cast, and with no adapter set, getItemCount fails later on a null.
        mAdapater = (ViewPager_Forum) getViewPager().getAdapter();
        configs = new ArrayList<>();
        configs.addAll(Splash.GetConfigs(this.context));
    }

    //holder inner class
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ConstraintLayout itemLayout;
        public View commentView;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tv_title);
            itemLayout = itemView.findViewById(R.id.cl_item);
            commentView = itemView.findViewById(R.id.view_comment);
        }

        /**
         * Forwards to selectPage; the clicked view itself plays no part in the result.
         */
        public static void handleItemClick(ViewHolder holder, View view) {
            holder.selectPage(view);
        }

        /**
         * Uses the holder's current adapter position, so the page chosen follows where this tab
         * sits now, even after rebinding.
         */
        private void selectPage(View v) {
            getViewPager().setCurrentItem(this.getAdapterPosition());
        }

        public void BindData(int position) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Tabs share the screen width equally. For example, 1080 px / 6 tabs gives 180 px
            // each. Integer division drops the remainder: 1080 / 7 gives 154 px, leaving 2 px
            // unused.
            int width = displayMetrics.widthPixels / getItemCount();
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            titleView.setText(mAdapater.getPageTitle(position));
            // Compares the holder's adapter position, not the bound position argument, with
            // RecyclerTabLayout's indicator position.
            if (this.getAdapterPosition() == getCurrentIndicatorPosition()) {
                titleView.setTextColor(context.getResources().getColor(R.color.text_primary));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.text_secondery));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                // GONE rather than INVISIBLE, so the marker takes no space on unselected tabs.
                commentView.setVisibility(View.GONE);
            }
            // Set again on every bind because holders are recycled; the new listener replaces the
            // old one.
            itemView.setOnClickListener(this::selectPage);
        }
    }

    @Override
    public int getItemCount() {
        // Tab count always equals page count. With zero pages there are no tabs, so BindData is
        // never called and its division by getItemCount never sees zero.
        return mAdapater.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.BindData(position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches it itself. BindData later
        // replaces these layout params with the computed width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablayout_forum, parent, false);
        return new ViewHolder(view);
    }
}
