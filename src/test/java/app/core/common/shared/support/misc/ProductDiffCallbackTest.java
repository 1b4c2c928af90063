/*
 * Checks the change payload that ProductDiffCallback produces for two CartEntry values describing
 * the same product. entry() builds entries that differ only in cart quantity or favourite state,
 * so each payload code can be checked on its own.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import org.junit.Test;

/**
 * The change payload the menu list refreshes its rows by: a new quantity in a cart row
 * must refresh the stepper (code 1), a product newly marked favourite the heart (code 4), and an
 * unchanged row nothing.
 */
public class ProductDiffCallbackTest {

    /**
     * Every entry uses product id 7 and the same price; a quantity of 0 or less leaves cartItems
     * empty, and a quantity of 2 gives a selling price of 3.5 times 2, which is 7.0.
     */
    private static CartEntry entry(int quantity, boolean favourite) {
        ProductDbDto product = new ProductDbDto();
        product.setId(7);
        product.setName("Zinger");
        product.setCountry("JO");
        product.setFinalPrice(3.5f);
        CartEntry entry = new CartEntry();
        entry.product = product;
        if (quantity > 0) {
            CartItem row = new CartItem();
            row.quantity = quantity;
            row.sellingPrice = 3.5f * quantity;
            entry.cartItems.add(row);
        }
        if (favourite) {
            entry.favorite = new FavoriteProductEntity(7, 7, product);
        }
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> payload(CartEntry before, CartEntry after) {
        // getChangePayload returns Object, so the payload is cast to the list of change codes that
        // the assertions read.
        return (List<Integer>) new ProductDiffCallback().getChangePayload(before, after);
    }

    @Test
    public void quantityChangeOfACartRowRefreshesTheStepper() {
        List<Integer> changes = payload(entry(1, false), entry(2, false));
        assertTrue(changes.contains(1));
        assertFalse(changes.contains(4));
    }

    @Test
    public void newFavouriteRefreshesTheHeartOnly() {
        List<Integer> changes = payload(entry(1, false), entry(1, true));
        assertTrue(changes.contains(4));
        assertFalse(changes.contains(1));
        // Two identical favourite entries give an empty list rather than null, so the contains
        // checks elsewhere are always safe to call.
        assertTrue(payload(entry(1, true), entry(1, true)).isEmpty());
    }
}
