/*
 * A plain pair of public fields. getProduct and getDto return the same dto, and the fixed view
 * type 0 is what the cart list switches on.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * A cart row: the t_cart line with the t_product_menu product it points to.
 */
public class AddressItem implements CartItem2 {
    public CartItem cartItem;
    public ProductDbDto dto;

    public CartItem getCartItem() {
        return cartItem;
    }

    public ProductDbDto getDto() {
        return dto;
    }

    /** The menu product of the line. */
    public ProductDbDto getProduct() {
        return dto;
    }

    /** The cart list shows it as a cart item row. */
    @Override
    public int getItemViewType() {
        return 0;
    }
}
