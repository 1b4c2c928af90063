/*
 * DiffUtil item callback for the cart's mixed rows. AddressItem rows wrap a cart line; they are
 * matched by cartId and compared by quantity, price and availability. All other rows match by view
 * type and compare with equals.
 */
package app.core.common.shared.support.util;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.DiffUtil;

import app.core.common.shared.support.misc.AddressItem;
import app.core.common.shared.support.misc.CartItem2;

/**
 * Tells CartAdapter which rows stay the same: cart lines by cart row id, the other rows by their
 * view type (there is one of each).
 */
public class CartDiffCallback extends DiffUtil.ItemCallback<CartItem2> {
    @Override
    public boolean areItemsTheSame(CartItem2 oldItem, CartItem2 newItem) {
        if (oldItem instanceof AddressItem && newItem instanceof AddressItem) {
            return ((AddressItem) oldItem).cartItem.cartId == ((AddressItem) newItem).cartItem.cartId;
        }
        // A mixed pair, one AddressItem and one not, lands here and matches only if the view types
        // agree.
        return oldItem.getItemViewType() == newItem.getItemViewType();
    }

    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(CartItem2 oldItem, CartItem2 newItem) {
        if (oldItem instanceof AddressItem && newItem instanceof AddressItem) {
            AddressItem first = (AddressItem) oldItem;
            AddressItem second = (AddressItem) newItem;
            // Only these three fields count, so a change in any other cart line field leaves the
            // row as it is.
            return first.cartItem.quantity == second.cartItem.quantity && first.cartItem.price == second.cartItem.price
                    && first.cartItem.notAvailable == second.cartItem.notAvailable;
        }
        return oldItem.equals(newItem);
    }
}
