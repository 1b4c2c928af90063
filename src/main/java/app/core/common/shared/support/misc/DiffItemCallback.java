/*
 * DiffUtil item callback for home widgets: the widget id decides identity, and the contents are
 * compared field by field.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.Objects;

/**
 * Tells the home feed which widgets of a new list are the ones already shown (same widget id) and
 * whether they changed (another sequence, status, payload or product list).
 */
public class DiffItemCallback extends DiffUtil.ItemCallback<HomeWidgets> {

    @Override
    public boolean areItemsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        return oldItem.widgetId == newItem.widgetId;
    }

    @Override
    public boolean areContentsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        // sequence, status and widgetData are compared with ==, while extras and products use
        // Objects.equals, which also counts two nulls as equal. When the ids match but this
        // returns false, the row is rebound in place rather than removed and re-added.
        return oldItem.sequence == newItem.sequence
                && oldItem.status == newItem.status
                && oldItem.widgetData == newItem.widgetData
                && Objects.equals(oldItem.extras, newItem.extras)
                && Objects.equals(oldItem.products, newItem.products);
    }
}
