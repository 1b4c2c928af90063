/*
 * Works as an RxJava function that flattens the stored cart entries into screen lines. A product
 * with three cart rows gives three lines that share that product, and a product with no cart rows
 * gives none.
 */
package app.core.common.shared.support.misc;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Turns the stored cart (one entry per product with its cart rows) into the cart screen's lines:
 * one line per cart row, carrying the row and its product.
 */
public final class CartItemsMapper implements Function<List, List> {
    /**
     * The mapper holds no state, so one shared instance serves every stream.
     */
    public static final CartItemsMapper INSTANCE = new CartItemsMapper();

    private CartItemsMapper() {
    }

    @Override
    public List apply(List entries) {
        List<AddressItem> lines = new ArrayList<>();
        for (Object object : entries) {
            // Every element must be a CartEntry; any other type throws a ClassCastException.
            CartEntry entry = (CartEntry) object;
            for (CartItem cartItem : entry.cartItems) {
                AddressItem line = new AddressItem();
                line.cartItem = cartItem;
                line.dto = entry.product;
                lines.add(line);
            }
        }
        return lines;
    }
}
