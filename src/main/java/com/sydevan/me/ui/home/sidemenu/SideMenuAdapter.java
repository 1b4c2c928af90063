/*
 * Lists the side menu titles in a RecyclerView with one separator row inserted at adapter position
 * 4, so there is one more row than there are titles. Rows 0–3 show titles 0–3 with icons. Rows
 * after the separator show the title one index lower, with no icon. Tapping a title passes its
 * title index to the listener's onMenuItemClick, which requires the listener to be a
 * SideMenuBaseFragment.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.jordan.R;

import app.core.common.shared.support.misc.StringUtils;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] menuItems;
    public SideMenuItemListener listener;

    public SideMenuAdapter(String[] menuItems, SideMenuItemListener listener, Context context){
        this.menuItems = menuItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the separator. With 9 titles there are 10 rows.
        return menuItems.length + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder)holder;
            int newPosition;
            // Rows past the separator are shifted back by one to index the titles. Row 5 shows
            // menuItems[4], and row 9 shows menuItems[8].
            if(position>3){
                newPosition = position-1;
            }else{
                newPosition = position;
            }
            viewHolder.tvName.setText(menuItems[newPosition]);
            // Zero means no start drawable, so only rows 0–3 get an icon. It also clears an icon
            // left on a recycled holder.
            int drawable = 0;
            switch (position){
                case 0: drawable = R.drawable.ic_track_; break;
                case 1: drawable = R.drawable.ic_order_history_; break;
                case 2: drawable = R.drawable.ic_deals_; break;
                case 3: drawable = R.drawable.ic_explore_; break;
            }
            viewHolder.tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,0,0,0);
            // The click reports the title index, not the adapter position. The listener is cast to
            // SideMenuBaseFragment, so a listener of any other type throws a ClassCastException on
            // tap.
            viewHolder.tvName.setOnClickListener(view -> {
                ((SideMenuBaseFragment) listener).onMenuItemClick(newPosition, menuItems[newPosition]);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is returned only for position 4; see getItemViewType.
        if(viewType==0){
            return new SeparatorViewHolder(StringUtils.inflate(parent, R.layout.item_sidemenu_seperator, parent,false));
        }
        return new ViewHolder(StringUtils.inflate(parent, R.layout.item_sidemeuu_text, parent,false));
    }

    public class SeparatorViewHolder extends RecyclerView.ViewHolder{

        public SeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Position 4 is the separator. This must stay in step with the shift past position 3 in
        // onBindViewHolder.
        if(position==4){
            return 0;
        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_side_menu_name)
        public AppCompatTextView tvName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface SideMenuItemListener {

    }
}
