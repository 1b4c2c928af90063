/*
 * Lets one adapter mix row kinds by asking each row for its own view type.
 */
package app.core.common.shared.support.misc;

/**
 * A row of the cart lists: each kind of row answers the view type its adapter shows it with.
 */
public interface CartItem2 {

    int getItemViewType();
}
