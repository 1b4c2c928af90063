/*
 * Sorts ProductDbDto lists by ascending id; for example, ids 7, 3, 5 become 3, 5, 7.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.Comparator;

/**
 * Orders products by id, lowest first (the upsell request asks for the lowest id in the cart).
 */
public class ItemIdComparator implements Comparator<ProductDbDto> {
    @Override
    public int compare(ProductDbDto first, ProductDbDto second) {
        // Integer.compare avoids the overflow that subtracting two ids could cause.
        return Integer.compare(first.getId(), second.getId());
    }
}
