/*
 * On confirm, takes the quantity last held by the button's subject and emits that value minus one
 * as a fresh QuantityChange.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;

/**
 * Answer of the remove-item dialog opened by the add-to-cart button: a confirmed removal takes one off the
 * quantity (never below 0), a cancel leaves it as it is.
 */
public class AddToCartRemoveListener implements DialogHelper.ConfirmCallback {

    public final AddToCartView view;

    public AddToCartRemoveListener(AddToCartView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        int quantity = view.quantitySubject.getValue().peekContent().getQuantity() - 1;
        // A quantity of 2 becomes 1 and 1 becomes 0. A quantity already at 0 would give -1 and
        // emits nothing.
        if (quantity >= 0) {
            view.quantitySubject.onNext(new Event<>(new QuantityChange(quantity, false)));
        }
    }

    @Override
    public void onCancel() {
    }
}
