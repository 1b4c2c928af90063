/*
 * Gives ListAdapter the two checks DiffUtil needs. Identity is decided by row kind and address id;
 * content by the count plus the five address fields a row displays.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.Address;

import java.util.Objects;

/**
 * Rows of the address lists are the same row when they are of one kind and hold the address of one
 * id (the "n more" rows: one kind); their content is the same when what the row shows is.
 */
public class AddressDiffCallback extends DiffUtil.ItemCallback<AddressListAdapter.Row> {

    @Override
    public boolean areItemsTheSame(@NonNull AddressListAdapter.Row oldItem, @NonNull AddressListAdapter.Row newItem) {
        if (oldItem.type != newItem.type) {
            return false;
        }
        if (oldItem.address == null || newItem.address == null) {
            // Rows with no address, the "n more" rows, match only another address-less row of the
            // same kind. A changed count therefore updates the row in place rather than replacing
            // it.
            return oldItem.address == newItem.address;
        }
        return Objects.equals(oldItem.address.id, newItem.address.id);
    }

    @Override
    public boolean areContentsTheSame(@NonNull AddressListAdapter.Row oldItem, @NonNull AddressListAdapter.Row newItem) {
        // Checking count first makes a "n more" row rebind when its number changes; address rows
        // are always built with count 0.
        if (oldItem.count != newItem.count) {
            return false;
        }
        Address a = oldItem.address;
        Address b = newItem.address;
        if (a == null || b == null) {
            return a == b;
        }
        return Objects.equals(a.tag, b.tag) && Objects.equals(a.description, b.description)
                && Objects.equals(a.building, b.building) && Objects.equals(a.street, b.street)
                && Objects.equals(a.details, b.details);
    }
}
