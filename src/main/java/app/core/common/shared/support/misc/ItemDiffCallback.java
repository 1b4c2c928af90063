/*
 * Compares OrderInfo rows for a DiffUtil list. Rows are matched first by view type, then by order
 * id for type 0 rows. Contents are compared only by status, and the new status is the payload, so
 * a bound row can update in place.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.Objects;

/**
 * Tells the track-order list which rows stay: an order by its id (loader rows by their view type);
 * an order whose status alone changed is rebound with the new status as payload.
 */
public class ItemDiffCallback extends DiffUtil.ItemCallback<OrderInfo> {

    @Override
    public boolean areItemsTheSame(@NonNull OrderInfo oldItem, @NonNull OrderInfo newItem) {
        if (oldItem.getViewType() != newItem.getViewType()) {
            return false;
        }
        // Type 0 rows match on order id, with two null ids counting as equal through
        // Objects.equals. Any other type matches any row of that type; for example, two type-1
        // loader rows are the same item.
        return oldItem.getViewType() != 0 || Objects.equals(oldItem.getOrderId(), newItem.getOrderId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull OrderInfo oldItem, @NonNull OrderInfo newItem) {
        // Only status is compared, so a change to other fields alone is treated as unchanged and
        // the row is not rebound.
        return oldItem.getStatus() == newItem.getStatus();
    }

    @Override
    public Object getChangePayload(@NonNull OrderInfo oldItem, @NonNull OrderInfo newItem) {
        // DiffUtil asks for a payload only for same items whose contents differ, which here means
        // the status changed.
        return newItem.getStatus();
    }
}
