/*
 * Shows a list of feedback key areas as tappable rows and keeps each entry's selected flag in step
 * with what the user taps. onCreateViewHolder builds a binding from the inflated row and wraps it
 * in a holder. That holder's click handler flips isSelected on the matching list entry, calls the
 * optional listener, then asks for that row to be rebound. onBindViewHolder copies the localized
 * text and the selected flag onto the row. The adapter keeps the caller's list itself rather than
 * a copy, so selection changes are visible to anyone holding that list.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;
import com.kfc.jordan.R;

import java.util.List;

public final class KeyAreaAdapter extends RecyclerView.Adapter {
    /**
     * Changed in place by clicks; its size is the item count, and adapter positions index straight
     * into it.
     */
    public final List<FeedbackKeyArea> keyAreas;
    /**
     * May be null; the click handler checks for that before calling it.
     */
    public final OnKeyAreaSelectedListener listener;

    public KeyAreaAdapter(List<FeedbackKeyArea> keyArea, OnKeyAreaSelectedListener listener) {
        Intrinsics.checkNotNullParameter(keyArea, "keyArea");
        this.keyAreas = keyArea;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.keyAreas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        KeyAreaViewHolder keyAreaViewHolder = (KeyAreaViewHolder) holder;
        Intrinsics.checkNotNullParameter(keyAreaViewHolder, "holder");
        keyAreaViewHolder.binding.tvKeyArea.setText(this.keyAreas.get(i).getLocalized());
        keyAreaViewHolder.binding.keyAreaLayout.setSelected(this.keyAreas.get(i).isSelected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = StringUtils.inflateView(viewGroup, R.layout.row_inflate_delete_account_key_area, viewGroup, false);
        // The inflated root is also the layout whose selected state tracks the entry.
        FrameLayout keyAreaLayout = (FrameLayout) view;
        // The row is bound by hand; a missing text view is reported by its resource name.
        AppCompatTextView tvKeyArea = (AppCompatTextView) view.findViewById(R.id.tv_key_area);
        if (tvKeyArea == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_key_area));
            throw new NullPointerException(message);
        }
        KeyAreaItemBinding inflate = new KeyAreaItemBinding((FrameLayout) view, keyAreaLayout, tvKeyArea);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new KeyAreaViewHolder(inflate);
    }

    public final class KeyAreaViewHolder extends RecyclerView.ViewHolder {
        public final KeyAreaItemBinding binding;
        public final void handleItemClick(KeyAreaAdapter keyAreaAdapter, KeyAreaViewHolder keyAreaViewHolder, View view) {
            Intrinsics.checkNotNullParameter(keyAreaAdapter, "");
            Intrinsics.checkNotNullParameter(keyAreaViewHolder, "");
            // Reads the position at click time, so a recycled holder toggles the item it currently
            // shows. For example, an entry that is false becomes true.
            keyAreaAdapter.keyAreas.get(keyAreaViewHolder.getBindingAdapterPosition()).isSelected = !keyAreaAdapter.keyAreas.get(keyAreaViewHolder.getBindingAdapterPosition()).isSelected;
            OnKeyAreaSelectedListener selectionListener = keyAreaAdapter.listener;
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            // Without this, the row would keep showing its old selected state until something else
            // rebound it.
            keyAreaAdapter.notifyItemChanged(keyAreaViewHolder.getBindingAdapterPosition());
        }

        public KeyAreaViewHolder(KeyAreaItemBinding keyAreaItemBinding) {
            super(keyAreaItemBinding.rootView);
            this.binding = keyAreaItemBinding;
            this.itemView.setOnClickListener(view -> handleItemClick(KeyAreaAdapter.this, this, view));
        }
    }

    /**
     * The callback carries no data; a listener must read the shared list to learn the current
     * selection.
     */
    public interface OnKeyAreaSelectedListener {
        void onSelectionChanged();
    }
}
