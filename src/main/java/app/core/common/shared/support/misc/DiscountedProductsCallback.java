/*
 * A CheckoutCallback typed to the discount item response, with the cart repository held beside the
 * live result holder that goes to its base.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.Result;

/**
 * The discounted products of a deal's category, for the discount item sheet.
 */
public class DiscountedProductsCallback extends CheckoutCallback<DiscountItemResponse> {
    /**
     * Kept for callers; nothing in this class reads it.
     */
    public final CartRepository repository;

    public DiscountedProductsCallback(CartRepository repository, MutableLiveData<Result<DiscountItemResponse>> result) {
        super(result);
        this.repository = repository;
    }
}
