/*
 * A RecyclerView adapter over a list of CategoryMenuEntry that inflates item_mega_menu rows. Each
 * ViewHolder finds tv_mega_menu_name once. Every bind sets the category name and replaces the
 * row's click listener. That listener reads the holder's current adapter position at tap time and
 * passes it to the OnMenuItemClickListener.
 */
package app.core.common.shared.support.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.kfc.jordan.R;

import java.util.List;

/**
 * Rows of the category sheet: one row per menu category, showing its name. A tap reports the
 * row's position, which is the position of the category's tab.
 */
public class MegaMenuAdapter extends RecyclerView.Adapter<MegaMenuAdapter.ViewHolder> {

    public final List<CategoryMenuEntry> items;
    public final OnMenuItemClickListener listener;

    public MegaMenuAdapter(List<CategoryMenuEntry> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mega_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryMenuEntry entry = items.get(position);
        // An entry without a categoryMenu shows an empty name instead of failing.
        holder.tvName.setText(entry.categoryMenu != null ? entry.categoryMenu.name : "");
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so a row moved since
            // binding reports where it is now. NO_POSITION appears while a row is being removed
            // and is skipped, as is a null listener.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, not on every bind.
            tvName = itemView.findViewById(R.id.tv_mega_menu_name);
        }
    }
}
