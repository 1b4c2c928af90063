/*
 * The DiffUtil callback for the suggested-products list: rows match by primitive id, and contents
 * match by final price and name.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * Suggested products are the same row when their ids match, and unchanged while name and price
 * stay.
 */
public class MealDiffCallback extends DiffUtil.ItemCallback<ProductDbDto> {
    @Override
    public boolean areItemsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        // Names are compared null-safely: two nulls are equal, while a null and a non-null are
        // not. Price uses ==, so it must match exactly.
        return oldItem.getFinalPrice() == newItem.getFinalPrice()
                && (oldItem.getName() == null ? newItem.getName() == null : oldItem.getName().equals(newItem.getName()));
    }
}
