/*
 * Groups one product's related rows into a single object that the menu DAO's relation query fills.
 * Because cartItems starts as an empty list, code can loop over it without a null check.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu product with what hangs off it: its saved customization, its cart rows, and its
 * favourite and previously-ordered rows (null when there are none).
 */
public class CartEntry {

    public ProductDbDto product;
    public CartCustomization customization;
    public List<CartItem> cartItems = new ArrayList<>();
    public FavoriteProductEntity favorite;
    public PrevOrderedProductEntity prevOrdered;

    public CartEntry() {
    }
}
