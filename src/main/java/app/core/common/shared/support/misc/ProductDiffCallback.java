/*
 * DiffUtil callback for cart rows. Rows match by product id, and contents match by a
 * case-insensitive country check followed by equals. getChangePayload returns a list of integer
 * codes, one per detected change, for partial rebinds.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductDiffCallback extends DiffUtil.ItemCallback<CartEntry> {

    @Override
    public boolean areItemsTheSame(CartEntry oldItem, CartEntry newItem) {
        return oldItem.product.getId() == newItem.product.getId();
    }

    @Override
    public boolean areContentsTheSame(CartEntry oldItem, CartEntry newItem) {
        // Country is checked first and ignores case, so "ae" and "AE" go on to the equals check; a
        // null country throws.
        if (!oldItem.product.getCountry().equalsIgnoreCase(newItem.product.getCountry())) {
            return false;
        } else {
            return oldItem.equals(newItem);
        }
    }

    @Override
    public Object getChangePayload(CartEntry oldItem, CartEntry newItem) {
        List<Integer> changes = new ArrayList<>();

        // A change in the number of sizes adds code 1 once and skips the per-size checks;
        // otherwise sizes are paired by index.
        if (oldItem.cartItems.size() != newItem.cartItems.size()) {
            changes.add(1);
        } else {
            for (int i = 0; i < oldItem.cartItems.size(); i++) {
                CartItem oldSize = oldItem.cartItems.get(i);
                CartItem newSize = newItem.cartItems.get(i);

                // One size can add several codes, and codes repeat: a selling price and discount
                // change in each of two sizes gives [1 absent, 3,3,3,3] as four 3s.
                if (oldSize.quantity != newSize.quantity) {
                    changes.add(1);
                }

                if (oldSize.sellingPrice != newSize.sellingPrice) {
                    changes.add(3);
                }

                if (oldSize.discount != newSize.discount) {
                    changes.add(3);
                }

                if (oldSize.orignalPrice != newSize.orignalPrice) {
                    changes.add(3);
                }
            }
        }

        // The previously-ordered row counts as changed when exactly one side is null, or both are set and not equal.
        // Both null means no change.
        if (oldItem.prevOrdered != null && newItem.prevOrdered != null) {
            if (!oldItem.prevOrdered.equals(newItem.prevOrdered)) {
                changes.add(6);
            }
        } else {
            if (oldItem.prevOrdered != null || newItem.prevOrdered != null) {
                changes.add(6);
            }
        }

        if (!oldItem.product.getName().equals(newItem.product.getName())) {
            changes.add(5);
        }

        // The favourite state changed when exactly one side has a favourite row.
        if ((oldItem.favorite == null) != (newItem.favorite == null)) {
            changes.add(4);
        }

        // Final or special price differences add 3 again; the list is never deduplicated.
        if (oldItem.product.getFinalPrice() != newItem.product.getFinalPrice() || oldItem.product.getSpecialPrice() != newItem.product.getSpecialPrice()) {
            changes.add(3);
        }

        // Customization follows the same null rule as prevOrdered: exactly one side null, or two
        // unequal values, adds 2.
        if (oldItem.customization != null && newItem.customization != null) {
            if (!oldItem.customization.equals(newItem.customization)) {
                changes.add(2);
            }
        } else {
            if (oldItem.customization != null || newItem.customization != null) {
                changes.add(2);
            }
        }

        // Country differences add 3, although areContentsTheSame already reports such rows as
        // changed.
        if (!oldItem.product.getCountry().equalsIgnoreCase(newItem.product.getCountry())) {
            changes.add(3);
        }

        return changes;
    }
}
